/*
 * Shows recharge packages as selectable cards, each with a coin amount, optional bonus coins and
 * bonus percentage, a price, an optional corner badge and a highlight for the chosen card. The
 * selection lives in checkedPosition and starts at the first card. setCheckedPosition changes it
 * and rebinds every row, so the old card loses its highlight and the new one gains it. Taps only
 * report the position through the listener, so the caller decides whether to call
 * setCheckedPosition in response.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueListener;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import net.zennotia.reader.api.response.RechargePackage;

import novel.kuaikan.webnovel.ireader.R;

public class RechargePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<RechargePackage> packages;
    public LayoutInflater inflater;
    public ValueListener itemClickListener;
    /**
     * Index into packages of the highlighted card; when it lies outside the list no bound row
     * matches it, so nothing is highlighted.
     */
    public int checkedPosition = 0;

    public RechargePackageAdapter(Context context, List<RechargePackage> packages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.packages = packages;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full data-set change is used because both the previous and the new checked rows must
        // rebind, and the previous index is not kept.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ValueListener listener) {
        this.itemClickListener = listener;
    }

    private void onItemClick(int position, View v) {
        itemClickListener.onValue(position);
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so this check always passes for rows made by
        // onCreateViewHolder.
        if (holder instanceof RechargePackageViewHolder) {
            RechargePackage thePackage = packages.get(position);
            RechargePackageViewHolder h = (RechargePackageViewHolder) holder;
            h.bookCoinView.setText(context.getString(R.string.recharge_book_coin, String.valueOf(thePackage.getAmount())));
            // INVISIBLE rather than GONE keeps the bonus text's space, so cards with and without a
            // bonus keep the same layout.
            if (thePackage.getExtraAmount() == 0) {
                h.extraBookCoinView.setVisibility(View.INVISIBLE);
                h.extraBookCoinRateView.setVisibility(View.INVISIBLE);
            } else {
                int extraAmount = thePackage.getExtraAmount();
                // Bonus as a whole percentage of the base amount, truncated toward zero; e.g.
                // extra 30 on amount 200 gives 30 * 100.0 / 200 = 15.0, shown as 15, and extra 25
                // on 300 gives 8.33, shown as 8.
                int extraRate = (int)(thePackage.getExtraAmount() * 100.0 / thePackage.getAmount());
                h.extraBookCoinView.setText(context.getString(R.string.recharge_extra_book_coin, String.valueOf(extraAmount)));
                h.extraBookCoinRateView.setText(context.getString(R.string.recharge_extra_book_coin_rate, String.valueOf(extraRate)));
                h.extraBookCoinView.setVisibility(View.VISIBLE);
                h.extraBookCoinRateView.setVisibility(View.VISIBLE);
            }
            h.priceView.setText(context.getString(R.string.recharge_price, thePackage.getPrice()));
            // The first-recharge badge wins over any server subscript text; each branch also
            // resets the background, since a recycled card may carry the other badge style.
            if (thePackage.isFirstRecharge()) {
                h.subscriptView.setVisibility(View.VISIBLE);
                h.subscriptView.setText(R.string.first_recharge);
                h.subscriptView.setBackgroundResource(R.drawable.bg_first_recharge_subscript);
            } else if (!TextUtils.isEmpty(thePackage.getSubscript())) {
                h.subscriptView.setVisibility(View.VISIBLE);
                h.subscriptView.setText(thePackage.getSubscript());
                h.subscriptView.setBackgroundResource(R.drawable.bg_recharge_subscript);
            } else {
                h.subscriptView.setVisibility(View.GONE);
            }
            // Every style set for the checked card is undone in the other branch, including the
            // price shadow, because views are reused across positions.
            if (checkedPosition == position) {
                h.checkedBackground.setVisibility(View.VISIBLE);
                h.checkedFrame.setVisibility(View.VISIBLE);
                h.priceView.setTextColor(Color.WHITE);
                h.priceView.setShadowLayer(0.5f, 2.0f, 2.0f, Color.parseColor("#545353"));
            } else {
                h.checkedBackground.setVisibility(View.INVISIBLE);
                h.checkedFrame.setVisibility(View.INVISIBLE);
                h.priceView.setTextColor(Color.parseColor("#474645"));
                h.priceView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            }
            if (itemClickListener != null) {
                h.itemView.setOnClickListener(v -> onItemClick(position, v));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recharge_package, parent, false);
        return new RechargePackageViewHolder(view);
    }

    public static class RechargePackageViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView checkedBackground;
        public View checkedFrame;
        public TextView bookCoinView;
        public TextView subscriptView;
        public TextView extraBookCoinView;
        public TextView extraBookCoinRateView;
        public TextView priceView;

        public RechargePackageViewHolder(@NonNull View itemView) {
            super(itemView);
            checkedBackground = itemView.findViewById(R.id.bg_checked);
            checkedFrame = itemView.findViewById(R.id.bg_frame_checked);
            bookCoinView = itemView.findViewById(R.id.book_coin);
            subscriptView = itemView.findViewById(R.id.subscript);
            extraBookCoinView = itemView.findViewById(R.id.extra_book_coin);
            extraBookCoinRateView = itemView.findViewById(R.id.extra_book_coin_rate);
            priceView = itemView.findViewById(R.id.price);
        }
    }
}
