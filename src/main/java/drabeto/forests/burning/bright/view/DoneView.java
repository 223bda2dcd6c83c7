package drabeto.forests.burning.bright.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import else_.do_.do_.do_.scanner_anim.DoneViewAnimatorEndListener;
import else_.do_.do_.do_.scanner_anim.DoneViewUpdateListener;

import drabeto.forests.burning.bright.R;

/**
 * Done mark: a ring drawn from the top clockwise as progress goes from 0 to 1, then a tick that
 * fades in inside it. It starts drawing when attached to a window.
 */
public class DoneView extends View {
    // How much of the ring is drawn, 0 to 1 (set by DoneViewUpdateListener).
    public float progress;
    // Set once the ring is complete; the tick is drawn from then on.
    public boolean finished;
    // Draws the ring, then DoneViewAnimatorEndListener completes it and starts the fade.
    public ValueAnimator drawAnimator;
    // Fades the tick in.
    public ValueAnimator fadeAnimator;
    public int tickAlpha;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ringBounds = new RectF();
    public Path tickPath = new Path();

    public DoneView(Context context) {
        this(context, null);
    }

    public DoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(R.color.colorAccent));

        drawAnimator = ValueAnimator.ofFloat(0f, 1f);
        drawAnimator.setDuration(800);
        drawAnimator.addUpdateListener(new DoneViewUpdateListener(this));
        drawAnimator.addListener(new DoneViewAnimatorEndListener(this));

        fadeAnimator = ValueAnimator.ofInt(0, 255);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(animation -> {
            tickAlpha = (Integer) animation.getAnimatedValue();
            invalidate();
        });
    }

    // Shows the whole ring, whatever the last animated frame was.
    public void showResult() {
        progress = 1f;
        invalidate();
    }

    // Hides the tick so its fade starts from nothing.
    public void resetState() {
        tickAlpha = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        drawAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the draw ends it, which starts the fade; so the fade is cancelled after it.
        drawAnimator.cancel();
        fadeAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ringBounds.set(left + half, top + half, left + size - half, top + size - half);
        paint.setAlpha(255);
        canvas.drawArc(ringBounds, -90, progress * 360f, false, paint);
        if (finished) {
            tickPath.reset();
            tickPath.moveTo(left + size * 0.28f, top + size * 0.52f);
            tickPath.lineTo(left + size * 0.44f, top + size * 0.67f);
            tickPath.lineTo(left + size * 0.72f, top + size * 0.37f);
            paint.setAlpha(tickAlpha);
            canvas.drawPath(tickPath, paint);
        }
    }
}
