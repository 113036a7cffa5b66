/*
 * Draws the curl turn from the touch point. calcPoints derives the fold geometry from startY,
 * touchX/touchY and direction. drawCurrentPage then paints three regions in order, each with a
 * gradient shadow along its edge: the flat part of the front page outside the curl, the page
 * beneath where the curl uncovers it, and the mirrored back of the front page. onTurnEnd aims the
 * scroller just inside the bottom or top edge, one screen width to either side, so the curl either
 * finishes off-screen or falls back flat. The point, path, matrix and paint fields are reused on
 * every frame.
 */
package app.novel.reader.core.read.page.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

/**
 * 仿真翻页: the page corner is lifted to the touch point a and folded along the perpendicular
 * bisector of a and the corner f. The fold edges are two quadratic Bezier curves (c-e-b on the
 * bottom or top edge, j-h-k on the right edge). Inside the curl the next page shows on the corner
 * side of the crest d-i, and the mirrored back of the turned page on the touch side.
 */
public class SimulationPageAnimation extends HorizontalPageAnimation {

    /**
     * calcPoints recomputes these every frame. f is the fixed corner and a the lifted corner. e
     * and h are where the fold line meets the edges, c and j are the curve ends on those edges, b
     * and k lie on the chord c-j, and d and i are the curve midpoints.
     */
    public final PointF a = new PointF(), b = new PointF(), c = new PointF(), d = new PointF(),
            e = new PointF(), f = new PointF(), h = new PointF(), i = new PointF(), j = new PointF(),
            k = new PointF();
    /**
     * curl outlines the lifted flap. uncovered is the strip between the crest d-i and the corner.
     * band is scratch space for shade.
     */
    public final Path curl = new Path();
    public final Path uncovered = new Path();
    public final Path band = new Path();
    public final Matrix mirror = new Matrix();
    public final Paint shadePaint = new Paint();
    public final Paint backPaint = new Paint();

