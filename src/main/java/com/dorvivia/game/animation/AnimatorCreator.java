package com.dorvivia.game.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 弹窗进出动画：API 21 起为从中心展开/收起的圆形揭露，之前用 creator 给的（或透明度）动画
 */
public class AnimatorCreator {

    public static Animator createLollipopCircularRevealInAnim(final View view) {
        return createLollipopCircularRevealInAnim(view, new UnderLollipopAnimatorCreator() {
            @Override
            public Animator create() {
                return createAlphaInAnim(view);
            }
        });
    }

    public static Animator createLollipopCircularRevealInAnim(View view, UnderLollipopAnimatorCreator creator) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, radius(view));
        }
        return creator.create();
    }

    public static Animator createLollipopCircularRevealOutAnim(final View view) {
        return createLollipopCircularRevealOutAnim(view, new UnderLollipopAnimatorCreator() {
            @Override
            public Animator create() {
                return createAlphaOutAnim(view);
            }
        });
    }

    public static Animator createLollipopCircularRevealOutAnim(View view, UnderLollipopAnimatorCreator creator) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, radius(view), 0);
        }
        return creator.create();
    }

    public static Animator createAlphaInAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }

    private static float radius(View view) {
        return (float) Math.hypot(view.getWidth(), view.getHeight()) / 2f;
    }

    public interface UnderLollipopAnimatorCreator {
        Animator create();
    }
}
