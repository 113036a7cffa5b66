/*
 * Draws a horizontal step indicator: a rounded track with maxStep evenly spaced dots, a coloured
 * fill up to the last finished dot, and highlighted dots with a glow for the finished steps.
 * Colours and step counts come from XML attributes with fixed defaults. All sizes are derived from
 * the view's height, and the track is fitted into its width. The setters clamp their values and
 * invalidate, so the next onDraw shows the new state.
 */
package net.zennotia.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import novel.kuaikan.webnovel.ireader.R;

public class StepBar extends View {
    public int trackColor;
    public Paint trackPaint;

    public Paint progressPaint;
    public int progressColor;

    public int maxStep;
    public int finishedStep;

    public int inactiveDotColor;
    public Paint inactiveDotPaint;

    public int activeDotColor;
    public Paint activeDotPaint;

    public StepBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta =
            context.obtainStyledAttributes(attrs, R.styleable.StepBar);
        // Each colour falls back to a built-in value when its attribute is absent, and the step
        // counts default to 3 total and 0 finished.
        trackColor = ta.getColor(R.styleable.StepBar_sb_line_color,
            Color.parseColor("#F4DDD3"));
        inactiveDotColor = ta.getColor(R.styleable.StepBar_sb_dot_color, 
            Color.parseColor("#F4DDD3"));
        progressColor = ta.getColor(R.styleable.StepBar_sb_progress_line_color, 
            Color.parseColor("#FFCF86"));
        activeDotColor = ta.getColor(R.styleable.StepBar_sb_progress_dot_color,
            Color.parseColor("#FFA723"));
        maxStep = ta.getInt(R.styleable.StepBar_sb_total_step, 3);
        finishedStep = ta.getInt(R.styleable.StepBar_sb_step, 0);
        // Caps the finished count from XML at the total, so at most every dot is highlighted.
        if (finishedStep > maxStep) {
            finishedStep = maxStep;
        }
        ta.recycle();
        initPaints();
    }

    public final void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        inactiveDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Software rendering makes the shadow layer set on the active dot paint in onDraw appear
        // on the circles.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public boolean isCompleted() {
        return finishedStep == maxStep;
    }

    public int getFinishedStep() {
        return finishedStep; 
    }

    public int getMaxStep() {
        return maxStep;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Worked example for an 80 by 400 view: radius 30, shadow 10, track thickness 20, half
        // thickness 10, and trackWidth 400 - 30 - 10 = 360, which is the x of the last dot's
        // centre.
        float radius = height * 3 / 8f;
        float shadowRadius = height / 8f; 
        float trackHeight = height / 4f;
        float strokeWidth = trackHeight / 2;
        float trackWidth = width - radius - shadowRadius;

        //移动到中心
        canvas.translate(0, height / 2f);

        //绘制轨道
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The round caps reach half the thickness past each end, so the track spans from x = 0 to
        // trackWidth, the last dot's centre.
        canvas.drawLine(strokeWidth, 0, width - strokeWidth - radius - shadowRadius, 0,
            trackPaint);

        //绘制轨道的进度
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(trackHeight);
        //计算出进度的长度
        float progressLeftX = finishedStep * trackWidth / maxStep - trackHeight;
        //绘制
        if (finishedStep > 0) {
            // With maxStep 3 and finishedStep 2, progressLeftX = 240 - 20 = 220, and the line ends
            // at 230. Its cap then reaches 240, the centre of dot 2.
            canvas.drawLine(strokeWidth, 0, progressLeftX + strokeWidth, 0,
                progressPaint);
        }

        //绘制全部点
        inactiveDotPaint.setColor(inactiveDotColor);
        //计算出step的长度，注意到最后一个点和末端要留出半径花间距
        float stepWidth =  maxStep <= 0 ? 0 : trackWidth / maxStep;
        //绘制每个点
        for (int i = 0; i < maxStep; i++) {
            // Dot centres sit at stepWidth times 1 to maxStep, so there is no dot at x = 0 and the
            // last one lands at trackWidth.
            canvas.drawCircle(stepWidth * (i + 1), 0, radius, inactiveDotPaint); 
        }

        //绘制已完成点
        activeDotPaint.setColor(activeDotColor);
        // The glow uses the dot colour and the shadow radius that was kept free at the right edge.
        activeDotPaint.setShadowLayer(shadowRadius, 0, 0, activeDotColor);
        //绘制每个点
        for (int i = 0; i < finishedStep; i++) {
            // Finished dots are painted over the inactive dots at the same positions.
            canvas.drawCircle(stepWidth * (i + 1), 0, radius, activeDotPaint); 
        }
    }

    @UiThread
    public void setFinishedStep(int finishedStep) {
        // The parameter shadows the field. It is first raised to 0 and then capped at maxStep, so
        // -2 becomes 0, and 7 becomes 3 when maxStep is 3.
        finishedStep= finishedStep < 0 ? 0 : finishedStep;
        this.finishedStep = finishedStep > maxStep ? maxStep : finishedStep;
        invalidate();
    }

    @UiThread
    public void setMaxStep(int maxStep) {
        // Never fewer than two steps; the finished count is kept within the new maximum.
        this.maxStep = Math.max(maxStep, 2);
        // For example, with finishedStep 3 and a request for 1, maxStep becomes 2 and finishedStep
        // drops to 2.
        this.finishedStep = Math.min(finishedStep, this.maxStep);
        invalidate();
    }

}
