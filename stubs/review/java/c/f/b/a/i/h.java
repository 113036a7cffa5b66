// Stand-in for the Play task, under the short name the app calls it by (Play services are not
// here): a task that has already completed with a result; b() adds a listener, which is told on
// the main thread, m() says whether it succeeded and j() gives the result.
package c.f.b.a.i;

import android.os.Handler;
import android.os.Looper;

public class h<T> {
    private final T result;

    public h(T result) {
        this.result = result;
    }

    public h<T> b(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public boolean m() {
        return true;
    }

    public T j() {
        return result;
    }
}
