/*
 * Sizes and places the thumb from the list's scroll range, extent and offset. It also maps a
 * finger's y position back to a scroll offset, so drawing and dragging use the same proportions. A
 * press near the right edge sets dragging, which makes the list route the rest of that gesture
 * here until the finger lifts or the gesture is cancelled.
 */
package net.zennotia.reader.ui.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A draggable scroll thumb along the right edge of a vertical list. It attaches itself to the list
 * it is given: it draws the track and the thumb over the items and, when the user presses the
 * track, moves the list with the finger. The horizontal drawables are taken for the same
 * signature as RecyclerView's own fast scroller; the lists here scroll vertically only, so they
 * are not drawn.
 */
public class CustomFastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * The pressed state gives the thumb its pressed look while dragging; the empty set returns it
     * to normal.
     */
    private static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    private static final int[] EMPTY_STATE = new int[]{};

    private final RecyclerView recyclerView;
    private final StateListDrawable thumb;
    private final Drawable track;
    private final int thickness;
    private final int minimumRange;
    private final int margin;
    /**
     * True from an edge press until up or cancel; it decides both interception and the thumb's
     * state.
     */
    private boolean dragging;

    public CustomFastScroller(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack,
                              StateListDrawable horizontalThumb, Drawable horizontalTrack,
                              int thickness, int minimumRange, int margin) {
        this.recyclerView = recyclerView;
        this.thumb = verticalThumb;
        this.track = verticalTrack;
        this.thickness = thickness;
        this.minimumRange = minimumRange;
        this.margin = margin;
        // Registering here means constructing the scroller is all a caller does to attach it.
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    // Shown only when the content is longer than the list and the list is tall enough to hold it
    private boolean isShown() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        return range > extent && recyclerView.getHeight() >= minimumRange;
    }

    private int thumbLength() {
        int height = recyclerView.getHeight();
        // Thumb length is the visible share of the height: height 1000, extent 1000 and range 5000
        // give 200. The long product keeps large ranges from overflowing int.
        int length = (int) ((long) height * recyclerView.computeVerticalScrollExtent()
                / Math.max(1, recyclerView.computeVerticalScrollRange()));
        // Kept between twice the thickness and the full height, so a very long list still has a
        // grabbable thumb.
        return Math.min(height, Math.max(thickness * 2, length));
    }

    private int thumbTop() {
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (scrollable <= 0) {
            return 0;
        }
        // With height 1000, thumb 200, offset 2000 and 4000 scrollable, the top is 800 * 2000 /
        // 4000 = 400.
        return (int) ((long) (recyclerView.getHeight() - thumbLength())
                * recyclerView.computeVerticalScrollOffset() / scrollable);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isShown()) {
            return;
        }
        int left = parent.getWidth() - thickness;
        track.setBounds(left, 0, parent.getWidth(), parent.getHeight());
        track.draw(canvas);
        int top = thumbTop();
        thumb.setState(dragging ? PRESSED_STATE : EMPTY_STATE);
        thumb.setBounds(left, top, parent.getWidth(), top + thumbLength());
        thumb.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // A press within the track's width plus the margin starts a drag
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && isShown()
                && e.getX() >= rv.getWidth() - thickness - margin) {
            dragging = true;
            scrollTo(e.getY());
        }
        // Returning true while dragging makes RecyclerView send the following moves to
        // onTouchEvent instead of scrolling by itself.
        return dragging;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            scrollTo(e.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Redraws so the thumb drops its pressed state.
            rv.invalidate();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // Centres the thumb on y and scrolls the list to the matching offset
    private void scrollTo(float y) {
        int length = thumbLength();
        int travel = recyclerView.getHeight() - length;
        // The fraction is clamped to 0..1: with a 200 thumb on height 1000, y 500 gives (500 -
        // 100) / 800 = 0.5.
        float fraction = travel <= 0 ? 0 : Math.max(0, Math.min(1, (y - length / 2f) / travel));
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        int target = Math.round(fraction * scrollable);
        // Scrolls by the difference from the current offset, because RecyclerView scrolls
        // relatively; a fraction of 0.5 of 4000 scrollable means a target of 2000.
        recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
        recyclerView.invalidate();
    }
}
