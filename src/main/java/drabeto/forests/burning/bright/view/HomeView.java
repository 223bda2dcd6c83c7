package drabeto.forests.burning.bright.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home ring: a faint full ring and a bright arc that turns with rotation and, while arcProgress
 * is 0..1, grows and shrinks again (turned by HomeViewRotationListener).
 */
public class HomeView extends View {
    // Turn of the arc, in degrees.
    public float rotation;
    // 0..1 while the arc stretches, -1 otherwise.
    public float arcProgress = -1f;

    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x40FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(bounds, ringPaint);

        // A short arc, stretched up to 340 degrees at the middle of the window.
        float sweep = 20f;
        if (arcProgress >= 0) {
            sweep += 320f * (arcProgress < 0.5f ? arcProgress * 2 : (1 - arcProgress) * 2);
        }
        canvas.drawArc(bounds, rotation - 90, sweep, false, arcPaint);
    }
}
