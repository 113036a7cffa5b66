/*
 * Shows a category's novels below a filter header and above a paging footer, all in one
 * RecyclerView. getItemViewType maps position 0 to the header, positions 1 through the list size
 * to novel rows and the last position to the footer; onBindViewHolder subtracts one from a novel
 * row's position to index the list. A change in either radio group sends both groups' checked ids
 * to the RangeListener. The footer shows the state from setLoadState and offers a retry on
 * failure. Tapping a novel opens its details screen and sends a novel_detail event through
 * HttpService.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.makeramen.roundedimageview.RoundedImageView;

import app.device.ReaderUserPrefs;
import app.callback.LoadStatus;
import app.callback.RangeListener;
import app.callback.Action;
import app.util.TextFormatter;
import app.util.CoverRes;
import app.util.StringTrim;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.ui.activity.NovelDetailsActivity;
import net.zennotia.reader.ui.adapter.viewholder.FooterViewHolder;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class CategoryNovelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<NovelBean> novels;
    public Context context;
    public RangeListener filterListener;
    public Action retryListener;
    /**
     * Starts at LOADING, so the first footer bound shows the loading text until setLoadState sets
     * another state.
     */
    public LoadStatus loadState = LoadStatus.LOADING;

    public CategoryNovelAdapter(Context context, List<NovelBean> novels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.novels = novels;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final View v = inflater.inflate(R.layout.item_category_filter, parent, false);
            return new FilterViewHolder(v);
        } else if (viewType == 2) {
            final View v = inflater.inflate(R.layout.item_category_novel, parent, false);
            return new CategoryNovelViewHolder(v);
        } else {
            final View v = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            final FilterViewHolder vh = (FilterViewHolder) holder;
            // Each handler reads the other group's current selection, so the listener always gets
            // the full pair of ids.
            vh.wordCountGroup.setOnCheckedChangeListener((group, checkedId) -> onWordCountChecked(vh, group, checkedId));
            vh.statusGroup.setOnCheckedChangeListener((group, checkedId) -> onStatusChecked(vh, group, checkedId));
        } else if (holder instanceof CategoryNovelViewHolder) {
            // Subtracting one skips the header, so position 1 shows novels.get(0).
            final NovelBean novel = novels.get(position - 1);
            final CategoryNovelViewHolder vh = (CategoryNovelViewHolder) holder;
            Glide.with(context)
                    .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim())
                    .placeholder(CoverRes.getDefaultCoverRes())
                    .error(CoverRes.getNoCoverRes())
                    .into(vh.coverView);
            vh.nameView.setText(novel.getNovelName());
            vh.authorView.setText(novel.getAuthorName());
            vh.wordCountView.setText(TextFormatter.formatWordCount(context, novel.getWordCount()));
            vh.statusView.setText(TextFormatter.localizeStatus(context, novel.getStatus()));
            // Shows up to two tags other than the novel's own category
            final List<String> tags = new ArrayList<>(novel.getTag());
            tags.remove(novel.getCategoryName());
            // With tags Fantasy, Romance and Magic in category Fantasy, the first label shows
            // Romance and the second shows Magic; with only Fantasy, both labels hide.
            if (tags.size() >= 1) {
                vh.firstTagView.setText(tags.get(0));
                vh.firstTagView.setVisibility(View.VISIBLE);
            } else vh.firstTagView.setVisibility(View.GONE);
            if (tags.size() >= 2) {
                vh.secondTagView.setText(tags.get(1));
                vh.secondTagView.setVisibility(View.VISIBLE);
            } else vh.secondTagView.setVisibility(View.GONE);
            vh.summaryView.setText(StringTrim.trimLeadingSpaces(novel.getSummary()));
            // Novel rows always get a click handler, because the adapter opens the details screen
            // itself and needs no listener.
            holder.itemView.setOnClickListener(v -> onNovelClick(novel, v));
        } else {
            final FooterViewHolder vh = (FooterViewHolder) holder;
            // If loadState is none of these three values, the footer's views are left as they
            // were.
            if (loadState == LoadStatus.LOADING) {
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.footerText.setText(R.string.loading_more_data);
                vh.itemView.setOnClickListener(null);
            } else if (loadState == LoadStatus.FAIL) {
                vh.progressBar.setVisibility(View.GONE);
                vh.footerText.setText(R.string.load_data_fail);
                if (retryListener != null)
                    vh.itemView.setOnClickListener(v -> onRetryClick(v));
            } else if (loadState == LoadStatus.NO_MORE_DATA) {
                vh.progressBar.setVisibility(View.GONE);
                vh.footerText.setText(R.string.no_more_data);
                vh.itemView.setOnClickListener(null);
            }
        }
    }

    // Filter header, the novels and a footer; only the header while the list is empty
    @Override
    public int getItemCount() {
        // With 5 novels this gives 7: the header at 0, novels at 1 to 5 and the footer at 6. An
        // empty list gives 1, so only the header is shown.
        return novels.size() == 0 ? 1 : novels.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is still a novel row; any position past it is the
        // footer, type 3, which onCreateViewHolder builds in its else branch.
        if (position == 0) return 1;
        else if (position <= novels.size()) return 2;
        return 3;
    }

    public void setFilterListener(RangeListener listener) {
        this.filterListener = listener;
    }

    public void setRetryListener(Action listener) {
        this.retryListener = listener;
    }

    public void setLoadState(LoadStatus status) {
        this.loadState = status;
        // novels.size() + 1 is the footer's position (6 for 5 novels), so only the footer is
        // rebound.
        notifyItemChanged(novels.size() + 1);
    }

    private void onWordCountChecked(FilterViewHolder vh, RadioGroup group, int checkedId) {
        // getCheckedRadioButtonId returns -1 when a group has nothing selected, so either id
        // passed to the listener can be -1.
        dispatchFilter(checkedId, vh.statusGroup.getCheckedRadioButtonId());
    }

    private void onStatusChecked(FilterViewHolder vh, RadioGroup group, int checkedId) {
        dispatchFilter(vh.wordCountGroup.getCheckedRadioButtonId(), checkedId);
    }

    public final void dispatchFilter(int wcId, int statusId) {
        // When no listener is set, the filter change is dropped.
        if (filterListener != null) filterListener.onRange(wcId, statusId);
    }

    private void onNovelClick(NovelBean novel, View view) {
        openNovelDetails(novel);
    }

    private void onRetryClick(View view) {
        retryListener.perform();
    }

    public final void openNovelDetails(NovelBean novel) {
        // The details screen receives the novel id, the entrance value category and the category
        // id as a string under the extra key.
        final Intent intent = new Intent(context, NovelDetailsActivity.class);
        intent.putExtra("novel_id", novel.getNovelId());
        intent.putExtra("entrance", "category");
        intent.putExtra("extra", String.valueOf(novel.getCategoryId()));
        context.startActivity(intent);
        // The page name is category, a colon and the id; for example, category 12 gives
        // category:12. The event is sent after the activity starts, along with the token stored in
        // ReaderUserPrefs.
        final String page = "category" + ":" + novel.getCategoryId();
        HttpService.uploadEventStat(context, "novel_detail", page, ReaderUserPrefs.getToken(context));
    }


    public static class CategoryNovelViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView wordCountView;
        public TextView statusView;
        public TextView firstTagView;
        public TextView secondTagView;
        public TextView summaryView;


        public CategoryNovelViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.novel_name);
            authorView = itemView.findViewById(R.id.author_name);
            wordCountView = itemView.findViewById(R.id.word_count);
            statusView = itemView.findViewById(R.id.status);
            // label0 and label1 hold the first and second extra tags.
            firstTagView = itemView.findViewById(R.id.label0);
            secondTagView = itemView.findViewById(R.id.label1);
            summaryView = itemView.findViewById(R.id.summary);
        }
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public RadioGroup wordCountGroup;
        public RadioGroup statusGroup;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            wordCountGroup = itemView.findViewById(R.id.word_count);
            statusGroup = itemView.findViewById(R.id.status);
        }
    }
}
