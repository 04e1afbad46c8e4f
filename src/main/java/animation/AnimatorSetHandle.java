package animation;

import android.animation.Animator;

/**
 * The running animation handed to an AnimatorListener.
 */
public class AnimatorSetHandle {
    private final Animator animator;

    public AnimatorSetHandle(Animator animator) {
        this.animator = animator;
    }

    public Animator getAnimator() {
        return animator;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public void cancel() {
        animator.cancel();
    }
}
