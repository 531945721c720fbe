// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.animator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.lxj.xpopup.core.BasePopupView;

/** Shows a blurred snapshot of the screen behind the popup (down-scaled and filtered back up). */
public class BlurAnimator {
    private static final int SCALE = 10;
    private final BasePopupView target;
    private final View behind;
    private BitmapDrawable blurred;

    public BlurAnimator(BasePopupView target, View behind) {
        this.target = target;
        this.behind = behind;
    }

    public void animateShow() {
        int width = behind.getWidth();
        int height = behind.getHeight();
        if (width > 0 && height > 0) {
            target.setVisibility(View.INVISIBLE);
            Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            behind.draw(new Canvas(shot));
            target.setVisibility(View.VISIBLE);
            // The blur here is only a ten-fold downscale followed by a filtered upscale, which is
            // coarser than the library's blur; the library blurs the snapshot with RenderScript.
            Bitmap small = Bitmap.createScaledBitmap(shot, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
            Bitmap blur = Bitmap.createScaledBitmap(small, width, height, true);
            shot.recycle();
            small.recycle();
            blurred = new BitmapDrawable(target.getResources(), blur);
            blurred.setAlpha(0);
            target.setBackground(blurred);
        }
        fade(0, 255);
    }

    public void animateDismiss() {
        fade(255, 0);
    }

    private void fade(int from, int to) {
        if (blurred == null) {
            return;
        }
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(from, to);
        animator.setDuration(target.getAnimationDuration());
        animator.addUpdateListener(animation -> blurred.setAlpha((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
