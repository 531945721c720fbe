/*
 * Renders one seat of a billiards game room as a left-side card: a cached background, an avatar or
 * an empty/locked placeholder, a nickname or seat label, and ready and offline labels. The base
 * class drives it through bindData, which casts to MicBean and forwards to bindMic. bindMic hides
 * the animation layer on every bind, so updateDress has to run after it for the layer to show.
 * updateDress then plays either a downloaded dress animation through GlideImageLoader or the
 * bundled speaking Lottie animation.
 */
package com.valvavia.sly.android.thirdgame.view.billiards

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewBilliardsLeftMicItemBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.util.AppUtil

class BilliardsLeftMicItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMicItemView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout becomes a child of this view at
     * construction, and every other method reaches its children through this binding.
     */
    private val viewBinding = ViewBilliardsLeftMicItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The wrapper is made visible in both branches; a non-null dress id with a non-empty URL goes
     * to the image loader, and any other mix (null id, null or empty URL) falls back to the
     * bundled animation.
     */
    override fun updateDress(dress: Int?, dressUrl: String?) {
        viewBinding.mikeWave.animWrapper.visibility = View.VISIBLE
        if(dress != null && dressUrl != null && dressUrl.isNotEmpty()){
            GlideImageLoader.instance.displayAnim(viewBinding.mikeWave.animWrapper,context,dressUrl,0,4,
                options = Bundle().apply {
                    putInt("loopCount",2) // 播放2次,
                    putBoolean("containMp4",true)  //内容是mp4
                    putBoolean("playEndGone",true)  //播放完成后渲染器不可见
                }
            )
        }else{
            // 复位成默认样式
            val wrapper = viewBinding.mikeWave.animWrapper
            // Hides every child renderer first, so that only the Lottie view is visible after the
            // reset even if an earlier dress left another renderer showing.
            wrapper.getAnimViews().forEach {
                it.value?.let { v ->
                    v.visibility = View.GONE
                }
            }
            // 514 对应 Lottie 动画视图
            (wrapper.findAnimView(514) as LottieAnimationView?)?.apply {
                visibility = View.VISIBLE
                setImageAssetsFolder("images/")
                // Parsed synchronously on the calling thread; if parsing fails the value is null
                // and nothing plays, leaving the Lottie view visible with its previous
                // composition.
                val description = LottieCompositionFactory.fromRawResSync(wrapper.context, R.raw.lottie_mike_speak_animation)
                val composition = description.value as LottieComposition?
                if (composition != null) {
                    setComposition(composition)
                    AppUtil.playAnimationOnce(this)
                }
            }
        }
    }

    fun bindMic(bean: MicBean) {
        // Hidden on every bind, so a dress shown earlier disappears until updateDress is called
        // again.
        viewBinding.mikeWave.animWrapper.visibility = View.GONE
        viewBinding.mikeWave.animWrapper.setSizeByRatio(90,90)

        //有用户时才显示ready, offline状态
        viewBinding.userStatusText.visibility = View.GONE
        viewBinding.gameStateText.visibility = View.INVISIBLE

        viewBinding.seatBackground.setSizeByRatio(167,150)
        // Cache lookups are keyed by the game id as text plus an asset name; a missing file gives
        // a null Uri, which clears the image rather than keeping the previous seat's picture.
        val file = ResourceCache.findCachedFile(bean.gameId.toString(),"bg_game_left_card")
        viewBinding.seatBackground.setImageURI(file?.let { Uri.fromFile( it ) })

        viewBinding.gameStateText.setSizeByRatio(39, 16)
        val bgFile = ResourceCache.findCachedFile(bean.gameId.toString(),"bg_mic_already_ready")
        // With no cached file the path is null and the badge ends up with no bitmap background.
        viewBinding.gameStateText.background = BitmapDrawable.createFromPath(bgFile?.absolutePath)

        viewBinding.avatarImage.setSizeByRatio(56,56)
        if (bean.hasUser()) {
            viewBinding.nickNameText.text = bean.nickName
        }else{
            // micIndex is zero-based, so index 0 is labelled seat 1 and index 2 is labelled seat
            // 3.
            viewBinding.nickNameText.text = String.format("%s号位",bean.micIndex+1)
        }
        if (bean.hasUser()) {
            Glide.with(context).load(bean.avatar).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder)
                .into(viewBinding.avatarImage)
        }else{
            // Empty seats show the lock icon when locked and the cached empty-seat art otherwise.
            if (bean.isLock) {
                viewBinding.avatarImage.setImageResource(R.drawable.ic_room_seat_lock)
            } else {
                val f = ResourceCache.findCachedFile(bean.gameId.toString(),"bg_empty_seat")
                viewBinding.avatarImage.setImageURI(f?.let { Uri.fromFile(it) })
            }
        }
        // Both labels were hidden at the top of this method, so they appear only for an occupied
        // seat that is ready or offline; both can be shown at once.
        if (bean.hasUser()) {
            if (bean.gameStatus == GameStatus.READY) {
                viewBinding.gameStateText.text = "已准备"
                viewBinding.gameStateText.visibility = View.VISIBLE
            }
            if (bean.isOffline) {
                viewBinding.userStatusText.text = "离开"
                viewBinding.userStatusText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores only lookups that found a view, so an absent id is searched again on each call;
     * entries stay until clearViewCache empties the map.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun bindData(position: Int, data: BaseMicBean) {
        // Throws ClassCastException if the bean is any other BaseMicBean subtype.
        bindMic(data as MicBean)
    }

    override fun hideAnimation() {
        // Hides only the wrapper; the child renderers keep their own visibility until the next
        // updateDress.
        viewBinding.mikeWave.animWrapper.visibility = View.GONE
    }

}
