/*
 * Shows a list of label strings, one TextView row each, inflated from the item_label layout
 * through an inflater built from the constructor's context. The labels field holds the very list
 * passed in, so the count and bound text follow whatever that list holds when the RecyclerView
 * next binds. A changed list only shows after the caller notifies the adapter.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import novel.kuaikan.webnovel.ireader.R;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    public LayoutInflater inflater;
    public List<String> labels;

    public LabelAdapter(Context context, List<String> labels) {
        inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        holder.labelView.setText(labels.get(position));
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_label, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
        }
    }
}
