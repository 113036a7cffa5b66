/*
 * Shows a form where the user asks for a novel by title, author and email, with the title
 * optionally pre-filled from the launching intent's "novel_name" extra. On submit, the title and
 * email must be non-empty; the author may be blank. A missing field plays that field's hint
 * animation instead of sending. A valid form disables the button, shows a waiting tip, sends the
 * request and logs a "submit_find_book" event. The network callbacks hop back to the UI thread to
 * either show the success text or restore the form with a failure toast.
 */
package net.zennotia.reader.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import reader.util.ScreenUtils;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.FindNovelParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.FindNovelData;

import novel.kuaikan.webnovel.ireader.R;

public class FindNovelActivity extends BaseActivity implements Callback {
    public EditText novelNameInput;
    public EditText authorNameInput;
    public EditText emailInput;
    public TextView submitResultView;
    public TextView submitButton;
    public FrameLayout submitTipLayout;
    public AnimatorSet novelNameErrorAnimator;
    public AnimatorSet emailErrorAnimator;
    public TextView novelNameNotBlankView;
    public TextView emailNotBlankView;
    /**
     * Trimmed copy of the "novel_name" extra, or null when the extra is absent; initViews reads
     * it, so initData must have run before it.
     */
    public String initialNovelName;

    /**
     * Ends the waiting state from onSubmitClick and reveals the result text; the button is
     * re-enabled so another request can be sent.
     */
    private void showSubmitSuccess() {
        submitTipLayout.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        submitResultView.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The emptiness checks do not trim, so a title or email of only spaces counts as filled and is
     * sent.
     */
    private void onSubmitClick(View view) {
        String novelName = novelNameInput.getText().toString();
        String authorName = authorNameInput.getText().toString();
        String email = emailInput.getText().toString();

        if (TextUtils.isEmpty(novelName)) {
            // Any running hint is stopped first so only one hint animates at a time and this one
            // restarts from its first frame.
            if (novelNameErrorAnimator.isRunning()) {
                novelNameErrorAnimator.cancel();
            }
            if (emailErrorAnimator.isRunning()) {
                emailErrorAnimator.cancel();
            }
            novelNameErrorAnimator.start();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            if (novelNameErrorAnimator.isRunning()) {
                novelNameErrorAnimator.cancel();
            }
            if (emailErrorAnimator.isRunning()) {
                emailErrorAnimator.cancel();
            }
            emailErrorAnimator.start();
            return;
        }

        // Disabling the button blocks a second submit until showSubmitSuccess or showSubmitFailure
        // re-enables it.
        submitButton.setEnabled(false);
        submitTipLayout.setVisibility(View.VISIBLE);

        FindNovelParam findNovelParam = new FindNovelParam(novelName, authorName, email);
        BaseReq req = new BaseReq(this, findNovelParam);
        // Request type 0 is the only type this screen sends; the results come back through
        // onSuccess or onFailure with this object as the callback.
        HttpService.findNovel(req, token, this, 0);
        HttpService.uploadEventStat(this, "submit_find_book", "", token);
    }

    /**
     * Undoes the waiting state so the user can correct the form and try again.
     */
    private void showSubmitFailure() {
        submitTipLayout.setVisibility(View.GONE);
        submitButton.setEnabled(true);

        Toast.makeText(this, R.string.submit_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * May be called off the main thread, so the view changes are posted with runOnUiThread.
     */
    @Override
    public void onFailure(int reqType) {
        runOnUiThread(this::showSubmitFailure);
    }

    /**
     * Success needs both a parsed data object and its submit flag set; a null parse or a false
     * flag is routed through onFailure, so both cases end in the same toast.
     */
    @Override
    public void onSuccess(String json, int reqType) {
        FindNovelData findNovelData = BaseResp.getData(json, FindNovelData.class);
        boolean success = false;

        if (null != findNovelData) {
            success = findNovelData.isSubmitSuccess();
        }

        if (success) {
            runOnUiThread(this::showSubmitSuccess);
        } else {
            onFailure(reqType);
        }
    }

    /**
     * Reads the optional title extra; a null extra stays null instead of being trimmed.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        String novelName = intent.getStringExtra("novel_name");
        initialNovelName = novelName;
        if (null != novelName) {
            initialNovelName = novelName.trim();
        }
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void initViews() {
        // Top padding equal to the status bar height keeps the content below it.
        final View root = findViewById(R.id.root);
        root.setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);

        novelNameInput = findViewById(R.id.novel_name);
        // Only a non-empty initial title replaces the field's text.
        if (!TextUtils.isEmpty(initialNovelName)) {
            novelNameInput.setText(initialNovelName);
        }
        authorNameInput = findViewById(R.id.author_name);
        emailInput = findViewById(R.id.email);
        submitResultView = findViewById(R.id.submit_result);
        submitButton = findViewById(R.id.submit);
        submitTipLayout = findViewById(R.id.submit_tip);
        novelNameNotBlankView = findViewById(R.id.novel_name_not_blank);
        emailNotBlankView = findViewById(R.id.email_not_blank);

        // Each hint slides up while fading in, stays visible, then snaps back hidden
        novelNameErrorAnimator = new AnimatorSet();
        // Moves the hint from its resting place up by 100 dp.
        ObjectAnimator aniNovelNameFrom = ObjectAnimator.ofFloat(
                novelNameNotBlankView,
                "translationY",
                0f,
                -ScreenUtils.dpToPx(100));

        ObjectAnimator aniNovelNameFadeIn = ObjectAnimator.ofFloat(novelNameNotBlankView, "alpha", 0,
                1);
        ObjectAnimator aniNovelNameHold = ObjectAnimator.ofFloat(novelNameNotBlankView, "alpha", 1,
                1);
        // Alpha stays at 1 for 1200 ms, which is how long the hint stays readable.
        aniNovelNameHold.setDuration(1200);
        ObjectAnimator aniNovelNameFrom1 = ObjectAnimator.ofFloat(novelNameNotBlankView, "translationY",
                0, 0);
        // These 10 ms steps jump translation and alpha back to 0, hiding the hint in place for the
        // next run.
        aniNovelNameFrom1.setDuration(10);
        ObjectAnimator aniNovelNameFadeIn1 = ObjectAnimator.ofFloat(novelNameNotBlankView, "alpha", 0,
                0);
        aniNovelNameFadeIn1.setDuration(10);
        AnimatorSet aniNovelNameSet = new AnimatorSet();
        aniNovelNameSet.playTogether(aniNovelNameFrom, aniNovelNameFadeIn);
        // The set's duration overrides its children, so the slide and fade both run 230 ms; one
        // run lasts about 230 + 1200 + 10 = 1440 ms.
        aniNovelNameSet.setDuration(230);
        AnimatorSet aniNovelNameSet1 = new AnimatorSet();
        aniNovelNameSet1.playTogether(aniNovelNameFrom1, aniNovelNameFadeIn1);
        aniNovelNameSet1.setDuration(10);
        novelNameErrorAnimator.playSequentially(aniNovelNameSet, aniNovelNameHold,
                aniNovelNameSet1);

        // The email hint uses the same timing as the title hint, applied to the email view.
        emailErrorAnimator = new AnimatorSet();
        ObjectAnimator aniEmailFrom = ObjectAnimator.ofFloat(emailNotBlankView, "translationY",
                0f, -ScreenUtils.dpToPx(100));

        ObjectAnimator aniEmailFadeIn = ObjectAnimator.ofFloat(emailNotBlankView, "alpha", 0,
                1);
        ObjectAnimator aniEmailHold = ObjectAnimator.ofFloat(emailNotBlankView, "alpha", 1,
                1);
        aniEmailHold.setDuration(1200);
        ObjectAnimator aniEmailFrom1 = ObjectAnimator.ofFloat(emailNotBlankView, "translationY",
                0, 0);
        aniEmailFrom1.setDuration(10);
        ObjectAnimator aniEmailFadeIn1 = ObjectAnimator.ofFloat(emailNotBlankView, "alpha", 0,
                0);
        aniEmailFadeIn1.setDuration(10);
        AnimatorSet aniEmailSet = new AnimatorSet();
        aniEmailSet.playTogether(aniEmailFrom, aniEmailFadeIn);
        aniEmailSet.setDuration(230);
        AnimatorSet aniEmailSet1 = new AnimatorSet();
        aniEmailSet1.playTogether(aniEmailFrom1, aniEmailFadeIn1);
        aniEmailSet1.setDuration(10);
        emailErrorAnimator.playSequentially(aniEmailSet, aniEmailHold,
                aniEmailSet1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_novel;
    }
}
