/*
 * Lists browsing-history entries, each with a rounded cover, the novel's name, its author and an
 * update time formatted by DateUtils.formatMinute. The adapter reads the caller's list at every
 * bind. It reports a tapped row's position through the listener given to setClickListener, and
 * rows only respond if that listener was set before they were bound.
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
import app.util.DateUtils;

import java.util.List;

import net.zennotia.reader.ui.bean.BrowsingHistoryNovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.BrowsingHistoryViewHolder> {
    public LayoutInflater inflater;
    public List<BrowsingHistoryNovelBean> histories;
    public ValueListener clickListener;
    public Context context;


    public BrowsingHistoryAdapter(Context context, List<BrowsingHistoryNovelBean> histories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.histories = histories;
    }


    @NonNull
    @Override
    public BrowsingHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_browsing_history_novel, parent, false);
        return new BrowsingHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BrowsingHistoryViewHolder holder, int position) {
        BrowsingHistoryNovelBean novel = histories.get(position);
        // Unlike the other cover loads in these adapters, this URL isn't trimmed; null is swapped
        // for an empty string. The placeholder shows during loading and the no-cover image shows
        // if the load fails.
        Glide.with(context)
                .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.coverView);
        holder.nameView.setText(novel.getNovelName());
        holder.authorView.setText(novel.getAuthorName());
        holder.updateTimeView.setText(DateUtils.formatMinute(novel.getUpdateTime()));
        // The handler captures the position from this bind; rows bound while the listener is null
        // get no handler.
        if (clickListener != null)
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public void setClickListener(ValueListener listener) {
        this.clickListener = listener;
    }

    /**
     * index is the adapter position captured at bind time, which is also the entry's index in
     * histories.
     */
    private void onItemClick(int index, View v) {
        clickListener.onValue(index);
    }


    public static class BrowsingHistoryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView updateTimeView;

        public BrowsingHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.novel_name);
            authorView = itemView.findViewById(R.id.author_name);
            updateTimeView = itemView.findViewById(R.id.update_time);
        }
    }
}
