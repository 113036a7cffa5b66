/*
 * Runs the launch screen: it logs in, stores the returned account, then fetches the ad config
 * alongside the next step. If the user has not yet chosen tags it loads all categories and opens
 * ChooseTagActivity with them; otherwise it opens MainActivity. Network replies arrive through
 * onSuccess and onFailure keyed by the REQ_ codes, and each navigation is posted to the UI thread.
 * Both navigation methods hold the screen for at least 700 ms after startTime and then finish this
 * activity.
 */
package net.zennotia.reader.ui.activity;

import android.content.Intent;
import android.os.Handler;

import app.device.AdRepository;
import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;

import java.util.ArrayList;

import net.zennotia.reader.ReaderApp;
import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.AdConfigData;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Cate;
import net.zennotia.reader.api.response.CateData;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.ui.bean.CateBean;

import novel.kuaikan.webnovel.ireader.R;

public class StartActivity extends BaseActivity implements Callback {
    private static final int REQ_LOGIN = 1, REQ_ALL_CATES = 2, REQ_AD_CONFIG = 3;
    /**
     * Set each time getLayoutId runs, and used as the starting point for the 700 ms minimum
     * display time.
     */
    public long startTime;
    @Override
    public int getLayoutId() {
        startTime = System.currentTimeMillis();
        return R.layout.activity_start;
    }

    @Override
    public void initViews() {
        findViewById(R.id.root).setPadding(0, ReaderApp.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void loadData() {
        HttpService.login(new BaseReq(this), this, REQ_LOGIN);
        // Login, the active stat and the open_app event go out together; these two stats use the
        // token field, while later requests use the token from the login reply.
        HttpService.uploadActiveStat(new BaseReq(this), token);
        HttpService.uploadEventStat(this, "open_app", "", token);
    }

    @Override
    public void onSuccess(String result, int type) {
        if(type == REQ_LOGIN) {
            LoginData data = BaseResp.getData(result, LoginData.class);
            if(data == null) {
                onFailure(REQ_LOGIN);
                return;
            }
            // The account is saved before the new token is used for the follow-up requests.
            ReaderUserPrefs.saveMemberAccount(this,
                    data.getToken(), data.getMemberId(), data.getMemberType(),
                    data.isHasAd(), data.getDueTime());
            // The ad config reply is only stored and never drives navigation.
            HttpService.getAdConfig(new BaseReq(this), data.getToken(), this, REQ_AD_CONFIG);
            if(!ReaderBehaviorPrefs.isChooseTag(this)) {
                HttpService.getAllCates(new BaseReq(this), data.getToken(), this, REQ_ALL_CATES);
                return;
            }
            runOnUiThread(this::navigateToMain);
            return;
        }
        if(type == REQ_ALL_CATES) {
            CateData data = BaseResp.getData(result, CateData.class);
            if(data == null) {
                onFailure(REQ_ALL_CATES);
                return;
            }
            // Empty male and female lists count as a failure and lead to the main screen rather
            // than an empty tag chooser.
            if(data.getMaleCates().isEmpty() && data.getFemaleCates().isEmpty()) {
                onFailure(REQ_ALL_CATES);
                return;
            }
            // The same reply is parsed again through the overload that takes this activity; both
            // parses become beans tagged male or female and are passed to ChooseTagActivity under
            // separate extras.
            CateData convertedCateData = BaseResp.getData(this, result, CateData.class);
            ArrayList<CateBean> cates = new ArrayList<>();
            for(Cate cate : data.getMaleCates()) {
                cates.add(new CateBean(cate, "male"));
            }
            for(Cate cate : data.getFemaleCates()) {
                cates.add(new CateBean(cate, "female"));
            }
            ArrayList<CateBean> convertedCates = new ArrayList<>();
            for(Cate cate : convertedCateData.getMaleCates()) {
                convertedCates.add(new CateBean(cate, "male"));
            }
            for(Cate cate : convertedCateData.getFemaleCates()) {
                convertedCates.add(new CateBean(cate, "female"));
            }
            runOnUiThread(() -> proceedWithCates(cates, convertedCates));
            return;
        }
        if(type == REQ_AD_CONFIG) {
            AdConfigData data = BaseResp.getData(result, AdConfigData.class);
            AdRepository.saveConfig(this, data);
        }
    }

    private void proceedWithCates(ArrayList<CateBean> cates, ArrayList<CateBean> convertedCates) {
        navigateToChooseTag(cates, convertedCates);
    }

    @Override
    public void onFailure(int type) {
        // The ad config is fetched beside the navigation, so its failure leads nowhere. Every
        // other failure, login included, ends on the main screen.
        if(type == REQ_AD_CONFIG) {
            return;
        }
        runOnUiThread(this::navigateToMain);
    }

    public final void navigateToMain() {
        long cur = System.currentTimeMillis();
        // Example: if the reply lands 250 ms after startTime, the launch is posted 450 ms later;
        // at 700 ms or more it happens at once. The no-argument Handler binds to the calling
        // thread's looper, which is the UI thread because callers go through runOnUiThread.
        if(cur - startTime >= 700) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        new Handler().postDelayed(this::launchMain, 700 - (cur - startTime));
    }

    private void launchMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same 700 ms rule as navigateToMain; the lambda keeps both lists for the delayed launch.
     */
    public final void navigateToChooseTag(ArrayList<CateBean> cates, ArrayList<CateBean> convertedCates) {
        long cur = System.currentTimeMillis();
        if(cur - startTime >= 700) {
            Intent intent = new Intent(this, ChooseTagActivity.class);
            intent.putParcelableArrayListExtra("cate_data", cates);
            intent.putParcelableArrayListExtra("converted_cate_data", convertedCates);
            startActivity(intent);
            finish();
            return;
        }
        new Handler().postDelayed(() -> launchChooseTag(cates, convertedCates), 700 - (cur - startTime));
    }

    private void launchChooseTag(ArrayList<CateBean> cates, ArrayList<CateBean> convertedCates) {
        Intent intent = new Intent(this, ChooseTagActivity.class);
        intent.putParcelableArrayListExtra("cate_data", cates);
        intent.putParcelableArrayListExtra("converted_cate_data", convertedCates);
        startActivity(intent);
        finish();
    }
}
