/*
 * Renders one seat card on the left side of a gobang table. bindMic resets the card's widgets,
 * then fills the background, name, avatar and status badges from a MicBean, loading game-specific
 * images from ResourceCache by the bean's gameId. updateDress and hideAnimation control the
 * speaking-wave wrapper separately. Because bindMic hides that wrapper, a rebind stops any wave
 * until updateDress runs again. The dress path hands a URL to GlideImageLoader, while the fallback
 * plays a bundled Lottie speaking animation once.
 */
package com.valvavia.sly.android.thirdgame.view.gobang

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewGoBangLeftMicItemBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.util.AppUtil

class GoBangLeftMicItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMicItemView(context, attrs, defStyleAttr) {

    private val viewBinding = ViewGoBangLeftMicItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The wrapper is made visible first because hideAnimation and bindMic leave it GONE. A dress
     * is used only when dressId is non-null and url is non-empty, so a null id with a valid url
     * still takes the fallback.
     */
    override fun updateDress(dressId: Int?, url: String?) {
        viewBinding.mikeWave.animWrapper.visibility = View.VISIBLE
        if (dressId != null && !url.isNullOrEmpty()) {
            GlideImageLoader.instance.displayAnim(viewBinding.mikeWave.animWrapper,context, url, 0,4, options = Bundle().apply {
                putInt("loopCount",2)
                putBoolean("containMp4",true)
                putBoolean("playEndGone",true)
            })
        } else {
            // No dress: fall back to the default speaking animation
            viewBinding.mikeWave.animWrapper.getAnimViews().values.forEach { it?.visibility = View.GONE }
            (viewBinding.mikeWave.animWrapper.findAnimView(514) as LottieAnimationView?)?.run {
                visibility = View.VISIBLE
                setImageAssetsFolder("images/")
                // The raw resource is parsed synchronously on the calling thread. If parsing
                // fails, the result's value is null, so no composition is set and nothing plays,
                // yet the view stays visible.
                LottieCompositionFactory.fromRawResSync(viewBinding.mikeWave.animWrapper.context, R.raw.lottie_mike_speak_animation).value?.let {
                    setComposition(it)
                    AppUtil.playAnimationOnce(this)
                }
            }
        }
    }

    override fun hideAnimation() {
        viewBinding.mikeWave.animWrapper.visibility = View.GONE
    }

    /**
     * The item must be a MicBean, because any other BaseMicBean subtype makes this cast throw.
     */
    override fun bindData(position: Int, item: BaseMicBean) {
        bindMic(item as MicBean)
    }

    /**
     * Each bean-dependent widget is reset first, because the branches below only turn badges on
     * and never off. Without the reset, a reused view would keep the previous seat's ready or away
     * badge.
     */
    fun bindMic(bean: MicBean) {
        viewBinding.let {
            it.mikeWave.animWrapper.visibility = View.GONE
            it.mikeWave.animWrapper.setSizeByRatio(80,80)
            it.userStatus.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the badge's layout space, so the card does not
            // shift when a player becomes ready.
            it.gameState.visibility = View.INVISIBLE
            it.ivSeatBg.setSizeByRatio(164,96)
            // If the cached file is missing, the let yields null and setImageURI(null) clears the
            // background.
            it.ivSeatBg.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(),"bg_game_left_card")?.let { file ->
                Uri.fromFile(file)
            })
            it.avatar.setSizeByRatio(50, 50)
            if (bean.hasUser()) {
                it.nickName.text = bean.nickName
            } else {
                // Empty seats are labelled by their 1-based position, so micIndex 0 shows "1号位".
                it.nickName.text = "${bean.micIndex + 1}" + "号位"
            }
            when {
                // Branch order matters: an occupied seat shows the user's avatar even when isLock
                // is also set. The lock icon therefore appears only on empty seats, and an
                // unlocked empty seat falls through to the cached empty-seat image.
                bean.hasUser() -> Glide.with(context).load(bean.avatar).placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder).into(it.avatar)
                bean.isLock -> it.avatar.setImageResource(R.drawable.ic_room_seat_lock)
                else -> it.avatar.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(),"bg_empty_seat")?.let { file ->
                    Uri.fromFile(file)
                })
            }
            // The ready and away badges apply only to occupied seats. The two checks are
            // independent, so both badges can show at once.
            if (bean.hasUser()) {
                if (bean.gameStatus == GameStatus.READY) {
                    it.gameState.text = "已准备"
                    it.gameState.setBackgroundResource(R.drawable.shape_game_mic_ready)
                    it.gameState.visibility = View.VISIBLE
                }
                if (bean.isOffline) {
                    it.userStatus.text = "离开"
                    it.userStatus.visibility = View.VISIBLE
                }
            }
        }
    }

}
