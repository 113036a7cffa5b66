/*
 * Shows one novel's details screen. It reads the novel id from the launching intent and requests
 * the details with request code 1. On success it records a browsing-history row, requests the
 * author's other novels with code 2, and binds the results on the UI thread. Both replies and
 * their failures arrive through onSuccess and onFailure, which route by request code; bookshelf
 * uploads and removals use Integer.MIN_VALUE, which neither branch handles. Bookshelf membership
 * lives in inBookshelf, which is read from the local database on each resume and toggled by the
 * bookshelf button; the server is updated only when a token is present.
 */
package net.zennotia.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.reader.threads.ThreadPools;
import app.callback.ValueListener;
import app.util.TextFormatter;
import app.util.CoverRes;
import app.util.ActivityUtils;
import app.util.StringChecks;
import reader.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.AuthorNovelParam;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.request.BookshelfNovel;
import net.zennotia.reader.api.request.NovelDetailsParam;
import net.zennotia.reader.api.request.RemoveBookshelfNovelParam;
import net.zennotia.reader.api.request.UploadBookshelfNovelParam;
import net.zennotia.reader.api.response.AuthorNovelData;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.api.response.NovelDetailsData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;
import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;
import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;
import net.zennotia.reader.core.readactivity.ReadActivity;
import net.zennotia.reader.ui.adapter.AuthorNovelAdapter;
import net.zennotia.reader.ui.adapter.LabelAdapter;
import net.zennotia.reader.ui.bean.NovelBean;
import net.zennotia.reader.ui.decoration.MyDividerItemDecoration;

import novel.kuaikan.webnovel.ireader.R;

/**
 * Implements Callback to receive the network replies and ValueListener to receive item clicks from
 * the author's-other-novels list.
 */
public class NovelDetailsActivity extends BaseActivity implements Callback, ValueListener {
    public LottieAnimationView progressBar;
    public LinearLayout retryContainer;
    public Button retryButton;
    public LinearLayout contentContainer;
    public ScrollView scrollView;
    /**
     * Vertical scroll offset in pixels, computed from 138 dp in initData, beyond which the compact
     * top bar appears.
     */
    public int scrollThreshold;
    public ImageView bigCover;
    public RoundedImageView cover;
    public TextView categoryText;
    public TextView novelNameText;
    public TextView authorText;
    public TextView wordCountText;
    public TextView statusText;
    public RecyclerView labelList;
    public LabelAdapter labelAdapter;
    /**
     * Created in initData and handed by reference to labelAdapter in initViews, so the adapter
     * sees whatever bindNovelDetails appends; initData must therefore run before initViews.
     */
    public List<String> tags;
    public TextView summaryText;
    public LinearLayout latestChapterLayout;
    public TextView latestChapterText;
    public RecyclerView moreNovelList;
    public AuthorNovelAdapter moreNovelAdapter;
    /**
     * Shared by reference with moreNovelAdapter in the same way as tags; onValue indexes into it
     * with the clicked position.
     */
    public List<NovelBean> moreNovels;
    public TextView noMoreNovels;
    public LinearLayout tocLayout;
    public LinearLayout addToBookshelfLayout;
    public ImageView bookshelfIcon;
    public TextView bookshelfText;
    public TextView readButton;
    public LinearLayout topBar;
    public RoundedImageView topCoverIcon;
    public TextView topNovelName;
    public ImageView backButton;
    /**
     * Local view of whether the novel is on the bookshelf: set from the database by
     * checkInBookshelf and flipped at once by onBookshelfClick, before the background write
     * finishes.
     */
    public boolean inBookshelf = false;
    public long novelId;
    public String entrance;
    public String extra;
    /**
     * Built from the first parse of the details reply; it is the object stored on the bookshelf,
     * in browsing history, and passed to the reading and contents screens.
     */
    public NovelBean novelBean;
    /**
     * Built from the second parse of the details reply, the one made with this activity as
     * context; it drives everything bindNovelDetails and onCategoryClick show.
     */
    public NovelBean novelDetail;
    /**
     * Both toasts are kept so that each bookshelf toggle can cancel the other's message before
     * showing its own, so the messages do not queue up.
     */
    public Toast addedToast;
    public Toast removedToast;

