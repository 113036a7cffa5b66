/*
 * Fills rich novel rows for a module list: cover, optional numbered title, author, category,
 * formatted word count, localized status, up to two tag labels and summary. The constructor fixes
 * the context, which drives Glide, text formatting and inflation, and also fixes whether titles
 * carry a rank number. onBindViewHolder rebuilds every view from the bean at that position, so
 * recycled rows never keep stale labels. A tap reports the position to the listener given to
 * setItemClickListener.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueListener;
import app.util.CoverRes;
import app.util.StringTrim;
import app.util.TextFormatter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class ModuleNovelAdapter extends RecyclerView.Adapter<ModuleNovelAdapter.ModuleNovelViewHolder> {

    public Context context;
    public List<NovelBean> novels;
    public LayoutInflater inflater;
    public boolean showIndex;
    public ValueListener itemClickListener;

    public ModuleNovelAdapter(Context context, boolean showIndex, List<NovelBean> novels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showIndex = showIndex;
        this.novels = novels;
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleNovelViewHolder holder, int position) {
        NovelBean novel = novels.get(position);
        Glide.with(context)
                .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.cover);
        // With showIndex set, the one-based position prefixes the name, e.g. position 0 with name
        // A gives "1. A"; otherwise the name is shown as is.
        holder.novelNameView.setText((showIndex ? (position + 1) + ". " : "") + novel.getNovelName());
        holder.authorNameView.setText(novel.getAuthorName());
        holder.categoryView.setText(novel.getCategoryName());
        holder.wordCountView.setText(TextFormatter.formatWordCount(context, novel.getWordCount()));
        holder.statusView.setText(TextFormatter.localizeStatus(context, novel.getStatus()));
        // Copying the tag list keeps the removal below off the bean's own list; getTag must not
        // return null, or the copy constructor throws.
        List<String> tags = new ArrayList<>(novel.getTag());
        // Removes only the first tag equal to the category, so a category already shown is not
        // repeated as a label; e.g. tags [Fantasy, Magic, War] with category Fantasy leave Magic
        // and War for the two labels.
        tags.remove(novel.getCategoryName());
        // Each label is hidden with GONE when no tag is left for it, so a row with one remaining
        // tag shows a single label and a recycled row drops the old second one.
        if (tags.size() >= 1) {
            holder.firstLabelView.setText(tags.get(0));
            holder.firstLabelView.setVisibility(View.VISIBLE);
        } else {
            holder.firstLabelView.setVisibility(View.GONE);
        }
        if (tags.size() >= 2) {
            holder.secondLabelView.setText(tags.get(1));
            holder.secondLabelView.setVisibility(View.VISIBLE);
        } else {
            holder.secondLabelView.setVisibility(View.GONE);
        }
        String trimmedSummary = StringTrim.trimLeadingSpaces(novel.getSummary());
        holder.summaryView.setText(trimmedSummary);
        // The click handler captures the position given to this bind and is attached only when a
        // listener exists.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    @NonNull
    @Override
    public ModuleNovelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_module_novel, parent, false);
        return new ModuleNovelViewHolder(view);
    }

    public void setItemClickListener(ValueListener listener) {
        this.itemClickListener = listener;
    }

    private void onItemClick(int position, View v) {
        itemClickListener.onValue(position);
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    public static class ModuleNovelViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        public TextView novelNameView;
        public TextView authorNameView;
        public TextView categoryView;
        public TextView wordCountView;
        public TextView statusView;
        public TextView firstLabelView;
        public TextView secondLabelView;
        public TextView summaryView;

        public ModuleNovelViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            novelNameView = itemView.findViewById(R.id.novel_name);
            authorNameView = itemView.findViewById(R.id.author_name);
            categoryView = itemView.findViewById(R.id.category);
            wordCountView = itemView.findViewById(R.id.word_count);
            statusView = itemView.findViewById(R.id.status);
            firstLabelView = itemView.findViewById(R.id.label0);
            secondLabelView = itemView.findViewById(R.id.label1);
            summaryView = itemView.findViewById(R.id.summary);
        }
    }
}
