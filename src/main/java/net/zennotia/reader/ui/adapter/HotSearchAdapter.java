/*
 * Shows a list of novels as single-line rows holding only each novel's name, and hands every bound
 * position to an optional listener. There is no constructor, so the novels list and the inflater
 * are public fields the caller fills before the RecyclerView first asks for items; getItemCount
 * and onCreateViewHolder read them directly.
 */
package net.zennotia.reader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueListener;

import java.util.List;

import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder> {

    /**
     * Read on every count and bind, and each position passed to onBindViewHolder indexes straight
     * into it, so it must not be null once the adapter is attached.
     */
    public List<NovelBean> novels;
    public LayoutInflater inflater;
    public ValueListener listener;

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        NovelBean novel = novels.get(position);
        holder.title.setText(novel.getNovelName());
        // reports each bound position to the listener
        if (listener != null) {
            listener.onValue(position);
        }
    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hot_search, parent, false);
        return new HotSearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    public static class HotSearchViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hot_search_item);
        }
    }
}
