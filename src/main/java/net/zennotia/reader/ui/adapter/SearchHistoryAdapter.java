/*
 * Shows past search strings as a tappable list with one text row each, and reports the tapped
 * position to a ValueListener. No constructor sets inflater or histories, so callers assign both
 * public fields before the RecyclerView binds any row.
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

import novel.kuaikan.webnovel.ireader.R;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<String> histories;
    public ValueListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView historyText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            historyText = itemView.findViewById(R.id.search_history_item);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String history = histories.get(position);
        // Each string is shown exactly as stored, with no trimming or formatting.
        holder.historyText.setText(history);

        // The listener is notified when the item is tapped
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onValue(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of histories, so an empty list shows no rows.
        return histories.size();
    }
}
