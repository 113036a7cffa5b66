/*
 * Binds ranked hot-search novels into rows with a cover, rank badge, name, author and summary, and
 * turns a row tap into the tapped position for a listener. The constructor takes the context used
 * both for the inflater and for Glide image loads. onCreateViewHolder inflates a row, the holder
 * caches its views once, and onBindViewHolder fills them from the bean at that position. A
 * listener must be set through setItemClickListener before rows are bound for those rows to react
 * to taps.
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

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import net.zennotia.reader.ui.bean.HotSearchNovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class HotSearchNovelAdapter extends RecyclerView.Adapter<HotSearchNovelAdapter.HotSearchNovelViewHolder>{

    public Context context;
    public List<HotSearchNovelBean> novels;
    public LayoutInflater inflater;
    public ValueListener itemClickListener;

    public HotSearchNovelAdapter(Context context, List<HotSearchNovelBean> novels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.novels = novels;
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchNovelViewHolder holder, int position) {
        HotSearchNovelBean novel = novels.get(position);
        // A null cover URL becomes an empty string so trim is never called on null; the
        // placeholder shows while loading and the no-cover drawable if the load fails.
        Glide.with(context)
                .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.cover);
        // Only an order of 3 or less makes the rank badge visible and shows its number, e.g. order
        // 2 shows "2"; a recycled row hides it again.
        if (novel.getOrder() <= 3) {
            holder.orderView.setVisibility(View.VISIBLE);
            holder.orderView.setText(String.valueOf(novel.getOrder()));
        } else {
            holder.orderView.setVisibility(View.GONE);
        }
        holder.novelNameView.setText(novel.getNovelName());
        holder.authorNameView.setText(novel.getAuthorName());
        String trimmedSummary = StringTrim.trimLeadingSpaces(novel.getSummary());
        holder.summaryView.setText(trimmedSummary);
        // Without a listener no click handler is attached, so rows bound before
        // setItemClickListener stay untappable until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    @NonNull
    @Override
    public HotSearchNovelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hot_search_novel, parent, false);
        return new HotSearchNovelViewHolder(view);
    }

    public void setItemClickListener(ValueListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The view argument is unused; only the captured position reaches the listener, which is
     * non-null here because the handler is attached only when one exists.
     */
    private void onItemClick(int position, View v) {
        itemClickListener.onValue(position);
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    public static class HotSearchNovelViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        public TextView orderView;
        public TextView novelNameView;
        public TextView authorNameView;
        public TextView summaryView;

        public HotSearchNovelViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            orderView = itemView.findViewById(R.id.order);
            novelNameView = itemView.findViewById(R.id.novel_name);
            authorNameView = itemView.findViewById(R.id.author_name);
            summaryView = itemView.findViewById(R.id.summary);
        }
    }
}
