// Stand-in for Play in-app review's manager, under its real name (Play services are not here):
// requestReviewFlow() asks for a review and completes with a ReviewInfo; launchReviewFlow() runs
// the review flow, which completes without showing anything, as Play does when it shows no review.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /**
     * Always succeeds here; Play's request can fail.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new Task<>(null);
    }
}
