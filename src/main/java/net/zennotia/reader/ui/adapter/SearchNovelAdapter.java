/*
 * Shows mixed search results in which one list holds both author entries and novels, and picks a
 * layout for each item by its class. getItemViewType returns 1 for an AuthorBean and 2 for
 * anything else. onCreateViewHolder inflates the author or the novel layout from that number, and
 * onBindViewHolder fills the holder based on its class. Any item that is not an AuthorBean is cast
 * to NovelBean, so the list must hold only these two types. Taps on either kind report the
 * position to a ValueListener set beforehand.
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

import net.zennotia.reader.ui.bean.AuthorBean;
import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class SearchNovelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds AuthorBean and NovelBean objects in display order; the position is the only link
     * between an entry and its row.
     */
    public List<Object> items;
    public ValueListener listener;

    public SearchNovelAdapter(Context context, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public static class NovelViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView cover;
        public TextView novelName;
        public TextView authorName;
        public TextView category;
        public TextView wordCount;
        public TextView status;
        public TextView summary;

        public NovelViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            novelName = itemView.findViewById(R.id.novel_name);
            authorName = itemView.findViewById(R.id.author_name);
            summary = itemView.findViewById(R.id.summary);
            category = itemView.findViewById(R.id.category);
            wordCount = itemView.findViewById(R.id.word_count);
            status = itemView.findViewById(R.id.status);
        }
    }

    public static class AuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView authorName;

        public AuthorViewHolder(@NonNull View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.author_name);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the novel layout, which matches the fallback value 2
        // from getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_search_author, parent, false);
            return new AuthorViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_search_novel, parent, false);
            return new NovelViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [AuthorBean, NovelBean, NovelBean] gives types 1, 2 and 2, so one
        // author row is followed by two novel rows.
        if (items.get(position) instanceof AuthorBean)
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class already follows the item's class through getItemViewType, so the item
        // cast in each branch matches its holder.
        if (holder instanceof AuthorViewHolder) {
            AuthorBean author = (AuthorBean) items.get(position);

            AuthorViewHolder viewHolder = (AuthorViewHolder) holder;
            // The author name is inserted into the author_prefix string resource rather than shown
            // bare.
            viewHolder.authorName.setText(
                    context.getString(R.string.author_prefix, author.getAuthorName()));
        } else {
            NovelBean novel = (NovelBean) items.get(position);

            NovelViewHolder viewHolder = (NovelViewHolder) holder;

            // A null cover URL becomes an empty string before trimming. Glide then shows the
            // default cover while loading and the no-cover image if the load fails.
            String originalUrl = novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim();
            Glide.with(context).load(originalUrl).placeholder(
                    CoverRes.getDefaultCoverRes()).error(CoverRes.getNoCoverRes()).into(
                    viewHolder.cover);

            viewHolder.novelName.setText(novel.getNovelName());

            viewHolder.authorName.setText(novel.getAuthorName());

            viewHolder.summary.setText(StringTrim.trimLeadingSpaces(novel.getSummary()));

            viewHolder.category.setText(novel.getCategoryName());
            viewHolder.wordCount.setText(TextFormatter.formatWordCount(context, novel.getWordCount()));
            viewHolder.status.setText(TextFormatter.localizeStatus(context, novel.getStatus()));
        }

        // Both row kinds share this click path, so the position the listener receives can index
        // either an AuthorBean or a NovelBean in items.
        if (listener != null) {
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
        return items.size();
    }
}
