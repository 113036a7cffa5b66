/*
 * Draws the cover turn: the moving page is shifted by the clamped drag offset over a page that
 * stays still, and a 30-pixel shadow follows its right edge.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页: the upper page slides over the lower one, with a shadow at its edge.
 */
public class CoverPageAnimation extends HorizontalPageAnimation {

    /**
     * Dark at the left and transparent at the right, so the shadow fades outward from the moving
     * page's edge.
     */
    public final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnimation(int w, int h, View view, PageListener listener) {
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
            // the old page leaves to the left, uncovering the next one
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            // For NEXT, dis runs from 0 to -screenWidth, so the leaving page's right edge is at
            // dis + screenWidth: at dis -300 on a 1080 width it sits at 780.
            canvas.drawBitmap(pageBitmap, dis, 0, null);
            drawShadow(canvas, (int) (dis + screenWidth));
        } else {
            // the previous page comes in from the left over the old one
            canvas.drawBitmap(pageBitmap, 0, 0, null);
            // Here dis runs from 0 to screenWidth, so the incoming page's right edge, where its
            // shadow starts, is at dis itself.
            canvas.drawBitmap(frameBitmap, dis - screenWidth, 0, null);
            drawShadow(canvas, (int) dis);
        }
    }

    public void drawShadow(Canvas canvas, int left) {
        shadow.setBounds(left, 0, left + 30, screenHeight);
        shadow.draw(canvas);
    }
}