    public SimulationPageAnimation(int w, int h, View view, PageListener listener) {
        super(w, h, view, listener);
        // the back of the paper: the mirrored print, faded towards white
        backPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.5f, 0, 0, 0, 110, 0, 0.5f, 0, 0, 110, 0, 0, 0.5f, 0, 110, 0, 0, 0, 1, 0})));
        backPaint.setFilterBitmap(true);
    }

    // A turn back to the previous page, or one started in the middle third, turns straight.
    public boolean isLevel() {
        // On a 1920 height the middle third is 640 to 1280, exclusive.
        return direction == PageDirection.PRE || (startY > screenHeight / 3f && startY < screenHeight * 2 / 3f);
    }

    public float cornerY() {
        // Level turns and starts in the lower half lift the bottom corner, and starts in the upper
        // half lift the top one: startY 300 on 1920 gives 0.
        return isLevel() || startY > screenHeight / 2f ? screenHeight : 0;
    }

    @Override
    public void onTurnEnd() {
        float x;
        if (direction == PageDirection.NEXT) {
            // A cancelled NEXT returns a to the right edge. A finished one sends it a full width
            // past the left edge so the whole page curls away. PRE mirrors this.
            x = turnCancelled ? screenWidth : -screenWidth;
        } else {
            x = turnCancelled ? -screenWidth : screenWidth;
        }
        // The target lies one pixel inside the corner's edge, so a does not land exactly on f's y.
        float y = cornerY() > 0 ? screenHeight - 1 : 1;
        startScroll((int) (x - touchX), (int) (y - touchY));
    }

    @Override
    public void drawNextPage(Canvas canvas) {
        canvas.drawBitmap(frameBitmap, 0, 0, null);
    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        // Going back, the previous page is the one lying curled over the old page.
        Bitmap front = direction == PageDirection.NEXT ? pageBitmap : frameBitmap;
        Bitmap under = direction == PageDirection.NEXT ? frameBitmap : pageBitmap;
        calcPoints();
        // The shadow width grows with the lift, at a quarter of the a-f distance, capped at 40
        // pixels.
        float width = Math.min(40, (float) Math.hypot(f.x - a.x, f.y - a.y) / 4);

        canvas.save();
        // The flat front page comes first. The target points passed to shade are k and b reflected
        // through a, so the two faint shadows along a-b and a-k fall outward from the lifted
        // corner.
        canvas.clipOutPath(curl);
        canvas.drawBitmap(front, 0, 0, null);
        shade(canvas, a, b, 2 * a.x - k.x, 2 * a.y - k.y, width / 2, 0x44000000);
        shade(canvas, a, k, 2 * a.x - b.x, 2 * a.y - b.y, width / 2, 0x44000000);
        canvas.restore();

        canvas.save();
        canvas.clipPath(curl);
        // The overlap of curl and uncovered is where the page beneath shows, darkened from the
        // crest toward f.
        canvas.clipPath(uncovered);
        canvas.drawBitmap(under, 0, 0, null);
        shade(canvas, d, i, f.x, f.y, width, 0x66000000);
        canvas.restore();

        canvas.save();
        canvas.clipPath(curl);
        // The rest of the curl shows the front page reflected across the fold through the back
        // paint, shaded from the crest toward a.
        canvas.clipOutPath(uncovered);
        canvas.drawBitmap(front, mirror, backPaint);
        shade(canvas, d, i, a.x, a.y, width, 0x33000000);
        canvas.restore();
    }

    /**
     * Fills the band along p-q on the side of (tx, ty) with a shadow fading out over width.
     */
    public void shade(Canvas canvas, PointF p, PointF q, float tx, float ty, float width, int color) {
        // Edges or widths under one pixel are skipped, which also avoids dividing by a near-zero
        // length.
        float len = (float) Math.hypot(q.x - p.x, q.y - p.y);
        if (len < 1 || width < 1) return;
        // (nx, ny) is the unit normal of p-q, flipped to point toward (tx, ty). For p (0,0) and q
        // (10,0) it is (0,1), which is kept when ty > 0.
        float nx = (p.y - q.y) / len, ny = (q.x - p.x) / len;
        if (nx * (tx - p.x) + ny * (ty - p.y) < 0) {
            nx = -nx;
            ny = -ny;
        }
        band.reset();
        band.moveTo(p.x, p.y);
        band.lineTo(q.x, q.y);
        band.lineTo(q.x + nx * width, q.y + ny * width);
        band.lineTo(p.x + nx * width, p.y + ny * width);
        band.close();
        // The gradient runs across the band, from color at p-q to fully transparent width away.
        shadePaint.setShader(new LinearGradient(p.x, p.y, p.x + nx * width, p.y + ny * width,
                color, 0, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.clipPath(band);
        canvas.drawPaint(shadePaint);
        canvas.restore();
    }

    public void calcPoints() {
        f.set(screenWidth, cornerY());
        // A level turn pins a one pixel from the corner's edge, so the fold line stays almost
        // vertical.
        a.set(touchX, isLevel() ? f.y - 1 : touchY);
        // Equal coordinates would make calcFold divide by zero.
        if (a.x == f.x) a.x -= 0.1f;
        if (a.y == f.y) a.y += f.y > 0 ? -0.1f : 0.1f;
        calcFold();
        // While dragging, the fold may not pass the spine: a moves towards f until c reaches x=0.
        if (touchX > 0 && touchX < screenWidth && c.x < 0) {
            float s = f.x / (f.x - c.x);
            a.set(f.x + (a.x - f.x) * s, f.y + (a.y - f.y) * s);
            calcFold();
        }
        // j lies past h on the corner's vertical edge by half the distance from h to f, just as c
        // lies past e by half the distance from e to f.
        j.set(f.x, h.y - (f.y - h.y) / 2);
        // b and k are where the lines from a through e and from a through h cross the chord c-j.
        intersect(a, e, c, j, b);
        intersect(a, h, c, j, k);
        // A quadratic Bezier at t = 0.5 is (P0 + 2P1 + P2)/4, so d and i are the midpoints of the
        // two fold curves.
        d.set((c.x + 2 * e.x + b.x) / 4, (c.y + 2 * e.y + b.y) / 4);
        i.set((j.x + 2 * h.x + k.x) / 4, (j.y + 2 * h.y + k.y) / 4);

        curl.reset();
        // The path runs along the edge curve to b, out to a, back through k and the side curve to
        // j, then closes at the corner.
        curl.moveTo(c.x, c.y);
        curl.quadTo(e.x, e.y, b.x, b.y);
        curl.lineTo(a.x, a.y);
        curl.lineTo(k.x, k.y);
        curl.quadTo(h.x, h.y, j.x, j.y);
        curl.lineTo(f.x, f.y);
        curl.close();

        uncovered.reset();
        uncovered.moveTo(c.x, c.y);
        uncovered.lineTo(d.x, d.y);
        uncovered.lineTo(i.x, i.y);
        uncovered.lineTo(j.x, j.y);
        uncovered.lineTo(f.x, f.y);
        uncovered.close();

        // reflection across the fold line e-h, which takes f to a
        float len = (float) Math.hypot(h.x - e.x, h.y - e.y);
        float ux = (h.x - e.x) / len, uy = (h.y - e.y) / len;
        float r00 = 2 * ux * ux - 1, r01 = 2 * ux * uy, r11 = 2 * uy * uy - 1;
        mirror.setValues(new float[]{r00, r01, e.x - (r00 * e.x + r01 * e.y),
                r01, r11, e.y - (r01 * e.x + r11 * e.y), 0, 0, 1});
    }

    // e and h: where the perpendicular bisector of a-f meets the corner's two edges
    public void calcFold() {
        // g is the midpoint of a-f, and e and h follow from the fold being perpendicular to a-f.
        // With f (1080,1920) and a (680,1520): g is (880,1720), e.x = 680, h.y = 1520 and c.x =
        // 480.
        float gx = (a.x + f.x) / 2, gy = (a.y + f.y) / 2;
        e.set(gx - (f.y - gy) * (f.y - gy) / (f.x - gx), f.y);
        h.set(f.x, gy - (f.x - gx) * (f.x - gx) / (f.y - gy));
        c.set(e.x - (f.x - e.x) / 2, f.y);
    }

    // the intersection of line p1-p2 with line p3-p4
    public static void intersect(PointF p1, PointF p2, PointF p3, PointF p4, PointF out) {
        float a1 = p2.y - p1.y, b1 = p1.x - p2.x, c1 = a1 * p1.x + b1 * p1.y;
        float a2 = p4.y - p3.y, b2 = p3.x - p4.x, c2 = a2 * p3.x + b2 * p3.y;
        float det = a1 * b2 - a2 * b1;
        // For parallel lines p2 is returned, so the result stays finite.
        if (det == 0) {
            out.set(p2.x, p2.y);
            return;
        }
        // Solves the two line equations a*x + b*y = c by Cramer's rule.
        out.set((c1 * b2 - c2 * b1) / det, (a1 * c2 - a2 * c1) / det);
    }
}
