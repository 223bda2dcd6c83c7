/*
 * Draws a circular progress ring: setProgress stores a percentage and redraws, and onDraw fits a
 * square ring centred in the view, paints the faint full track, then a round-capped accent arc
 * from the top clockwise for that share. Both paints use the same stroke width.
 */
package drabeto.forests.burning.bright.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import drabeto.forests.burning.bright.R;

/**
 * Circular progress: a faint grey full ring with an arc over it, from the top clockwise, for the
 * progress in percent.
 */
public class CircleProgressView extends View {
    /**
     * Percent; 50 sweeps 180 degrees.
     */
    public int progress;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ringBounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp, e.g. 16 px at density 2.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(40, 0, 0, 0));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps it inside the square; in a 200x100 view with a 16 px
        // stroke, size is 100 and the bounds are 58,8 to 142,92.
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        ringBounds.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawOval(ringBounds, trackPaint);
        // -90 degrees is the top; progress 25 sweeps 90 degrees, ending at the right side.
        canvas.drawArc(ringBounds, -90, progress * 360f / 100, false, arcPaint);
    }
}
