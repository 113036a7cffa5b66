// Stand-in for the Play task completion listener, under the short name the app calls it by
// (Play services are not here): told once its task has completed.
package c.f.b.a.i;

import androidx.annotation.NonNull;

public interface d_2<T> {
    void a(@NonNull h<T> task);
}
