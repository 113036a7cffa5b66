/*
 * Lists the novels for a tag, with a filter header above them and a load-state footer below, for a
 * list that loads more pages. The header is at position 0, novels fill positions 1 through
 * items.size(), and the footer comes last. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all follow this layout, so a novel's index in items is its position minus one.
 * Radio changes in the header report both current selections to a RangeListener. setLoadState
 * redraws only the footer, and a failed footer can call a retry Action. Tapping a novel opens its
 * details screen and uploads an event.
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
import app.callback.Action;
import app.callback.LoadStatus;
import app.callback.RangeListener;
import app.util.CoverRes;
import app.util.StringTrim;
import app.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.ui.activity.NovelDetailsActivity;
import net.zennotia.reader.ui.adapter.viewholder.FooterViewHolder;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class TagNovelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<NovelBean> items;
    public RangeListener filterListener;
    public Action retryListener;

    /**
     * Starts as LOADING, so the footer shows the progress indicator until setLoadState reports
     * otherwise.
     */
    public LoadStatus loadState = LoadStatus.LOADING;

    public TagNovelAdapter(Context context, List<NovelBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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

    public static class NovelViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView cover;
        public TextView novelName;
        public TextView authorName;
        public TextView category;
        public TextView wordCount;
        public TextView status;
        public TextView label0;
        public TextView label1;
        public TextView summary;

        public NovelViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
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

    // Filter header, the novels and a footer; only the header when empty
    @Override
    public int getItemCount() {
        // Example: with 3 novels the count is 5, with the header at 0, novels at 1 to 3 and the
        // footer at 4. With no novels the footer is dropped and only the filter header remains.
        return items.size() == 0 ? 1 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the filter header, 2 a novel row and 3 the footer; every position after
        // items.size() is treated as the footer.
        if (position == 0)
            return 1;
        else if (position <= items.size())
            return 2;
        else
            return 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_category_filter, parent, false);
            return new FilterViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_tag_novel, parent, false);
            return new NovelViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    public void setFilterListener(RangeListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Each group's change handler reads the other group's current selection, so the listener gets
     * the full pair of checked ids and not just the one that changed. getCheckedRadioButtonId
     * returns -1 for a group with nothing checked.
     */
    private void onWordCountChanged(FilterViewHolder viewHolder, RadioGroup group, int checkedId) {
        notifyFilterChanged(checkedId, viewHolder.statusGroup.getCheckedRadioButtonId());
    }

    private void onStatusChanged(FilterViewHolder viewHolder, RadioGroup group, int checkedId) {
        notifyFilterChanged(viewHolder.wordCountGroup.getCheckedRadioButtonId(), checkedId);
    }

    /**
     * The word-count id is passed first and the status id second as the two values of onRange;
     * nothing is sent while no filter listener is set.
     */
    public final void notifyFilterChanged(int wordCountId, int statusId) {
        if (filterListener != null)
            filterListener.onRange(wordCountId, statusId);
    }

    public void setRetryListener(Action retryListener) {
        this.retryListener = retryListener;
    }

    private void onRetryClick(View itemView) {
        // Called only from the footer's click handler, which is attached only when retryListener
        // is non-null.
        retryListener.perform();
    }

    public void setLoadState(LoadStatus loadState) {
        this.loadState = loadState;
        // Only the footer row at items.size() + 1 is rebound, so the header and novel rows are
        // left untouched when the load state changes.
        notifyItemChanged(items.size() + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder viewHolder = (FilterViewHolder) holder;

            // The listeners are set again on every bind of the header, and each captures the
            // current holder so that the other group is read from the same header view.
            viewHolder.wordCountGroup.setOnCheckedChangeListener(
                    (group, checkedId) -> onWordCountChanged(viewHolder, group, checkedId));

            viewHolder.statusGroup.setOnCheckedChangeListener(
                    (group, checkedId) -> onStatusChanged(viewHolder, group, checkedId));
        } else if (holder instanceof NovelViewHolder) {
            // Position 0 is the header, so the novel index is one less than the position.
            NovelBean novel = items.get(position - 1);

            NovelViewHolder viewHolder = (NovelViewHolder) holder;

            String originalUrl = novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim();
            Glide.with(context).load(originalUrl).placeholder(
                    CoverRes.getDefaultCoverRes()).error(CoverRes.getNoCoverRes()).into(
                    viewHolder.cover);

            viewHolder.novelName.setText(novel.getNovelName());

            viewHolder.authorName.setText(novel.getAuthorName());
            viewHolder.category.setText(novel.getCategoryName());
            viewHolder.wordCount.setText(TextFormatter.formatWordCount(context, novel.getWordCount()));
            viewHolder.status.setText(TextFormatter.localizeStatus(context, novel.getStatus()));

            // Show up to two tags other than the category itself
            List<String> tags = new ArrayList<>(novel.getTag());
            // remove(Object) drops only the first entry equal to the category name, and the copy
            // made above leaves the novel's own tag list unchanged. Example: tags [Fantasy,
            // Romance, Magic] with category Fantasy become [Romance, Magic], so label0 shows
            // Romance and label1 shows Magic. With only one tag left, label1 is hidden.
            tags.remove(novel.getCategoryName());
            if (tags.size() >= 1) {
                viewHolder.label0.setText(tags.get(0));
                viewHolder.label0.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label0.setVisibility(View.GONE);
            }

            if (tags.size() >= 2) {
                viewHolder.label1.setText(tags.get(1));
                viewHolder.label1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label1.setVisibility(View.GONE);
            }

            viewHolder.summary.setText(StringTrim.trimLeadingSpaces(novel.getSummary()));

            holder.itemView.setOnClickListener(v -> onNovelClick(novel, v));
        } else {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            // The loading and no-more-data states clear the click handler, so taps on the footer
            // do nothing then. Only the failure state attaches the retry action.
            if (loadState == LoadStatus.LOADING) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.footerText.setText(R.string.loading_more_data);
                viewHolder.itemView.setOnClickListener(null);
            } else if (loadState == LoadStatus.FAIL) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.footerText.setText(R.string.load_data_fail);

                if (retryListener != null) {
                    viewHolder.itemView.setOnClickListener(v -> onRetryClick(v));
                }
            } else if (loadState == LoadStatus.NO_MORE_DATA) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.footerText.setText(R.string.no_more_data);
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    private void onNovelClick(NovelBean novel, View itemView) {
        openNovelDetails(novel);
    }

    /**
     * Starts NovelDetailsActivity with the novel id, the entrance set to "tag" and the category id
     * as a string extra. It then sends a "novel_detail" event labelled "tag:" followed by the
     * category id, together with the token from ReaderUserPrefs. Example: a novel with category id
     * 12 gets the extra "12" and the label "tag:12".
     */
    public final void openNovelDetails(NovelBean novel) {
        Intent intent = new Intent(context, NovelDetailsActivity.class);
        intent.putExtra("novel_id", novel.getNovelId());
        intent.putExtra("entrance", "tag");
        intent.putExtra("extra", String.valueOf(novel.getCategoryId()));
        context.startActivity(intent);

        HttpService.uploadEventStat(context, "novel_detail", "tag:" + novel.getCategoryId(),
                ReaderUserPrefs.getToken(context));
    }
}
