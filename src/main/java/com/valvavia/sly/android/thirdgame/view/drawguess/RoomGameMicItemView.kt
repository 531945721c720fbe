/*
 * Renders one seat of the draw-and-guess game. bindData casts the generic seat bean to
 * DrawGuessMicBean, and bindMicBean rebuilds the nickname, avatar, status badge, offline label and
 * total score from it. updateDress drives the speaking-animation wrapper, either from a bundled
 * Lottie resource or from a remote dress URL, and hideAnimation hides that wrapper again. A small
 * id-to-view map lets callers look up child views once and reuse them until clearViewCache empties
 * it.
 */
package com.valvavia.sly.android.thirdgame.view.drawguess

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewRoomGameMicItemBinding
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.DrawGuessMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.util.AppUtil

class RoomGameMicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMicItemView(context, attrs, defStyleAttr) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private val viewDataBinding =
        ViewRoomGameMicItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Throws ClassCastException if the base class hands over any bean that is not a
     * DrawGuessMicBean, so this view must only be used with draw-guess seat lists.
     */
    override fun bindData(index: Int, item: BaseMicBean) {
        bindMicBean(item as DrawGuessMicBean)
    }

    fun bindMicBean(bean: DrawGuessMicBean) {
        // Every optional element is reset first so that a view rebound to another seat keeps no
        // badge, offline label, score or wave from the previous bean; the branches below only
        // switch things back on.
        viewDataBinding.mikeWave.animWrapper.visibility = View.GONE
        viewDataBinding.tvUserStatus.visibility = View.GONE
        viewDataBinding.tvGameState.visibility = View.INVISIBLE
        viewDataBinding.tvTotalScore.visibility = View.INVISIBLE
        // An empty seat shows its one-based position instead of a name, e.g. micIndex 0 gives
        // "1号位".
        viewDataBinding.tvNickName.text = if (bean.hasUser()) {
            bean.nickName
        }else{
            "${bean.micIndex + 1}号位"
        }

        // Avatar priority is occupant first, then lock, then empty seat, so a locked seat that has
        // a user still shows the user's picture; Glide shows the placeholder while loading and on
        // failure.
        if (bean.hasUser()) {
            Glide.with(context).load(bean.avatar).placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_holder).into(viewDataBinding.avatar)
        } else if (bean.isLock) {
            viewDataBinding.avatar.setImageResource(R.drawable.ic_room_seat_lock)
        } else {
            viewDataBinding.avatar.setImageResource(R.drawable.ic_room_empty_seat)
        }

        // Status badge, offline label and total score apply only to occupied seats; empty seats
        // keep the hidden state set above.
        if (bean.hasUser()) {
            when (bean.gameStatus) {
                GameStatus.READY -> {
                    viewDataBinding.tvGameState.text = "已准备"
                    viewDataBinding.tvGameState.setBackgroundResource(R.drawable.shape_game_mic_ready)
                    viewDataBinding.tvGameState.visibility = View.VISIBLE
                }

                GameStatus.SELECT_WORD -> {
                    viewDataBinding.tvGameState.text = "选词中"
                    viewDataBinding.tvGameState.setBackgroundResource(R.drawable.shape_game_mic_select)
                    viewDataBinding.tvGameState.visibility = View.VISIBLE
                }

                GameStatus.DRAWING -> {
                    viewDataBinding.tvGameState.text = "绘画中"
                    viewDataBinding.tvGameState.setBackgroundResource(R.drawable.shape_game_mic_drawing)
                    viewDataBinding.tvGameState.visibility = View.VISIBLE
                }

                GameStatus.SCORE -> {
                    // In the scoring phase the badge shows the round score with a plus sign, e.g.
                    // a score of 3 gives "+3".
                    viewDataBinding.tvGameState.setText(String.format("+%s", bean.score))
                    viewDataBinding.tvGameState.setBackgroundResource(R.drawable.shape_game_mic_score)
                    viewDataBinding.tvGameState.visibility = View.VISIBLE
                }

                else -> {
                    // Any other status leaves the badge hidden; INVISIBLE keeps its layout space,
                    // so the row does not shift.
                    viewDataBinding.tvGameState.visibility = View.INVISIBLE
                }
            }

            if (bean.isOffline) {
                viewDataBinding.tvUserStatus.text = "离开"
                viewDataBinding.tvUserStatus.visibility = View.VISIBLE
            }

            // Players in a game, or offline, show their running total, with "0" when totalScore is
            // null; in that case a READY badge is hidden, while the other status badges stay
            // beside the score.
            if (bean.isPlayingGame || bean.isOffline) {
                viewDataBinding.tvTotalScore.text = bean.totalScore ?: "0"
                viewDataBinding.tvTotalScore.visibility = View.VISIBLE
                if (bean.gameStatus == GameStatus.READY) {
                    viewDataBinding.tvGameState.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Shows the wave wrapper, then picks the source: without both a dress id and a non-empty URL
     * it falls back to the built-in speaking Lottie, otherwise it hands the URL to
     * GlideImageLoader.
     */
    override fun updateDress(dressId: Int?, url: String?) {
        viewDataBinding.mikeWave.animWrapper.visibility = View.VISIBLE
        // All animation children are hidden first so that, in the fallback, only the Lottie view
        // found by id 514 below becomes visible.
        if (null == dressId || null == url || url.isEmpty()) {
            val lottieViews = viewDataBinding.mikeWave.animWrapper.getAnimViews()
            for (v in lottieViews.values) {
                v?.visibility = View.GONE
            }

            // 默认纯色效果，从code创建说话波动效果
            val lottieAnim: LottieAnimationView? =
                viewDataBinding.mikeWave.animWrapper.findAnimView(514) as LottieAnimationView?
            if (null != lottieAnim) {
                lottieAnim.setVisibility(VISIBLE)
                // "_speak_animation"是资源名称
                lottieAnim.imageAssetsFolder = "images/"
                // fromRawResSync parses the raw resource on the calling thread; its value is null
                // when parsing fails, and then nothing is played.
                val composition = LottieCompositionFactory.fromRawResSync(
                    viewDataBinding.mikeWave.animWrapper.context,
                    R.raw.lottie_mike_speak_animation
                ).value
                if (composition != null) {
                    lottieAnim.setComposition(composition)
                    AppUtil.playAnimationOnce(lottieAnim)
                }
            }
        } else {
            // Options for the remote dress animation travel in a Bundle: loopCount 2, containMp4
            // true and playEndGone true.
            GlideImageLoader.instance.displayAnim(
                viewDataBinding.mikeWave.animWrapper, context, url, 0,
                4,
                com.bumptech.glide.Priority.NORMAL,
                Bundle().also { it.putInt("loopCount", 2) }
                    .also { it.putBoolean("containMp4", true) }
                    .also { it.putBoolean("playEndGone", true) }
            )
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only successful lookups are cached, so an id that is not found is searched again on every
     * call; cached entries stay until clearViewCache, even if the child is later removed.
     */
    fun getCachedView(index: Int): View? {
        var view = viewCache[index]
        if (view == null) {
            view = findViewById(index)
            view?.let {
                viewCache[index] = it
            }
        }
        return view
    }

    /**
     * Only hides the wrapper; the next updateDress call makes it visible again.
     */
    override fun hideAnimation() {
        viewDataBinding.mikeWave.animWrapper.visibility = View.GONE
    }
}
