/*
 * Adds a divider after each RecyclerView item, using the theme's listDivider drawable unless
 * setDrawable replaces it. getItemOffsets reserves room at each item's bottom in a vertical list
 * or at its right edge in a horizontal one, and onDraw paints the divider into that room. Both
 * apply the same test, so the last adapter position gets no space or divider unless
 * drawLastDivider is set.
 */
package net.zennotia.reader.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds one attribute, so the constructor reads its value at index 0.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public boolean drawLastDivider;
    /**
     * Scratch rectangle reused for every child on every frame rather than allocated per child.
     */
    public final Rect bounds = new Rect();

    public Drawable divider;
    public int orientation;

    public MyDividerItemDecoration(Context context, int orientation, boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
        // If the theme defines no listDivider the drawable is null, and getItemOffsets and onDraw
        // then add no space and draw nothing.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Draws upright bars for horizontal lists; it needs a non-null divider and layout manager,
     * which onDraw checks before calling.
     */
    public final void drawVerticalDivider(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        // With clipToPadding the bars span only the padded height and the canvas is clipped to the
        // padding box, so nothing paints into the padding.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        // Holds the last adapter index, not a count: with 5 items it is 4, so positions 0 to 3 get
        // a bar and position 4 only when drawLastDivider is set.
        final int itemCount = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (drawLastDivider || position < itemCount) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // Adding the child's translation keeps the bar on an item that an animation is
                // moving.
                final int right = bounds.right + Math.round(child.getTranslationX());
                // The bar fills the gap getItemOffsets reserved: right 300 and a drawable width of
                // 2 give a bar from 298 to 300.
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Draws lines under items for vertical lists, the same steps as drawVerticalDivider with the
     * axes swapped.
     */
    public final void drawHorizontalDivider(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }


        final int childCount = parent.getChildCount();
        final int itemCount = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (drawLastDivider || position < itemCount) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }


    /**
     * Reserves the drawable's height below each item, or its width to the right in a horizontal
     * list, with the same last-position test the draw methods use so space and painting line up.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final boolean isVertical = orientation == RecyclerView.VERTICAL;
        if (isVertical) {
            final int itemCount = state.getItemCount() - 1;
            final int position = parent.getChildAdapterPosition(view);
            if (drawLastDivider || position < itemCount) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            final int itemCount = state.getItemCount() - 1;
            final int position = parent.getChildAdapterPosition(view);
            if (drawLastDivider || position < itemCount) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Vertical lists stack items, so they get horizontal lines; horizontal lists get upright bars.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        final boolean isVertical = orientation == RecyclerView.VERTICAL;
        if (isVertical) {
            drawHorizontalDivider(canvas, parent, state);
        } else {
            drawVerticalDivider(canvas, parent, state);
        }
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        // The annotation is not checked at run time, so null is refused here.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }


}
