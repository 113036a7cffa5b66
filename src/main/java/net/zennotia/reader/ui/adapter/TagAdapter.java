/*
 * Shows tag names in a three-column grid and uses a separate row layout for the left, middle and
 * right column, so each cell can be styled by its place. getItemViewType gives each position its
 * column number and onCreateViewHolder picks the matching layout, while binding only sets the tag
 * text. A tap reports the tag's position to a ValueListener.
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

import java.util.List;

import net.zennotia.reader.ui.bean.TagBean;

import novel.kuaikan.webnovel.ireader.R;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    public LayoutInflater inflater;
    public List<TagBean> tags;
    public ValueListener listener;

    public TagAdapter(Context context, List<TagBean> tags) {
        inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tag);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 gets the left layout, type 2 the right, and any other value, which from
        // getItemViewType can only be 1, the middle.
        if (viewType == 0)
            view = inflater.inflate(R.layout.item_tag_left_side, parent, false);
        else if (viewType == 2)
            view = inflater.inflate(R.layout.item_tag_right_side, parent, false);
        else
            view = inflater.inflate(R.layout.item_tag_middle_side, parent, false);

        return new ViewHolder(view);
    }

    // Tags are laid out in three columns: left, middle, right
    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 1 and 2 map to left, middle and right, and position 7 gives 7 % 3
        // = 1, the middle column. These types match the visual columns only when the list shows
        // three items per row.
        return position % 3;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TagBean tag = tags.get(position);
        holder.tagText.setText(tag.getTagName());

        if (listener != null) {
            // The click handler is set on the tag TextView rather than the whole row, so only taps
            // on the text report the position.
            holder.tagText.setOnClickListener(v -> onItemClick(position, v));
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
        return tags.size();
    }
}
