/*
 * Lists the novels found in an author search, binding each NovelBean's cover, name, category, word
 * count, status and summary into one row layout. Word count and status text come from
 * TextFormatter, and StringTrim removes leading spaces from the summary before it is shown. A tap
 * reports the row position to a ValueListener. The listener must be set before rows bind, since
 * the click handler is attached only when one exists.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.callback.ValueListener;
import app.util.CoverRes;
import app.util.StringTrim;
import app.util.TextFormatter;

import java.util.List;

import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class SearchAuthorNovelAdapter extends RecyclerView.Adapter<SearchAuthorNovelAdapter.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<NovelBean> novels;
    public ValueListener listener;

    public SearchAuthorNovelAdapter(Context context, List<NovelBean> novels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.novels = novels;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView cover;
        public TextView novelName;
        public TextView summary;
        public TextView category;
        public TextView wordCount;
        public TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            novelName = itemView.findViewById(R.id.novel_name);
            summary = itemView.findViewById(R.id.summary);
            category = itemView.findViewById(R.id.category);
            wordCount = itemView.findViewById(R.id.word_count);
            status = itemView.findViewById(R.id.status);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_author_novel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        NovelBean novel = novels.get(position);

        // A null cover URL becomes an empty string so trim() cannot throw, and any surrounding
        // whitespace is removed before Glide loads it.
        String originalUrl = novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim();
        // Glide shows the default cover while the image loads and the no-cover image if the load
        // fails.
        Glide.with(context).load(originalUrl).placeholder(
                CoverRes.getDefaultCoverRes()).error(CoverRes.getNoCoverRes()).into(holder.cover);

        holder.novelName.setText(novel.getNovelName());

        holder.category.setText(novel.getCategoryName());

        holder.wordCount.setText(TextFormatter.formatWordCount(context, novel.getWordCount()));

        holder.status.setText(TextFormatter.localizeStatus(context, novel.getStatus()));

        holder.summary.setText(StringTrim.trimLeadingSpaces(novel.getSummary()));

        if (listener != null) {
            // The position captured here is the value the listener receives when the row is
            // tapped.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int position, View itemView) {
        listener.onValue(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so a caller that changes novels must notify the
        // adapter for the rows to update.
        return novels.size();
    }
}
