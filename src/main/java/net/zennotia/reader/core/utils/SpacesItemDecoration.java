/*
 * Adds spacing to the left, right and bottom of every RecyclerView item and to the top of the item
 * at position 0, so neighbouring items are one spacing apart, not two.
 */
package net.zennotia.reader.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildPosition(view) == 0)
            outRect.top = spacing;
    }
}
