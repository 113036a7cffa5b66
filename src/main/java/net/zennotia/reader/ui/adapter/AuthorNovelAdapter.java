/*
 * Shows a list of novels, each row holding a rounded cover loaded through Glide and the novel's
 * name, all from one item layout. The adapter keeps the caller's list and reads it at each bind,
 * so the caller must make the matching notify call after changing it. A tapped row reports its
 * position through the listener given to setClickListener.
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

import net.zennotia.reader.ui.bean.NovelBean;

import novel.kuaikan.webnovel.ireader.R;

public class AuthorNovelAdapter extends RecyclerView.Adapter<AuthorNovelAdapter.AuthorViewHolder> {
    public LayoutInflater inflater;
    public List<NovelBean> novels;
    /**
     * Receives the tapped row's position. Rows bound while this is null get no click handler.
     */
    public ValueListener clickListener;
    public Context context;


    public AuthorNovelAdapter(Context context, List<NovelBean> novels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.novels = novels;
    }


    @NonNull
    @Override
    public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.item_author_novel, parent, false);
        return new AuthorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AuthorViewHolder holder, int position) {
        final NovelBean novel = novels.get(position);
        // A null cover URL becomes an empty string, because trimming null would throw. The
        // placeholder shows while the image loads and the no-cover image shows if the load fails.
        Glide.with(context)
                .load(novel.getCoverUrl() == null ? "" : novel.getCoverUrl().trim())
                .placeholder(CoverRes.getDefaultCoverRes())
                .error(CoverRes.getNoCoverRes())
                .into(holder.coverView);
        holder.nameView.setText(novel.getNovelName());
        // The handler keeps the position from this bind, so a listener set later only affects rows
        // bound after it.
        if (clickListener != null)
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    public void setClickListener(ValueListener listener) {
        this.clickListener = listener;
    }

    private void onItemClick(final int position, View view) {
        clickListener.onValue(position);
    }


    public static class AuthorViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverView;
        public TextView nameView;

        public AuthorViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            nameView = itemView.findViewById(R.id.novel_name);
        }
    }
}
