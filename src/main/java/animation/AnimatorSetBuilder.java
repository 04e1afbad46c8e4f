package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Plays PropertyAnimators together and reports through AnimatorListener.
 */
public class AnimatorSetBuilder {
    private final AnimatorSet set = new AnimatorSet();
    private final AnimatorSetHandle handle = new AnimatorSetHandle(set);

    public AnimatorSetBuilder play(PropertyAnimator... animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator;
        }
        set.playTogether(items);
        return this;
    }

    public AnimatorSetBuilder setDuration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public void start() {
        set.start();
    }

    public void cancel() {
        set.cancel();
    }

    public AnimatorSetBuilder addListener(AnimatorListener listener) {
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(handle);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(handle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(handle);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(handle);
            }
        });
        return this;
    }
}
