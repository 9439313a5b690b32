package com.dorvivia.game.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fluent wrapper around one Animator.
 */
public class LambdaAnimator {
    private final Animator mAnimator;

    private LambdaAnimator(Animator animator) {
        mAnimator = animator;
    }

    public static LambdaAnimator with(Animator animator) {
        return new LambdaAnimator(animator);
    }

    public LambdaAnimator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }

    public LambdaAnimator addEndListener(final Listener listener) {
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.listen(animation);
            }
        });
        return this;
    }

    public void start() {
        mAnimator.start();
    }

    public interface Listener {
        void listen(Animator animator);
    }
}
