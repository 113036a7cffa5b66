/*
 * Holds the two views of a list footer row, a progress bar and a text view, looked up once when
 * the holder is built.
 */
package net.zennotia.reader.ui.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import novel.kuaikan.webnovel.ireader.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public TextView footerText;

    /**
     * Both lookups run against the inflated row; a layout lacking either id leaves that field
     * null.
     */
    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.footer_progress_bar);
        footerText = itemView.findViewById(R.id.footer);
    }
}
