/*
 * Scrolls the text continuously instead of turning pages. Drags and flings change a vertical
 * offset, and the bitmaps for the pages above, at and below the current one rotate whenever the
 * offset passes a full content height. Neighbour pages are drawn lazily through the callback and
 * cached in hasAbove/hasBelow until a rotation or a new touch clears them. computeScroll feeds
 * each fling frame through the same scrollBy path as dragging. drawFrame paints the background,
 * then the visible slices inside the margins.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 上下滚动: pages follow one another vertically inside the margins. topBitmap is the loader's
 * current page, scrolled up by offset; the page below (offset > 0) or above (offset < 0) is asked
 * from the loader through the callback. When the current page leaves the view, the listener
 * moves the loader on.
 */
public class ScrollPageAnimation extends BaseAnimation {

    /**
     * Draws the page that lies offset pages from the current one (only the text, on a clear
     * bitmap); false when there is none yet.
     */
    public interface ScrollCallback {
        boolean drawPage(Bitmap bitmap, int offset);
    }

    public ScrollCallback callback;
    // 背景: title and status, drawn by the loader
    public Bitmap bgBitmap;
    public Bitmap topBitmap;
    public Bitmap aboveBitmap;
    public Bitmap belowBitmap;
    // null: not asked yet
    public Boolean hasAbove;
    public Boolean hasBelow;
    /**
     * How many pixels the current page has moved up: positive shows the page below, negative the
     * page above. scrollBy takes one viewHeight off each time it reaches a full page.
     */
    public float offset = 0;
    public float lastY;
    /**
     * The fling position already applied, so computeScroll passes only the change since the
     * previous frame.
     */
    public int lastScrollY;
    public VelocityTracker velocity;

    public ScrollPageAnimation(int w, int h, int marginWidth, int marginHeight, View view, PageListener listener, ScrollCallback callback) {
        super(w, h, marginWidth, marginHeight, view, listener);
        this.callback = callback;
        // The background covers the whole screen and has no alpha. The page bitmaps are
        // content-sized and transparent so the background shows through around the text.
        bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        topBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        aboveBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        belowBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Forgets the neighbour pages and puts the current page back at the top.
     */
    public void resetBitmap() {
        hasAbove = null;
        hasBelow = null;
        offset = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on the first event of a gesture and recycled on ACTION_UP.
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                // the loader may have loaded more chapters since
                hasAbove = hasAbove == Boolean.TRUE ? Boolean.TRUE : null;
                hasBelow = hasBelow == Boolean.TRUE ? Boolean.TRUE : null;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which moves the page up and brings in
                // the page below.
                scrollBy(lastY - y);
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000);
                lastScrollY = 0;
                // The fling runs on y alone, starting from 0, with bounds far beyond any one
                // gesture. The velocity is negated so that an upward swipe yields increasing y,
                // matching the sign scrollBy expects.
                scroller.fling(0, 0, 0, (int) -velocity.getYVelocity(), 0, 0, -100000, 100000);
                isRunning = true;
                velocity.recycle();
                velocity = null;
                view.postInvalidate();
                break;
        }
        return true;
    }

    public void scrollBy(float dy) {
        offset += dy;
        // Scrolling toward a side with no page snaps back to 0 and stops any fling. below() and
        // above() call the callback only on the first ask.
        if (offset > 0 && !below() || offset < 0 && !above()) {
            offset = 0;
            scroller.forceFinished(true);
            isRunning = false;
        }
        // A whole page has passed upward. The old below page becomes current, the old current page
        // is known to exist above, and the recycled buffer must be redrawn as the new below page.
        // For example, offset 1850 with viewHeight 1800 leaves 50.
        if (offset >= viewHeight) {
            Bitmap old = aboveBitmap;
            aboveBitmap = topBitmap;
            topBitmap = belowBitmap;
            belowBitmap = old;
            hasAbove = Boolean.TRUE;
            hasBelow = null;
            offset -= viewHeight;
            // The call moves the loader, so the callback's offsets then count from the new current
            // page.
            listener.hasNext();
        } else if (offset <= -viewHeight) {
            Bitmap old = belowBitmap;
            belowBitmap = topBitmap;
            topBitmap = aboveBitmap;
            aboveBitmap = old;
            hasBelow = Boolean.TRUE;
            hasAbove = null;
            offset += viewHeight;
            listener.hasPrev();
        }
        view.postInvalidate();
    }

    public boolean below() {
        if (hasBelow == null) {
            // Caching means the callback draws each neighbour once per rotation or touch.
            hasBelow = callback.drawPage(belowBitmap, 1);
        }
        return hasBelow;
    }

    public boolean above() {
        if (hasAbove == null) {
            hasAbove = callback.drawPage(aboveBitmap, -1);
        }
        return hasAbove;
    }

    @Override
    public void onTurnEnd() {
        // Turns by key or tap scroll one whole page; the loader has already moved.
        resetBitmap();
        view.postInvalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save();
        // Clipping to the content area hides the parts of the neighbour pages that slide into the
        // margins.
        canvas.clipRect(marginWidth, marginHeight, marginWidth + viewWidth, marginHeight + viewHeight);
        // With offset 300 and marginHeight 60, the current page is drawn from y -240 and, for an
        // 1800-high content area, the page below from 1560.
        float top = marginHeight - offset;
        if (offset < 0) {
            canvas.drawBitmap(aboveBitmap, marginWidth, top - viewHeight, null);
        }
        canvas.drawBitmap(topBitmap, marginWidth, top, null);
        if (offset > 0) {
            canvas.drawBitmap(belowBitmap, marginWidth, top + viewHeight, null);
        }
        canvas.restore();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Passing only the per-frame change lets scrollBy stop the fling early when no
            // neighbour page exists.
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                isRunning = false;
            }
        }
    }

    @Override
    public void stopAnimation() {
        scroller.forceFinished(true);
        isRunning = false;
    }

    @Override
    public Bitmap getFrameBitmap() {
        return bgBitmap;
    }

    @Override
    public Bitmap getDisplayBitmap() {
        return topBitmap;
    }
}
