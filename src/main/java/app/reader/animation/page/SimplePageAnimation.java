/*
 * Turns pages with no motion. Both drawing phases show pageBitmap when the turn is cancelled and
 * frameBitmap otherwise, and the empty onTurnEnd starts no scroll.
 */
package app.reader.animation.page;

import android.graphics.Canvas;
import android.view.View;

public class SimplePageAnimation extends PageAnimation {

    public SimplePageAnimation(int w, int h, View view, PageListener l) {
        super(w, h, view, l);
    }

    @Override
    public void onTurnEnd() {

    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        if (turnCancelled) {
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        }
    }

    @Override
    public void drawNextPage(Canvas canvas) {
        if (turnCancelled) {
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        }
    }
}
