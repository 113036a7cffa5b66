/*
 * Handles the result of a Play in-app review request started by MainActivity. When a ReviewInfo
 * arrives, it marks the review as done and shows a confirm dialog whose positive button launches
 * the review flow. A failed task or a null result leaves it doing nothing.
 */
package net.zennotia.reader.ui.activity;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import app.device.ReaderBehaviorPrefs;

import net.zennotia.reader.ui.dialog.NormalDialog;

import novel.kuaikan.webnovel.ireader.R;

public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    private final MainActivity activity;
    private final ReviewManager reviewManager;

    public ReviewRequestListener(MainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> reviewInfoTask) {
        if (!reviewInfoTask.isSuccessful()) {
            return;
        }

        ReviewInfo info = reviewInfoTask.getResult();
        if (info == null) {
            return;
        }

        // The review is recorded before the dialog shows, so the !review check in loadData stops
        // later requests even if the user cancels.
        ReaderBehaviorPrefs.setReview(activity);

        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitleRes(R.string.review_title);
        builder.setMessageRes(R.string.review_message);
        // A null listener gives the cancel button no action beyond its default.
        builder.setNegativeButton(R.string.review_cancel, null);
        builder.setPositiveButton(R.string.review_confirm, new NormalDialog.OnButtonClickListener() {
            @Override
            public void onClick(NormalDialog dialog) {
                Task<Void> flow = reviewManager.launchReviewFlow(activity, info);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> voidTask) {
                        // Runs when the flow task completes, whatever its outcome, and sets the
                        // same flag again.
                        ReaderBehaviorPrefs.setReview(activity);
                    }
                });
            }
        });
        builder.build().showNow(activity.getSupportFragmentManager(), "review");
    }
}