    private void onLatestChapterClick(View view) {
        openContentActivity();
    }

    private void onTocClick(View view) {
        openContentActivity();
    }

    /**
     * Runs on the primary executor, not on the UI thread, because it writes to the Room database.
     */
    private void saveToBookshelf(BookshelfEntity entity) {
        ReaderRoom db = ReaderRoom.getInstance(this);
        db.bookshelfDao().insert(entity);
    }

    private void removeFromBookshelf() {
        ReaderRoom db = ReaderRoom.getInstance(this);
        db.bookshelfDao().deleteByNovelId(novelId);
    }

    /**
     * Updates the UI before the database or network work finishes. Adding writes a BookshelfEntity
     * on the executor and, with a token, uploads the novel. Removing deletes by novelId and, with
     * a token, sends the id for removal. An event stat is sent in both cases, with or without a
     * token.
     */
    private void onBookshelfClick(View view) {
        if (!inBookshelf) {
            inBookshelf = true;
            BookshelfEntity entity = BookshelfEntity.newInstance(novelBean);
            ThreadPools.getPrimaryExecutor().submit(() -> saveToBookshelf(entity));
            bookshelfIcon.setImageResource(R.drawable.ic_added_to_bookshelf);
            bookshelfText.setTextColor(Color.parseColor("#999594"));
            removedToast.cancel();
            addedToast.show();
            if (StringChecks.isNotEmpty(token)) {
                // Wraps the novel with zeroed values for the remaining constructor arguments.
                BookshelfNovel novel = new BookshelfNovel(novelBean, 0L, 0, 0);
                UploadBookshelfNovelParam param = new UploadBookshelfNovelParam();
                param.getBookshelfNovels().add(novel);
                BaseReq req = new BaseReq(this, param);
                // Integer.MIN_VALUE matches neither branch of onSuccess or onFailure, so the reply
                // is not acted on.
                HttpService.uploadBookshelfNovel(req, token, this, Integer.MIN_VALUE);
            }
            HttpService.uploadEventStat(this, "add_to_bookshelf_1", String.valueOf(novelId), token);
        } else {
            inBookshelf = false;
            ThreadPools.getPrimaryExecutor().submit(NovelDetailsActivity.this::removeFromBookshelf);
            bookshelfIcon.setImageResource(R.drawable.ic_add_to_bookshelf);
            bookshelfText.setTextColor(Color.parseColor("#666363"));
            addedToast.cancel();
            removedToast.show();
            if (StringChecks.isNotEmpty(token)) {
                RemoveBookshelfNovelParam param = new RemoveBookshelfNovelParam();
                param.getRemoveNovelIds().add(novelId);
                BaseReq req = new BaseReq(this, param);
                HttpService.removeBookshelfNovel(req, token, this, Integer.MIN_VALUE);
            }
            HttpService.uploadEventStat(this, "remove_from_bookshelf_1", String.valueOf(novelId), token);
        }
    }

