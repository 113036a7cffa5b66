/*
 * Shows subscription options for removing ads as a selectable list, one row per RemoveAdSet with
 * its period, an optional subscript badge, an optional struck-through original price and the
 * current price. The adapter keeps one selectedIndex, and onBindViewHolder compares each row's
 * position with it to draw either the highlighted or the plain look. A tap passes the row position
 * to the ValueListener, but the adapter does not change the selection itself, so a caller moves
 * the highlight by calling setSelectedIndex. setListener must be called before rows bind, because
 * the click handler is attached only while a listener exists.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.callback.ValueListener;

import java.util.List;

import net.zennotia.reader.api.response.RemoveAdSet;

import novel.kuaikan.webnovel.ireader.R;

public class RemoveAdSetAdapter extends RecyclerView.Adapter<RemoveAdSetAdapter.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<RemoveAdSet> sets;
    /**
     * Starts at 0, so the first set is highlighted before any choice is made; the value is not
     * checked against the size of sets.
     */
    public int selectedIndex = 0;
    public ValueListener listener;

    public RemoveAdSetAdapter(Context context, List<RemoveAdSet> sets) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sets = sets;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView checkedBackground;
        public View checkedFrame;
        public TextView period;
        public TextView subscript;
        public TextView originalPrice;
        public TextView price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkedBackground = itemView.findViewById(R.id.bg_checked);
            checkedFrame = itemView.findViewById(R.id.bg_frame_checked);
            period = itemView.findViewById(R.id.period);
            subscript = itemView.findViewById(R.id.subscript);
            originalPrice = itemView.findViewById(R.id.original_price);
            price = itemView.findViewById(R.id.price);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_remove_ad_set, parent, false);
        return new ViewHolder(view);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rebinds every row rather than only the old and new positions, so both the previously
     * highlighted row and the new one are redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RemoveAdSet set = sets.get(position);

        holder.period.setText(set.getPeriod());

        // The subscript is hidden with GONE when it has no text, so it takes no space in the row.
        if (TextUtils.isEmpty(set.getSubscript())) {
            holder.subscript.setVisibility(View.GONE);
        } else {
            holder.subscript.setText(set.getSubscript());
            holder.subscript.setVisibility(View.VISIBLE);
        }

        // The original price is struck through and shown only when it is present and differs from
        // the price.
        if (TextUtils.isEmpty(set.getOriginalPrice()) ||
                TextUtils.equals(set.getOriginalPrice(), set.getPrice())) {
            holder.originalPrice.setVisibility(View.GONE);
        } else {
            // Both prices use the same subscription_price string resource, with the value passed
            // as a String.
            holder.originalPrice.setText(context.getString(R.string.subscription_price,
                    String.valueOf(set.getOriginalPrice())));
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originalPrice.setVisibility(View.VISIBLE);
        }

        holder.price.setText(context.getString(R.string.subscription_price,
                String.valueOf(set.getPrice())));

        // Both branches set all four properties because holders are recycled; otherwise a row that
        // was once selected would keep the white price and shadow after scrolling. INVISIBLE
        // rather than GONE keeps the space of the background and frame, so the row size does not
        // change with selection.
        if (selectedIndex == position) {
            holder.checkedBackground.setVisibility(View.VISIBLE);
            holder.checkedFrame.setVisibility(View.VISIBLE);
            holder.price.setTextColor(Color.WHITE);
            holder.price.setShadowLayer(0.5f, 2f, 2f, Color.parseColor("#545353"));
        } else {
            holder.checkedBackground.setVisibility(View.INVISIBLE);
            holder.checkedFrame.setVisibility(View.INVISIBLE);
            holder.price.setTextColor(Color.parseColor("#474645"));
            holder.price.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        }

        if (listener != null) {
            // The lambda captures the bound position, which onItemClick hands to the listener as
            // the value.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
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
        return sets.size();
    }
}
