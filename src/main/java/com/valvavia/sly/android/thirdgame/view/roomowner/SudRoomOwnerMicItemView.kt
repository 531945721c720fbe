/*
 * Renders one seat of the room-owner game mic panel from a MicBean. bindMic first resets every
 * optional overlay to hidden and then turns on only what the bean calls for: nickname or seat
 * label, avatar, self marker, owner or ready badge, kick button and offline label. Seat images
 * come from ResourceCache, keyed by the bean's gameId. The base class calls bindData with a
 * generic bean, and it reads animViewWrapper to find the wave view.
 */
package com.valvavia.sly.android.thirdgame.view.roomowner

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewSudRoomOwnerMicItemBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.AudioWaveMicItemView
import com.valvavia.sly.android.util.AppUtil

class SudRoomOwnerMicItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AudioWaveMicItemView(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this view, so it becomes this view's own
     * children.
     */
    private val viewBinding = ViewSudRoomOwnerMicItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved once, on first bind, and kept for the life of the view. It falls back to 0 when
     * there is no current user.
     */
    private val selfUserIdLazy = lazy { AppUtil.getCurrentUser()?.uid ?: 0L }
    private val selfUserId: Long get() = selfUserIdLazy.value
    /**
     * Only takes effect on the next bindMic call. It stays 0 until a caller sets it.
     */
    var borderColor = 0

    fun bindMic(bean: MicBean) {
        // Each overlay is hidden up front so that a view rebound from an occupied seat does not
        // keep the old seat's icons. INVISIBLE keeps the view's layout space and GONE drops it.
        viewBinding.mikeWave.animWrapper.visibility = View.INVISIBLE
        viewBinding.mikeWave.animWrapper.setSizeByRatio(86, 86)
        viewBinding.kickIcon.visibility = View.GONE
        viewBinding.userStatus.visibility = View.GONE
        viewBinding.gameStateIcon.visibility = View.INVISIBLE
        viewBinding.avatar.setSizeByRatio(56, 56)
        viewBinding.avatar.setBorderColor(borderColor)
        //麦位昵称
        if (bean.hasUser()) {
            viewBinding.nickName.text = bean.nickName
        } else {
            // micIndex is zero-based, so the first seat (index 0) is labelled with 1.
            viewBinding.nickName.text = "%s号位".format(bean.micIndex + 1)
        }

        if (bean.userId == selfUserId) {
            viewBinding.ivSelf.visibility = View.VISIBLE
            // If the image is not cached, null is passed and the marker shows no image.
            viewBinding.ivSelf.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(), "bg_mic_self")?.let { Uri.fromFile(it) })
            viewBinding.ivSelf.setSizeByRatio(40, 16)
        } else {
            viewBinding.ivSelf.visibility = View.GONE
        }
        //麦位头像
        if (bean.hasUser()) {
            // The placeholder covers both loading and a failed load.
            Glide.with(context)
                .load(bean.avatar)
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_holder)
                .into(viewBinding.avatar)
        } else if (bean.isLock) {
            //加锁的空麦位
            viewBinding.avatar.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(), "bg_seat_locked")?.let { Uri.fromFile(it) })
        } else {
            viewBinding.avatar.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(), "bg_empty_seat")?.let { Uri.fromFile(it) })
        }
        // Badges and controls apply only to occupied seats. An owner seat gets the owner badge and
        // never the kick button or ready badge.
        if (bean.hasUser()) {
            //房主身份
            if (bean.isOwner) {
                viewBinding.gameStateIcon.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(), "bg_state_home_owner")?.let { Uri.fromFile(it) })
                viewBinding.gameStateIcon.visibility = View.VISIBLE
            } else {
                //踢人按钮
                if (bean.showKickOut) {
                    viewBinding.kickIcon.visibility = View.VISIBLE
                    viewBinding.kickIcon.setImageURI(
                        ResourceCache.findCachedFile(
                                bean.gameId.toString(), "btn_mike_kick")?.let { Uri.fromFile(it) }
                    )
                }
                // Other GameStatus values leave the badge hidden, as set by the reset above.
                if (bean.gameStatus == GameStatus.READY) {
                    viewBinding.gameStateIcon.setImageURI(ResourceCache.findCachedFile(bean.gameId.toString(), "bg_state_already_ready")?.let { Uri.fromFile(it) })
                    viewBinding.gameStateIcon.visibility = View.VISIBLE
                }
            }

            if (bean.isOffline) {
                viewBinding.userStatus.text = "离开"
                viewBinding.userStatus.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Points the base class at the wave wrapper inside this layout.
     */
    override val animViewWrapper get() = viewBinding.mikeWave.animWrapper

    /**
     * index is unused. An item that is not a MicBean throws a ClassCastException.
     */
    override fun bindData(index: Int, item: BaseMicBean) {
        bindMic(item as MicBean)
    }
}
