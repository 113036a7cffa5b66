/*
 * Shows categories in rows of three, each cell with a rounded cover loaded through Glide and the
 * category name. A tapped cell's position goes to the listener from setClickListener. The column
 * from getItemViewType picks the item layout, and the caller's list is read at each bind.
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

import java.util.List;

import net.zennotia.reader.ui.bean.CategoryBean;

import novel.kuaikan.webnovel.ireader.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public LayoutInflater inflater;
    public List<CategoryBean> categories;
    public ValueListener clickListener;
    public Context context;

    public CategoryAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Unlike the sibling adapters, the middle layout is the fallback here: 0 is left, 2 is
        // right and 1 lands in the else branch. For example, position 4 gives 1 and uses the
        // middle layout.
        if (viewType == 0)
            v = inflater.inflate(R.layout.item_novel_category_left, parent, false);
        else if (viewType == 2)
            v = inflater.inflate(R.layout.item_novel_category_right, parent, false);
        else
            v = inflater.inflate(R.layout.item_novel_category_middle, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final CategoryBean category = categories.get(position);
        // A null cover becomes an empty string, because trimming null would throw. Failed loads
        // show the no-cover image.
        Glide.with(context)
                .load(category.getCategoryCover() == null ? "" : category.getCategoryCover().trim())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.coverView);
        holder.nameView.setText(category.getCategoryName());
        // Only rows bound after setClickListener get a handler, and it reports the position from
        // this bind.
        if (clickListener != null)
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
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

    private void onItemClick(int position, View view) {
        clickListener.onValue(position);
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverView;
        public TextView nameView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.category_name);
        }
    }
}
