package f;

import java.io.Closeable;
import java.io.IOException;

public interface l extends Closeable {

  /**
   * Declares no checked exception, unlike close().
   */
  long z(a_2 sink, long byteCount);

  @Override void close() throws IOException;
}
