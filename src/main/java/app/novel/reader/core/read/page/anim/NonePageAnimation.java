/*
 * Turns pages with no motion. Ending a turn only clears isRunning. Both drawing hooks show the
 * page left behind if the turn was cancelled, and the loader's latest page otherwise.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画: the page changes at once.
 */
public class NonePageAnimation extends HorizontalPageAnimation {

    public NonePageAnimation(int w, int h, View view, PageListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void onTurnEnd() {
        // No scroller is started, so the turn completes on the same frame it ends.
        isRunning = false;
    }

    @Override
    public void drawNextPage(Canvas canvas) {
        canvas.drawBitmap(turnCancelled ? pageBitmap : frameBitmap, 0, 0, null);
    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        canvas.drawBitmap(turnCancelled ? pageBitmap : frameBitmap, 0, 0, null);
    }
}
