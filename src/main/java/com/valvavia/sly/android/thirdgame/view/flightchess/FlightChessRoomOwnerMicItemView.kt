/*
 * Draws one seat in the flight chess room owner seat grid from a MicBean. bindData is the entry
 * point from the base class: it casts its bean and calls bindMic. bindMic first hides the wave,
 * kick button, status badge and offline label, then shows only what the seat's state calls for.
 * Seat images are files looked up per game id through ResourceCache, and user avatars load through
 * Glide. The wave's wrapper is exposed to AudioWaveMicItemView through animViewWrapper.
 */
package com.valvavia.sly.android.thirdgame.view.flightchess

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewFlightChessMicItemBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.AudioWaveMicItemView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper

/**
 * 用于 [FlightChessRoomOwnerMicView]的麦位项View
 */
class FlightChessRoomOwnerMicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AudioWaveMicItemView(
    context,
    attrs,
    defStyleAttr
) {
    // viewBinding 是核心的UI绑定对象
    private val viewBinding: ViewFlightChessMicItemBinding =
        ViewFlightChessMicItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 边框颜色
     */
    var borderColor: Int = 0

    /**
     * Each call begins by hiding the optional parts, so a rebound item never keeps a badge or kick
     * button from an earlier state; the branches below only turn things on.
     */
    fun bindMic(bean: MicBean) {
        // 波纹初始化
        viewBinding.mikeWave.animWrapper.visibility = View.INVISIBLE
        viewBinding.mikeWave.animWrapper.setSizeByRatio(88, 88)
        // 离线状态
        viewBinding.userStatus.visibility = View.GONE
        // 踢人按钮
        viewBinding.kick.visibility = View.GONE
        viewBinding.kick.setSizeByRatio(19, 19)
        // 状态标志
        viewBinding.gameState.visibility = View.INVISIBLE
        viewBinding.gameState.setSizeByRatio(51, 25)
        // 头像
        viewBinding.avatar.setSizeByRatio(58, 58)
        // borderColor must be set before bindMic runs, because it is applied here on each bind and
        // not when the field changes.
        viewBinding.avatar.setBorderColor(borderColor)
        // 昵称
        if (bean.hasUser()) {
            viewBinding.nickName.text = bean.nickName
        } else {
            // An empty seat is labelled by its one-based position; for example, micIndex 2 shows
            // "3号位".
            viewBinding.nickName.text = "${bean.micIndex + 1}号位"
        }
        // 自己
        if (bean.userId == mSelfUserId) {
            // The self marker appears only when the seat's userId equals the current user's uid.
            viewBinding.ivSelf.visibility = View.VISIBLE
            val gameId = bean.gameId.toString()
            val file = ResourceCache.findCachedFile(gameId, "bg_mic_self")
            // If no cached file is found, a null Uri is passed here.
            viewBinding.ivSelf.setImageURI(file?.let { Uri.fromFile(it) })
            viewBinding.ivSelf.setSizeByRatio(61, 17)
        } else {
            viewBinding.ivSelf.visibility = View.GONE
        }
        // 头像
        if (bean.hasUser()) {
            // Glide shows place_holder while loading and when the load fails.
            Glide.with(context)
                .load(bean.avatar)
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_holder)
                .into(viewBinding.avatar)
        } else {
            // An empty seat shows a locked image or an empty-seat image from the game's cache
            // instead of an avatar.
            if (bean.isLock) {
                val gameId = bean.gameId.toString()
                val file = ResourceCache.findCachedFile(gameId, "bg_seat_locked")
                viewBinding.avatar.setImageURI(file?.let { Uri.fromFile(it) })
            } else {
                val gameId = bean.gameId.toString()
                val file = ResourceCache.findCachedFile(gameId, "bg_empty_seat")
                viewBinding.avatar.setImageURI(file?.let { Uri.fromFile(it) })
            }
        }
        // An owner seat gets the owner badge and never the kick button or the ready badge. Other
        // occupied seats get the kick button only when showKickOut is set, and the ready badge
        // only in GameStatus.READY.
        if (bean.hasUser()) {
            // 房主标志
            if (bean.isOwner) {
                val gameId = bean.gameId.toString()
                val file = ResourceCache.findCachedFile(gameId, "bg_state_home_owner")
                viewBinding.gameState.setImageURI(file?.let { Uri.fromFile(it) })
                viewBinding.gameState.visibility = View.VISIBLE
            } else {
                // 踢人按钮
                if (bean.showKickOut) {
                    viewBinding.kick.visibility = View.VISIBLE
                    val gameId = bean.gameId.toString()
                    val file = ResourceCache.findCachedFile(gameId, "btn_mike_kick")
                    viewBinding.kick.setImageURI(file?.let { Uri.fromFile(it) })
                }
                // 状态标志
                if (bean.gameStatus == GameStatus.READY) {
                    // 准备标志
                    val gameId = bean.gameId.toString()
                    val file = ResourceCache.findCachedFile(gameId, "bg_state_already_ready")
                    viewBinding.gameState.setImageURI(file?.let { Uri.fromFile(it) })
                    viewBinding.gameState.visibility = View.VISIBLE
                }
            }
            // 离线状态
            if (bean.isOffline) {
                // The offline label applies to owners and other users alike.
                viewBinding.userStatus.text = "离开"
                viewBinding.userStatus.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Resolved once on first use and then kept for the life of this view. With no current user it
     * is 0, so a seat counts as self only if its userId is also 0.
     */
    private val selfUserIdLazy = lazy { AppUtil.getCurrentUser()?.uid ?: 0L }
    private val mSelfUserId: Long
        get() = selfUserIdLazy.value

    override fun bindData(position: Int, data: BaseMicBean) {
        // Precondition: data must be a MicBean, because any other BaseMicBean type fails this
        // cast.
        bindMic(data as MicBean)
    }

    override val animViewWrapper: AnimViewWrapper get() {
        // This is the same wrapper that bindMic hides and sizes to 88 by 88 on each bind.
        return viewBinding.mikeWave.animWrapper
    }
}
