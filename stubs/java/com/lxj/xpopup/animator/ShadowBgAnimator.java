// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import com.lxj.xpopup.core.BasePopupView;

/** Fades the popup's shadow background colour in and out. */
public class ShadowBgAnimator {
    private final BasePopupView target;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private ValueAnimator animator;

    public ShadowBgAnimator(BasePopupView target) {
        this.target = target;
    }

    private int shadowColor() {
        return target.popupInfo != null && target.popupInfo.shadowBgColor != 0 ? target.popupInfo.shadowBgColor : 0x7F000000;
    }

    public void animateShow() {
        run(0f, 1f);
    }

    public void animateDismiss() {
        run(1f, 0f);
    }

    /** Sets the background to the shadow colour at the given fraction (0 = clear, 1 = full). */
    public void applyColorValue(float fraction) {
        target.setBackgroundColor(calculateBgColor(fraction));
    }

    public int calculateBgColor(float fraction) {
        return (Integer) evaluator.evaluate(fraction, 0, shadowColor());
    }

    private void run(float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(target.getAnimationDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyColorValue((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
