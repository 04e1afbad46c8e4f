package animation;

/**
 * Callbacks of an AnimatorSetBuilder; override only the ones needed.
 */
public abstract class AnimatorListener {

    public void onAnimationStart(AnimatorSetHandle animatorSetHandle) {
    }

    public void onAnimationEnd(AnimatorSetHandle animatorSetHandle) {
    }

    public void onAnimationCancel(AnimatorSetHandle animatorSetHandle) {
    }

    public void onAnimationRepeat(AnimatorSetHandle animatorSetHandle) {
    }
}
