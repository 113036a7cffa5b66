/*
 * Adds a horizontal turn to PageAnimation. The offset is taken from the drag and clamped to one
 * screen width. A scroller runs the turn to its end or back to the start, and changePage swaps the
 * two page buffers.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Bitmap;
import android.view.View;

import app.reader.animation.page.PageAnimation;

/**
 * 横向翻页 on PageAnimation's touch handling: pageBitmap holds the page being left, frameBitmap the
 * page the loader drew last.
 */
public abstract class HorizontalPageAnimation extends PageAnimation {

    public HorizontalPageAnimation(int w, int h, View view, PageListener listener) {
        super(w, h, view, listener);
    }

    /**
     * 转换页面: the shown page becomes the one left behind, and the other buffer takes the next.
     */
    public void changePage() {
        // The buffers are swapped as references, not copied pixel by pixel, so both stay
        // allocated.
        Bitmap bitmap = pageBitmap;
        pageBitmap = frameBitmap;
        frameBitmap = bitmap;
    }

    /**
     * The page offset is touchX - startX: a finished turn moves it a whole screen width (left for
     * the next page, right for the previous one), a cancelled one back to 0.
     */
    @Override
    public void onTurnEnd() {
        float target;
        // The scroll runs from touchX by target - touchX. With startX 900, touchX 600 and NEXT on
        // a 1080 width, target is -180 and dx is -780, so the offset ends at -1080.
        if (turnCancelled) {
            target = startX;
        } else if (direction == PageDirection.NEXT) {
            target = startX - screenWidth;
        } else {
            target = startX + screenWidth;
        }
        startScroll((int) (target - touchX), 0);
    }

    /**
     * The offset of the moving page, kept within one screen width on its own side.
     */
    public float pageOffset() {
        float dis = touchX - startX;
        if (direction == PageDirection.NEXT) {
            // The clamp keeps the page between its rest position and one full screen away, so a
            // drag that reverses past the start shows no movement.
            return Math.max(-screenWidth, Math.min(0, dis));
        }
        return Math.max(0, Math.min(screenWidth, dis));
    }

    /**
     * Starts the scroller from the touch point; duration is 400 ms for a whole screen width.
     */
    public void startScroll(int dx, int dy) {
        // Duration is proportional to distance: a 540-pixel move on a 1080 width takes 200 ms.
        // Both max(1, ...) guards prevent a division by zero width and a zero duration.
        int duration = Math.max(1, 400 * Math.abs(dx) / Math.max(1, screenWidth));
        // The scroll starts from the integer touch point, so any fraction of touchX/touchY is
        // dropped.
        scroller.startScroll((int) touchX, (int) touchY, dx, dy, duration);
        isRunning = true;
        view.postInvalidate();
    }
}
