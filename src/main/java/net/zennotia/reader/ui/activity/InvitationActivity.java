/*
 * Shows the user's own invitation code with reward figures, lets them copy the code, and lets them
 * enter a friend's code. loadData starts loading the info. Without a token, a login (request 1)
 * runs first, and on success it saves the account and requests the info (request 2). Submitting a
 * friend's code is request 3. The shared callback dispatches on these numbers: failures of 1 or 2
 * show the retry panel, and failures of 3 show a toast. requestPending keeps a single request 3 in
 * flight at a time. View updates are posted with runOnUiThread.
 */
package net.zennotia.reader.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;
import app.util.ToastUtils;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.FillInvitationCodeParam;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.FillInvitationCodeData;
import net.zennotia.reader.api.response.InvitationInfoData;
import net.zennotia.reader.api.response.LoginData;

import novel.kuaikan.webnovel.ireader.R;

public class InvitationActivity extends BaseActivity implements Callback {

    public LinearLayout pageContainer;
    public LottieAnimationView progressBar;
    public LinearLayout retryContainer;
    public Button retryButton;
    public ImageView backButton;
    public TextView invitationTitleView;
    public TextView invitationCodeView;
    public TextView copySuccessView;
    public TextView invitationCountView;
    public TextView invitationRuleView;
    public TextView invitationRewardView;
    public TextView copyButton;
    public EditText friendCodeInput;
    public TextView resultTipView;
    public TextView confirmButton;

    public ClipboardManager clipboardManager;
    public AnimatorSet copySuccessAnimator;
    /**
     * Set when a friend code is sent; both showFillCodeResult and showResultFailure clear it, so a
     * failed request 3 does not lock the confirm button.
     */
    public boolean requestPending = false;
    public AnimatorSet resultTipAnimator;

