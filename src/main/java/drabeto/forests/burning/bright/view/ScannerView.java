package drabeto.forests.burning.bright.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import else_.do_.do_.do_.scanner_anim.ScannerCleanListener;
import else_.do_.do_.do_.scanner_anim.ScannerEndListener;
import else_.do_.do_.do_.scanner_anim.ScannerRepeatCancelListener;

/**
 * The junk scanner: rings that grow in, then a beam that sweeps round while scanning and lights up
 * dots as it passes them; a clean shrinks the rings away. Growing in ends in ScannerEndListener
 * (starts the sweep), each new turn runs ScannerRepeatCancelListener (new dots), the end of the
 * clean runs ScannerCleanListener.
 */
public class ScannerView extends View {

    // Told when the scan stops
    public interface ScanEndCallback {
        void onScanEnd();
    }

    // Listener type of the scanner's animators
    public interface ScanAnimatorListener extends Animator.AnimatorListener {
    }

    public ScanEndCallback callback;
    // Grows the rings in (0..1), then starts the sweep
    public ValueAnimator introAnimator;
    // One turn of the beam (0..1), repeated while scanning
    public ValueAnimator sweepAnimator;
    // Shrinks the rings away (1..0) after a clean
    public ValueAnimator cleanAnimator;
    public boolean scanning;
    // Part of the current turn the beam has swept, 0..1
    public float sweepProgress;
    // Size of the rings, 0..1
    public float ringScale;
    // Dots of the current turn: x = where on the turn (0..1), y = distance from the centre (0..1);
    // each shows once the beam has passed it
    public List<PointF> pendingPoints = new ArrayList<>();
    // A new turn began: the next frame picks the new turn's dots
    public boolean restartPending = true;
    public Random random = new Random();

    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0x80FFFFFF);
        beamPaint.setColor(0x60FFFFFF);
        dotPaint.setColor(0xFFFFFFFF);

        // The intro and the clean both size the rings
        ValueAnimator.AnimatorUpdateListener ringScaler = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        };

        introAnimator = ValueAnimator.ofFloat(0f, 1f);
        introAnimator.setDuration(500);
        introAnimator.addUpdateListener(ringScaler);
        introAnimator.addListener(new ScannerEndListener(this));

        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAnimator.setDuration(1500);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepProgress = (Float) animation.getAnimatedValue();
                if (restartPending) {
                    restartPending = false;
                    for (int i = 0; i < 5; i++) {
                        pendingPoints.add(new PointF(random.nextFloat(), 0.2f + 0.7f * random.nextFloat()));
                    }
                }
                invalidate();
            }
        });
        sweepAnimator.addListener(new ScannerRepeatCancelListener(this));

        cleanAnimator = ValueAnimator.ofFloat(1f, 0f);
        cleanAnimator.setDuration(800);
        cleanAnimator.addUpdateListener(ringScaler);
        cleanAnimator.addListener(new ScannerCleanListener(this));
    }

    // Grows the rings in; the sweep follows
    public void startScan() {
        introAnimator.start();
    }

    // Stops the sweep and tells the callback
    public void stopScan() {
        // An intro still running ends here (its listener starts the sweep, stopped next).
        introAnimator.cancel();
        sweepAnimator.cancel();
        scanning = false;
        invalidate();
        if (callback != null) {
            callback.onScanEnd();
        }
    }

    // Shrinks the rings away; ScannerCleanListener runs at the end
    public void startClean() {
        cleanAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f * ringScale;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
        }
        if (!scanning) {
            return;
        }
        // The beam: a 40 degree slice ending at the sweep, from the top clockwise
        float angle = sweepProgress * 360f - 90f;
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle - 40f, 40f, true, beamPaint);
        float dotRadius = 4 * getResources().getDisplayMetrics().density;
        for (PointF point : pendingPoints) {
            if (point.x <= sweepProgress) {
                double a = Math.toRadians(point.x * 360f - 90f);
                canvas.drawCircle(cx + (float) Math.cos(a) * radius * point.y, cy + (float) Math.sin(a) * radius * point.y, dotRadius, dotPaint);
            }
        }
    }
}
