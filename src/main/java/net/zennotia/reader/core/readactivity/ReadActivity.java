/*
 * Hosts the reading screen: a PageView whose PageLoader paginates chapter contents, a slide-out
 * chapter list, top and bottom menus, a settings panel, and a reward-ad gate for chapters past a
 * free novel's free count. Chapter contents arrive from ChapterRepository in pages of 200 and are
 * merged into the loader's book. Further pages load when the list nears its end or the reader
 * nears the last loaded chapter, and loadingChapters lets only one of those fetches run at a time.
 * Settings are read from SettingsPrefs in initData, applied in initView, and written back as
 * controls change. AdManager callbacks drive the AdTaskDialog's loading state and reward counts.
 * Leaving asks to add the novel to the bookshelf unless a background lookup found it already
 * there.
 */
package net.zennotia.reader.core.readactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import com.google.android.material.appbar.AppBarLayout;

import app.device.AdRepository;
import app.device.ReaderBehaviorPrefs;
import app.device.ReaderUserPrefs;
import app.reader.ads.AdManager;
import app.reader.ads.ChapterRepository;
import app.reader.category.list.CategoryAdapter2;
import app.reader.threads.ThreadPools;
import app.util.NetworkUtils;
import app.util.StringChecks;
import app.util.TextFormatter;
import app.reader.core.ui.chapter.model.CategoryItem;
import app.novel.reader.core.read.page.PageLoader;
import app.novel.reader.read.book.page.PageMode;
import app.novel.reader.read.book.page.PageStyle;
import reader.chapter.ChapterLoader;
import reader.chapter.ChapterPresenter;
import reader.chapter.ChapterView;
import reader.store.SettingsPrefs;
import app.novel.reader.read.display.BrightnessUtils;
import reader.util.RxUtils;
import reader.util.ScreenUtils;
import app.novel.reader.read.book.utils.WindowUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.BookshelfNovel;
import net.zennotia.reader.api.request.UploadBookshelfNovelParam;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.core.readactivity.base.BaseMVPActivity;
import net.zennotia.reader.core.readactivity.ui.PageStyleAdapter;
import net.zennotia.reader.core.readactivity.view.PageView;
import net.zennotia.reader.ui.activity.SubscriptionActivity;
import net.zennotia.reader.ui.bean.AdBean;
import net.zennotia.reader.ui.bean.ContentBean;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.dialog.AdTaskDialog;
import net.zennotia.reader.ui.dialog.NormalDialog;

import novel.kuaikan.webnovel.ireader.R;

/**
 * Activity driven by a ChapterLoader presenter, created as ChapterPresenter, which reports back
 * through showContent and showError. It also receives AdManager rewarded-ad callbacks, which route
 * their dialog updates through runOnUiThread so they work whichever thread delivers them.
 */
