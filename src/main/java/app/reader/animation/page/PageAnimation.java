/*
 * Base for touch-driven page-turn animations. onTurnEvent logic in onTouchEvent decides, on a drag
 * or a tap, whether the reader is turning forward or back, asks the PageListener whether such a
 * page exists, and tracks whether the drag has reversed into a cancel. drawFrame uses isRunning to
 * pick between the subclass's in-progress and settled drawing, while computeScroll and
 * stopAnimation move the touch point along the base class's scroller. Two screen-sized bitmaps
 * hold the page images that subclasses draw. The public flags are shared state that ACTION_DOWN
 * resets before every gesture.
 */
package app.reader.animation.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.novel.reader.core.read.page.anim.BaseAnimation;

/**
 * 页面动画
 * 1. {@link SimplePageAnimation}, 平移动画
 */
public abstract class PageAnimation extends BaseAnimation {

    // 是否取消翻页
    public boolean turnCancelled = false;
    // 上一个X坐标
    public int lastX = 0;
    // 上一个Y坐标
    public int lastY = 0;
    // 是否移动了
    public boolean isMoved = false;
    // 是否下一页
    public boolean isMovingNext = false;
    // 是否最后一页
    public boolean isAtEnd = false;

    public Bitmap frameBitmap;
    public Bitmap pageBitmap;

    {
        // Instance initializers run after the superclass constructor returns, so the bitmaps take
        // whatever viewWidth and viewHeight the base class holds at that point. RGB_565 stores two
        // bytes per pixel and has no alpha channel.
        pageBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        frameBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    }

    public PageAnimation(int w, int h, View v, PageListener l) {
        this(w, h, 0, 0, v, l);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight,
                         View v, PageListener l) {
        super(w, h, marginWidth, marginHeight, v, l);
    }

    @Override
    public void stopAnimation() {
        // Cutting a running scroll short jumps the touch point straight to the scroll's end, so
        // the page lands in its final position instead of stopping mid-turn.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate(); //刷新动画
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (isRunning) {
            drawCurrentPage(canvas);
        } else {
            if (turnCancelled) {
                // After a cancelled turn the first idle frame replaces frameBitmap with a fresh
                // mutable copy of pageBitmap, the page the loader went back to.
                frameBitmap = pageBitmap.copy(Bitmap.Config.RGB_565, true);
                // Clearing the flag here makes the copy happen once per cancelled turn, not on
                // every idle redraw.
                turnCancelled = false;
            }
            drawNextPage(canvas);
        }
    }

    @Override
    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    // return  显示的bitmap
    @Override
    public Bitmap getDisplayBitmap() {
        return frameBitmap;
    }

    /**
     * 动画进行中的绘制
     */
    public abstract void drawCurrentPage(Canvas canvas);

    /**
     * 动画停止后的绘制
     */
    public abstract void drawNextPage(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Zeroing lastX and lastY marks the new gesture's direction as not yet chosen; the
                // move branch treats (0, 0) as that marker.
                lastX = 0;
                lastY = 0;
                isMoved = false;
                isAtEnd = false;
                isMovingNext = false;
                isRunning = false;
                turnCancelled = false;

                setStartPoint(x, y);
                stopAnimation(); //停止动画
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts only once it passes the platform touch slop from the start point.
                // For example, with a slop of 16 px, a drift of 10 px on both axes is still a tap.
                // Once isMoved is set, it stays true for the rest of the gesture.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

                // 判断是否移动了
                if (!isMoved) {
                    isMoved = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }

                if (isMoved) {
                    // Dragging left (x shrinks) selects NEXT, anything else PRE. With no page that
                    // way, the method returns before lastX is set, so later moves ask the listener
                    // again. isAtEnd then keeps ACTION_UP from ending the turn.
                    if (lastX == 0 && lastY == 0) {
                        // 判断翻页方向
                        if (x - startX < 0) {// 下一页
                            isMovingNext = true;
                            boolean hasNext = listener.hasNext(); // 加载下页数据
                            setDirection(PageDirection.NEXT);

                            if (!hasNext) {
                                isAtEnd = true;
                                return true;
                            }
                        } else {// 上一页
                            isMovingNext = false;
                            boolean hasPrev = listener.hasPrev(); // 加载上页数据
                            setDirection(PageDirection.PRE);
                            if (!hasPrev) {
                                isAtEnd = true;
                                return true;
                            }
                        }
                    } else {
                        // 执行动画
                        if (isMovingNext) {
                            // Once the direction is fixed, each move is compared with the previous
                            // x. While turning forward, a step to the right, such as 300 to 320,
                            // marks the turn cancelled, and moving left again clears the mark. A
                            // backward turn mirrors this.
                            if (x - lastX > 0) {
                                turnCancelled = true;
                            } else {
                                turnCancelled = false;
                            }
                        } else {
                            if (x - lastX < 0) {
                                turnCancelled = true;
                            } else {
                                turnCancelled = false;
                            }
                        }
                    }

                    lastX = x;
                    lastY = y;
                    isRunning = true;
                    view.invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // 没有移动直接元素上一页或下一页
                if (!isMoved) {
                    // A tap without a drag picks its direction by screen half. With screenWidth
                    // 1080, x 400 is below 540 and turns back, while x 600 turns forward. If there
                    // is no page that way, the method returns before onTurnEnd and nothing
                    // animates.
                    if (x < screenWidth / 2) {
                        isMovingNext = false;
                    } else {
                        isMovingNext = true;
                    }

                    if (!isMovingNext) {
                        boolean hasPrev = listener.hasPrev();
                        setDirection(PageDirection.PRE);
                        if (!hasPrev) {
                            return true;
                        }
                    } else {
                        boolean hasNext = listener.hasNext();
                        setDirection(PageDirection.NEXT);
                        if (!hasNext) {
                            return true;
                        }
                    }
                }

                // This check sits outside the isAtEnd guard below, so a cancel is reported even
                // when the turn had no page to reach.
                if (turnCancelled) {
                    listener.pageCancel();
                }

                // 当时不在第一页或最后一页的时候刷新一下动画
                if (!isAtEnd) {
                    onTurnEnd();
                    view.invalidate();
                }
                break;
        }

        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll is over, which stops the chain of
        // redraws. isRunning drops when the current point reaches the final one, so drawFrame
        // switches to drawNextPage.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            setTouchPoint(x, y); //触发移动事件

            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }

            view.postInvalidate(); //刷新动画
        }
    }
}
