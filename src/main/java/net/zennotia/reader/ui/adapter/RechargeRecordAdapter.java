/*
 * Lists recharge records with their description and formatted time, followed by one footer row
 * that shows paging state: loading, load failed with tap to retry, or no more records. The caller
 * pushes state through setLoadState, which redraws only the footer. The caller also supplies a
 * retry action through setListener, which a tap on the failed footer runs. Record rows and the
 * footer use different layouts, selected by view type.
 */
package net.zennotia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Action;
import app.callback.LoadStatus;
import app.util.DateUtils;

import java.util.List;

import net.zennotia.reader.api.response.RechargeRecord;
import net.zennotia.reader.ui.adapter.viewholder.FooterViewHolder;

import novel.kuaikan.webnovel.ireader.R;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RechargeRecord> records;
    public LayoutInflater inflater;
    /**
     * Null until the first setLoadState; a footer bound while it is null, or in any state other
     * than the three handled, keeps whatever its views last showed.
     */
    public LoadStatus loadState;
    public Action listener;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public void setLoadState(LoadStatus loadState) {
        this.loadState = loadState;
        // The footer always sits at index records.size(), so this call refreshes only the footer;
        // record insertions need their own notification from the caller.
        notifyItemChanged(records.size());
    }

    public void setListener(Action listener) {
        this.listener = listener;
    }

    private void onRetryClick(View v) {
        listener.perform();
    }

    @Override
    public int getItemCount() {
        // One more than the record count for the footer, so an empty list still yields one row,
        // the footer alone.
        return records.size() + 1;
    }

    // the extra last item is the footer (type 2), all others are records (type 1)
    @Override
    public int getItemViewType(int position) {
        return (position == records.size()) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RechargeRecordViewHolder) {
            RechargeRecord record = records.get(position);
            RechargeRecordViewHolder h = (RechargeRecordViewHolder) holder;
            h.packageNameView.setText(record.getDesc());
            String timeString = DateUtils.formatSecond(record.getTime());
            h.timeView.setText(timeString);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            if (loadState == LoadStatus.LOADING) {
                h.progressBar.setVisibility(View.VISIBLE);
                h.footerText.setText(R.string.recharge_record_loading);
                // Clearing the click handler stops a footer that earlier failed from still
                // starting a retry while loading.
                h.itemView.setOnClickListener(null);
            } else if (loadState == LoadStatus.FAIL) {
                h.progressBar.setVisibility(View.GONE);
                h.footerText.setText(R.string.recharge_record_load_error);
                if (listener != null) {
                    h.itemView.setOnClickListener(v -> onRetryClick(v));
                }
            } else if (loadState == LoadStatus.NO_MORE_DATA) {
                h.progressBar.setVisibility(View.GONE);
                h.footerText.setText(R.string.recharge_record_no_more_record);
                h.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType gets a record row; any other type, which here is only 2,
        // gets the footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_recharge_record, parent, false);
            return new RechargeRecordViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    public static class RechargeRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView packageNameView;
        public TextView timeView;

        public RechargeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            packageNameView = itemView.findViewById(R.id.recharge_package);
            timeView = itemView.findViewById(R.id.time);
        }
    }
}
