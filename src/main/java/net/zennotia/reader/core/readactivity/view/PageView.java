/*
 * Draws a book page by handing every frame and drag to a BaseAnimation chosen by setPageMode,
 * while a PageLoader renders page content into the delegate's display bitmap through drawPage. The
 * delegate reaches back through pageListener, whose hasNext, hasPrev and pageCancel notify
 * touchListener and then step or cancel the loader. onSizeChanged stores the size, sets sizeReady
 * and hands the size to the loader; getOrCreateController does the same if the size is already
 * known. Taps are split from drags by the touch slop; middle taps go to touchListener, the rest to
 * the delegate. setPageMode needs a nonzero size, and SCROLL mode also needs the loader.
 */
package net.zennotia.reader.core.readactivity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.novel.reader.core.read.page.NovelPageLoader;
import app.novel.reader.core.read.page.PageLoader;
import app.novel.reader.read.book.page.PageMode;
import app.novel.reader.core.read.page.anim.BaseAnimation;
import app.novel.reader.core.read.page.anim.CoverPageAnimation;
import app.novel.reader.core.read.page.anim.HorizontalPageAnimation;
import app.novel.reader.core.read.page.anim.NonePageAnimation;
import app.novel.reader.core.read.page.anim.ScrollPageAnimation;
import app.novel.reader.core.read.page.anim.SimulationPageAnimation;
import app.novel.reader.core.read.page.anim.SlidePageAnimation;
import app.reader.animation.page.SimplePageAnimation;

import net.zennotia.reader.ui.bean.NovelBean;

/**
 * Draws book pages through a swappable animation delegate and routes touches to it. pageDelegate
 * stays null until setPageMode runs with a nonzero size; the loader's prepareDisplay runs it on
 * every size change, before onDraw, computeScroll and onTouchEvent use it.
 */
public class PageView extends View {
    /**
     * Both stay 0 until onSizeChanged; while either is 0 setPageMode builds no delegate, and
     * getOrCreateController skips prepareDisplay only when both are 0.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * ARGB color filled under every frame in onDraw; setBgColor only stores it, so a change shows
     * at the next redraw.
     */
    public int bgColor = 0xFFCEC29C;

    public BaseAnimation pageDelegate;
    public TouchListener touchListener;
    public PageMode pageMode = PageMode.SIMULATION;
    public PageLoader pageController;

    //起始点
    public int downX = 0;
    public int downY = 0;
    /**
     * Turns true once a move passes the touch slop on either axis from downX, downY; until then
     * moves are not forwarded and an UP counts as a tap.
     */
    public boolean isMoved = false;
    //是否允许Touch
    public boolean touchEnabled = true;

    /**
     * Set on the first onSizeChanged and never cleared; refreshPage and resetPage do nothing
     * before it.
     */
    public boolean sizeReady;

    /**
     * Both are built on the first tap from the size at that moment and then kept, so a later size
     * change does not rebuild them.
     */
    public RectF menuArea = null;
    public RectF centerArea = null;

    /**
     * Passed to each delegate; hasNext and hasPrev are not plain queries, they notify
     * touchListener and step the loader to the neighbouring page.
     */
    public BaseAnimation.PageListener pageListener = new BaseAnimation.PageListener() {
        @Override
        public boolean hasNext() {
            return hasNextPage();
        }

        @Override
        public void pageCancel() {
            abortPageTurn();
        }

        @Override
        public boolean hasPrev() {
            return hasPreviousPage();
        }
    };

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TouchListener {
        boolean isTouchEnabled();
        void cancel();
        void onRetryTap();
        void onMenuTap();
        void onNextPageStart();
        void onPrevPageStart();
    }

    public void stopAnimation() {
        pageDelegate.stopAnimation();
    }

    @Override
    public void computeScroll() {
        pageDelegate.computeScroll();
        super.computeScroll();
    }

    /**
     * Returns false, doing nothing, in scroll mode; otherwise true even when startPageTurn finds
     * no next page, so true only means a turn was attempted.
     */
    public boolean turnToNextPage() {
        if (pageDelegate instanceof ScrollPageAnimation)
            return false;

        startPageTurn(BaseAnimation.PageDirection.NEXT);
        return true;
    }
    public boolean turnToPreviousPage() {
        if (pageDelegate instanceof ScrollPageAnimation)
            return false;

        startPageTurn(BaseAnimation.PageDirection.PRE);
        return true;
    }
    public void refreshPage(boolean keepPosition) {
        if (!sizeReady)
            return;

        // Dropping the scroll position resets the scroll delegate's bitmaps before the loader
        // draws into the display bitmap.
        if (!keepPosition && pageDelegate instanceof ScrollPageAnimation)
            ((ScrollPageAnimation) pageDelegate).resetBitmap();

        pageController.drawPage(getNextBitmap(), keepPosition);
    }

    public Bitmap getBgBitmap() {
        if (pageDelegate == null) return null;

        return pageDelegate.getFrameBitmap();
    }
    public Bitmap getNextBitmap() {
        if (pageDelegate == null) return null;

        return pageDelegate.getDisplayBitmap();
    }
    public void resetPage() {
        if (!sizeReady)
            return;

        // Horizontal delegates run changePage before the loader redraws the display bitmap without
        // keeping position.
        if (pageDelegate instanceof HorizontalPageAnimation)
            ((HorizontalPageAnimation) pageDelegate).changePage();

        pageController.drawPage(getNextBitmap(), false);
    }

    public boolean isReady() {
        return sizeReady;
    }
    public boolean isAnimating() {
        if (pageDelegate == null) return false;

        return pageDelegate.isRunning();
    }

