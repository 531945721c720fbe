/*
 * Mic item view that shows a dress animation. Subclasses supply the AnimViewWrapper. When no dress
 * is set, updateDress plays a bundled speaking Lottie once; otherwise it hands the dress URL to
 * the image loader. hideAnimation hides the wrapper.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper

abstract class AudioWaveMicItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMicItemView(context, attrs, defStyleAttr) {

    abstract val animViewWrapper: AnimViewWrapper

    override fun updateDress(dressId: Int?, url: String?) {
        animViewWrapper.visibility = View.VISIBLE
        // Either a null id or a null or empty url falls back to the bundled animation.
        if (dressId == null || url.isNullOrEmpty()) {
            animViewWrapper.apply wrapper@{
                // Every child animation view is hidden first, so only the Lottie view is left
                // visible.
                getAnimViews().values.forEach {
                    it?.visibility = View.INVISIBLE
                }
                (findAnimView(514) as LottieAnimationView?)?.apply {
                    visibility = View.VISIBLE
                    imageAssetsFolder = "images/"
                    // Loaded synchronously from the raw resource on every call. A null composition
                    // returns from this apply, so the view stays visible but nothing is played.
                    val lottieComposition = LottieCompositionFactory.fromRawResSync(
                        this@wrapper.context, R.raw.lottie_mike_speak_animation
                    ).value
                    setComposition(
                        lottieComposition ?: return@apply
                    )
                    AppUtil.playAnimationOnce(this)
                }
            }
        } else {
            // The Bundle carries loopCount 2 and the containMp4 and playEndGone flags for the
            // loader to read.
            GlideImageLoader.instance.displayAnim(
                animViewWrapper,
                context,
                url,
                0,
                4,
                options = Bundle().apply {
                    putInt("loopCount", 2)
                    putBoolean("containMp4", true)
                    putBoolean("playEndGone", true)
                })
        }
    }

    /**
     * Only the wrapper is hidden; a later updateDress call makes it visible again.
     */
    override fun hideAnimation() {
        animViewWrapper.visibility = View.INVISIBLE
    }

}
