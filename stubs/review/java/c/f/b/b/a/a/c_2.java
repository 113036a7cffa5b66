// Stand-in for Play in-app review's manager factory, under the short name the app calls it by
// (Play services are not here).
package c.f.b.b.a.a;

import android.content.Context;

public class c_2 {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
