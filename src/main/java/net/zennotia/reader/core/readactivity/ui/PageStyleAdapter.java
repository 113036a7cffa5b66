/*
 * Shows one row per background drawable in a RecyclerView and reports taps with the tapped
 * position, which doubles as a PageStyle ordinal.
 */
package net.zennotia.reader.core.readactivity.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.reader.read.book.page.PageStyle;
import reader.theme.ThemeItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's background choices; the chosen one carries a check mark.
 */
public class PageStyleAdapter extends RecyclerView.Adapter<PageStyleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ThemeItemHolder item;

        public Holder(View view, ThemeItemHolder item) {
            super(view);
            this.item = item;
        }
    }

    /**
     * The adapter's own list, filled by copy in setBackgrounds, so later changes to the caller's
     * list are not seen.
     */
    public final List<Drawable> backgrounds = new ArrayList<>();
    public int selectedPosition = 0;
    public OnItemClickListener onItemClickListener;

    public void setBackgrounds(List<Drawable> backgrounds) {
        this.backgrounds.clear();
        this.backgrounds.addAll(backgrounds);
        notifyDataSetChanged();
    }

    public void setSelectedStyle(PageStyle style) {
        // Position equals ordinal, so the drawable list must follow PageStyle order. NIGHT's
        // ordinal is 5, which has no row when only five backgrounds are given, and then no row is
        // checked.
        selectedPosition = style.ordinal();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row owns a fresh ThemeItemHolder, which is kept in the Holder for binding.
        ThemeItemHolder item = new ThemeItemHolder();
        View view = item.createView(parent);
        item.bindViews();
        return new Holder(view, item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.item.bind(backgrounds.get(position), position);
        if (position == selectedPosition) {
            holder.item.showChecked();
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position at tap time instead of the bound one, since rows
            // may have moved since binding.
            selectedPosition = holder.getBindingAdapterPosition();
            // Rebinds every row so the check mark moves to the new choice.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }
}
