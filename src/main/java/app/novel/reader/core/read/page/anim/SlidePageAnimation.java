/*
 * Draws the slide page turn, where the current page and the incoming frame shift sideways by the
 * same offset. The offset, direction, bitmaps and screen width all come from
 * HorizontalPageAnimation.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Canvas;
import android.view.View;

/**
 * 平移翻页: both pages move together.
 */
public class SlidePageAnimation extends HorizontalPageAnimation {

    public SlidePageAnimation(int w, int h, View view, PageListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawNextPage(Canvas canvas) {
        canvas.drawBitmap(frameBitmap, 0, 0, null);
    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        float dis = pageOffset();
        if (direction == PageDirection.NEXT) {
            canvas.drawBitmap(pageBitmap, dis, 0, null);
            // The frame sits one screen width to the right of the page: with width 1080 and offset
            // -300, the page is drawn at -300 and the frame at 780.
            canvas.drawBitmap(frameBitmap, dis + screenWidth, 0, null);
        } else {
            canvas.drawBitmap(frameBitmap, dis - screenWidth, 0, null);
            canvas.drawBitmap(pageBitmap, dis, 0, null);
        }
    }
}
