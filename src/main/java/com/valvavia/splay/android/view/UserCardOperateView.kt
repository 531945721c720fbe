/*
 * Holds the report, block and mike buttons of a user card and turns their clicks into calls on
 * userOperateClickListener. bindState stores the blacklist and mike states, sets the button labels
 * from them and decides whether the mike button is shown. The click handlers read those stored
 * states, so each click reports an action based on the last bound state. Clicks before any
 * bindState use the initial states of 0.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewUserCardOperateBinding

/**
 * 用户卡片操作页
 * 显示用户举报按钮和管理按钮
 */
class UserCardOperateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewUserCardOperateBinding = ViewUserCardOperateBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setupClickListeners()
    }

    interface OperateClickListener {
        fun onChatClick()
        fun onMikeClick(stateAction: Int)
        fun onBlockClick(stateAction: Boolean)
    }

    var userOperateClickListener: OperateClickListener? = null

    private fun setupClickListeners() {
        // Report button click listener
        binding.thirdOperateText.setOnClickListener {
            userOperateClickListener?.onChatClick()
        }

        // Admin operations button click listener
        binding.blockButton.setOnClickListener {
            // Passes true only when the stored blacklist state is exactly 1; null or 0 give false.
            userOperateClickListener?.onBlockClick(blacklistState == 1)
        }

        // Admin operations button click listener
        binding.micButton.setOnClickListener {
            // A stored mike state of 1 sends 0, and anything else, null included, sends 1. For
            // example, after bindState with isExistMike 1, a click sends 0.
            if (mikeState == 1){
                userOperateClickListener?.onMikeClick(0)
            }else {
                userOperateClickListener?.onMikeClick(1)
            }
        }
    }

    /**
     * These are nullable because callers may pass null. The initial value of 0 matches the block
     * label and the mike-up label.
     */
    private var blacklistState:Int? = 0
    private var mikeState:Int? = 0

    /**
     * 绑定操作状态
     */
    fun bindState(isExistBlacklist:Int? = 0,isExistMike:Int? = 0,enableMikeOperate:Boolean = false) {
        this.blacklistState = isExistBlacklist
        this.mikeState = isExistMike
        // Only exactly 1 shows the cancel-block label; null and every other value show the block
        // label.
        if (isExistBlacklist == null || isExistBlacklist != 1){
            binding.blockButton.text = context.getString(R.string.string_block)
        }else {
            binding.blockButton.text = context.getString(R.string.string_cancel_block)
        }
        // Only 0 shows the mike-up label; null and every other value show the remove-mike label.
        if (mikeState == 0){
            binding.micButton.text = context.getString(R.string.string_mike_up)
        }else {
            binding.micButton.text = context.getString(R.string.string_remove_mike)
        }
        // The mike button stays hidden unless the caller allows mike operation, which the default
        // false does not.
        binding.micButton.visibility = if (enableMikeOperate) VISIBLE else View.GONE
    }

    // View 缓存 Map
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 清除缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        // Each id is cached on its first successful lookup. A missing view returns null without
        // being stored, so the next call searches again.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }
}