    /**
     * Opens the reader with novelBean under the key "extra_novel_bean", then logs an event named
     * "read:" plus the id, but only if an entrance was supplied. For example, entrance "home" with
     * extra "banner" on novel 42 sends event "read:42" with extra "home:banner"; with no extra it
     * sends just "home".
     */
    private void onReadClick(View view) {
        Intent intent = new Intent(this, ReadActivity.class);
        intent.putExtra("extra_novel_bean", novelBean);
        intent.putExtra("entrance", entrance);
        intent.putExtra("extra", extra);
        startActivity(intent);
        if (entrance != null) {
            String eventExtra = entrance;
            if (extra != null) {
                eventExtra = entrance + ":" + extra;
            }
            HttpService.uploadEventStat(this, "read:" + novelId, eventExtra, token);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Shown after a code 1 failure. The back button is made visible here because it is otherwise
     * shown only once details are bound.
     */
    private void showRetryView() {
        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    private void showNoMoreNovels() {
        noMoreNovels.setVisibility(View.VISIBLE);
    }

    /**
     * value is the adapter position of the tapped novel in moreNovels. The next details screen
     * gets the same entrance and extra, so events stay tied to the original source.
     */
    @Override
    public void onValue(int value) {
        NovelBean clicked = moreNovels.get(value);
        Intent intent = new Intent(this, MinorNovelDetailsActivity.class);
        intent.putExtra("novel_id", clicked.getNovelId());
        intent.putExtra("entrance", entrance);
        intent.putExtra("extra", extra);
        startActivity(intent);
    }

    /**
     * Code 1 is the details request and code 2 the author's-novels request. Both update views, so
     * each is posted to the UI thread. onSuccess also calls this method when a reply parses to
     * nothing usable.
     */
    @Override
    public void onFailure(int requestCode) {
        if (requestCode == 1) {
            runOnUiThread(this::showRetryView);
        } else if (requestCode == 2) {
            runOnUiThread(this::showNoMoreNovels);
        }
    }

    private void showInBookshelf() {
        bookshelfIcon.setImageResource(R.drawable.ic_added_to_bookshelf);
        bookshelfText.setTextColor(Color.parseColor("#999594"));
    }

    /**
     * Called on the primary executor, so the database query stays off the UI thread and only the
     * view change is posted back. Only the added appearance is painted here; the not-added look is
     * left as it is.
     */
    private void checkInBookshelf() {
        ReaderRoom db = ReaderRoom.getInstance(this);
        inBookshelf = db.bookshelfDao().exists(novelId);
        if (inBookshelf) {
            runOnUiThread(this::showInBookshelf);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // recheck whether the novel is in bookshelf
        ThreadPools.getPrimaryExecutor().submit(NovelDetailsActivity.this::checkInBookshelf);
    }

    /**
     * Must run on the UI thread; onSuccess posts it there. The Glide loads are skipped once the
     * activity is gone, because Glide cannot start a request for a destroyed activity. The text
     * fields below are still set either way.
     */
    private void bindNovelDetails() {
        if (!ActivityUtils.isActivityGone(this)) {
            // load background
            RequestBuilder<?> loadBg = Glide.with(this)
                    .load(novelDetail.getCoverUrl() == null ? "" : novelDetail.getCoverUrl().trim())
                    .placeholder(R.color.white)
                    .error(R.color.white);
            loadBg.into(bigCover);

            // load cover
            RequestBuilder<?> loadCover = Glide.with(this)
                    .load(novelDetail.getCoverUrl() == null ? "" : novelDetail.getCoverUrl().trim())
                    .placeholder(CoverRes.getDefaultCoverRes())
                    .error(CoverRes.getNoCoverRes());
            loadCover.into(cover);

            // load top cover icon
            RequestBuilder<?> loadTopCoverIcon = Glide.with(this)
                    .load(novelDetail.getCoverUrl() == null ? "" : novelDetail.getCoverUrl().trim())
                    .placeholder(CoverRes.getDefaultCoverRes())
                    .error(CoverRes.getNoCoverRes());
            loadTopCoverIcon.into(topCoverIcon);
        }

        topNovelName.setText(TextUtils.isEmpty(novelDetail.getNovelName()) ? "" : novelDetail.getNovelName());
        categoryText.setText(TextUtils.isEmpty(novelDetail.getCategoryName()) ? "" : novelDetail.getCategoryName());
        novelNameText.setText(TextUtils.isEmpty(novelDetail.getNovelName()) ? "" : novelDetail.getNovelName());
        authorText.setText(TextUtils.isEmpty(novelDetail.getAuthorName()) ? "" : novelDetail.getAuthorName());
        wordCountText.setText(TextFormatter.formatWordCount(this, novelDetail.getWordCount()));
        statusText.setText(TextFormatter.localizeStatus(this, novelDetail.getStatus()));
        // This local list shadows the field. Its items are appended to this.tags, the list the
        // adapter already holds, so notifyDataSetChanged is enough. The label row stays hidden
        // when the novel has no tags.
        List<String> tags = novelDetail.getTag();
        if (!tags.isEmpty()) {
            this.tags.addAll(tags);
            labelList.setVisibility(View.VISIBLE);
            labelAdapter.notifyDataSetChanged();
        }
        summaryText.setText(TextUtils.isEmpty(novelDetail.getSummary()) ? "" : novelDetail.getSummary());
        latestChapterText.setText(!TextUtils.isEmpty(novelDetail.getLatestChapterTitle()) ? novelDetail.getLatestChapterTitle() : "");

        // Swaps the loading animation for the content only after every field is filled.
        progressBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called after the author's novels are appended. If filtering out the current novel left
     * nothing, the empty-state text shows instead.
     */
    private void refreshMoreNovels() {
        if (!moreNovels.isEmpty()) {
            moreNovelAdapter.notifyDataSetChanged();
        } else {
            noMoreNovels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reissues the code 1 request; its reply returns to onSuccess or onFailure exactly as on first
     * load.
     */
    private void onRetryClick(View view) {
        retryContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requestNovelDetails();
    }

    /**
     * Shows the top bar only while scrollY is past scrollThreshold. With a threshold of 414 px,
     * scrollY 400 hides it and 415 shows it. It hides again when the user scrolls back up.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > scrollThreshold) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * The request takes a list of ids but sends only this one. Request code 1 routes the reply to
     * the first branch of onSuccess.
     */
    public final void requestNovelDetails() {
        NovelDetailsParam param = new NovelDetailsParam();
        param.getNovelId().add(novelId);
        BaseReq req = new BaseReq(this, param);
        HttpService.getNovelDetails(req, token, this, 1);
    }

    /**
     * Shared by the latest-chapter and table-of-contents clicks. It passes novelBean under
     * "novel_bean", not the reader's "extra_novel_bean" key.
     */
    public final void openContentActivity() {
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra("novel_bean", novelBean);
        intent.putExtra("entrance", entrance);
        intent.putExtra("extra", extra);
        startActivity(intent);
        HttpService.uploadEventStat(this, "click_content", String.valueOf(novelId), token);
    }

    private void onCategoryClick(View v) {
        Intent intent = new Intent(this, CategoryNovelActivity.class);
        intent.putExtra("category_id", novelDetail.getCategoryId());
        intent.putExtra("category_name", novelDetail.getCategoryName());
        startActivity(intent);
    }

    /**
     * For code 1, a null result or an empty novel list counts as a failure and shows the retry
     * view. Otherwise only the first novel is used, and the author request is started before the
     * details are bound.
     */
    @Override
    public void onSuccess(String data, int requestCode) {
        if (1 == requestCode) {
            NovelDetailsData novelDetailsData = BaseResp.getData(data, NovelDetailsData.class);
            if (novelDetailsData == null) {
                onFailure(requestCode);
                return;
            }
            if (novelDetailsData.getNovels().isEmpty()) {
                onFailure(requestCode);
                return;
            }
            Novel novel = novelDetailsData.getNovels().get(0);
            novelBean = new NovelBean(novel);
            // The history row is inserted directly in this callback, not through the executor.
            BrowsingHistoryEntity browsingHistoryEntity = BrowsingHistoryEntity.newBrowsingHistoryEntity(novelBean);

            ReaderRoom db = ReaderRoom.getInstance(this);
            db.browsingHistoryDao().insert(browsingHistoryEntity);

            // The same reply is parsed a second time, now with this activity as context; that
            // result becomes novelDetail for display.
            NovelDetailsData convertedData = BaseResp.getData(this, data, NovelDetailsData.class);
            Novel convertedNovel = convertedData.getNovels().get(0);
            novelDetail = new NovelBean(convertedNovel);

            // Uses the author id from the first parse. Code 2 sends the reply to the second branch
            // below.
            AuthorNovelParam param = new AuthorNovelParam(novelBean.getAuthorId());
            BaseReq req = new BaseReq(this, param);
            HttpService.getNovelsByAuthor(req, token, this, 2);

            runOnUiThread(this::bindNovelDetails);
        } else if (2 == requestCode) {
            // Code 2 is parsed only with the context-taking form. A null result counts as a
            // failure and shows the "no more novels" text.
            AuthorNovelData authorNovelData = BaseResp.getData(this, data, AuthorNovelData.class);
            if (authorNovelData == null) {
                onFailure(requestCode);
                return;
            }
            // The list is changed on the UI thread because the adapter reads it there. Novels
            // whose id equals novelId are skipped so the current novel is not offered as "more".
            // For example, author novels 7, 42, 9 on novel 42 add only 7 and 9.
            runOnUiThread(() -> {
                for (Novel n : authorNovelData.getNovels()) {
                    if (n.getNovelId() != novelId) {
                        moreNovels.add(new NovelBean(n));
                    }
                }
                refreshMoreNovels();
            });
        }
    }

    @Override
    public void initData() {
        tags = new ArrayList<>();
        moreNovels = new ArrayList<>();
        Intent intent = getIntent();
        // A missing id becomes 0, and that value is what gets requested.
        novelId = intent.getLongExtra("novel_id", 0L);
        entrance = intent.getStringExtra("entrance");
        extra = intent.getStringExtra("extra");

        scrollThreshold = ScreenUtils.dpToPx(138);
    }

    @Override
    public void bindListeners() {
        // Method references keep each handler private, and each takes the clicked View.
        retryButton.setOnClickListener(this::onRetryClick);
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
        categoryText.setOnClickListener(this::onCategoryClick);
        latestChapterLayout.setOnClickListener(this::onLatestChapterClick);
        tocLayout.setOnClickListener(this::onTocClick);
        addToBookshelfLayout.setOnClickListener(this::onBookshelfClick);
        readButton.setOnClickListener(this::onReadClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        retryContainer = findViewById(R.id.retry_container);
        retryButton = findViewById(R.id.retry);
        contentContainer = findViewById(R.id.container);
        scrollView = findViewById(R.id.scroll_view);
        bigCover = findViewById(R.id.big_cover);
        cover = findViewById(R.id.cover);
        categoryText = findViewById(R.id.category);
        novelNameText = findViewById(R.id.novel_name);
        authorText = findViewById(R.id.author);
        wordCountText = findViewById(R.id.word_count);
        statusText = findViewById(R.id.novel_status);
        labelList = findViewById(R.id.label_list);
        summaryText = findViewById(R.id.summary);
        latestChapterLayout = findViewById(R.id.latest_chapter);
        latestChapterText = findViewById(R.id.latest_chapter_content);
        moreNovelList = findViewById(R.id.more_novel_list);
        noMoreNovels = findViewById(R.id.no_more_novels);
        tocLayout = findViewById(R.id.toc);
        addToBookshelfLayout = findViewById(R.id.add_to_bookshelf);
        bookshelfIcon = findViewById(R.id.icon_add_to_bookshelf);
        bookshelfText = findViewById(R.id.tv_add_to_bookshelf);
        readButton = findViewById(R.id.read);
        topBar = findViewById(R.id.top_bar);
        topCoverIcon = findViewById(R.id.cover_icon);
        topNovelName = findViewById(R.id.top_novel_name);
        backButton = findViewById(R.id.back);

        // Horizontal label row with its own divider drawable; the adapter reads the tags list
        // created in initData.
        labelAdapter = new LabelAdapter(this, tags);
        labelList.setAdapter(labelAdapter);
        labelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MyDividerItemDecoration labelItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, false);
        labelItemDecoration.setDrawable(getDrawable(R.drawable.divider_label));
        labelList.addItemDecoration(labelItemDecoration);

        // The click listener is this activity, so taps on items arrive in onValue with the
        // position.
        moreNovelAdapter = new AuthorNovelAdapter(this, moreNovels);
        moreNovelAdapter.setClickListener(this);
        moreNovelList.setAdapter(moreNovelAdapter);
        moreNovelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MyDividerItemDecoration moreNovelsItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, false);
        moreNovelsItemDecoration.setDrawable(getDrawable(R.drawable.divider_more_novels));
        moreNovelList.addItemDecoration(moreNovelsItemDecoration);

        addedToast = Toast.makeText(this, R.string.added_to_bookshelf, Toast.LENGTH_SHORT);
        removedToast = Toast.makeText(this, R.string.removed_from_bookshelf, Toast.LENGTH_SHORT);
    }

    @Override
    public void loadData() {
        requestNovelDetails();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_novel_details;
    }
}
