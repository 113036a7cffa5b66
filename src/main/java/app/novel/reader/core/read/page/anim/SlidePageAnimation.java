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
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float dis = pageOffset();
        if (direction == PageDirection.NEXT) {
            canvas.drawBitmap(curBitmap, dis, 0, null);
            canvas.drawBitmap(nextBitmap, dis + screenWidth, 0, null);
        } else {
            canvas.drawBitmap(nextBitmap, dis - screenWidth, 0, null);
            canvas.drawBitmap(curBitmap, dis, 0, null);
        }
    }
}
