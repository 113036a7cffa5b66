/*
 * Shows category tags in rows of three. Each tag is drawn white on the checked background or grey
 * on the normal one, depending on its bean's checked flag. Tapping a tag flips that flag and
 * repaints the tag in place without any notify call, then reports the position, so a listener that
 * reads the bean sees the new state. The beans' checked flags in the caller's list are the
 * selection state that this adapter changes.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueListener;

import java.util.List;

import net.zennotia.reader.ui.bean.CateBean;

import novel.kuaikan.webnovel.ireader.R;

public class CateAdapter extends RecyclerView.Adapter<CateAdapter.CateViewHolder> {
    public LayoutInflater inflater;
    public List<CateBean> categories;
    public ValueListener clickListener;


    public CateAdapter(Context context, List<CateBean> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }


    @NonNull
    @Override
    public CateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v;
        // getItemViewType yields only 0, 1 or 2, so the else branch takes 2 and uses the right
        // layout.
        if (viewType == 0)
            v = inflater.inflate(R.layout.item_tag_left, parent, false);
        else if (viewType == 1)
            v = inflater.inflate(R.layout.item_tag_middle, parent, false);
        else
            v = inflater.inflate(R.layout.item_tag_right, parent, false);
        return new CateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CateViewHolder holder, int position) {
        final CateBean item = categories.get(position);
        holder.tagView.setText(item.getCategoryName());
        // A recycled view may carry another tag's look, so both states are painted explicitly.
        if (item.isChecked()) {
            holder.tagView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tagView.setBackgroundResource(R.drawable.tag_bg_checked);
        } else {
            holder.tagView.setTextColor(Color.parseColor("#666363"));
            holder.tagView.setBackgroundResource(R.drawable.tag_bg_normal);
        }
        // The handler is set on the tag view rather than the row, and it carries the bean, holder
        // and position from this bind.
        if (clickListener != null)
            holder.tagView.setOnClickListener(v -> onItemClick(item, holder, position, v));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    // Picks the left, middle or right layout of a three-column row
    @Override
    public int getItemViewType(int position) {
        return position % 3;
    }

    public void setClickListener(ValueListener listener) {
        this.clickListener = listener;
    }

    // Toggles the tag's look and checked state, then notifies the listener
    private void onItemClick(CateBean item, CateViewHolder holder, int position, View view) {
        // The repaint reads the old flag, so it must run before the flip below: a checked tag is
        // painted normal and an unchecked one is painted checked.
        if (item.isChecked()) {
            holder.tagView.setTextColor(Color.parseColor("#666363"));
            holder.tagView.setBackgroundResource(R.drawable.tag_bg_normal);
        } else {
            holder.tagView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tagView.setBackgroundResource(R.drawable.tag_bg_checked);
        }
        item.setChecked(!item.isChecked());
        // This call comes after the flip, so categories.get(position).isChecked() already returns
        // the new state.
        clickListener.onValue(position);
    }


    public static class CateViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;

        public CateViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tag);
        }
    }
}
