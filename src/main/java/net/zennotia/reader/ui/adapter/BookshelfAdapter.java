/*
 * Lays out a bookshelf as rows of three novels, choosing a left, middle or right item layout by
 * column. Each cell shows a cover, a name and an update marker. A tap reports the position to a
 * ValueListener, and a long press reports it to an IntFilter whose answer decides whether the
 * press is consumed. The novel list belongs to the caller and is read again at every bind.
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

import app.callback.IntFilter;
import app.callback.ValueListener;
import app.util.CoverRes;

import java.util.List;

import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class BookshelfAdapter extends RecyclerView.Adapter<BookshelfAdapter.BookshelfViewHolder> {
    public LayoutInflater inflater;
    public List<NovelBean> novels;
    public ValueListener clickListener;
    /**
     * Its accept result is returned from the long-click handler; true consumes the press, so no
     * tap follows it.
     */
    public IntFilter longClickListener;
    public Context context;


    public BookshelfAdapter(Context context, List<NovelBean> novels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.novels = novels;
    }


    @NonNull
    @Override
    public BookshelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v;
        // View types come from getItemViewType, so only 0, 1 and 2 reach here; 2 falls through to
        // the right layout.
        if (viewType == 0)
            v = inflater.inflate(R.layout.item_bookshelf_left, parent, false);
        else if (viewType == 1)
            v = inflater.inflate(R.layout.item_bookshelf_middle, parent, false);
        else
            v = inflater.inflate(R.layout.item_bookshelf_right, parent, false);
        return new BookshelfViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookshelfViewHolder holder, int position) {
        final NovelBean novel = novels.get(position);
        // A null cover URL becomes an empty string, because trimming null would throw. A failed
        // load shows the no-cover image.
        Glide.with(context)
                .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.coverView);
        // The marker shows when the chapter recorded at the last open is older than the newest
        // one. For example, 40 against 42 shows it, and 42 against 42 hides it.
        holder.updateView.setVisibility(novel.getLatestChapterIdOnClick() < novel.getLatestChapterId() ? View.VISIBLE : View.GONE);
        holder.nameView.setText(novel.getNovelName());
        if (clickListener != null)
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        if (longClickListener != null)
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    // Picks the left, middle or right layout of a three-column row
    @Override
    public int getItemViewType(int position) {
        // Position 7 gives 1, the middle column; position 9 gives 0 and starts a new row.
        return position % 3;
    }

    public void setClickListener(ValueListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(IntFilter listener) {
        this.longClickListener = listener;
    }

    private void onItemClick(final int position, View view) {
        clickListener.onValue(position);
    }

    private boolean onItemLongClick(final int position, View view) {
        // Android treats a true return as a consumed long press.
        return longClickListener.accept(position);
    }


    public static class BookshelfViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverView;
        public TextView nameView, updateView;

        public BookshelfViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            updateView = itemView.findViewById(R.id.novel_update);
            nameView = itemView.findViewById(R.id.book_name);
        }
    }
}
