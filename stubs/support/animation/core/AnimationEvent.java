// Stand-in for the animation library's event type (support.animation.core.AnimationEvent): the
// animation as its listeners see it, and the listener of its start, end, cancel and repeat.
package support.animation.core;

public abstract class AnimationEvent {

    public interface Listener {
        void onStart(AnimationEvent animation);

        void onEnd(AnimationEvent animation);

        void onCancel(AnimationEvent animation);

        void onRepeat(AnimationEvent animation);
    }
}