    /**
     * Swaps the retry panel for the spinner and repeats the full load, including login when there
     * is still no token.
     */
    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadInvitationInfo();
    }

    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The token field is shared with the login flow; onSuccess overwrites it before requesting the
     * info, so later calls use the new token.
     */
    public final void loadInvitationInfo() {
        // Without a usable token, log in first; the info is requested after login succeeds
        if (TextUtils.isEmpty(token) || "XVpaWFhaXw==".equals(token)) {
            // Request type 1 chains into request type 2 from onSuccess, so the info request waits
            // for the login result.
            final BaseReq loginReq = new BaseReq(this);
            HttpService.login(loginReq, this, 1);
        } else {
            final BaseReq baseReq = new BaseReq(this);
            HttpService.getInvitationInfo(baseReq, token, this, 2);
        }
    }

    @Override
    public void onFailure(int reqType) {
        // Failures during page loading leave nothing to show, so they offer a retry; failures of
        // the code submission keep the page and only toast.
        if (reqType == 1 || reqType == 2) {
            runOnUiThread(this::showRetry);
        } else {
            runOnUiThread(this::showResultFailure);
        }
    }

    /**
     * Each branch treats an unparsable body as a failure of the same request type, so it ends in
     * the same retry or toast path as a network failure.
     */
    @Override
    public void onSuccess(String json, int reqType) {
        if (reqType == 1) {
            LoginData loginData = BaseResp.getData(json, LoginData.class);
            if (null == loginData) {
                onFailure(reqType);
                return;
            }

            // The returned account is persisted before the follow-up request, so the new token
            // outlives this screen.
            token = loginData.getToken();
            ReaderUserPrefs.saveAccount(this,
                    loginData.getToken(),
                    loginData.getMemberId(),
                    loginData.getMemberType(),
                    loginData.getBookCoin(),
                    loginData.getBookCoupon());

            BaseReq req = new BaseReq(this);
            HttpService.getInvitationInfo(req, token, this, 2);
        } else if (reqType == 2) {
            InvitationInfoData invitationInfoData = BaseResp.getData(json, InvitationInfoData.class);
            if (null == invitationInfoData) {
                onFailure(reqType);
                return;
            }

            // The open counter is only bumped after the info has loaded, not when the screen is
            // merely opened.
            ReaderBehaviorPrefs.incrementInvitationOpenTimes(this);
            runOnUiThread(() -> showInvitationInfo(invitationInfoData));
        } else if (reqType == 3) {
            FillInvitationCodeData fillInvitationCodeData = BaseResp.getData(json,
                    FillInvitationCodeData.class);
            if (null == fillInvitationCodeData) {
                onFailure(reqType);
                return;
            }

            runOnUiThread(() -> showFillCodeResult(fillInvitationCodeData));
        }
    }

    /**
     * Ends loading: hides the spinner, shows the page and switches the back icon to the white
     * variant.
     */
    private void showInvitationInfo(final InvitationInfoData invitationInfoData) {
        progressBar.setVisibility(View.GONE);
        pageContainer.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_arrow_left_white);

        // Each figure is turned into a string with String.valueOf and placed into its format
        // string.
        invitationTitleView.setText(getString(R.string.invitation_title_2,
                String.valueOf(invitationInfoData.getSingleBenefit())));
        invitationCodeView.setText(invitationInfoData.getInvitationCode());
        invitationCountView.setText(getString(R.string.invitation_count,
                String.valueOf(invitationInfoData.getInvitationCount())));
        invitationRewardView.setText(getString(R.string.invitation_reward,
                String.valueOf(invitationInfoData.getTotalBenefit())));
        invitationRuleView.setText(getString(R.string.invitation_rule,
                String.valueOf(invitationInfoData.getMaxInvitationCount())));
    }

    /**
     * Clears requestPending before branching, so the next code can be sent regardless of the
     * outcome.
     */
    private void showFillCodeResult(FillInvitationCodeData fillInvitationCodeData) {
        progressBar.setVisibility(View.GONE);
        requestPending = false;

        final String result = fillInvitationCodeData.getResult();
        // Only "rewarded" gives a toast; "duplicate", "self" and "limit" get their own tip text,
        // and any other result, including null, shows the generic failure tip.
        if ("rewarded".equals(result)) {
            ToastUtils.showCenteredToast(this, R.string.invitation_result_rewarded,
                    Toast.LENGTH_SHORT);
        } else if ("duplicate".equals(result)) {
            resultTipView.setText(R.string.invitation_result_duplicate);
            // Cancelling first makes a repeated tip restart from its appear step instead of being
            // ignored while running.
            resultTipAnimator.cancel();
            resultTipAnimator.start();
        } else if ("self".equals(result)) {
            resultTipView.setText(R.string.invitation_result_self);
            resultTipAnimator.cancel();
            resultTipAnimator.start();
        } else if ("limit".equals(result)) {
            resultTipView.setText(R.string.invitation_result_limit);
            resultTipAnimator.cancel();
            resultTipAnimator.start();
        } else {
            resultTipView.setText(R.string.invitation_result_fail);
            resultTipAnimator.cancel();
            resultTipAnimator.start();
        }
    }

    /**
     * Used for a failed or unparsable request 3; it resets the same state as showFillCodeResult.
     */
    private void showResultFailure() {
        progressBar.setVisibility(View.GONE);
        requestPending = false;
        ToastUtils.showCenteredToast(this, R.string.invitation_result_fail, Toast.LENGTH_SHORT);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Copies the code as shown on screen, so before the info loads it copies whatever the view
     * holds.
     */
    private void onCopyClick(View view) {
        ClipData clipData = ClipData.newPlainText(null, invitationCodeView.getText());
        clipboardManager.setPrimaryClip(clipData);
        // Unlike the result tip, repeated taps while the tip is showing do not restart its 2.5 s
        // run.
        if (!copySuccessAnimator.isRunning()) {
            copySuccessAnimator.start();
        }
        HttpService.uploadEventStat(this, "copy_invitation_code", "", token);
    }

    private void onConfirmClick(View view) {
        // Ignores taps while a submission is awaiting its result.
        if (requestPending) {
            return;
        }

        String friendCode = friendCodeInput.getText().toString();
        // The second check rejects input made only of whitespace, which the first would let
        // through.
        if (TextUtils.isEmpty(friendCode) || TextUtils.isEmpty(friendCode.trim())) {
            resultTipView.setText(R.string.blank_invitation_code);
            resultTipAnimator.cancel();
            resultTipAnimator.start();
            return;
        }

        // Entering one's own code is rejected locally, using the code currently shown on the page,
        // so no request is sent.
        if (friendCode.trim().equals(invitationCodeView.getText().toString())) {
            resultTipView.setText(R.string.self_invitation_code);
            resultTipAnimator.cancel();
            resultTipAnimator.start();
            return;
        }

        requestPending = true;
        progressBar.setVisibility(View.VISIBLE);
        // The trimmed code is what gets sent, matching the trimmed value that was validated.
        final FillInvitationCodeParam fillParam = new FillInvitationCodeParam(friendCode.trim());
        final BaseReq baseReq = new BaseReq(this, fillParam);
        HttpService.fillInvitationCode(baseReq, token, this, 3);
        HttpService.uploadEventStat(this, "fill_invitation_code", "", token);
    }

    @Override
    public void initData() {
        // Fetched in initData so the copy handler has it when clicked.
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        copyButton.setOnClickListener(this::onCopyClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initViews() {
        pageContainer = findViewById(R.id.page_container);
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        backButton = findViewById(R.id.back);
        invitationTitleView = findViewById(R.id.invitation_title);
        invitationCodeView = findViewById(R.id.invitation_code);
        copySuccessView = findViewById(R.id.copy_success);
        invitationCountView = findViewById(R.id.invitation_count);
        invitationRuleView = findViewById(R.id.invitation_rule);
        invitationRewardView = findViewById(R.id.invitation_reward);
        copyButton = findViewById(R.id.copy);
        friendCodeInput = findViewById(R.id.friend_invitation_code);
        resultTipView = findViewById(R.id.result_tip);
        confirmButton = findViewById(R.id.confirm);

        // Pushing the back button down by the status bar height keeps it clear of the status bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        lp.topMargin = ReaderApp.getStatusBarHeight();

        // Tips appear at once, stay for two seconds, then fade out
        copySuccessAnimator = new AnimatorSet();
        ObjectAnimator aniSuccessAppear = ObjectAnimator.ofFloat(copySuccessView, "alpha", 0, 1);
        aniSuccessAppear.setDuration(10);
        ObjectAnimator aniSuccessHold = ObjectAnimator.ofFloat(copySuccessView, "alpha", 1, 1);
        aniSuccessHold.setDuration(2000);
        ObjectAnimator aniSuccessDisappear = ObjectAnimator.ofFloat(copySuccessView, "alpha", 1, 0);
        aniSuccessDisappear.setDuration(500);
        // One run takes 10 + 2000 + 500 = 2510 ms and ends with the tip fully transparent.
        copySuccessAnimator.playSequentially(aniSuccessAppear, aniSuccessHold, aniSuccessDisappear);

        resultTipAnimator = new AnimatorSet();
        ObjectAnimator aniResultTipAppear = ObjectAnimator.ofFloat(resultTipView, "alpha", 0, 1);
        aniResultTipAppear.setDuration(10);
        ObjectAnimator aniResultTipHold = ObjectAnimator.ofFloat(resultTipView, "alpha", 1, 1);
        aniResultTipHold.setDuration(2000);
        ObjectAnimator aniResultTipDisappear = ObjectAnimator.ofFloat(resultTipView, "alpha", 1, 0);
        aniResultTipDisappear.setDuration(500);
        // Same timing as the copy tip; it is restarted, not skipped, on each new result.
        resultTipAnimator.playSequentially(aniResultTipAppear, aniResultTipHold,
                aniResultTipDisappear);
    }

    /**
     * The "enter_invite" event is sent right away with the current token, which may still be empty
     * while the login is pending.
     */
    @Override
    public void loadData() {
        loadInvitationInfo();
        HttpService.uploadEventStat(this, "enter_invite", "", token);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }
}
