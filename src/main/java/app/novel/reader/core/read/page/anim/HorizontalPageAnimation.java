package app.novel.reader.core.read.page.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 横向翻页. curBitmap holds the page being left, nextBitmap the page the loader drew last.
 * Dragging or tapping right of the middle goes to the next page, left of it to the previous one.
 */
public abstract class HorizontalPageAnimation extends BaseAnimation {

    public Bitmap curBitmap;
    public Bitmap nextBitmap;
    // 是否取消翻页
    public boolean isCancel = false;
    // 上一次处理的移动点, (0,0) until the direction is chosen
    public int moveX = 0;
    public int moveY = 0;
    public boolean isMove = false;
    public boolean isNext = false;
    // 没有可翻的页
    public boolean noNext = false;

    public HorizontalPageAnimation(int w, int h, View view, PageListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizontalPageAnimation(int w, int h, int marginWidth, int marginHeight, View view, PageListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        curBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    }

    /**
     * 转换页面: the shown page becomes the one left behind, and the other buffer takes the next.
     */
    public void changePage() {
        Bitmap bitmap = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    // 动画停止后的绘制
    public abstract void drawStatic(Canvas canvas);

    // 动画进行中的绘制
    public abstract void drawMove(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveX = 0;
                moveY = 0;
                isMove = false;
                noNext = false;
                isNext = false;
                isRunning = false;
                isCancel = false;
                setStartPoint(x, y);
                stopAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isMove) {
                    isMove = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }
                if (isMove) {
                    if (moveX == 0 && moveY == 0) {
                        // 判断翻页方向: dragging left shows the next page
                        if (x - startX > 0) {
                            isNext = false;
                            boolean hasPrev = listener.hasPrev();
                            setDirection(PageDirection.PRE);
                            if (!hasPrev) {
                                noNext = true;
                                return true;
                            }
                        } else {
                            isNext = true;
                            boolean hasNext = listener.hasNext();
                            setDirection(PageDirection.NEXT);
                            if (!hasNext) {
                                noNext = true;
                                return true;
                            }
                        }
                    } else {
                        // Moving back against the chosen direction cancels the turn.
                        isCancel = isNext ? x - moveX > 0 : x - moveX < 0;
                    }
                    moveX = x;
                    moveY = y;
                    isRunning = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    isNext = x >= screenWidth / 2;
                    if (isNext) {
                        boolean hasNext = listener.hasNext();
                        setDirection(PageDirection.NEXT);
                        if (!hasNext) {
                            return true;
                        }
                    } else {
                        boolean hasPrev = listener.hasPrev();
                        setDirection(PageDirection.PRE);
                        if (!hasPrev) {
                            return true;
                        }
                    }
                }
                if (isCancel) {
                    listener.pageCancel();
                }
                if (!noNext) {
                    onTurnEnd();
                    view.invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            if (isCancel) {
                // The loader went back to the old page, which curBitmap still shows.
                nextBitmap = curBitmap.copy(Bitmap.Config.RGB_565, true);
                isCancel = false;
            }
            drawStatic(canvas);
        }
    }

    /**
     * The page offset is touchX - startX: a finished turn moves it a whole screen width (left for
     * the next page, right for the previous one), a cancelled one back to 0.
     */
    @Override
    public void onTurnEnd() {
        float target;
        if (isCancel) {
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
            return Math.max(-screenWidth, Math.min(0, dis));
        }
        return Math.max(0, Math.min(screenWidth, dis));
    }

    /**
     * Starts the scroller from the touch point; duration is 400 ms for a whole screen width.
     */
    public void startScroll(int dx, int dy) {
        int duration = Math.max(1, 400 * Math.abs(dx) / Math.max(1, screenWidth));
        scroller.startScroll((int) touchX, (int) touchY, dx, dy, duration);
        isRunning = true;
        view.postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }
            view.postInvalidate();
        }
    }

    @Override
    public void stopAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate();
        }
    }

    @Override
    public Bitmap getFrameBitmap() {
        return nextBitmap;
    }

    @Override
    public Bitmap getDisplayBitmap() {
        return nextBitmap;
    }
}
