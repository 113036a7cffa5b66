// Stand-in for XBanner (the library is not served here): a small working banner with the members
// the app calls. Each model gets a page inflated from the given layout; the adapter fills the
// pages, one page shows at a time and the next one comes up every 5 s while attached; a tap on a
// page reports its model and position.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long INTERVAL = 5000;

    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener listener;
    private int current;
    private final Runnable next = () -> {
        show((current + 1) % Math.max(1, models.size()));
        schedule();
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        removeAllViews();
        models.clear();
        models.addAll(data);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            View page = inflater.inflate(layoutResId, this, false);
            int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, models.get(position), v, position);
                }
            });
            addView(page);
        }
        fill();
        show(0);
        schedule();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        for (int i = 0; adapter != null && i < getChildCount(); i++) {
            adapter.loadBanner(this, models.get(i), getChildAt(i), i);
        }
    }

    /**
     * The library's XBanner pages through a ViewPager that can be swiped and shows an indicator;
     * this stub keeps one child per model and only switches which one is VISIBLE, so there is no
     * swiping, indicator or sliding between pages.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (isAttachedToWindow() && getChildCount() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
