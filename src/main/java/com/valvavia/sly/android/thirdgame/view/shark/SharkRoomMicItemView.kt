/*
 * Renders one seat in the room's microphone row by resetting badges, sizing the wave wrapper and
 * avatar, then showing the name, avatar or seat image, self marker, owner or ready badge, kick
 * icon and offline label according to the MicBean's flags. bindData is the base-class entry point
 * and forwards to bindMic, while animViewWrapper hands the wave wrapper to the base class for its
 * animation. Seat artwork is read from ResourceCache files keyed by the bean's gameId as a string,
 * and a missing file gives a null URI. getCachedView keeps findViewById results until
 * clearViewCache empties them.
 */
package com.valvavia.sly.android.thirdgame.view.shark

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.net.toUri
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewSharkRoomMicItemBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.AudioWaveMicItemView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper

/**
 * 鲨鱼麦位视图（带波纹动画）
 */
class SharkRoomMicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AudioWaveMicItemView(context, attrs, defStyleAttr) {

    /**
     * Lazy map from view id to view, filled by getCachedView and emptied only by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    private val binding = ViewSharkRoomMicItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Read once on first use and not refreshed if the current user changes later; falls back to 0
     * when there is no current user.
     */
    private val mSelfUserId: Long by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A cached entry wins; otherwise the lookup result is stored only when non-null, so an id
        // that is absent is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun bindData(position: Int, data: BaseMicBean) {
        // The cast means any BaseMicBean that is not a MicBean throws ClassCastException here.
        bindMic(data as MicBean)
    }

    override val animViewWrapper: AnimViewWrapper get() {
        return binding.mikeWave.animWrapper
    }

    fun bindMic(micBean:MicBean){
        // Every badge is reset at the start of a bind so visibility left by an earlier bind of
        // this same view does not carry over to the new data.
        binding.mikeWave.animWrapper.visibility = View.INVISIBLE
        var rootWidth = 90
        var rootHeight = 90
        binding.mikeWave.animWrapper.setSizeByRatio(rootWidth,rootHeight)

        binding.kickIcon.visibility = View.GONE
        binding.userStatus.visibility = View.GONE
        binding.gameStateIcon.visibility = View.INVISIBLE

        binding.avatar.setSizeByRatio(60, 60)
        binding.avatar.setBorderColor(Color.parseColor("#59EBEB"))

        if( micBean.hasUser() ){
            binding.nickName.text = micBean.nickName
        } else {
            // Empty seats show a 1-based label, e.g. micIndex 2 gives "3号位".
            binding.nickName.text = String.format("%s号位",micBean.micIndex+1 )
        }

        // The self marker depends only on the userId matching the cached uid, independent of
        // hasUser().
        if( micBean.userId == mSelfUserId ){
            binding.ivSelf.visibility = View.VISIBLE
            binding.ivSelf.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "bg_mic_self")?.toUri() })
            binding.ivSelf.setSizeByRatio(40, 16)
        } else {
            binding.ivSelf.visibility = View.GONE
        }

        if( micBean.hasUser() ){
            // Occupied seats get a 3dp border, while empty seats get width 0 so only the seat
            // image shows.
            binding.avatar.setBorderWidth(SizeUtils.dp2px(3f))
            Glide.with(context)
                .load(micBean.avatar)
                .placeholder(R.mipmap.place_holder)
                .error(R.mipmap.place_holder)
                .into(binding.avatar)
        } else{
            binding.avatar.setBorderWidth(0)
            // The lock state is only consulted for empty seats.
            if( micBean.isLock ){
                binding.avatar.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "bg_seat_locked")?.toUri() })
            } else {
                binding.avatar.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "bg_empty_seat")?.toUri() })
            }
        }

        if( micBean.hasUser() ){
            // An owner gets the owner badge and never the kick icon or ready badge.
            if( micBean.isOwner ){
                binding.gameStateIcon.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "bg_state_home_owner")?.toUri() })
                binding.gameStateIcon.visibility = View.VISIBLE
            } else {
                if( micBean.showKickOut ){
                    binding.kickIcon.visibility = View.VISIBLE
                    binding.kickIcon.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "btn_mike_kick")?.toUri() })
                }
                // The ready badge shows only for a non-owner whose gameStatus is READY.
                if( micBean.gameStatus == GameStatus.READY ){
                    binding.gameStateIcon.setImageURI(micBean.gameId.toString().let { ResourceCache.findCachedFile(it, "bg_state_already_ready")?.toUri() })
                    binding.gameStateIcon.visibility = View.VISIBLE
                }
            }

            // The offline label is reached only for occupied seats.
            if(micBean.isOffline){
                binding.userStatus.text = context.getString(R.string.string_leave)
                binding.userStatus.visibility = View.VISIBLE
            }
        }
    }

}
