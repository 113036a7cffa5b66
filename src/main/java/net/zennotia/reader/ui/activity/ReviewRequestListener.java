package net.zennotia.reader.ui.activity;

import androidx.annotation.NonNull;

import c.f.b.a.i.d_2;
import c.f.b.a.i.h;
import c.f.b.b.a.a.b_2;

import com.google.android.play.core.review.ReviewInfo;

import app.device.ReaderBehaviorPrefs;

import net.zennotia.reader.ui.dialog.NormalDialog;

import novel.kuaikan.webnovel.ireader.R;

/**
 * Shows the app's own confirmation dialog first, and starts the review flow only if the user
 * agrees.
 */
public class ReviewRequestListener implements d_2<ReviewInfo> {
    private final MainActivity activity;
    private final b_2 reviewManager;

    public ReviewRequestListener(MainActivity activity, b_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void a(@NonNull h<ReviewInfo> reviewInfoTask) {
        // On failure or a null result the review flag stays unset, so the prompt is tried again on
        // a later loadData.
        if (!reviewInfoTask.m()) {
            return;
        }

        ReviewInfo info = reviewInfoTask.j();
        if (info == null) {
            return;
        }

        // The flag is set before the dialog shows, so choosing cancel also prevents any further
        // prompt.
        ReaderBehaviorPrefs.setReview(activity);

        NormalDialog.Builder builder = new NormalDialog.Builder();
        builder.setTitleRes(R.string.review_title);
        builder.setMessageRes(R.string.review_message);
        builder.setNegativeButton(R.string.review_cancel, null);
        builder.setPositiveButton(R.string.review_confirm, new NormalDialog.OnButtonClickListener() {
            @Override
            public void onClick(NormalDialog dialog) {
                h<Void> flow = reviewManager.a(activity, info);
                flow.b(new d_2<Void>() {
                    @Override
                    public void a(@NonNull h<Void> voidTask) {
                        // Set again once the flow finishes, whatever its outcome.
                        ReaderBehaviorPrefs.setReview(activity);
                    }
                });
            }
        });
        builder.build().showNow(activity.getSupportFragmentManager(), "review");
    }
}