    public PageLoader getOrCreateController(NovelBean book) {
        // Returns the existing loader whatever book is passed; only the first call creates one. If
        // no size is known yet, onSizeChanged prepares it later.
        if (pageController != null) return pageController;

        pageController = new NovelPageLoader(this, book);
        if (viewWidth != 0 || viewHeight != 0) {
            pageController.prepareDisplay(viewWidth, viewHeight);
        }

        return pageController;
    }

    /**
     * Notifies touchListener before asking the loader, so both touchListener and pageController
     * must be set; the loader's answer says whether a next page exists.
     */
    public final boolean hasNextPage() {
        touchListener.onNextPageStart();
        return pageController.next();
    }

    public final boolean hasPreviousPage() {
        touchListener.onPrevPageStart();
        return pageController.prev();
    }
    public final void abortPageTurn() {
        touchListener.cancel();
        pageController.pageCancel();
    }

    /**
     * Fakes a touch at a bottom corner: NEXT starts at (viewWidth, viewHeight), e.g. (1080, 1920)
     * on a 1080x1920 view, PRE at (0, viewHeight). With no page to turn to it returns before
     * onTurnEnd, so nothing animates; otherwise postInvalidate schedules the redraw and works from
     * any thread.
     */
    public final void startPageTurn(BaseAnimation.PageDirection direction) {
        if (touchListener == null)
            return;

        // Ends any running turn first so its state is not mixed with the new start point.
        stopAnimation();
        if (direction == BaseAnimation.PageDirection.NEXT) {
            int x = viewWidth;
            int y = viewHeight;
            pageDelegate.setStartPoint(x, y);
            pageDelegate.setTouchPoint(x, y);
            boolean hasNext = hasNextPage();
            // Here the loader is asked before the direction is set; the PRE branch sets the
            // direction first.
            pageDelegate.setDirection(direction);
            if (!hasNext)
                return;
        }
        else {
            int x = 0;
            int y = viewHeight;
            pageDelegate.setStartPoint(x, y);
            pageDelegate.setTouchPoint(x, y);
            pageDelegate.setDirection(direction);
            if (!hasPreviousPage())
                return;
        }

        pageDelegate.onTurnEnd();
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops both references, so after reattaching, setPageMode and getOrCreateController must
        // run again before drawing or touch.
        if (pageDelegate != null) {
            pageDelegate.stopAnimation();
            pageDelegate.clear();
        }
        pageController = null;
        pageDelegate = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background first, since the delegate draws its frame over it.
        canvas.drawColor(bgColor);
        pageDelegate.drawFrame(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        sizeReady = true;
        // A loader created before the first layout gets its size here, and again on every later
        // size change.
        if (pageController != null)
            pageController.prepareDisplay(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // When touch is off, every event but DOWN is swallowed; each DOWN reads isTouchEnabled
        // again, so the choice is made per gesture.
        if (!touchEnabled && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isMoved = false;
                touchEnabled = touchListener.isTouchEnabled();
                pageDelegate.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is in pixels for this screen density and is compared with the float
                // coordinates, not the int-cast x and y.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if(!isMoved){
                    isMoved = Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop;
                }

                if(isMoved){
                    pageDelegate.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement in centerArea asks for the chapter again only when the
                // page shows STATUS_ERROR. menuArea and the default centerArea are the same middle
                // third (360 to 720 on a 1080-wide view), so with any other status a middle tap
                // goes to onMenuTap. Drags
                // and taps outside these areas fall through to the delegate.
                if(!isMoved) {
                    if (menuArea == null) menuArea = new RectF(viewWidth / 3.0f, 0, 2 * viewWidth / 3.0f, viewHeight);
                    if (centerArea == null) {
                        centerArea = pageController.getCenterArea();
                        if (centerArea == null)
                            centerArea = new RectF(viewWidth / 3.0f, 0, 2 * viewWidth / 3.0f, viewHeight);
                    }

                    if (pageController.getPageStatus() == PageLoader.STATUS_ERROR && centerArea.contains(x, y)) {
                        if (touchListener != null) {
                            touchListener.onRetryTap();
                        }
                        return true;
                    }

                    if (menuArea.contains(x, y)) {
                        if (touchListener != null) {
                            touchListener.onMenuTap();
                        }
                        return true;
                    }
                }

                pageDelegate.onTouchEvent(event);
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    /**
     * The mode is stored even when no size is known, but nothing is built then; each later call
     * with a size builds a new delegate for it. LEFT_HAND uses SimplePageAnimation and unknown
     * modes fall back to simulation.
     */
    public void setPageMode(PageMode mode) {
        pageMode = mode;
        if (viewWidth == 0 || viewHeight == 0) return;

        switch (pageMode) {
            case SIMULATION:
                pageDelegate = new SimulationPageAnimation(viewWidth, viewHeight, this, pageListener);
                return;
            case COVER:
                pageDelegate = new CoverPageAnimation(viewWidth, viewHeight, this, pageListener);
                return;
            case SLIDE:
                pageDelegate = new SlidePageAnimation(viewWidth, viewHeight, this, pageListener);
                return;
            case NONE:
                pageDelegate = new NonePageAnimation(viewWidth, viewHeight, this, pageListener);
                return;
            case SCROLL:
                // Reads the loader's margin height and scrollCallback, so getOrCreateController
                // must run before scroll mode is chosen.
                pageDelegate = new ScrollPageAnimation(viewWidth, viewHeight, 0, pageController.getMarginHeight(), this, pageListener,pageController.scrollCallback);
                return;
            case LEFT_HAND:
                pageDelegate = new SimplePageAnimation(viewWidth,viewHeight,this,pageListener);
                return;
            default:
                pageDelegate = new SimulationPageAnimation(viewWidth, viewHeight, this, pageListener);
                return;
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
