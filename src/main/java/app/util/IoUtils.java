/*
 * Stream helpers: closeQuietly closes a Closeable and logs instead of throwing, and readString
 * drains an InputStream into a decoded string. readString closes only its own buffer, so the
 * caller still owns and must close the input stream.
 */
package app.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            Log.e("IOUtil", ex.getMessage(), ex);
        }
    }

    public static String readUtf8(InputStream inputStream) {
        return readString(inputStream, "UTF-8");
    }

    public static String readString(InputStream inputStream, String charsetName) {
        final int bufferSize = 1024;
        byte[] bytes = new byte[bufferSize];
        int length;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // Reads up to 1024 bytes at a time and copies only the count actually read, until read
            // returns -1 at end of stream.
            while ((length = inputStream.read(bytes)) != -1) {
                os.write(bytes, 0, length);
            }
            os.flush();
            return os.toString(charsetName);
        } catch (IOException ex) {
            // A read error or an unsupported charset name, whose UnsupportedEncodingException is
            // an IOException, is logged, and the method returns "".
            Log.e("IOUtil", ex.getMessage(), ex);
        } finally {
            IoUtils.closeQuietly(os);
        }
        return "";
    }
}
