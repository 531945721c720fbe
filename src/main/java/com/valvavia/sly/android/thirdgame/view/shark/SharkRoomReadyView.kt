/*
 * Supplies the ready area's invite, ready and stand-up buttons to the base module through its
 * getter overrides. layoutButtons sizes them by ratio, and fadeIn and fadeOut animate this view's
 * own alpha over 300 ms.
 */
package com.valvavia.sly.android.thirdgame.view.shark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.valvavia.sly.android.databinding.ViewSharkRoomReadyBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.view.roomowner.SudRoomOwnerReadyModuleView

/**
 * 鲨鱼房间准备区视图（邀请、准备、上麦）
 */
class SharkRoomReadyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SudRoomOwnerReadyModuleView(context, attrs, defStyleAttr) {

    /**
     * Lazy map from view id to view, emptied only by clearCache.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    fun clearCache() {
        viewCache.clear()
    }
    
    fun getCachedView(id: Int): View? {
        // Only non-null lookups are cached.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private val binding = ViewSharkRoomReadyBinding.inflate(
        LayoutInflater.from(context), this
    )

    override fun getInviteButton(): ImageView = binding.inviteButton
    override fun getReadyButton(): ImageView = binding.readyButton
    override fun getStandUpButton(): ImageView = binding.upSeatButton

    /**
     * 按比例设置各按钮尺寸
     */
    override fun layoutButtons() {
        // Invite and stand-up share a 94x44 ratio, while ready is wider at 130x44.
        binding.inviteButton.setSizeByRatio(94, 44)
        binding.readyButton.setSizeByRatio(130, 44)
        binding.upSeatButton.setSizeByRatio(94, 44)
    }

    /**
     * 淡入动画
     */
    fun fadeIn() {
        // fadeIn waits 300 ms, the length of a fade-out, before rising; the view's animator keeps
        // its start delay between uses, so fadeOut resets it to 0.
        animate()
            .alpha(1f)
            .setDuration(300)
            .setStartDelay(300)
            .start()
    }

    /**
     * 淡出动画
     */
    fun fadeOut() {
        animate()
            .alpha(0f)
            .setDuration(300)
            .setStartDelay(0)
            .start()
    }
}
