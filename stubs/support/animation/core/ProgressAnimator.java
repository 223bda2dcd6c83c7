// Stand-in for the animation library's progress animator (support.animation.core.ProgressAnimator):
// an int animation run by android.animation.ValueAnimator.
package support.animation.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class ProgressAnimator extends AnimationEvent {

    public interface UpdateListener {
        void onUpdate(ProgressAnimator animation);
    }

    public final ValueAnimator animator;
    // 0 before start(), 1 from start() until it ends or is cancelled, then 2
    public int state;
    // true while the animation plays
    public boolean running;

    public ProgressAnimator(ValueAnimator animator) {
        this.animator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                running = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                state = 2;
            }
        });
    }

    // Counts from `from` to `to`
    public static ProgressAnimator create(int from, int to) {
        return new ProgressAnimator(ValueAnimator.ofInt(from, to));
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(ProgressAnimator.this);
            }
        });
    }

    public void addListener(final AnimationEvent.Listener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart(ProgressAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd(ProgressAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onCancel(ProgressAnimator.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onRepeat(ProgressAnimator.this);
            }
        });
    }

    // The current value, an Integer
    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public void start() {
        state = 1;
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
