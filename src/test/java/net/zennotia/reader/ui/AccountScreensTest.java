/*
 * Drives the account screens under Robolectric: settings, subscription, book request, recharge,
 * records, tasks, invitations and the recharge tip dialog. TestServer.start runs before every
 * test. Most tests build an activity with setup(), wait with TestServer.waitFor until its
 * asynchronous load shows the page, then click views and check the activity's fields,
 * ReaderUserPrefs, SettingsPrefs and the latest toast. Some tests first log in or call HttpService
 * through TestServer.call, so that the screen finds data on the server.
 */
package net.zennotia.reader.ui;

import static net.zennotia.reader.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;


import app.callback.LoadStatus;
import app.device.ReaderUserPrefs;
import com.android.billingclient.api.BillingClient;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.InvitationInfoData;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.ui.activity.FindNovelActivity;
import net.zennotia.reader.ui.activity.InvitationActivity;
import net.zennotia.reader.ui.activity.RechargeActivity;
import net.zennotia.reader.ui.activity.RechargeRecordActivity;
import net.zennotia.reader.ui.activity.SettingsActivity;
import net.zennotia.reader.ui.activity.StartActivity;
import net.zennotia.reader.ui.activity.SubscriptionActivity;
import net.zennotia.reader.ui.activity.TaskActivity;
import net.zennotia.reader.ui.dialog.LanguageDialog;
import net.zennotia.reader.ui.dialog.RechargeTipDialog;
import novel.kuaikan.webnovel.ireader.R;
import reader.store.SettingsPrefs;