public class ReadActivity extends BaseMVPActivity<ChapterLoader> implements ChapterView, AdManager.AdListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.category_title)
    public TextView categoryTitle;
    @BindView(R.id.read_iv_category)
    public ListView mLvCategory;
    @BindView(R.id.read_dl_slide)
    public DrawerLayout mDlSlide;
    @BindView(R.id.read_pv_page)
    public PageView mPvPage;
    @BindView(R.id.read_abl_top_menu)
    public AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    public LinearLayout mLlBottomMenu;

    @BindView(R.id.read_sb_chapter_progress)
    public SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    public TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    public TextView mTvNextChapter;
    @BindView(R.id.read_tv_page_tip)
    public TextView mTvPageTip;

    @BindView(R.id.menu_toc)
    public LinearLayout mLlToc;
    @BindView(R.id.menu_settings)
    public LinearLayout mLlSettings;
    @BindView(R.id.iv_toc)
    public ImageView mIvToc;
    @BindView(R.id.tv_toc)
    public TextView mTvToc;
    @BindView(R.id.menu_night_mode)
    public LinearLayout mLlNightMode;
    @BindView(R.id.iv_night_mode)
    public ImageView mIvNightMode;
    @BindView(R.id.tv_night_mode)
    public TextView mTvNightMode;
    @BindView(R.id.iv_settings)
    public ImageView mIvSettings;
    @BindView(R.id.tv_settings)
    public TextView mTvSettings;

    @BindView(R.id.read_setting_cb_brightness_auto)
    public CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_sb_brightness)
    public SeekBar mSbBrightness;
    @BindView(R.id.read_setting_tv_font)
    public TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_minus)
    public TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font_plus)
    public TextView mTvFontPlus;
    @BindView(R.id.read_setting_rg_page_mode)
    public RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation)
    public RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    public RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide)
    public RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_none)
    public RadioButton mRbNone;

    @BindView(R.id.read_setting_rv_bg)
    public RecyclerView mRvBg;
    @BindView(R.id.read_setting_cb_volume_turn_page)
    public CheckBox mVolumeTurnPage;
    @BindView(R.id.read_setting_cb_screen_always_on)
    public CheckBox mScreenAlwaysOn;
    @BindView(R.id.read_settings_container)
    public LinearLayout mSettingsContainer;
    @BindView(R.id.tv_brightness)
    public TextView tvBrightness;
    @BindView(R.id.tv_brightness_auto)
    public TextView tvBrightnessAuto;
    @BindView(R.id.tv_font_size)
    public TextView tvFontSize;
    @BindView(R.id.tv_page_mode)
    public TextView tvPageMode;
    @BindView(R.id.tv_background)
    public TextView tvBackground;
    @BindView(R.id.tv_other)
    public TextView tvOther;
    @BindView(R.id.tv_volume_turn_page)
    public TextView tvVolumeTurnPage;
    @BindView(R.id.tv_screen_always_on)
    public TextView tvScreenAlwaysOn;
    @BindView(R.id.divide)
    public View divide;
    @BindView(R.id.divide_0)
    public View divide0;
    @BindView(R.id.divide_1)
    public View divide1;
    @BindView(R.id.divide_2)
    public View divide2;
    @BindView(R.id.divide_3)
    public View divide3;
    @BindView(R.id.divide_4)
    public View divide4;
    @BindView(R.id.category_container)
    public LinearLayout slideContainer;
    @BindView(R.id.operate_tip)
    public LinearLayout operateTip;

    /**
     * Pagination controller obtained from mPvPage in initView; onDestroy releases it and sets it
     * to null.
     */
    public PageLoader mPageController;
    /**
     * Written on a background executor by checkInBookshelf and read by onBackPressed to decide
     * whether to offer the add-to-bookshelf dialog. It keeps its false default until that lookup
     * finishes.
     */
    public boolean inBookshelf = false;
    /**
     * Flag shared by the initial load, the scroll-triggered load and the near-end load in
     * onChapterChanged, so only one page request is in flight at a time. Each result callback
     * clears it, even when the page came back empty.
     */
    public boolean loadingChapters = false;
    /**
     * One-based index of the next 200-item content page to request. It is set from the size of the
     * initial batch and advanced only when an appended page was non-empty.
     */
    public int nextPage = 1;
    public long mNovelId;
    public NovelBean mNovelBean;
    /**
     * Entrance and optional extra from the launching intent, joined as entrance:extra in the
     * collect and no_collect event labels. No such event is sent when entrance is null.
     */
    public String mEntrance, mExtra;
    public boolean mBrightnessAuto;
    public int mBrightness;
    /**
     * Font size on the settings panel's scale, not the stored value: stored = 20 + 2 × shown, so a
     * stored 48 shows as 14.
     */
    public int mFontSize;
    public boolean mVolumeTurnPageEnabled, mScreenAlwaysOnEnabled;
    public PageMode mPageMode;
    public PageStyle mPageStyle;
    public CategoryAdapter2 categoryAdapter;
    public PageStyleAdapter mPageStyleAdapter;
    /**
     * Chapter positions paid for with reward points or a completed ad task while this activity
     * lives. A position in this set is not charged again, but the set is held only in memory.
     */
    public final Set<Integer> unlockedChapters = new HashSet<>();
    /**
     * True while an AdTaskDialog built by onChapterChanged is on screen, so later chapter changes
     * don't open a second one. The dialog's watch and close handlers clear it.
     */
    public boolean adDialogShowing = false;

    /**
     * Dialog that the reward-ad callbacks update. requestRewardAd and the loading helpers expect
     * onChapterChanged to have built it first.
     */
    public AdTaskDialog adTaskDialog;
    /**
     * Ad sources fetched lazily from AdRepository in requestRewardAd. They are reset to null after
     * a reward or after the retry limit, so the next request fetches a freshly sorted list.
     */
    public List<AdBean> adBeans;
    /**
     * lastPosition starts at -1 so the first chapter change always reports. adRetryCount picks
     * which ad source is tried next and counts failures since the last success.
     */
    public int lastPosition = -1, adRetryCount = 0;
    /**
     * Launcher for the subscription screen, registered in onCreate. Its result callback closes the
     * ad dialog once the user no longer has ads.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Called by the presenter when chapter contents have arrived. Only a loader still in
     * STATUS_LOADING is told the page is ready, and that goes through uiHandler so notifyPageReady
     * runs on the main looper. The category adapter is refreshed in every case.
     */
    @Override
    public void showContent() {
        if (mPageController.getPageStatus() == PageLoader.STATUS_LOADING) {
            uiHandler.sendEmptyMessage(MSG_PAGE_READY);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * On a failed chapter load the loader shows its error page only if it was still waiting; a
     * page already on screen is left as it is.
     */
    @Override
    public void showError() {
        if (mPageController.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageController.showLoadError();
        }
    }

    /**
     * Registered in initView for battery and minute-tick broadcasts and unregistered in onDestroy.
     * It forwards the raw level extra (0 if absent) and each tick to the loader.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageController.onBatteryChanged(level); // 电量
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageController.onTimeTick(); // 时间
            }
        }
    };
    /**
     * nightMode is loaded from SettingsPrefs in initData and flipped by the night-mode button.
     * immersiveMode decides whether hideSystemBars and showSystemBars also act on the navigation
     * bar.
     */
    public boolean nightMode = false;
    public boolean immersiveMode = false;

    /**
     * A completed reward ad clears the retry state, so the next request starts over on a fresh
     * list. It then bumps the behaviour counters and credits the bonus. The total is read after
     * incrementTotalCount, so the dialog shows the count including this ad: with 2 finished
     * before, the tip reports 3.
     */
    @Override
    public void onAdRewarded(String adName, int bonus) {
        runOnUiThread(this::resetAdLoading);
        adRetryCount = 0;
        adBeans = null;
        ReaderBehaviorPrefs.incrementCumulativeTimes(ReadActivity.this);
        ReaderBehaviorPrefs.recordAdShown(this, adName);
        ReaderBehaviorPrefs.incrementTotalCount(ReadActivity.this);
        int totalCount = ReaderBehaviorPrefs.getTotalCount(ReadActivity.this);
        ReaderUserPrefs.addRewardPoints(ReadActivity.this, bonus);
        runOnUiThread(() -> this.showRewardPointTip(bonus, totalCount));

    }

    /**
     * Load failures and timeouts share onAdLoadFailed, which either rotates to another ad or
     * grants the points anyway.
     */
    @Override
    public void onAdFailedToLoad(int bonus) {
        this.onAdLoadFailed(bonus);
    }

    /**
     * Marks the dialog busy once an ad has loaded, so another tap on watch gets the loading toast
     * instead of a second request.
     */
    @Override
    public void onAdLoaded() {
        runOnUiThread(this::showAdLoading);
    }

    @Override
    public void onAdTimeout(int bonus) {
        this.onAdLoadFailed(bonus);
    }

    /**
     * Created while the activity is constructed, so it binds to the main looper. MSG_ANCHOR
     * scrolls the chapter list to the current chapter, and MSG_PAGE_READY lets the loader draw the
     * page whose contents just arrived. Both kinds of message are removed in onDestroy.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ANCHOR:
                    mLvCategory.setSelection(mPageController.getCurrentPosition());
                    break;
                case MSG_PAGE_READY:
                    mPageController.notifyPageReady();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public ChapterLoader createPresenter() {
        return new ChapterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = this.getIntent();
        mNovelBean = intent.getParcelableExtra("extra_novel_bean");
        mEntrance = intent.getStringExtra("entrance");
        mExtra = intent.getStringExtra("extra");
        // 夜间模式
        nightMode = SettingsPrefs.getInstance().isNightMode();
        immersiveMode = SettingsPrefs.getInstance().isImmersiveMode();
        mNovelId = mNovelBean.getNovelId();
        // The bookshelf lookup runs on the primary executor because it queries the Room database;
        // inBookshelf can be trusted only once it has finished.
        ThreadPools.getPrimaryExecutor().submit(this::checkInBookshelf);
        SettingsPrefs sp = SettingsPrefs.getInstance();

        mBrightnessAuto = sp.isAutoBrightness();
        mBrightness = sp.getBrightness();
        // Converts the stored font size to the panel's scale as (stored - 20) / 2, e.g. 44 → 12.
        // The increase and decrease handlers turn it back with 20 + 2 × shown.
        mFontSize = (sp.getFontSize() - 20) / 2;
        mPageMode = sp.getPageMode();
        mPageStyle = sp.getPageStyle();
        mVolumeTurnPageEnabled = sp.isVolumeTurnPage();
        mScreenAlwaysOnEnabled = sp.isScreenAlwaysOn();
    }

    @Override
    public void initView() {
        super.initView();
        mPageController = mPvPage.getOrCreateController(mNovelBean);

        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        initCategoryList();
        applyTheme();

        // register broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, intentFilter);

        if (SettingsPrefs.getInstance().isAutoBrightness()) {
            BrightnessUtils.setAutoBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, SettingsPrefs.getInstance().getBrightness());
        }
        // Posted through the page view so it runs only once that view is attached to the window.
        mPvPage.post(this::hideSystemBars);
        applyTopMenuPadding(); // 顶部菜单条添加状态栏高度
        applyBottomMenuMargin();

        // The first-use tip stays visible until tapped; its click handler hides it and records the
        // dismissal in SettingsPrefs.
        if (!SettingsPrefs.getInstance().isOperateTipShown()) {
            operateTip.setVisibility(View.VISIBLE);
        }

        mCbBrightnessAuto.setChecked(mBrightnessAuto);
        mSbBrightness.setProgress(mBrightness);
        mTvFont.setText(String.valueOf(mFontSize));
        updatePageModeRadio();
        initBackgroundList();
        mVolumeTurnPage.setChecked(mVolumeTurnPageEnabled);
        mScreenAlwaysOn.setChecked(mScreenAlwaysOnEnabled);
    }

    @Override
    public void loadInitialChapters() {
        super.loadInitialChapters();
        try {
            loadingChapters = true;
            this.addDisposable(ChapterRepository.loadRecentContents(this, mNovelId, 200).compose(RxUtils::applySchedulers).subscribe(this::onChaptersLoaded));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.page_view_load_fail_2, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts the first batch into the loader's book and works out the next page number. A short
     * batch gives 2, and a full one gives size / 200 + 1, so 200 → 2. An empty batch leaves the
     * book untouched and nextPage at 1, but still clears the flag.
     */
    private void onChaptersLoaded(List<ContentBean> contentBeans) {
        if (!contentBeans.isEmpty()) {
            mPageController.getBook().setContentBeans(contentBeans);
            mPageController.notifyDataChanged();
            nextPage = contentBeans.size() < 200 ? 2 : (contentBeans.size() / 200 + 1);
        }

        loadingChapters = false;
    }

    /**
     * Builds the chapter list adapter in the current day or night mode. It then attaches a scroll
     * listener that pages in more contents as the reader nears the end of the list.
     */
    public final void initCategoryList() {
        categoryAdapter = new CategoryAdapter2(nightMode);
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
        mLvCategory.setOnScrollListener(new ListView.OnScrollListener() {
            // Merges a fetched page into the book, which relies on chapter ids rising. If the
            // batch overlaps what is already loaded, only ids above the current last id are added:
            // a last id of 250 and a batch of 240–260 add 251–260. Otherwise the whole batch is
            // appended. nextPage advances only for a non-empty batch, and the flag is cleared
            // either way.
            private void appendChapters(List<ContentBean> contentBeans) {
                if (!contentBeans.isEmpty()) {
                    long lastChapterId = 0L;
                    List<ContentBean> beans = mPageController.getBook().getContentBeans();
                    if (!beans.isEmpty()) {
                        lastChapterId = beans.get(beans.size() - 1).getChapterId();
                    }
                    if (lastChapterId >= contentBeans.get(0).getChapterId()) {
                        for (ContentBean bean : contentBeans) {
                            if (bean.getChapterId() > lastChapterId) {
                                mPageController.getBook().getContentBeans().add(bean);
                            }
                        }
                    } else {
                        mPageController.getBook().getContentBeans().addAll(contentBeans);
                    }
                    mPageController.notifyDataChanged();
                    nextPage++;
                }

                loadingChapters = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling has stopped, no load is running, the novel has more
                // chapters than the fetched pages cover, and the last visible row is within 30 of
                // the end. Example: nextPage 2 means 200 are covered, so with 350 chapters and 190
                // rows, showing row 161 or later requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && !loadingChapters && mNovelBean.getChapterCount() > (nextPage - 1) * 200
                        && mLvCategory.getLastVisiblePosition() > mLvCategory.getCount() - 30) {
                    loadingChapters = true;
                    Disposable disposable = ChapterRepository.loadContentPage(ReadActivity.this, mNovelId, nextPage, 200).compose(RxUtils::applySchedulers).subscribe(this::appendChapters);
                    addDisposable(disposable);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The reading position is saved on every pause, as well as on each page change.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPageController.saveProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pending handler messages are removed before the controller is released and set to null, so a
     * queued MSG_ANCHOR or MSG_PAGE_READY cannot reach it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        uiHandler.removeMessages(MSG_ANCHOR);
        uiHandler.removeMessages(MSG_PAGE_READY);

        mPageController.release(); // 释放资源
        mPageController = null;
    }

    /**
     * Back first closes whatever is open. A visible menu is hidden, unless immersive mode is on,
     * in which case the code falls through to the exit path; an open drawer is closed. Leaving
     * then asks to add the novel to the bookshelf if the background lookup found it absent;
     * otherwise it exits directly.
     */
    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!SettingsPrefs.getInstance().isImmersiveMode()) {
                toggleMenu(true);
                return;
            }
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // 用户不在书架时给出提示
        if (!inBookshelf) {
            NormalDialog.Builder builder = new NormalDialog.Builder();
            builder.setTitleRes(R.string.add_to_bookshelf_title);
            builder.setTitleCenter(true);
            builder.setPositiveButton(R.string.add_to_bookshelf_confirm, this::onAddToBookshelfConfirmed);
            builder.setNegativeButton(R.string.add_to_bookshelf_cancel, this::onAddToBookshelfCancelled);
            builder.build().showNow(this.getSupportFragmentManager(), "AddBookshelfDialog");
        } else {
            exitActivity();
        }
    }

    /**
     * Volume keys turn pages only when the setting is on, and the loader's result becomes the
     * key's handled flag. With the setting off, volume-down falls through into the volume-up case,
     * whose check also fails, so both keys reach super and change the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean volumeTurnPage = SettingsPrefs.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeTurnPage) {
                    return mPageController.nextPageByKey();
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeTurnPage) {
                    return mPageController.prevPageByKey();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses the palette from nightMode. Each variant sets every colour it touches, so either can
     * be applied again each time the mode flips.
     */
    public final void applyTheme() {
        if (nightMode) {
            applyNightTheme();
        } else {
            applyDayTheme();
        }
    }


    /**
     * Day palette: dark status and navigation icons on light bars (the light navigation flag needs
     * API 26), and light menus with dark text. While the menus are hidden, the navigation bar
     * takes the stored page-style colour so it matches the page; while they show, it takes the
     * menu colour.
     */
    @SuppressLint("ResourceType")
    public final void applyDayTheme() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (mAblTopMenu.getVisibility() != View.VISIBLE) {
            PageStyle pageStyle = SettingsPrefs.getInstance().getPageStyle();
            int colorRes = pageStyle.getColorRes();
            getWindow().setNavigationBarColor(getColor(colorRes));
        } else {
            int navigationBarColor = Color.parseColor("#F8F3F2");
            getWindow().setNavigationBarColor(navigationBarColor);
        }

        int color_474645 = Color.parseColor("#474645");
        int color_242323 = Color.parseColor("#242323");
        int color_E5E0DF = Color.parseColor("#E5E0DF");
        int color_EE9664 = Color.parseColor("#EE9664");
        int color_F8F3F2 = Color.parseColor("#F8F3F2");
        mAblTopMenu.setBackgroundColor(color_F8F3F2);
        ivBack.setImageTintList(ColorStateList.valueOf(color_474645));
        mLlBottomMenu.setBackgroundColor(color_F8F3F2);
        mTvPreChapter.setTextColor(color_474645);
        Drawable drawable_left = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
        if (drawable_left != null) {
            drawable_left.setTint(color_474645);
        }
        mTvPreChapter.setCompoundDrawablesWithIntrinsicBounds(drawable_left, null, null, null);
        // set progress drawable
        Drawable seekbar_bg_day = AppCompatResources.getDrawable(this, R.drawable.seekbar_bg_day);
        mSbChapterProgress.setProgressDrawable(seekbar_bg_day);
        mTvNextChapter.setTextColor(color_474645);
        Drawable drawable_right = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_right);
        if (drawable_right != null) {
            drawable_right.setTint(color_474645);
        }
        mTvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_right, null);

        mIvToc.setImageResource(R.drawable.ic_content_day);
        mTvToc.setTextColor(color_474645);
        mIvNightMode.setImageResource(R.drawable.ic_day);
        mTvNightMode.setTextColor(color_474645);
        mTvNightMode.setText(R.string.menu_night);
        // The settings button keeps its highlighted look while the panel is open, so switching
        // theme does not reset it.
        if (mSettingsContainer.getVisibility() == View.GONE) {
            mIvSettings.setImageResource(R.drawable.ic_settings_day);
            mTvSettings.setTextColor(color_474645);
        } else {
            mIvSettings.setImageResource(R.drawable.ic_settings_checked);
            mTvSettings.setTextColor(color_EE9664);
        }
        mTvPageTip.setBackgroundColor(color_EE9664);
        // bottom container
        mSettingsContainer.setBackgroundColor(color_F8F3F2);

        tvBrightness.setTextColor(color_474645);
        tvBrightnessAuto.setTextColor(color_474645);
        // set progress drawable
        Drawable drawable_progress_day = AppCompatResources.getDrawable(this, R.drawable.seekbar_bg_day);
        mSbBrightness.setProgressDrawable(drawable_progress_day);

        tvFontSize.setTextColor(color_474645);
        mTvFont.setTextColor(color_474645);
        // The font-size selector resource is read as a colour state list, so the minus and plus
        // buttons change text colour with their state.
        ColorStateList colorStateList = getResources().getColorStateList(R.drawable.sl_change_font_size_day, null);
        mTvFontMinus.setTextColor(colorStateList);
        mTvFontMinus.setBackgroundResource(R.drawable.bg_font_size_day);
        mTvFontPlus.setTextColor(colorStateList);
        mTvFontPlus.setBackgroundResource(R.drawable.bg_font_size_day);
        tvPageMode.setTextColor(color_474645);
        mRbSimulation.setTextColor(color_474645);
        mRbSimulation.setBackgroundResource(R.drawable.sl_rb_page_mode_day);
        mRbCover.setTextColor(color_474645);
        mRbCover.setBackgroundResource(R.drawable.sl_rb_page_mode_day);
        mRbSlide.setTextColor(color_474645);
        mRbSlide.setBackgroundResource(R.drawable.sl_rb_page_mode_day);
        mRbNone.setTextColor(color_474645);
        mRbNone.setBackgroundResource(R.drawable.sl_rb_page_mode_day);
        tvBackground.setTextColor(color_474645);
        tvOther.setTextColor(color_474645);
        tvVolumeTurnPage.setTextColor(color_474645);
        tvScreenAlwaysOn.setTextColor(color_474645);
        divide0.setBackgroundColor(color_E5E0DF);
        divide1.setBackgroundColor(color_E5E0DF);
        divide2.setBackgroundColor(color_E5E0DF);
        divide3.setBackgroundColor(color_E5E0DF);
        divide4.setBackgroundColor(color_E5E0DF);
        slideContainer.setBackgroundColor(color_F8F3F2);
        categoryTitle.setTextColor(color_242323);
        divide.setBackgroundColor(color_E5E0DF);
        categoryAdapter.setDayMode();
    }

    @SuppressLint("ResourceType")
    public final void applyNightTheme() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (mAblTopMenu.getVisibility() != View.VISIBLE) {
            getWindow().setNavigationBarColor(getColor(PageStyle.NIGHT.getColorRes()));
        } else {
            int navigationBarColor = Color.parseColor("#474645");
            getWindow().setNavigationBarColor(navigationBarColor);
        }

        int color_474645 = Color.parseColor("#474645");
        int color_F8F3F2 = Color.parseColor("#F8F3F2");
        int color_999594 = Color.parseColor("#999594");
        int color_666363 = Color.parseColor("#666363");
        int color_EE9664 = Color.parseColor("#EE9664");
        mAblTopMenu.setBackgroundColor(color_474645);
        ivBack.setImageTintList(ColorStateList.valueOf(color_F8F3F2));
        mLlBottomMenu.setBackgroundColor(color_474645);
        mTvPreChapter.setTextColor(color_F8F3F2);
        Drawable drawable_left = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
        if (drawable_left != null) {
            drawable_left.setTint(color_F8F3F2);
        }
        mTvPreChapter.setCompoundDrawablesWithIntrinsicBounds(drawable_left, null, null, null);
        Drawable seekbar_bg_night = AppCompatResources.getDrawable(this, R.drawable.seekbar_bg_night);
        mSbChapterProgress.setProgressDrawable(seekbar_bg_night);

        mTvNextChapter.setTextColor(color_F8F3F2);
        Drawable drawable_right = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_right);
        if (drawable_right != null) {
            drawable_right.setTint(color_F8F3F2);
        }
        mTvNextChapter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_right, null);

        mIvToc.setImageResource(R.drawable.ic_content_night);
        mTvToc.setTextColor(Color.WHITE);
        mIvNightMode.setImageResource(R.drawable.ic_night);
        mTvNightMode.setTextColor(color_EE9664);
        mTvNightMode.setText(R.string.menu_day);
        if (mSettingsContainer.getVisibility() == View.GONE) {
            mIvSettings.setImageResource(R.drawable.ic_settings_night);
            mTvSettings.setTextColor(Color.WHITE);
        } else {
            mIvSettings.setImageResource(R.drawable.ic_settings_checked);
            mTvSettings.setTextColor(color_EE9664);
        }
        mTvPageTip.setBackgroundColor(color_474645);
        // bottom container
        mSettingsContainer.setBackgroundColor(color_474645);

        tvBrightness.setTextColor(color_F8F3F2);
        tvBrightnessAuto.setTextColor(color_999594);
        // set progress drawable
        Drawable drawable_progress_night = AppCompatResources.getDrawable(this, R.drawable.seekbar_bg_night);
        mSbBrightness.setProgressDrawable(drawable_progress_night);

        tvFontSize.setTextColor(color_F8F3F2);
        mTvFont.setTextColor(color_F8F3F2);
        ColorStateList colorStateList = getResources().getColorStateList(R.drawable.sl_change_font_size_night, null);
        mTvFontMinus.setTextColor(colorStateList);
        mTvFontMinus.setBackgroundResource(R.drawable.bg_font_size_night);
        mTvFontPlus.setTextColor(colorStateList);
        mTvFontPlus.setBackgroundResource(R.drawable.bg_font_size_night);
        tvPageMode.setTextColor(color_F8F3F2);
        mRbSimulation.setTextColor(color_F8F3F2);
        mRbSimulation.setBackgroundResource(R.drawable.sl_rb_page_mode_night);
        mRbCover.setTextColor(color_F8F3F2);
        mRbCover.setBackgroundResource(R.drawable.sl_rb_page_mode_night);
        mRbSlide.setTextColor(color_F8F3F2);
        mRbSlide.setBackgroundResource(R.drawable.sl_rb_page_mode_night);
        mRbNone.setTextColor(color_F8F3F2);
        mRbNone.setBackgroundResource(R.drawable.sl_rb_page_mode_night);
        tvBackground.setTextColor(color_F8F3F2);
        tvOther.setTextColor(color_F8F3F2);
        tvVolumeTurnPage.setTextColor(color_F8F3F2);
        tvScreenAlwaysOn.setTextColor(color_F8F3F2);
        divide0.setBackgroundColor(color_666363);
        divide1.setBackgroundColor(color_666363);
        divide2.setBackgroundColor(color_666363);
        divide3.setBackgroundColor(color_666363);
        divide4.setBackgroundColor(color_666363);
        slideContainer.setBackgroundColor(color_474645);
        categoryTitle.setTextColor(color_F8F3F2);
        divide.setBackgroundColor(color_666363);
        categoryAdapter.setNightMode();
    }

    /**
     * Runs on the primary executor, started from initData. Until it returns, inBookshelf keeps its
     * false default, so a very early back press offers the add dialog.
     */
    private void checkInBookshelf() {
        this.inBookshelf = ReaderRoom.getInstance(this).bookshelfDao().exists(this.mNovelId);
    }

    /**
     * Shows or hides both menu bars together. Hiding also closes the page tip and the settings
     * panel, resets the settings button and, only when immersive is true, hides the system bars
     * again; the bottom exit animation's end listener then restores the page-coloured navigation
     * bar. Showing brings the system bars back and paints the navigation bar in the menu colour.
     */
    public final void toggleMenu(boolean immersive) {
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // show dis-appear animation
            mAblTopMenu.startAnimation(topOutAnimation);
            mLlBottomMenu.startAnimation(bottomOutAnimation);

            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            mSettingsContainer.setVisibility(View.GONE);
            if (nightMode) {
                mIvSettings.setImageResource(R.drawable.ic_settings_night);
                mTvSettings.setTextColor(Color.WHITE);
            } else {
                mIvSettings.setImageResource(R.drawable.ic_settings_day);
                mTvSettings.setTextColor(Color.parseColor("#474645"));
            }

            if (immersive) {
                this.hideSystemBars();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);

            // show show animation
            mAblTopMenu.startAnimation(topInAnimation);
            mLlBottomMenu.startAnimation(bottomInAnimation);

            this.showSystemBars();
            getWindow().setNavigationBarColor(Color.parseColor(nightMode ? "#474645" : "#F8F3F2"));
        }
    }

    /**
     * Works on the number shown in the panel, with a lower bound of 12 and a step of 2. Reaching
     * 12 greys the minus button, and stepping down from 40 to 38 restores the plus button. The
     * loader receives 20 + 2 × shown, so going from 14 to 12 sends 44.
     */
    private void decreaseFont(View ignored) {
        int fontSizeInt = Integer.parseInt(mTvFont.getText().toString());
        if (fontSizeInt <= 12) {
            return;
        }
        fontSizeInt -= 2;
        mTvFont.setText(String.valueOf(fontSizeInt));
        if (fontSizeInt <= 12) {
            mTvFontMinus.setTextColor(Color.parseColor("#807C7C"));
        }
        if (fontSizeInt == 38) {
            mTvFontPlus.setTextColor(Color.parseColor("#242323"));
        }
        int fontSize = 20 + fontSizeInt * 2;
        mPageController.setFontSize(fontSize, 0);
    }

    /**
     * Mirror of decreaseFont with an upper bound of 40. Reaching 40 greys plus, and stepping from
     * 12 to 14 restores minus; going from 38 to 40 sends 100.
     */
    private void increaseFont(View ignored) {
        int fontSizeInt = Integer.parseInt(mTvFont.getText().toString());
        if (fontSizeInt >= 40) {
            return;
        }
        fontSizeInt += 2;
        mTvFont.setText(String.valueOf(fontSizeInt));
        if (fontSizeInt >= 40) {
            mTvFontPlus.setTextColor(Color.parseColor("#807C7C"));
        }
        if (fontSizeInt == 14) {
            mTvFontMinus.setTextColor(Color.parseColor("#242323"));
        }
        int fontSize = 20 + fontSizeInt * 2;
        mPageController.setFontSize(fontSize, 0);
    }

    @Override
    public void setupPageListeners() {
        // register listeners
        mPageController.setPageListener(new PageLoader.PageListener() {
            @Override
            public void onItemsLoaded(List<CategoryItem> items) {
                for (CategoryItem item : items) {
                    item.setTitle(TextFormatter.toLocalChinese(mPvPage.getContext(), item.getTitle()));
                }
                categoryAdapter.setItems(items);
            }

            @Override
            public void onPageCountChange(int count) {
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);

                if (mPageController.getPageStatus() == PageLoader.STATUS_LOADING || mPageController.getPageStatus() == PageLoader.STATUS_ERROR) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }
            }

            @Override
            public void onPageChanged(int pos) {

                mPageController.saveProgress(); // 保存阅读位置到本地

                mSbChapterProgress.post(() -> updateSeekProgress(pos));
            }

            @Override
            public void onChaptersRequested(List<CategoryItem> pendingChapters) {
                presenter.loadChapters(ReadActivity.this, mNovelId, pendingChapters);
                uiHandler.sendEmptyMessage(MSG_ANCHOR);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onChapterChanged(int pos) {
                String token = ReaderUserPrefs.getToken(ReadActivity.this);
                if (lastPosition != pos) {
                    try {
                        long chapterId = categoryAdapter.getItem(pos).getChapterId();
                        HttpService.uploadEventStat(ReadActivity.this, "change_chapter", mNovelId + "-" + chapterId, token);
                        lastPosition = pos;

                        if (StringChecks.isNotEmpty(token)) {
                            BookshelfNovel bookshelfNovel = new BookshelfNovel(mNovelBean, chapterId, pos, 0);
                            UploadBookshelfNovelParam param = new UploadBookshelfNovelParam();
                            param.getBookshelfNovels().add(bookshelfNovel);
                            BaseReq req = new BaseReq(ReadActivity.this, param);
                            HttpService.uploadBookshelfNovel(req, token, null, Integer.MIN_VALUE);
                        }
                    } catch (Exception e) {

                    }


                }

                categoryAdapter.setSelectedPosition(pos);

                int itemCount = mPageController.getChapterCount();
                // Pre-fetches when fewer than five loaded chapters remain: with 200 loaded,
                // position 196 leaves 4, so page nextPage is requested.
                if (!loadingChapters && (itemCount - pos) < 5) {
                    loadingChapters = true;
                    Disposable disposable = ChapterRepository.loadContentPage(ReadActivity.this, mNovelId, nextPage, 200).compose(RxUtils::applySchedulers).subscribe(this::appendLoadedChapters);
                    addDisposable(disposable);
                }

                if (mNovelBean.isFree()) {
                    boolean hasAd = ReaderUserPrefs.hasAd(ReadActivity.this), upperLimit = ReaderUserPrefs.isUpperLimitReached(ReadActivity.this);
                    int current = ReaderUserPrefs.getRewardPoints(ReadActivity.this);
                    // The gate applies only past the free chapter count, while ads are on, before
                    // the upper limit is reached, and for a position not yet unlocked. With no
                    // points the ad-task dialog opens; with points, 5 are spent and the chapter is
                    // unlocked at once.
                    if (hasAd && pos >= mNovelBean.getFreeChapters() && !upperLimit && !unlockedChapters.contains(pos)) {
                        if (current <= 0) {
                            int adPoints = AdRepository.getRewardedAmount(ReadActivity.this), maxStep = AdRepository.getMaxAdCount(ReadActivity.this), finishedStep = ReaderBehaviorPrefs.getTotalCount(ReadActivity.this);
                            if (!adDialogShowing) {
                                AdTaskDialog.Builder builder = new AdTaskDialog.Builder();
                                builder.setTitleRes(R.string.ad_title);
                                builder.setAdPoints(adPoints);
                                builder.setMaxStep(maxStep);
                                builder.setFinishedStep(finishedStep);
                                // Removing ads opens the subscription screen; its result callback
                                // dismisses this dialog if the user no longer has ads.
                                builder.setRemoveAdListener(dialog -> {
                                    Intent intent = new Intent(ReadActivity.this, SubscriptionActivity.class);
                                    activityResultLauncher.launch(intent);
                                });
                                // Once the task is complete, watching spends 5 points and unlocks
                                // this chapter; until then it requests another reward ad.
                                builder.setWatchAdListener(iDialog -> {
                                    if (iDialog.isStepComplete()) {
                                        adDialogShowing = false;
                                        ReaderUserPrefs.consumeRewardPoints(ReadActivity.this, 5);
                                        iDialog.dismissAllowingStateLoss();
                                        unlockedChapters.add(pos);
                                    } else {
                                        requestRewardAd();
                                    }
                                });
                                // Closing unlocks the chapter only if the upper limit was reached
                                // or at least 5 points are available; otherwise the reader is sent
                                // out of the activity.
                                builder.setCloseListener(iDialog -> {
                                    adDialogShowing = false;
                                    boolean isUpperLimit = ReaderUserPrefs.isUpperLimitReached(ReadActivity.this);
                                    int amount = ReaderUserPrefs.getRewardPoints(ReadActivity.this);
                                    if (isUpperLimit || amount >= 5) {
                                        ReaderUserPrefs.consumeRewardPoints(ReadActivity.this, 5);
                                        iDialog.dismissAllowingStateLoss();
                                        unlockedChapters.add(pos);
                                    } else {
                                        finish();
                                    }
                                });
                                adTaskDialog = builder.build();
                                adTaskDialog.showNow(getSupportFragmentManager(), "AdTaskDialog");
                                // Set after showNow returns, so the flag covers the whole time the
                                // dialog is on screen.
                                adDialogShowing = true;
                            }
                        } else {
                            if (!unlockedChapters.contains(pos)) {
                                ReaderUserPrefs.consumeRewardPoints(ReadActivity.this, 5);
                                unlockedChapters.add(pos);
                            }
                        }
                    }
                } else {
                    // Novels not marked free get a warning whose only button closes the reader; it
                    // is built again on every chapter change.
                    NormalDialog.Builder builder = new NormalDialog.Builder();
                    builder.setTitleRes(R.string.warn_vip_title);
                    builder.setTitleCenter(true);
                    builder.setMessageRes(R.string.warn_vip_message);
                    builder.setMessageCenter(true);
                    builder.setPositiveButton(R.string.warn_vip_confirm, this::onExitConfirmed);
                    builder.build().showNow(getSupportFragmentManager(), "NormalDialog1");
                }
            }

            // Same merge as the scroll listener's appendChapters. Ids above the current last one
            // are added when the pages overlap; otherwise the batch is appended whole. nextPage
            // advances only for a non-empty batch.
            private void appendLoadedChapters(List<ContentBean> contentBeans) {
                if (!contentBeans.isEmpty()) {
                    long lastChapterId = 0L;
                    List<ContentBean> beans = mPageController.getBook().getContentBeans();
                    if (!beans.isEmpty()) {
                        lastChapterId = beans.get(beans.size() - 1).getChapterId();
                    }
                    if (lastChapterId >= contentBeans.get(0).getChapterId()) {
                        for (ContentBean bean : contentBeans) {
                            if (bean.getChapterId() > lastChapterId) {
                                mPageController.getBook().getContentBeans().add(bean);
                            }
                        }
                    } else {
                        mPageController.getBook().getContentBeans().addAll(contentBeans);
                    }
                    mPageController.notifyDataChanged();
                    nextPage++;
                }

                loadingChapters = false;
            }

            private void onExitConfirmed(NormalDialog dialog) {
                finish();
            }

            private void updateSeekProgress(int pos) {
                // 避免出现空指针
                if (mSbChapterProgress != null) {
                    mSbChapterProgress.setProgress(pos);
                }
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = mSbChapterProgress.getProgress();
                if (pos != mPageController.getPageProgress()) {
                    mPageController.setPageProgress(pos);
                }
                // 隐藏提示
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText(progress + 1 + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }
        });

        // A touch on the page first closes an open menu: isTouchEnabled returns false when
        // closeMenuIfOpen has just closed one, so that tap does not also turn a page.
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onMenuTap() {
                toggleMenu(true);
            }

            @Override
            public void onRetryTap() {
                // Retrying reloads the current chapter by selecting it again.
                mPageController.selectChapter(mPageController.getCurrentPosition());
            }

            @Override
            public boolean isTouchEnabled() {
                return !closeMenuIfOpen();
            }

            @Override
            public void onNextPageStart() {

            }

            @Override
            public void onPrevPageStart() {

            }

            @Override
            public void cancel() {
            }
        });

        mLvCategory.setOnItemClickListener((parent, view, position, id) -> onCategoryItemClick(parent, view, position, id));

        mLlToc.setOnClickListener(this::onTocClick);

        // 日间/夜间模式切换
        mLlNightMode.setOnClickListener(this::onNightModeClick);

        mLlSettings.setOnClickListener(this::onSettingsClick);

        mTvPreChapter.setOnClickListener(this::onPreChapterClick);
        mTvNextChapter.setOnClickListener(this::onNextChapterClick);

        // 自动亮度调节
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> onBrightnessAutoChanged(buttonView, isChecked));

        // Touching the slider turns auto brightness off, which also fires the auto checkbox
        // listener and stores false. Each move is applied live, but only the value on release is
        // saved.
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                SettingsPrefs.getInstance().setBrightness(progress);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrightnessUtils.setBrightness(ReadActivity.this, progress);
            }
        });

        mTvFontMinus.setOnClickListener(this::decreaseFont);

        mTvFontPlus.setOnClickListener(this::increaseFont);

        // 仿真、覆盖、平移、禁止
        mRgPageMode.setOnCheckedChangeListener(this::onPageModeChanged);

        mPageStyleAdapter.setOnItemClickListener(this::onPageStyleChanged);

        mVolumeTurnPage.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsPrefs.getInstance().setVolumeTurnPage(isChecked));

        mScreenAlwaysOn.setOnCheckedChangeListener(this::onScreenAlwaysOnChanged);

        this.ivBack.setOnClickListener(this::onBackButtonClick);

        operateTip.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            SettingsPrefs.getInstance().dismissOperateTip();
        });
    }

    /**
     * Stores the choice and applies it at once through FLAG_KEEP_SCREEN_ON; onCreate applies the
     * stored value again on the next launch.
     */
    private void onScreenAlwaysOnChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsPrefs.getInstance().setKeepScreenOn(isChecked);
        if (isChecked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * In non-immersive mode an open menu is hidden first, so onBackPressed skips its close-menu
     * branch and goes straight to the exit path.
     */
    private void onBackButtonClick(View ignored) {
        if (mAblTopMenu.getVisibility() == View.VISIBLE && !SettingsPrefs.getInstance().isImmersiveMode()) {
            toggleMenu(true);
        }
        onBackPressed();
    }

    /**
     * Scrolls the list to the current chapter only when it has rows, then hides the menus and
     * opens the drawer.
     */
    private void onTocClick(View ignored) {
        if (categoryAdapter.getCount() > 0) {
            mLvCategory.setSelection(mPageController.getCurrentPosition());
        }
        toggleMenu(true);
        mDlSlide.openDrawer(Gravity.START);
    }

    /**
     * Flips the mode in both the loader and the activity's palette; this handler writes no
     * preference itself.
     */
    private void onNightModeClick(View ignored) {
        nightMode = !nightMode;
        mPageController.setNightMode(nightMode);
        applyTheme();
    }

    /**
     * Toggles the settings panel. The button shows the highlight colour while the panel is open
     * and returns to the theme's normal colour once it closes.
     */
    private void onSettingsClick(View ignored) {
        int color_474645 = Color.parseColor("#474645");
        int color_EE9664 = Color.parseColor("#EE9664");
        if (mSettingsContainer.getVisibility() == View.GONE) {
            mIvSettings.setImageResource(R.drawable.ic_settings_checked);
            mTvSettings.setTextColor(color_EE9664);

            mSettingsContainer.setVisibility(View.VISIBLE);
        } else {
            if (nightMode) {
                mIvSettings.setImageResource(R.drawable.ic_settings_night);
                mTvSettings.setTextColor(Color.WHITE);
            } else {
                mIvSettings.setImageResource(R.drawable.ic_settings_day);
                mTvSettings.setTextColor(color_474645);
            }
            mSettingsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The list selection moves only when the loader reports that it actually opened the previous
     * chapter.
     */
    private void onPreChapterClick(View ignored) {
        boolean checkPreChapter = mPageController.openPrevChapter();
        if (checkPreChapter) {
            categoryAdapter.setSelectedPosition(mPageController.getCurrentPosition());
        }
    }

    /**
     * Same as the previous-chapter handler, in the other direction.
     */
    private void onNextChapterClick(View ignored) {
        boolean checkNextChapter = mPageController.openNextChapter();
        if (checkNextChapter) {
            categoryAdapter.setSelectedPosition(mPageController.getCurrentPosition());
        }
    }

    /**
     * Applies auto brightness, or the slider's current value, straight away and then stores the
     * choice.
     */
    private void onBrightnessAutoChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BrightnessUtils.setAutoBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, mSbBrightness.getProgress());
        }
        SettingsPrefs.getInstance().setAutoBrightness(isChecked);
    }

    /**
     * Closes the drawer and jumps to the clicked chapter; a list position is the same as the
     * loader's chapter position.
     */
    private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDlSlide.closeDrawer(Gravity.START);
        mPageController.selectChapter(position);
    }

    /**
     * Maps the checked radio button to a page mode; any other id, the simulation button included,
     * gives SIMULATION.
     */
    private void onPageModeChanged(RadioGroup group, int checkedId) {
        PageMode pageMode;
        if (checkedId == R.id.read_setting_rb_cover) {
            pageMode = PageMode.COVER;
        } else if (checkedId == R.id.read_setting_rb_slide) {
            pageMode = PageMode.SLIDE;
        } else if (checkedId == R.id.read_setting_rb_none) {
            pageMode = PageMode.NONE;
        } else {
            pageMode = PageMode.SIMULATION;
        }
        mPageController.setPageMode(pageMode);
    }

    /**
     * Picking a background first leaves night mode by switching the activity to the day palette.
     * The adapter position indexes PageStyle.values(), so the order of the background list must
     * follow the order in which the enum declares its constants.
     */
    private void onPageStyleChanged(View view, int position) {
        if (nightMode) {
            nightMode = false;
            applyTheme();
        }
        mPageController.setPageStyle(PageStyle.values()[position]);
    }

    /**
     * Checks the radio button for the stored page mode; a mode not listed leaves the group as it
     * is.
     */
    public final void updatePageModeRadio() {
        switch (mPageMode) {
            case SIMULATION:
                mRbSimulation.setChecked(true);
                break;
            case COVER:
                mRbCover.setChecked(true);
                break;
            case SLIDE:
                mRbSlide.setChecked(true);
                break;
            case NONE:
                mRbNone.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Five tinted swatches in a horizontal list, with the stored style marked as selected. Their
     * positions are later used as PageStyle ordinals.
     */
    public final void initBackgroundList() {
        Drawable[] drawables = new Drawable[]{
                getBackgroundDrawable(R.color.nb_read_bg_1),
                getBackgroundDrawable(R.color.nb_read_bg_2),
                getBackgroundDrawable(R.color.nb_read_bg_3),
                getBackgroundDrawable(R.color.nb_read_bg_4),
                getBackgroundDrawable(R.color.nb_read_bg_5),};
        mPageStyleAdapter = new PageStyleAdapter();
        mRvBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(mPageStyleAdapter);
        mPageStyleAdapter.setBackgrounds(Arrays.asList(drawables));
        mPageStyleAdapter.setSelectedStyle(mPageStyle);
    }

    /**
     * Pads the top menu by the status bar height, because the layout-fullscreen flags let content
     * draw beneath the status bar.
     */
    public final void applyTopMenuPadding() {
        mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    /**
     * 隐藏状态栏，沉浸模式下同时隐藏导航栏
     */
    public final void hideSystemBars() {
        WindowUtils.hideStatusBar(this);
        if (immersiveMode) {
            WindowUtils.hideNavigationBar(this);
        }
    }

    /**
     * Counterpart of hideSystemBars, called when the menus open.
     */
    public final void showSystemBars() {
        WindowUtils.showStatusBar(this);
        if (immersiveMode) {
            WindowUtils.showNavigationBar(this);
        }
    }

    /**
     * In immersive mode the bottom menu is raised by the navigation bar height so it sits above
     * that bar; otherwise its margin is reset to zero.
     */
    public final void applyBottomMenuMargin() {
        if (SettingsPrefs.getInstance().isImmersiveMode()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(layoutParams);
        }
    }

    /**
     * Menu animations, loaded by initAnimations on the first toggle.
     */
    public Animation topInAnimation;
    public Animation topOutAnimation;
    public Animation bottomInAnimation;
    public Animation bottomOutAnimation;

    /**
     * Loads the animations only once, using topInAnimation as the marker. The exit animations run
     * for 120 ms. The bottom exit's end listener sets the navigation bar to the page colour, NIGHT
     * or the stored style, once the menu is gone.
     */
    public final void initAnimations() {
        if (topInAnimation != null) {
            return;
        }
        topInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        topOutAnimation.setDuration(120);
        bottomOutAnimation.setDuration(120);
        bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (nightMode) {
                    getWindow().setNavigationBarColor(getColor(PageStyle.NIGHT.getColorRes()));
                } else {
                    PageStyle pageStyle = SettingsPrefs.getInstance().getPageStyle();
                    int colorRes = pageStyle.getColorRes();
                    getWindow().setNavigationBarColor(getColor(colorRes));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Views must be bound by the time super.onCreate returns, since the page view is used right
     * after. On API 28+ the window draws into the short-edge cutout area, and the listener passes
     * the safe top inset to the loader before redrawing. mPageController is read when insets
     * arrive, not at this point.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            mPvPage.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    mPageController.safeInsetTop = cutout.getSafeInsetTop();
                    mPvPage.invalidate();
                }
                return insets.consumeSystemWindowInsets();
            });
        }
        if (SettingsPrefs.getInstance().isScreenAlwaysOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //注册
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (!ReaderUserPrefs.hasAd(ReadActivity.this)) {
                if (adTaskDialog != null) {
                    adTaskDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Hides the system bars again on every call, then hides the menu if it was shown and returns
     * true to report that the touch was spent on that.
     */
    public final boolean closeMenuIfOpen() {
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        return false;
    }

    /**
     * Tints the reader background shape with the given colour resource; it returns null if the
     * shape cannot be loaded.
     */
    public final Drawable getBackgroundDrawable(@ColorRes int color) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_reader_background);
        int colorInt = ContextCompat.getColor(this, color);
        if (drawable != null) {
            drawable.setTint(colorInt);
        }
        return drawable;
    }

    /**
     * what codes handled by uiHandler.
     */
    private static final int MSG_ANCHOR = 1;
    private static final int MSG_PAGE_READY = 2;

    /**
     * Calls the base back behaviour directly, skipping this class's override and its bookshelf
     * prompt.
     */
    public final void exitActivity() {
        super.onBackPressed();
    }

    /**
     * Declining logs no_collect when an entrance was supplied, then leaves.
     */
    private void onAddToBookshelfCancelled(NormalDialog dialog) {
        if (mEntrance != null) {
            HttpService.uploadEventStat(ReadActivity.this, "no_collect", mExtra != null ? mEntrance + ":" + mExtra : mEntrance, ReaderUserPrefs.getToken(this));
        }
        exitActivity();
    }

    private void saveBookshelfEntity(BookshelfEntity bookshelfEntity) {
        ReaderRoom.getInstance(this).bookshelfDao().insert(bookshelfEntity);
    }

    /**
     * Accepting stores the novel locally on the primary executor and logs collect when an entrance
     * exists. With a token it also uploads the novel to the remote bookshelf at chapter 0. It then
     * logs add_to_bookshelf_2 and leaves without waiting for the insert.
     */
    private void onAddToBookshelfConfirmed(NormalDialog dialog) {
        BookshelfEntity bookshelfEntity = BookshelfEntity.newInstance(mNovelBean);
        ThreadPools.getPrimaryExecutor().submit(() -> saveBookshelfEntity(bookshelfEntity));
        String token = ReaderUserPrefs.getToken(this);
        if (mEntrance != null) {
            HttpService.uploadEventStat(ReadActivity.this, "collect", mExtra != null ? mEntrance + ":" + mExtra : mEntrance, token);
        }
        if (StringChecks.isNotEmpty(token)) {
            BookshelfNovel bookshelfNovel = new BookshelfNovel(mNovelBean, 0L, 0, 0);
            UploadBookshelfNovelParam param = new UploadBookshelfNovelParam();
            param.getBookshelfNovels().add(bookshelfNovel);
            BaseReq req = new BaseReq(ReadActivity.this, param);
            HttpService.uploadBookshelfNovel(req, token, null, Integer.MIN_VALUE);
        }
        HttpService.uploadEventStat(ReadActivity.this, "add_to_bookshelf_2", String.valueOf(mNovelId), token);
        exitActivity();
    }

    /**
     * Logs the click, then needs a network connection and a dialog that is not already loading.
     * The ad source is picked in rotation: with three sources and adRetryCount at 1, the second
     * one is tried.
     */
    public final void requestRewardAd() {
        HttpService.uploadEventStat(this, "click_ad_2", "", ReaderUserPrefs.getToken(this));
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (adTaskDialog.isLoading()) {
            Toast.makeText(this, R.string.loading_ad_tip, Toast.LENGTH_SHORT).show();
        } else {
            adTaskDialog.setLoading(true);
            if (adBeans == null) {
                adBeans = AdRepository.getSortedAds(this);
            }
            int rewardedAmount = AdRepository.getRewardedAmount(this);
            AdBean bean = adBeans.get(adRetryCount % adBeans.size());
            AdManager.getInstance().loadRewardAd(this, rewardedAmount, bean, this);
        }
    }

    /**
     * Counts the failure, then either asks the user to try again or gives up. The retry tip
     * appears only while the new count is below 2 and differs from the number of sources. With
     * three sources the first failure shows the tip and the second grants the points; with one
     * source the first failure grants them at once. Giving up resets the rotation and credits the
     * points as if the ad had been watched.
     */
    public final void onAdLoadFailed(int rewardedAmount) {
        runOnUiThread(this::hideAdLoading);
        if (++adRetryCount != adBeans.size() && adRetryCount < 2) {
            runOnUiThread(this::showAdFailedTip);
        } else {
            adRetryCount = 0;
            adBeans = null;
            ReaderBehaviorPrefs.incrementCumulativeTimes(ReadActivity.this);
            ReaderUserPrefs.addRewardPoints(ReadActivity.this, rewardedAmount);
            ReaderBehaviorPrefs.incrementTotalCount(ReadActivity.this);
            int finishedStep = ReaderBehaviorPrefs.getTotalCount(ReadActivity.this);
            runOnUiThread(() -> showAdRewardFailed(rewardedAmount, finishedStep));
        }
    }

    /**
     * Used by onAdLoaded through runOnUiThread.
     */
    private void showAdLoading() {
        adTaskDialog.setLoading(true);
    }

    /**
     * Clears the busy state after a failure so the user can request again.
     */
    private void hideAdLoading() {
        adTaskDialog.setLoading(false);
    }

    private void showAdFailedTip() {
        Toast.makeText(this, R.string.ad_fail_tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the earned bonus and moves the dialog's step counter on. A completed task switches the
     * dialog to its continue-reading state and sets the upper-limit flag, which the chapter gate
     * and the close handler then treat as unlocked.
     */
    private void showRewardPointTip(int bonus, int totalCount) {
        Toast.makeText(this, this.getString(R.string.earn_reward_point_tip, String.valueOf(bonus)), Toast.LENGTH_SHORT).show();
        adTaskDialog.setFinishedStep(totalCount);
        if (adTaskDialog.isStepComplete()) {
            adTaskDialog.setTitleRes(R.string.ad_title_full);
            adTaskDialog.setWatchAdTextRes(R.string.continue_reading);
            ReaderUserPrefs.setUpperLimit(this);
        } else {
            adTaskDialog.setTitle(this.getString(R.string.earn_reward_point_success, String.valueOf(adTaskDialog.getRemainingSteps())));
        }
    }

    /**
     * Clears the busy state once a reward arrives.
     */
    private void resetAdLoading() {
        adTaskDialog.setLoading(false);
    }

    /**
     * Same dialog update as showRewardPointTip, with the failure wording for the credited amount.
     */
    private void showAdRewardFailed(int rewardedAmount, int totalCount) {
        Toast.makeText(this, this.getString(R.string.ad_fail_reward_tip, String.valueOf(rewardedAmount)), Toast.LENGTH_SHORT).show();
        adTaskDialog.setFinishedStep(totalCount);
        if (adTaskDialog.isStepComplete()) {
            adTaskDialog.setTitleRes(R.string.ad_title_full);
            adTaskDialog.setWatchAdTextRes(R.string.continue_reading);
            ReaderUserPrefs.setUpperLimit(this);
        } else {
            adTaskDialog.setTitle(this.getString(R.string.earn_reward_point_success, String.valueOf(adTaskDialog.getRemainingSteps())));
        }
    }

}
