/*
 * Holds the geometry, touch state and scroller that every page-turn effect shares, and declares
 * the hooks each effect fills in. The constructor derives the content size from the screen size
 * and the margins, and builds a constant-speed Scroller on the view's context. Subclasses read
 * startX/startY, touchX/touchY and direction to shape each frame. They set isRunning while their
 * scroller runs and draw into the bitmaps they return from getFrameBitmap and getDisplayBitmap.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画的基类. The view is screenWidth x screenHeight; the page content lies inside the margins
 * and is viewWidth x viewHeight. Touch and start points are in view coordinates.
 */
public abstract class BaseAnimation {

    // 翻页方向
    public enum PageDirection {
        /**
         * The horizontal effects test only for NEXT, so NONE falls into their previous-page
         * branches.
         */
        NONE, NEXT, PRE
    }

    /**
     * Asked when a turn starts; true means the loader has moved to that page and drawn it.
     */
    public interface PageListener {
        /**
         * ScrollPageAnimation ignores the result and calls these once its current page has
         * scrolled a whole content height out of view.
         */
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    public View view;
    public Scroller scroller;
    public PageListener listener;
    public PageDirection direction = PageDirection.NONE;
    /**
     * A subclass sets this when its scroller starts and clears it when the scroller finishes or is
     * stopped.
     */
    public boolean isRunning = false;

    // 屏幕尺寸
    public int screenWidth;
    public int screenHeight;
    // 边距
    public int marginWidth;
    public int marginHeight;
    // 内容尺寸
    public int viewWidth;
    public int viewHeight;

    // 起始点
    public float startX;
    public float startY;
    // 触碰点
    public float touchX;
    public float touchY;

    /**
     * w and h are the full view size, and each margin is removed on both sides: a 1080x1920 screen
     * with margins 40 and 60 gives a 1000x1800 content area.
     */
    public BaseAnimation(int w, int h, int marginWidth, int marginHeight, View view, PageListener listener) {
        screenWidth = w;
        screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        viewWidth = screenWidth - marginWidth * 2;
        viewHeight = screenHeight - marginHeight * 2;
        this.view = view;
        this.listener = listener;
        // The linear interpolator moves at constant speed, so a turn's duration can simply scale
        // with its distance.
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setDirection(PageDirection direction) {
        this.direction = direction;
    }

    public PageDirection getDirection() {
        return direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void clear() {
        view = null;
    }

    /**
     * 开始翻页动画: the finger is up (or the turn came from a key or a tap), and the page now runs
     * to its end, or back when the turn was cancelled.
     */
    public abstract void onTurnEnd();

    public abstract boolean onTouchEvent(MotionEvent event);

    // 绘制
    public abstract void drawFrame(Canvas canvas);

    // 滚动动画, called from the view's computeScroll
    public abstract void computeScroll();

    // 取消动画
    public abstract void stopAnimation();

    // 背景板
    public abstract Bitmap getFrameBitmap();

    // 内容显示版面: the loader draws the current page here
    public abstract Bitmap getDisplayBitmap();
}
