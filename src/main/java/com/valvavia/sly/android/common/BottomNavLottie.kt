/*
 * Builds Lottie drawables for bottom-navigation items from asset files, and exposes one shared,
 * ordered list of the animations to use. Each drawable uses the navigation view as its
 * invalidation callback, so frame updates redraw that view.
 */
package com.valvavia.sly.android.common

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

private val ANIMATIONS = arrayListOf(
    LottieAnimation.HOME,
    LottieAnimation.MESSAGE,
    LottieAnimation.COMMUNITY,
    LottieAnimation.MY
)

/**
 * fromAssetSync parses the asset on the calling thread and blocks until it is done. If parsing
 * fails, lottieComposition.value can be null, and setComposition then receives that null.
 */
fun createAnimationDrawable(
    animation: LottieAnimation,
    bottomNavigationView: BottomNavigationView
): LottieDrawable {
    val lottieDrawable = LottieDrawable()
    val lottieComposition =
        LottieCompositionFactory.fromAssetSync(
            bottomNavigationView.context.applicationContext,
            animation.value
        )
    lottieDrawable.setImagesAssetsFolder(animation.folder)
    lottieDrawable.setCallback(bottomNavigationView)
    lottieDrawable.setComposition(lottieComposition.value)
    return lottieDrawable
}

/**
 * Both getters return the same mutable list instance, so a change made through one is seen by the
 * other.
 */
fun getAnimations(): ArrayList<LottieAnimation> = ANIMATIONS

fun getDefaultAnimations(): ArrayList<LottieAnimation> = ANIMATIONS
