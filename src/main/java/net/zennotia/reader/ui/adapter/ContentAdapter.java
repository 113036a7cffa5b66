/*
 * Lists a book's chapter names as a table of contents, with one footer row after them that shows
 * the paging state. Chapters take positions 0 to size minus one and the footer sits at position
 * size, so chapter rows index the list directly. Tapping a chapter reports its position through a
 * ValueListener. setLoadState repaints only the footer with loading, failure or end text, and the
 * failure text offers a retry.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.LoadStatus;
import app.callback.Action;
import app.callback.ValueListener;

import java.util.List;

import net.zennotia.reader.ui.adapter.viewholder.FooterViewHolder;
import net.zennotia.reader.ui.bean.ContentBean;

import novel.kuaikan.webnovel.ireader.R;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<ContentBean> chapters;
    /**
     * This field has no default, so until setLoadState is called none of the footer branches match
     * and the footer's views keep their layout defaults.
     */
    public LoadStatus loadState;
    public ValueListener clickListener;
    public Action retryListener;

    public ContentAdapter(Context context, List<ContentBean> list, int freeChapters) {
        this.inflater = LayoutInflater.from(context);
        this.chapters = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 builds a footer; getItemViewType only returns 2 for that case.
        if (viewType == 1) {
            final View v = inflater.inflate(R.layout.item_content, parent, false);
            return new ContentViewHolder(v);
        } else {
            final View v = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // There is no header here, so the position is used as the list index directly.
            final ContentBean item = chapters.get(position);
            final ContentViewHolder vh = (ContentViewHolder) holder;
            vh.chapterNameView.setText(item.getChapterName());
            // Rows bound while no listener is set get no tap handler. The handler reports the
            // position from this bind.
            if (clickListener != null)
                vh.itemView.setOnClickListener(v -> onItemClick(position, v));
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder vh = (FooterViewHolder) holder;
            if (loadState == LoadStatus.LOADING) {
                vh.progressBar.setVisibility(View.VISIBLE);
                vh.footerText.setText(R.string.loading_more_toc);
                vh.itemView.setOnClickListener(null);
            } else if (loadState == LoadStatus.FAIL) {
                vh.progressBar.setVisibility(View.GONE);
                vh.footerText.setText(R.string.load_toc_fail);
                if (retryListener != null)
                    vh.itemView.setOnClickListener(v -> onRetryClick(v));
            } else if (loadState == LoadStatus.NO_MORE_DATA) {
                vh.progressBar.setVisibility(View.GONE);
                vh.footerText.setText(R.string.no_more_toc);
                vh.itemView.setOnClickListener(null);
            }
        }
    }

    // The chapters followed by a footer
    @Override
    public int getItemCount() {
        // 10 chapters give 11 rows, with the footer at position 10. An empty list still shows the
        // footer on its own.
        return chapters.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the chapter count, which is one past the last chapter, is the
        // footer.
        return position == chapters.size() ? 2 : 1;
    }

    public void setLoadState(LoadStatus state) {
        this.loadState = state;
        // chapters.size() is the footer's position, so only the footer is rebound. For example,
        // with 10 chapters, row 10 is refreshed.
        notifyItemChanged(chapters.size());
    }

    public void setRetryListener(Action listener) {
        this.retryListener = listener;
    }

    public void setClickListener(ValueListener listener) {
        this.clickListener = listener;
    }

    private void onItemClick(int index, View v) {
        // index is the chapter's position captured when the row was bound.
        clickListener.onValue(index);
    }

    private void onRetryClick(View v) {
        retryListener.perform();
    }


    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterNameView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            chapterNameView = itemView.findViewById(R.id.chapter_name);
        }
    }
}
