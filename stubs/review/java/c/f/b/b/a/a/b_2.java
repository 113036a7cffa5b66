// Stand-in for Play in-app review's manager, under the short name the app calls it by (Play
// services are not here): b() asks for a review and completes with a ReviewInfo; a() runs the
// review flow, which completes without showing anything, as Play does when it shows no review.
package c.f.b.b.a.a;

import android.app.Activity;

import c.f.b.a.i.h;

import com.google.android.play.core.review.ReviewInfo;

public class b_2 {
    public h<ReviewInfo> b() {
        return new h<>(new ReviewInfo());
    }

    public h<Void> a(Activity activity, ReviewInfo info) {
        return new h<>(null);
    }
}
