/*
 * Feeds a RecyclerView with recommendation modules, one row per module, plus a trailing footer row
 * that reports loading progress. getItemViewType picks a layout from each module's style string,
 * or, for unmatched styles, from whether the row sits at titlePosition. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from that module's novels. The
 * module list is kept by reference, so changes to it show once the adapter is notified, and the
 * footer always sits at index modules.size(). Taps on books, banner pages and "more" links start
 * the detail or module-list screen and upload a usage event through HttpService. A failed load can
 * be retried through the Action given to setRetryListener.
 */
package net.zennotia.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xhb.androidx.XBanner;

import app.device.ReaderUserPrefs;
import app.callback.Action;
import app.callback.LoadStatus;
import app.util.CoverRes;
import app.util.StringTrim;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.ui.activity.ModuleNovelListActivity;
import net.zennotia.reader.ui.activity.NovelDetailsActivity;
import net.zennotia.reader.ui.adapter.viewholder.FooterViewHolder;
import net.zennotia.reader.ui.bean.BannerBean;
import net.zennotia.reader.ui.bean.ModuleBean;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

/**
 * 在线获取的书籍推荐信息适配器
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 编号为6的控件，它是控件组中的始终最后一个
     * 有三种状态，分别是加载中，加载失败和没有更多数据
     * 加载失败时可以通过点击重新加载
     */
    private static final int STYLE_FOOTER = 6;
    /**
     * 编号为5的是不带标题的单本书籍控件
     */
    private static final int STYLE_SINGLE = 5;
    /**
     * 编号为4的是带标题的单本书籍控件
     * 只在titlePosition位置显示
     */
    private static final int STYLE_SINGLE_WITH_TITLE = 4;
    /**
     * 编号为3的是横线（左右）控件
     */
    private static final int STYLE_HORIZONTAL = 3;
    /**
     * 编号为2的是竖线（上下）控件
     */
    private static final int STYLE_VERTICAL = 2;
    /**
     * 编号为1的是图片轮播控件
     */
    private static final int STYLE_BANNER = 1;

    /**
     * Used for layout inflation, Glide requests and TextFormatter calls, and as the starter of
     * every activity launched by the click handlers.
     */
    public Context    context;
    public LayoutInflater inflater;
    /**
     * The constructor's list itself, not a copy. Positions 0 to size-1 map one-to-one to modules,
     * and position size is the footer.
     */
    public List<ModuleBean> modules;
    /**
     * Starts as LOADING, so the first footer bind shows the progress bar. setLoadState also
     * rebinds the footer; assigning this public field directly does not.
     */
    public LoadStatus loadState = LoadStatus.LOADING;
    /**
     * Consulted only when the footer is bound in the FAIL state. If it is null at that moment,
     * that bind attaches no retry handler.
     */
    public Action       retryListener;
    /**
     * 标题控件能显示的数据的坐标
     */
    public int titlePosition  = 0;

    /**
     * Caches a LayoutInflater from the context so onCreateViewHolder does not look it up for every
     * row.
     */
    public RecommendAdapter(Context context, List<ModuleBean> modules) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.modules   = modules;
    }

    /**
     * Only changes which position getItemViewType reports as titled. No notify call is made, so
     * rows already bound keep their layout until the adapter is refreshed.
     */
    public void setTitlePosition(int titlePosition){
        this.titlePosition = titlePosition;
    }

    /**
     * Takes effect on the next bind of the footer in the FAIL state, since that is where the
     * listener is read.
     */
    public void setRetryListener(Action listener){
        this.retryListener = listener;
    }

    /**
     * The footer's adapter position equals modules.size() because getItemCount adds one row past
     * the modules. For example, with 5 modules the footer is position 5, and only that row is
     * rebound.
     */
    public void setLoadState(LoadStatus state){
        this.loadState = state;
        // 状态变化时刷新最后一位的footer
        notifyItemChanged(modules.size());
    }

    /**
     * STYLE_FOOTER属性的控件固定在最后一位；没有任何模块时不显示任何条目
     */
    @Override
    public int getItemCount() {
        // Example: 0 modules give 0 rows, so no footer appears while empty. 3 modules give 4 rows:
        // positions 0 to 2 for modules and 3 for the footer.
        return modules.size() == 0 ? 0 : modules.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because position modules.size() has no module behind it, and calling
        // modules.get there would throw IndexOutOfBoundsException.
        if (position == modules.size()){
            return STYLE_FOOTER;
        }
        ModuleBean module = modules.get(position);
        // Styles are compared case-insensitively, so "Vertical" also picks the vertical layout. A
        // null style fails every equalsIgnoreCase test and falls through to the single-book cases.
        if ("horizontal_auto".equalsIgnoreCase(module.getStyle())){
            return STYLE_BANNER;
        } else if ("vertical".equalsIgnoreCase(module.getStyle())){
            return STYLE_VERTICAL;
        } else if ("1_row_4_column".equalsIgnoreCase(module.getStyle())) {
            return STYLE_HORIZONTAL;
         //其余样式：titlePosition位置带标题，其它位置不带标题
        } else if (position == titlePosition){
            return STYLE_SINGLE_WITH_TITLE;
        } else {
            return STYLE_SINGLE;
        }
    }

    /**
     * Dispatches on the holder's concrete class rather than on the view type. Each branch resets
     * the visibilities it may change, because a recycled holder still carries what its previous
     * row set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder){
            ModuleBean module = modules.get(position);
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

            List<NovelBean> novels = module.getNovels();
            // An empty banner module only hides the XBanner, while the row keeps its adapter
            // position. The VISIBLE call below undoes this when the holder is reused for a
            // non-empty banner.
            if (novels.size() == 0){
                bannerViewHolder.banner.setVisibility(View.GONE);
                return;
            }
            bannerViewHolder.banner.setVisibility(View.VISIBLE);
            // Pages are rebuilt on every bind, one BannerBean per novel in the same order, so page
            // index i in the callbacks corresponds to novels.get(i).
            List<BannerBean> bannerBeans = toBannerBeans(novels);
            bannerViewHolder.banner.setBannerData(R.layout.item_banner, bannerBeans);
            // XBanner calls this for each page it shows; loadBannerImage casts the page model back
            // to BannerBean.
            bannerViewHolder.banner
                    .loadImage((banner, model, view, page) -> loadBannerImage(banner, model, view, page));
            // The lambda captures this bind's novels list, so a clicked page index is resolved
            // against the same list the pages were built from.
            bannerViewHolder.banner.setOnItemClickListener((banner, model, view, page) ->
                    onBannerItemClick(novels, module, banner, model, view, page));
        } else if (holder instanceof VerticalViewHolder){
            ModuleBean module = modules.get(position);
            VerticalViewHolder verticalViewHolder = (VerticalViewHolder) holder;
            verticalViewHolder.moduleName.setText(module.getModuleTitle());
            verticalViewHolder.more.setOnClickListener(view -> onVerticalMoreClick(module, view));
            // The vertical layout has exactly three book slots. A module with 0 to 2 novels hides
            // all three, leaving only the title and "more" link, and a module with 7 novels shows
            // indexes 0 to 2.
            if (module.getNovels().size() < 3) {
                verticalViewHolder.novel0.setVisibility(View.GONE);
                verticalViewHolder.novel1.setVisibility(View.GONE);
                verticalViewHolder.novel2.setVisibility(View.GONE);
            } else {
                verticalViewHolder.novel0.setVisibility(View.VISIBLE);
                verticalViewHolder.novel1.setVisibility(View.VISIBLE);
                verticalViewHolder.novel2.setVisibility(View.VISIBLE);
                NovelBean novel0 = module.getNovels().get(0);
                NovelBean novel1 = module.getNovels().get(1);
                NovelBean novel2 = module.getNovels().get(2);

                // A null cover URL is replaced by an empty string before trim(), so trim() is
                // never called on null. The default cover shows while loading and the no-cover
                // image if loading fails.
                Glide.with(context)
                        .load(novel0.getCoverUrl() == null ? "" : novel0.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(verticalViewHolder.cover0);
                Glide.with(context)
                        .load(novel1.getCoverUrl() == null ? "" : novel1.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(verticalViewHolder.cover1);
                Glide.with(context)
                        .load(novel2.getCoverUrl() == null ? "" : novel2.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(verticalViewHolder.cover2);
                // Ranking modules prefix the names with "1. ", "2. " and "3. ", so a ranked novel
                // named X in the second slot shows as "2. X". Other modules show the bare name.
                verticalViewHolder.novelName0.setText((module.isRanking() ? "1. " : "") + novel0.getNovelName());
                verticalViewHolder.novelName1.setText((module.isRanking() ? "2. " : "") + novel1.getNovelName());
                verticalViewHolder.novelName2.setText((module.isRanking() ? "3. " : "") + novel2.getNovelName());
                verticalViewHolder.authorName0.setText(novel0.getAuthorName());
                verticalViewHolder.authorName1.setText(novel1.getAuthorName());
                verticalViewHolder.authorName2.setText(novel2.getAuthorName());
                verticalViewHolder.category0.setText(novel0.getCategoryName());
                verticalViewHolder.category1.setText(novel1.getCategoryName());
                verticalViewHolder.category2.setText(novel2.getCategoryName());
                // Word count and status are passed through TextFormatter with the context rather
                // than shown as raw values.
                verticalViewHolder.wordCount0.setText(TextFormatter.formatWordCount(context, novel0.getWordCount()));
                verticalViewHolder.wordCount1.setText(TextFormatter.formatWordCount(context, novel1.getWordCount()));
                verticalViewHolder.wordCount2.setText(TextFormatter.formatWordCount(context, novel2.getWordCount()));
                verticalViewHolder.status0.setText(TextFormatter.localizeStatus(context, novel0.getStatus()));
                verticalViewHolder.status1.setText(TextFormatter.localizeStatus(context, novel1.getStatus()));
                verticalViewHolder.status2.setText(TextFormatter.localizeStatus(context, novel2.getStatus()));

                // The tags are copied so that removing the category leaves the NovelBean's own
                // list unchanged, and getTag() must not be null because the ArrayList copy
                // constructor throws on null. List.remove(Object) drops only the first equal
                // entry. For example, tags [Fantasy, Romance, Action] with category Fantasy leave
                // [Romance, Action], while tags [Fantasy] leave nothing and both chips go GONE.
                List<String> tags0 = new ArrayList<>(novel0.getTag());
                tags0.remove(novel0.getCategoryName());
                // Only the first two remaining tags are shown; any further tags are ignored.
                if (tags0.size() >= 1){
                    verticalViewHolder.firstTagOfNovel0.setText(tags0.get(0));
                    verticalViewHolder.firstTagOfNovel0.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.firstTagOfNovel0.setVisibility(View.GONE);
                }
                if (tags0.size() >= 2){
                    verticalViewHolder.secondTagOfNovel0.setText(tags0.get(1));
                    verticalViewHolder.secondTagOfNovel0.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.secondTagOfNovel0.setVisibility(View.GONE);
                }

                // Same category-removal and two-chip rule for the second slot, using its own copy
                // of the tags.
                List<String> tags1 = new ArrayList<>(novel1.getTag());
                tags1.remove(novel1.getCategoryName());
                if (tags1.size() >= 1){
                    verticalViewHolder.firstTagOfNovel1.setText(tags1.get(0));
                    verticalViewHolder.firstTagOfNovel1.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.firstTagOfNovel1.setVisibility(View.GONE);
                }
                if (tags1.size() >= 2){
                    verticalViewHolder.secondTagOfNovel1.setText(tags1.get(1));
                    verticalViewHolder.secondTagOfNovel1.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.secondTagOfNovel1.setVisibility(View.GONE);
                }

                List<String> tags2 = new ArrayList<>(novel2.getTag());
                tags2.remove(novel2.getCategoryName());
                if (tags2.size() >= 1){
                    verticalViewHolder.firstTagOfNovel2.setText(tags2.get(0));
                    verticalViewHolder.firstTagOfNovel2.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.firstTagOfNovel2.setVisibility(View.GONE);
                }
                if (tags2.size() >= 2){
                    verticalViewHolder.secondTagOfNovel2.setText(tags2.get(1));
                    verticalViewHolder.secondTagOfNovel2.setVisibility(View.VISIBLE);
                } else {
                    verticalViewHolder.secondTagOfNovel2.setVisibility(View.GONE);
                }

                // Summaries go through StringTrim.trimLeadingSpaces before display.
                verticalViewHolder.summary0.setText(StringTrim.trimLeadingSpaces(novel0.getSummary()));
                verticalViewHolder.summary1.setText(StringTrim.trimLeadingSpaces(novel1.getSummary()));
                verticalViewHolder.summary2.setText(StringTrim.trimLeadingSpaces(novel2.getSummary()));

                // Each handler captures its own novel and module. Listeners are set only in this
                // branch; when the slots are GONE, old listeners stay attached but hidden views
                // receive no taps.
                verticalViewHolder.novel0.setOnClickListener(view -> onVerticalNovel0Click(novel0, module, view));
                verticalViewHolder.novel1.setOnClickListener(view -> onVerticalNovel1Click(novel1, module, view));
                verticalViewHolder.novel2.setOnClickListener(view -> onVerticalNovel2Click(novel2, module, view));
            }
        } else if (holder instanceof HorizontalViewHolder) {
            ModuleBean module = modules.get(position);
            HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;
            horizontalViewHolder.moduleName.setText(module.getModuleTitle());
            horizontalViewHolder.more.setOnClickListener(view -> onHorizontalMoreClick(module, view));
            // The horizontal layout needs four novels. 0 to 3 novels hide every slot, and from a
            // list of 6 only indexes 0 to 3 appear.
            if (module.getNovels().size() < 4) {
                horizontalViewHolder.novel0.setVisibility(View.GONE);
                horizontalViewHolder.novel1.setVisibility(View.GONE);
                horizontalViewHolder.novel2.setVisibility(View.GONE);
                horizontalViewHolder.novel3.setVisibility(View.GONE);
            } else {
                horizontalViewHolder.novel0.setVisibility(View.VISIBLE);
                horizontalViewHolder.novel1.setVisibility(View.VISIBLE);
                horizontalViewHolder.novel2.setVisibility(View.VISIBLE);
                horizontalViewHolder.novel3.setVisibility(View.VISIBLE);
                NovelBean novel0 = module.getNovels().get(0);
                NovelBean novel1 = module.getNovels().get(1);
                NovelBean novel2 = module.getNovels().get(2);
                NovelBean novel3 = module.getNovels().get(3);

                // Same cover loading as the vertical rows: null becomes an empty string, the URL
                // is trimmed, and the same placeholder and error images are used.
                Glide.with(context)
                        .load(novel0.getCoverUrl() == null ? "" : novel0.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(horizontalViewHolder.cover0);
                Glide.with(context)
                        .load(novel1.getCoverUrl() == null ? "" : novel1.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(horizontalViewHolder.cover1);
                Glide.with(context)
                        .load(novel2.getCoverUrl() == null ? "" : novel2.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(horizontalViewHolder.cover2);
                Glide.with(context)
                        .load(novel3.getCoverUrl() == null ? "" : novel3.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(horizontalViewHolder.cover3);
                // Unlike the vertical layout, names here never get a rank prefix, even when the
                // module is a ranking.
                horizontalViewHolder.novelName0.setText(novel0.getNovelName());
                horizontalViewHolder.novelName1.setText(novel1.getNovelName());
                horizontalViewHolder.novelName2.setText(novel2.getNovelName());
                horizontalViewHolder.novelName3.setText(novel3.getNovelName());

                // Like the vertical slots, each tap opens the detail page with entrance "find" and
                // this module's id.
                horizontalViewHolder.novel0.setOnClickListener(view -> onHorizontalNovel0Click(novel0, module, view));
                horizontalViewHolder.novel1.setOnClickListener(view -> onHorizontalNovel1Click(novel1, module, view));
                horizontalViewHolder.novel2.setOnClickListener(view -> onHorizontalNovel2Click(novel2, module, view));
                horizontalViewHolder.novel3.setOnClickListener(view -> onHorizontalNovel3Click(novel3, module, view));
            }
        } else if (holder instanceof TitledSingleViewHolder) {
            ModuleBean module = modules.get(position);
            TitledSingleViewHolder titledViewHolder = (TitledSingleViewHolder) holder;

            // The titled row shows only the module's first novel. An empty module hides just
            // novelContainer, not the whole item, so the rest of the titled layout stays on
            // screen; this branch binds no module title.
            if (module.getNovels().size() < 1) {
                titledViewHolder.novelContainer.setVisibility(View.GONE);
            } else {
                titledViewHolder.novelContainer.setVisibility(View.VISIBLE);
                NovelBean novel0 = module.getNovels().get(0);
                Glide.with(context)
                        .load(novel0.getCoverUrl() == null ? "" : novel0.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(titledViewHolder.cover);
                titledViewHolder.novelName.setText(novel0.getNovelName());
                titledViewHolder.authorName.setText(novel0.getAuthorName());
                titledViewHolder.category.setText(novel0.getCategoryName());
                titledViewHolder.wordCount.setText(TextFormatter.formatWordCount(context, novel0.getWordCount()));
                titledViewHolder.status.setText(TextFormatter.localizeStatus(context, novel0.getStatus()));
                // Same tag rule as the vertical slots: the category is removed from a copy, and up
                // to two remaining tags fill label0 and label1.
                List<String> tags = new ArrayList<>(novel0.getTag());
                tags.remove(novel0.getCategoryName());
                if (tags.size() >= 1){
                    titledViewHolder.label0.setText(tags.get(0));
                    titledViewHolder.label0.setVisibility(View.VISIBLE);
                } else {
                    titledViewHolder.label0.setVisibility(View.GONE);
                }
                if (tags.size() >= 2) {
                    titledViewHolder.label1.setText(tags.get(1));
                    titledViewHolder.label1.setVisibility(View.VISIBLE);
                } else {
                    titledViewHolder.label1.setVisibility(View.GONE);
                }
                titledViewHolder.summary.setText(StringTrim.trimLeadingSpaces(novel0.getSummary()));

                // Titled and untitled single rows both report entrance "guess" with no extra.
                titledViewHolder.novelContainer.setOnClickListener(view -> onSingleGuessClick(novel0, view));
            }
        } else if (holder instanceof SingleViewHolder) {
            ModuleBean module = modules.get(position);
            SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
            // Here an empty module hides the whole itemView, unlike the titled variant. VISIBLE is
            // restored on the next non-empty bind of this holder.
            if (module.getNovels().size() < 1) {
                singleViewHolder.itemView.setVisibility(View.GONE);
            } else {
                singleViewHolder.itemView.setVisibility(View.VISIBLE);
                NovelBean novel0 = module.getNovels().get(0);
                Glide.with(context)
                        .load(novel0.getCoverUrl() == null ? "" : novel0.getCoverUrl().trim())
                        .placeholder(CoverRes.getDefaultCoverRes())
                        .error(CoverRes.getNoCoverRes())
                        .into(singleViewHolder.cover);
                singleViewHolder.novelName.setText(novel0.getNovelName());
                singleViewHolder.authorName.setText(novel0.getAuthorName());
                singleViewHolder.category.setText(novel0.getCategoryName());
                singleViewHolder.wordCount.setText(TextFormatter.formatWordCount(context, novel0.getWordCount()));
                singleViewHolder.status.setText(TextFormatter.localizeStatus(context, novel0.getStatus()));
                List<String> tags = new ArrayList<>(novel0.getTag());
                tags.remove(novel0.getCategoryName());
                if (tags.size() >= 1){
                    singleViewHolder.label0.setText(tags.get(0));
                    singleViewHolder.label0.setVisibility(View.VISIBLE);
                } else {
                    singleViewHolder.label0.setVisibility(View.GONE);
                }
                if (tags.size() >= 2){
                    singleViewHolder.label1.setText(tags.get(1));
                    singleViewHolder.label1.setVisibility(View.VISIBLE);
                } else {
                    singleViewHolder.label1.setVisibility(View.GONE);
                }
                singleViewHolder.summary.setText(StringTrim.trimLeadingSpaces(novel0.getSummary()));

                singleViewHolder.itemView.setOnClickListener(view -> onSingleItemClick(novel0, view));
            }
        } else {
            // Any holder that is not one of the five module holders is cast to FooterViewHolder.
            // onCreateViewHolder returns one for every view type it does not match, so the cast
            // holds for holders created by this adapter.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // LOADING removes the click listener, so taps while loading do nothing.
            if (loadState == LoadStatus.LOADING) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.footerText.setText(R.string.loading_more_recommend_data);
                footerViewHolder.itemView.setOnClickListener(null);
            } else if (loadState == LoadStatus.FAIL){
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.footerText.setText(R.string.load_data_fail);
                // Attached only if a listener exists at bind time. onRetryClick calls
                // retryListener without a further null check.
                if (retryListener != null){
                    footerViewHolder.itemView.setOnClickListener(view -> onRetryClick(view));
                }
            } else if (loadState == LoadStatus.NO_MORE_DATA) {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.footerText.setText(R.string.no_more_data);
                footerViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Maps each style constant from getItemViewType to a layout and holder. Any unmatched value,
     * including STYLE_FOOTER, gets the footer layout. attachToRoot is false because RecyclerView
     * attaches item views itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == STYLE_BANNER){
            View view = inflater.inflate(R.layout.item_recommend_style_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == STYLE_VERTICAL){
            View view = inflater.inflate(R.layout.item_recommend_style_vertical, parent, false);
            return new VerticalViewHolder(view);
        } else if (viewType == STYLE_HORIZONTAL) {
            View view = inflater.inflate(R.layout.item_recommend_style_horizontal, parent, false);
            return new HorizontalViewHolder(view);
        } else if (viewType == STYLE_SINGLE_WITH_TITLE) {
            View view = inflater.inflate(R.layout.item_recommned_style_single_with_title, parent, false);
            return new TitledSingleViewHolder(view);
        } else if (viewType == STYLE_SINGLE){
            View view = inflater.inflate(R.layout.item_recommned_style_single, parent, false);
            return new SingleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Holds only the XBanner. Each page uses R.layout.item_banner, whose banner_image view is
     * filled by loadBannerImage.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder{
        public XBanner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.xbanner);
        }
    }

    /**
     * Three book slots. The trailing digit of each field is the index of the novel in the module
     * list that onBindViewHolder binds into it.
     */
    public static class VerticalViewHolder extends RecyclerView.ViewHolder{
        public TextView moduleName;
        public TextView more;
        public LinearLayout novel0;
        public LinearLayout novel1;
        public LinearLayout novel2;
        public RoundedImageView cover0;
        public RoundedImageView cover1;
        public RoundedImageView cover2;
        public TextView novelName0;
        public TextView novelName1;
        public TextView novelName2;
        public TextView authorName0;
        public TextView authorName1;
        public TextView authorName2;
        public TextView category0;
        public TextView category1;
        public TextView category2;
        public TextView wordCount0;
        public TextView wordCount1;
        public TextView wordCount2;
        public TextView status0;
        public TextView status1;
        public TextView status2;
        public TextView firstTagOfNovel0;
        public TextView secondTagOfNovel0;
        public TextView firstTagOfNovel1;
        public TextView secondTagOfNovel1;
        public TextView firstTagOfNovel2;
        public TextView secondTagOfNovel2;
        public TextView summary0;
        public TextView summary1;
        public TextView summary2;

        public VerticalViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleName = itemView.findViewById(R.id.module_name);
            more       = itemView.findViewById(R.id.more);

            novel0    = itemView.findViewById(R.id.novel_0);
            novel1    = itemView.findViewById(R.id.novel_1);
            novel2    = itemView.findViewById(R.id.novel_2);

            cover0      = itemView.findViewById(R.id.cover_0);
            cover1      = itemView.findViewById(R.id.cover_1);
            cover2      = itemView.findViewById(R.id.cover_2);

            novelName0 = itemView.findViewById(R.id.novel_name_0);
            novelName1 = itemView.findViewById(R.id.novel_name_1);
            novelName2 = itemView.findViewById(R.id.novel_name_2);

            authorName0 = itemView.findViewById(R.id.author_name_0);
            authorName1 = itemView.findViewById(R.id.author_name_1);
            authorName2 = itemView.findViewById(R.id.author_name_2);

            category0 = itemView.findViewById(R.id.category_0);
            category1 = itemView.findViewById(R.id.category_1);
            category2 = itemView.findViewById(R.id.category_2);

            wordCount0 = itemView.findViewById(R.id.word_count_0);
            wordCount1 = itemView.findViewById(R.id.word_count_1);
            wordCount2 = itemView.findViewById(R.id.word_count_2);

            status0 = itemView.findViewById(R.id.status_0);
            status1 = itemView.findViewById(R.id.status_1);
            status2 = itemView.findViewById(R.id.status_2);

            // Tag ids follow labelN_M, where N is the book slot and M the chip: 0 for the first
            // remaining tag, 1 for the second.
            firstTagOfNovel0 = itemView.findViewById(R.id.label0_0);
            secondTagOfNovel0 = itemView.findViewById(R.id.label0_1);
            firstTagOfNovel1 = itemView.findViewById(R.id.label1_0);
            secondTagOfNovel1 = itemView.findViewById(R.id.label1_1);
            firstTagOfNovel2 = itemView.findViewById(R.id.label2_0);
            secondTagOfNovel2 = itemView.findViewById(R.id.label2_1);

            summary0 = itemView.findViewById(R.id.summary_0);
            summary1 = itemView.findViewById(R.id.summary_1);
            summary2 = itemView.findViewById(R.id.summary_2);
        }
    }

    /**
     * Four book slots, index 0 to 3, each with only a cover and a name.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder{
        public TextView moduleName;
        public TextView more;
        public LinearLayout novel0;
        public LinearLayout novel1;
        public LinearLayout novel2;
        public LinearLayout novel3;
        public RoundedImageView cover0;
        public RoundedImageView cover1;
        public RoundedImageView cover2;
        public RoundedImageView cover3;
        public TextView novelName0;
        public TextView novelName1;
        public TextView novelName2;
        public TextView novelName3;

        public HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleName = itemView.findViewById(R.id.module_name);
            more = itemView.findViewById(R.id.more);

            novel0  = itemView.findViewById(R.id.novel_0);
            novel1  = itemView.findViewById(R.id.novel_1);
            novel2  = itemView.findViewById(R.id.novel_2);
            novel3  = itemView.findViewById(R.id.novel_3);

            cover0 = itemView.findViewById(R.id.cover_0);
            cover1 = itemView.findViewById(R.id.cover_1);
            cover2 = itemView.findViewById(R.id.cover_2);
            cover3 = itemView.findViewById(R.id.cover_3);

            novelName0 = itemView.findViewById(R.id.novel_name_0);
            novelName1 = itemView.findViewById(R.id.novel_name_1);
            novelName2 = itemView.findViewById(R.id.novel_name_2);
            novelName3 = itemView.findViewById(R.id.novel_name_3);
        }
    }

    /**
     * novelContainer wraps the book views. It is both what gets hidden for an empty module and
     * what receives the click.
     */
    public static class TitledSingleViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout novelContainer;
        public ImageView cover;
        public TextView novelName;
        public TextView authorName;
        public TextView category;
        public TextView wordCount;
        public TextView status;
        public TextView label0;
        public TextView label1;
        public TextView summary;

        public TitledSingleViewHolder(@NonNull View itemView) {
            super(itemView);
            novelContainer = itemView.findViewById(R.id.novel);
            cover          = itemView.findViewById(R.id.cover);
            novelName      = itemView.findViewById(R.id.novel_name);
            authorName     = itemView.findViewById(R.id.author_name);
            category       = itemView.findViewById(R.id.category);
            wordCount      = itemView.findViewById(R.id.word_count);
            status         = itemView.findViewById(R.id.status);
            label0         = itemView.findViewById(R.id.label0);
            label1         = itemView.findViewById(R.id.label1);
            summary        = itemView.findViewById(R.id.summary);
        }
    }

    /**
     * Same book views as the titled holder but without a container; the itemView itself is hidden
     * for an empty module and takes the click.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public TextView novelName;
        public TextView authorName;
        public TextView category;
        public TextView wordCount;
        public TextView status;
        public TextView label0;
        public TextView label1;
        public TextView summary;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);

            cover     = itemView.findViewById(R.id.cover);
            novelName = itemView.findViewById(R.id.novel_name);
            authorName = itemView.findViewById(R.id.author_name);
            category = itemView.findViewById(R.id.category);
            wordCount = itemView.findViewById(R.id.word_count);
            status = itemView.findViewById(R.id.status);
            label0 = itemView.findViewById(R.id.label0);
            label1 = itemView.findViewById(R.id.label1);
            summary = itemView.findViewById(R.id.summary);
        }
    }

    /**
     * Passes the whole ModuleBean as an extra, which compiles only because ModuleBean is
     * Parcelable or Serializable. The list screen is started first, then a click_module event is
     * uploaded with the module id and the token from ReaderUserPrefs.
     */
    private void onVerticalMoreClick(ModuleBean module, View view) {
        Intent intent = new Intent(context, ModuleNovelListActivity.class);
        intent.putExtra("module_bean", module);
        context.startActivity(intent);

        HttpService.uploadEventStat(context, "click_module",
                String.valueOf(module.getModuleId()), ReaderUserPrefs.getToken(context));
    }

    /**
     * The three vertical novel handlers differ only in the captured novel. Each opens the detail
     * page with entrance "find" and the module id as extra.
     */
    private void onVerticalNovel0Click(NovelBean novel0, ModuleBean module, View view) {
        openNovelDetail(novel0, "find", String.valueOf(module.getModuleId()));
    }

    private void onVerticalNovel1Click(NovelBean novel1, ModuleBean module, View view) {
        openNovelDetail(novel1, "find", String.valueOf(module.getModuleId()));
    }

    private void onVerticalNovel2Click(NovelBean novel2, ModuleBean module, View view) {
        openNovelDetail(novel2, "find", String.valueOf(module.getModuleId()));
    }

    /**
     * Same behaviour as onVerticalMoreClick: the horizontal "more" link leads to the same list
     * screen and the same event.
     */
    private void onHorizontalMoreClick(ModuleBean module, View view) {
        Intent intent = new Intent(context, ModuleNovelListActivity.class);
        intent.putExtra("module_bean", module);
        context.startActivity(intent);

        HttpService.uploadEventStat(context, "click_module",
                String.valueOf(module.getModuleId()), ReaderUserPrefs.getToken(context));
    }

    /**
     * Horizontal slots report the same "find" entrance and module id as the vertical ones, so the
     * upload cannot tell the two layouts apart.
     */
    private void onHorizontalNovel0Click(NovelBean novel0, ModuleBean module, View view) {
        openNovelDetail(novel0, "find", String.valueOf(module.getModuleId()));
    }

    private void onHorizontalNovel1Click(NovelBean novel1, ModuleBean module, View view) {
        openNovelDetail(novel1, "find", String.valueOf(module.getModuleId()));
    }

    private void onHorizontalNovel2Click(NovelBean novel2, ModuleBean module, View view) {
        openNovelDetail(novel2, "find", String.valueOf(module.getModuleId()));
    }

    private void onHorizontalNovel3Click(NovelBean novel3, ModuleBean module, View view) {
        openNovelDetail(novel3, "find", String.valueOf(module.getModuleId()));
    }

    /**
     * Single rows carry no module id. With extra null, openNovelDetail reports just "guess".
     */
    private void onSingleItemClick(NovelBean novel0, View view) {
        openNovelDetail(novel0, "guess", null);
    }

    private void onSingleGuessClick(NovelBean novel0, View view) {
        openNovelDetail(novel0, "guess", null);
    }

    /**
     * Reached only through the listener attached in the footer's FAIL branch, after the null check
     * there.
     */
    private void onRetryClick(View view) {
        retryListener.perform();
    }

    /**
     * position is the XBanner page index. It indexes the novels list captured at bind time, which
     * toBannerBeans mapped in the same order, so page 2 opens novels.get(2).
     */
    private void onBannerItemClick(List<NovelBean> novels, ModuleBean module, XBanner banner, Object model, View view, int position) {
        NovelBean novel = novels.get(position);
        openNovelDetail(novel, "find", String.valueOf(module.getModuleId()));
    }

    /**
     * Receives each page's inflated item_banner view and loads the banner URL into banner_image.
     * Unlike covers, the URL is not trimmed, and white is shown both while loading and on failure.
     */
    private void loadBannerImage(XBanner banner, Object model, View view, int position) {
        BannerBean bannerBean = (BannerBean) model;
        RoundedImageView bannerImage = view.findViewById(R.id.banner_image);
        Glide.with(context)
                .load(bannerBean.getBannerUrl() == null ? ""
                        : bannerBean.getBannerUrl())
                .placeholder(R.color.white)
                .error(R.color.white)
                .into(bannerImage);
    }

    /**
     * Builds one BannerBean per novel from its name and banner URL, keeping the order; an empty
     * input gives an empty list. getBannerUrl is used, not getCoverUrl, so banner pages show a
     * different image field from the list covers.
     */
    public final List<BannerBean> toBannerBeans(List<NovelBean> novelBeans){
        List<BannerBean> bannerBeans = new ArrayList<>();
        for (NovelBean bean : novelBeans){
            BannerBean bannerBean = new BannerBean(bean.getNovelName(), bean.getBannerUrl());
            bannerBeans.add(bannerBean);
        }
        return bannerBeans;
    }

    /**
     * Starts NovelDetailsActivity with novel_id, entrance and extra, where extra may be null, then
     * uploads a novel_detail event with the user token. Example: entrance "find" with extra "12"
     * reports "find:12", and entrance "guess" with a null extra reports "guess".
     */
    public final void openNovelDetail(NovelBean novel, String entrance, String extra) {
        Intent intent = new Intent(context, NovelDetailsActivity.class);
        intent.putExtra("novel_id", novel.getNovelId());
        intent.putExtra("entrance", entrance);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
        // 统计参数：有附加信息时为 "入口:附加信息"
        String args = extra == null ? entrance : entrance + ":" + extra;
        HttpService.uploadEventStat(context, "novel_detail",
                args, ReaderUserPrefs.getToken(context));
    }
}
