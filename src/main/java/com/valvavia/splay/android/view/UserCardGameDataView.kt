/*
 * Shows one user's game statistics in a card: a header, up to three stat rows, bottom action
 * buttons and an admin operation strip. Clicks from the bottom buttons and from the nested
 * UserCardOperateView are passed to the single userCardPopupListener, together with the user id
 * stored by bindData. bindData must run before bindOperate is called without a room state, because
 * that path reads the blacklist relation from the game data that bindData saved. The header view
 * loads its own profile from the id passed down here.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.bean.GameCardDataBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.databinding.ViewUserCardGameDataBinding
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup

/**
 * 用户卡片游戏数据页
 * 显示游戏统计数据和操作按钮
 */
class UserCardGameDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child. It must exist
     * before init runs setupClickListeners, and it does because property initializers and init
     * blocks run in declaration order.
     */
    private val binding: ViewUserCardGameDataBinding = ViewUserCardGameDataBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Close button
        binding.closeButton.setOnClickListener {
            userCardPopupListener?.onClose()
        }

        // Bottom action buttons
        binding.bottomButtons.sendGiftLayout.setOnClickListener {
            userCardPopupListener?.onInviteUserRequest(userId ?: 0)
        }

        binding.bottomButtons.sendGiftLayout.setOnClickListener {
            userCardPopupListener?.onInviteUserRequest(userId ?: 0)
        }

        binding.bottomButtons.addFriendLayout.setOnClickListener {
            // userId is read when the click happens, so the id from the latest bindData call is
            // sent; before any bind it is sent as 0.
            userCardPopupListener?.onAddFriend(userId ?: 0)
        }

        binding.bottomButtons.chatLayout.setOnClickListener {
            userCardPopupListener?.onChat(userId ?: 0)
        }

        // Admin operation view click listeners
        binding.userOperateView.userOperateClickListener = object : UserCardOperateView.OperateClickListener{
            override fun onChatClick() {
                userCardPopupListener?.onReport(userId ?: 0)
            }

            // stateAction is the value UserCardOperateView chose from its stored mike state: 0
            // when that state is 1, otherwise 1.
            override fun onMikeClick(stateAction: Int) {
                userCardPopupListener?.onMikeOperate(userId ?: 0, stateAction)
            }

            // stateAction is true only when the operate view's stored blacklist state is exactly
            // 1.
            override fun onBlockClick(stateAction: Boolean) {
                userCardPopupListener?.onBlacklistToggle(userId ?: 0, stateAction)
            }
        }
    }

    /**
     * Set by the owner; while it is null, every click in this view is ignored.
     */
    var userCardPopupListener: UserCardGameDataPopup.UserCardViewListener? = null

    private var userId: Long? = null

    /**
     * Kept so that bindOperate can fall back to blackRelation when no room status is given.
     */
    private var gameCardData: GameCardDataBean? = null
    /**
     * 绑定游戏数据
     */
    fun bindData(targetUserId: Long?,gameData: GameCardDataBean?) {
        this.userId = targetUserId
        this.gameCardData = gameData
        // Bind user info
        binding.userInfoView.bindUserData(targetUserId)

        // Bind game data
        binding.dataTitle.text = "${gameData?.gameName}游戏数据"

        // Only the first three items are used and any further items are ignored. Row 1 is never
        // toggled here, while rows 2 and 3 are made visible only when their item exists. For
        // example, two items fill rows 1 and 2 and leave row 3 as the layout set it.
        gameData?.detailItems?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, item ->
            if (index == 0) {
                binding.item1Title.text = item.name
                // Value and unit are joined with no space, so value 12 and unit "%" give "12%".
                binding.item1Data.text = "${item.value}${item.unit}"
            }
            if (index == 1) {
                binding.item2Title.text = item.name
                binding.item2Data.text = "${item.value}${item.unit}"
                binding.dataGroup2.visibility = View.VISIBLE
            }
            if (index == 2) {
                binding.item3Title.text = item.name
                binding.item3Data.text = "${item.value}${item.unit}"
                binding.dataGroup3.visibility = View.VISIBLE
            }
        }

        // This is the viewer's own card, so only the gift button stays and it is widened to 200dp.
        // A null id with no current user also compares equal and takes this path.
        if (targetUserId == AppUtil.instance.getCurrentUser()?.uid){
            binding.bottomButtons.addFriendLayout.visibility = View.GONE
            binding.bottomButtons.chatLayout.visibility = View.GONE
            // Reassigning layoutParams makes the view request a new layout, so the new width takes
            // effect.
            binding.bottomButtons.sendGiftLayout.layoutParams = binding.bottomButtons.sendGiftLayout.layoutParams.apply {
                width = SizeUtils.dp2px(200.0f)
            }
        }else {
            // Relation 2 or 3 shows chat instead of add friend. Any other value, including null
            // game data, shows add friend.
            if (gameData?.relation == 2 || gameData?.relation == 3) {
                binding.bottomButtons.addFriendLayout.visibility = View.GONE
                binding.bottomButtons.chatLayout.visibility = View.VISIBLE
            } else {
                binding.bottomButtons.addFriendLayout.visibility = View.VISIBLE
                binding.bottomButtons.chatLayout.visibility = View.GONE
            }
        }
    }

    /**
     * With no room status, only the blacklist relation from the stored game data is passed, so the
     * mike state defaults to 0 and the mike button stays hidden. With a status, both states are
     * passed and mikeSlotUserFull decides whether the mike button shows. In either case the
     * operate strip is then made visible.
     */
    fun bindOperate(operateState:RoomUserStatusBean? = null,mikeSlotUserFull:Boolean = false){
        if (operateState == null){
            binding.userOperateView.bindState(gameCardData?.blackRelation)
        }else {
            binding.userOperateView.bindState(operateState.isExistBlacklist,operateState.isExistMike,mikeSlotUserFull)
        }
        binding.userOperateView.visibility = VISIBLE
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
        // getOrPut stores the first successful lookup for each id. When findViewById finds
        // nothing, the non-local return gives null and nothing is cached, so a later call searches
        // again. Cached views stay until clearViewCache is called.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }
}