/** The account screens against the server stand-in, with billing, Alipay and AdMob stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Application context, used for resource strings, system services and HttpService requests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        TestServer.start();
    }


    /**
     * Casts without checking, so it throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }


    @Test
    public void settingsTogglesPersistAndScriptChoiceIsStored() {
        // The starting values are read first so that the test holds whatever earlier tests left in
        // SettingsPrefs; each click then flips one value.
        boolean volume = SettingsPrefs.getInstance().isVolumeKeyEnabled();
        boolean screenOn = SettingsPrefs.getInstance().isKeepScreenOn();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.volumeSwitch.performClick();
        screen.screenSwitch.performClick();
        // A second, separate activity reads the switches back, which proves the clicks were stored
        // and not only shown on the first screen's switches.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(!volume, again.volumeSwitch.isChecked());
        assertEquals(!screenOn, again.screenSwitch.isChecked());
        assertEquals(!volume, SettingsPrefs.getInstance().isVolumeTurnPage());

        again.findViewById(R.id.change_language).performClick();
        // The dialog is found by the tag it is shown under; choosing a script stores it as the new
        // language and announces it with a toast.
        LanguageDialog dialog = (LanguageDialog) again.getSupportFragmentManager().findFragmentByTag("LanguageDialog");
        dialog.getView().findViewById(R.id.traditional_tw).performClick();
        assertEquals("traditional_tw", ReaderUserPrefs.getNewLanguage(again));
        assertEquals(context.getString(R.string.change_language_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscriptionListsPlansAndBillingEndsUnpaid() throws Exception {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // The adapter is read only after the page container becomes visible, once the plans have
        // loaded.
        waitFor(() -> screen.pageContainer.getVisibility() == View.VISIBLE);
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals("remove_ad_quarter", screen.removeAdSets.get(1).getSkuId());

        screen.rechargeButton.performClick();
        // Without approval the flow ends unpaid: after the main looper runs its posted work,
        // purchasing is cleared, the member stays bronze and ads stay on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.purchasing);
        assertEquals("bronze", ReaderUserPrefs.getMemberType(screen));
        assertTrue(ReaderUserPrefs.hasAd(screen));

        // Only a test's own approval makes a flow pay: then the purchase is acknowledged and ads go.
        BillingClient.approveNextPurchase();
        screen.rechargeButton.performClick();
        waitFor(() -> !ReaderUserPrefs.hasAd(screen));
        assertEquals("gold", ReaderUserPrefs.getMemberType(screen));
    }

    @Test
    public void bookRequestIsAcceptedByTheServer() throws Exception {
        TestServer.login(context);
        // The name extra has spaces at both ends, and the input shows it trimmed.
        Intent intent = new Intent(context, FindNovelActivity.class).putExtra("novel_name", " 星河旧梦 ");
        FindNovelActivity screen = Robolectric.buildActivity(FindNovelActivity.class, intent).setup().get();
        assertEquals("星河旧梦", screen.novelNameInput.getText().toString());
        screen.emailInput.setText("reader@example.com");
        screen.submitButton.performClick();
        waitFor(() -> screen.submitResultView.getVisibility() == View.VISIBLE);
        // The result view shows, and the submit button is enabled again, once the request has been
        // answered.
        assertTrue(screen.submitButton.isEnabled());
    }

    @Test
    public void rechargeListsPackagesAndAlipayEndsUnpaid() throws Exception {
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> screen.pageContainer.getVisibility() == View.VISIBLE);
        assertEquals(4, screen.packageAdapter.getItemCount());
        // The package at the adapter's checked position is coin_300, and the pay type list is
        // shown with that pay type already chosen.
        assertEquals("coin_300", screen.packages.get(screen.packageAdapter.getCheckedPosition()).getSkuId());
        assertEquals("alipay", screen.payType);
        assertEquals(View.VISIBLE, screen.payTypeList.getVisibility());

        screen.rechargeButton.performClick();
        // The click sets paying synchronously, before any answer arrives.
        assertTrue(screen.paying);
        waitFor(() -> !screen.paying);
        // After paying clears, the sleep and the looper idle let any late posted work reach the
        // main thread, so the checks below see no toast and a balance of 0 after it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, ReaderUserPrefs.getBookCoin(screen));
    }

    @Test
    public void recordsPageIn() throws Exception {
        String token = TestServer.login(context);
        // Creates two records for this account on the server, a sign-in and then an ad reward,
        // before the records screen opens.
        TestServer.call(cb -> HttpService.sign(new BaseReq(context), token, cb, 4));
        TestServer.call(cb -> HttpService.watchAd(new BaseReq(context), token, cb, 5));
        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        waitFor(() -> screen.recordList.getVisibility() == View.VISIBLE && !screen.loading);
        assertEquals(2, screen.records.size());
        // The sign-in was made first yet sits at index 1, so the later record is listed first; the
        // state after this first load is already NO_MORE_DATA.
        assertTrue(screen.records.get(1).getDesc().startsWith("签到奖励"));
        assertEquals(LoadStatus.NO_MORE_DATA, screen.recordAdapter.loadState);

        // A later page that comes back empty ends the list instead of showing "no records".
        screen.perform();
        waitFor(() -> !screen.loading);
        assertEquals(View.GONE, screen.noResultView.getVisibility());
        assertEquals(LoadStatus.NO_MORE_DATA, screen.recordAdapter.loadState);
    }

    /**
     * Builds the task screen and returns only after its page container becomes visible.
     */
    private TaskActivity openTasks() throws Exception {
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> screen.mPageContainer.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void dailySignInSucceedsOnceThenSaysSigned() throws Exception {
        TaskActivity screen = openTasks();
        screen.mSign.performClick();
        // Waits for the signed flag to be set and the busy flag to clear, so the label and coupon
        // count are read after the request has finished; the reward shows as a balance of 10.
        waitFor(() -> screen.mSigned && !screen.mBusy);
        assertEquals(context.getString(R.string.signed_1), text(screen.mSign));
        assertEquals("10", text(screen.mMyBookCoupon));

        screen.mSign.performClick();
        assertEquals(context.getString(R.string.signed_2), ShadowToast.getTextOfLatestToast());

        // a restart logs in again and finds the same account, signed today
        AppStartTest.next(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(context.getString(R.string.signed_1), text(openTasks().mSign));
    }

    @Test
    public void watchAdTaskRewardsThroughTheNoFillPath() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as validated in Robolectric's connectivity shadow, so the
        // screen's connectivity check sees a validated network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        TaskActivity screen = openTasks();
        screen.mWatchAd.performClick();
        waitFor(() -> screen.mWatchAdCount == 1 && !screen.mBusy);
        // On this path the toast names a reward of 10, the coupon balance becomes 10 and the
        // watched count reads 1/5.
        assertEquals(context.getString(R.string.ad_fail_reward_tip, "10"), ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(screen.mMyBookCoupon));
        assertEquals("1/5", text(screen.mWatchedCount));
    }

    @Test
    public void friendsCodeIsRewardedAndOwnCodeRefused() throws Exception {
        // The friend's account and its invitation code come from direct HttpService calls, made
        // before the screen exists.
        String friend = BaseResp.getData(TestServer.call(cb -> HttpService.login(new BaseReq(context), cb, 1)), LoginData.class).getToken();
        String friendCode = BaseResp.getData(TestServer.call(cb -> HttpService.getInvitationInfo(new BaseReq(context), friend, cb, 2)),
                InvitationInfoData.class).getInvitationCode();
        // newDevice runs between the friend's login and the building of the screen, and the test
        // then expects the friend's code to be rewarded.
        TestServer.newDevice();
        InvitationActivity screen = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        waitFor(() -> screen.pageContainer.getVisibility() == View.VISIBLE);
        String ownCode = text(screen.invitationCodeView);
        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code shown on screen into the first item of the primary clip.
        assertEquals(ownCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.friendCodeInput.setText(friendCode);
        screen.confirmButton.performClick();
        waitFor(() -> !screen.requestPending);
        assertEquals(context.getString(R.string.invitation_result_rewarded), ShadowToast.getTextOfLatestToast());

        // Typed as shown, one's own code is refused on the spot; typed otherwise, by the server.
        screen.friendCodeInput.setText(ownCode);
        screen.confirmButton.performClick();
        // No wait is needed here, because this refusal is set by the click itself without any
        // request.
        assertEquals(context.getString(R.string.self_invitation_code), text(screen.resultTipView));
        screen.friendCodeInput.setText(ownCode.toLowerCase());
        screen.confirmButton.performClick();
        waitFor(() -> !screen.requestPending);
        assertEquals(context.getString(R.string.invitation_result_self), text(screen.resultTipView));
    }

    @Test
    public void rechargeTipShowsBalanceAndBonus() {
        // The activity only hosts the dialog through its fragment manager.
        FindNovelActivity host = Robolectric.buildActivity(FindNovelActivity.class).setup().get();
        RechargeTipDialog dialog = new RechargeTipDialog();
        // The amounts and both listeners are set before showNow, which adds the dialog and creates
        // its view at once.
        dialog.coins = 100;
        dialog.bonusCoins = 20;
        boolean[] recharge = new boolean[1];
        dialog.rechargeListener = d -> recharge[0] = true;
        dialog.closeListener = RechargeTipDialog::dismiss;
        dialog.showNow(host.getSupportFragmentManager(), "tip");
        // The message is the resource string formatted with the two amounts as strings, 100 and
        // 20.
        assertEquals(context.getString(R.string.recharge_tip_message, "100", "20"),
                text(dialog.getView().findViewById(R.id.message)));
        dialog.getView().findViewById(R.id.recharge).performClick();
        assertTrue(recharge[0]);
        dialog.getView().findViewById(R.id.close).performClick();
        // Dismissal finishes in posted work, so the main looper is idled before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
