/*
 * Shows the end-of-game billiards result popup: a ranked list of players with avatar, name,
 * gender, reward texts and a follow, chat or self badge per row. Every skinned image is a file
 * that ResourceCache finds by gameId and a name; a missing file gives a null URI, which leaves
 * that ImageView empty. onCreate sizes and fills the fixed images, attaches mAdapter to the
 * RecyclerView, loads ranks and sends clicks to settlementPopupCallback. mFollowedList is shared
 * by the row binding and the follow click, and renderItems swaps it and rebinds every row so the
 * icons match.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SettlementBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * Row order is taken from ranks as given, and the row at position 0 is the one drawn as the
 * winner.
 */
class BilliardsGameSettlementPopup(
    context: Context,
    private val gameId: String,
    private val ranks: List<SettlementBean>?,
    private var mFollowedList: List<String>? = null,
    private val isJoinedGame: Boolean = true
) : BaseSettlePopup(context), RequestLoadingCallback {

    /**
     * Gets onRoomClosed from the bottom button, onRoomJoined from an avatar tap and
     * onMicStateChanged from a follow tap; while it is null those taps do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null

    /**
     * Falls back to 0L when there is no current user, so the self checks then compare user ids
     * against 0.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    override fun onCreate() {
        super.onCreate()
        val iv_popup_bg = findViewById<ImageView>(R.id.iv_popup_bg)
        iv_popup_bg.setSizeByRatio(320, 268)
        val resourceLoader = ResourceCache
        iv_popup_bg.setImageURI(resourceLoader.findCachedFile(gameId, "bg_popup_settle")?.let { Uri.fromFile(it) })
        val iv_title = findViewById<ImageView>(R.id.iv_title)
        iv_title.setSizeByRatio(194, 69)
        iv_title.setImageURI(resourceLoader.findCachedFile(gameId, "bg_popup_game_over")?.let { Uri.fromFile(it) })
        val iv_play_again = findViewById<ImageView>(R.id.iv_play_again)
        iv_play_again.visibility = View.VISIBLE
        iv_play_again.setSizeByRatio(200, 40)
        // Only the button art depends on isJoinedGame; both the play-again and back images trigger
        // the same onRoomClosed click.
        if (isJoinedGame) {
            iv_play_again.setImageURI(resourceLoader.findCachedFile(gameId, "btn_popup_play_again")?.let { Uri.fromFile(it) })
        } else {
            iv_play_again.setImageURI(resourceLoader.findCachedFile(gameId, "btn_popup_back")?.let { Uri.fromFile(it) })
        }
        iv_play_again.setOnClickListener {
            settlementPopupCallback?.onRoomClosed()
        }

        val recycler_view = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        recycler_view.addItemDecoration(
            SpacingDecoration(
                0,
                SizeUtils.dp2px(10.0f),
                false
            )
        )
        recycler_view.adapter = mAdapter
        // Child clicks fire only for these two registered view ids, and the listener below
        // branches on which one was tapped.
        mAdapter.addChildClickViewIds(R.id.iv_avatar, R.id.iv_follow)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val userId = mAdapter.getItem(position).userId
            when (view.id) {
                R.id.iv_avatar -> {
                    settlementPopupCallback?.onRoomJoined(userId)
                }
                R.id.iv_follow -> {
                    // The own entry has no follow action
                    if (userId != mSelfUserId) {
                        // Sends the follow state as it stands before the tap, found by turning the
                        // id into a string because mFollowedList holds string ids.
                        settlementPopupCallback?.onMicStateChanged(userId, isFollowed(userId.toString()))
                    }
                }
            }
        }
        // In BaseQuickAdapter a null ranks list leaves the adapter empty instead of failing.
        mAdapter.setList(ranks)
        val iv_popup_close = findViewById<ImageView>(R.id.iv_popup_close)

        iv_popup_close.setSizeByRatio(36, 36)

        iv_popup_close.setImageURI(resourceLoader.findCachedFile(gameId, "bg_popup_settle_close")?.let { Uri.fromFile(it) })
        iv_popup_close.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.popup_billiards_game_settlement

    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    /**
     * A 0x99 alpha is 153 of 255, so the backdrop is black at about 60% opacity.
     */
    override fun getShadowBgColor() = Color.parseColor("#99000000")

    /**
     * Created on first use, which is normally the adapter assignment in onCreate; a renderItems
     * call made before that also creates it.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<SettlementBean, BaseViewHolder>(
            R.layout.item_billiards_settlement
        ) {
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                val iv_win = holder.getView<ImageView>(R.id.iv_win)
                iv_win.setSizeByRatio(51, 38)
                iv_win.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_win")?.let { Uri.fromFile(it) })
                setItemBackground(holder, "bg_popup_settle_item")
                // Only the first entry gets the winner badge
                if (holder.bindingAdapterPosition == 0) {
                    holder.setVisible(R.id.iv_win, true)
                } else {
                    holder.setGone(R.id.iv_win, true)
                }
                // A missing cached profile gives a null avatar model, so Glide shows place_holder,
                // and the nickname is set to null.
                val userProfileDBInfo = UserProfileUtil.getInstance().getCachedProfile(item.userId, ProfileVersion.ALL)
                Glide.with(context)
                    .load(userProfileDBInfo?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder).into(holder.getView<ImageView>(R.id.iv_avatar))
                holder.setText(R.id.tv_nick_name, userProfileDBInfo?.displayName)
                holder.getView<ImageView>(R.id.iv_follow).run {
                    // Your own row gets the small self badge and no follow art; other rows show
                    // chat art once followed and add-friend art otherwise.
                    if (item.userId == mSelfUserId) {
                        setSizeByRatio(48, 18)
                        setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_self")?.let { Uri.fromFile(it) })
                    } else {
                        setSizeByRatio(58, 30)
                        if (isFollowed(item.userId.toString())) {
                            setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_chat")?.let { Uri.fromFile(it) })
                        } else {
                            setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_settle_add_friend")?.let { Uri.fromFile(it) })
                        }
                    }
                }
                holder.getView<ImageView>(R.id.iv_gender).run {
                    // Gender 1 and 2 pick the two icons, and any other value or a missing profile
                    // clears the drawable so a recycled row keeps no old icon.
                    if (userProfileDBInfo?.gender == 1) {
                        setImageResource(R.drawable.ic_man_dark)
                    } else if (userProfileDBInfo?.gender == 2) {
                        setImageResource(R.drawable.ic_women_dark)
                    } else {
                        setImageDrawable(null)
                    }
                }

                holder.setVisible(R.id.tv_growth, true)
                // This uses plain let, not ?.let, so it also runs when rewards is null, and that
                // case shows the same 达上限 text as a null growthValue. For example 0 shows 无奖励 and
                // 15 shows +15.
                item.rewards?.growthValue.let { value ->
                    if (value == null) {
                        holder.setText(R.id.tv_growth, "达上限")
                    } else {
                        if (value == 0) {
                            holder.setText(R.id.tv_growth, "无奖励")
                        } else {
                            holder.setText(R.id.tv_growth, "+${item.rewards?.growthValue}")
                        }
                    }
                }
                holder.setVisible(R.id.tv_yun_bei, true)
                // The zero check compares strings exactly, so only "0.0", "0.00" and "0" show 无奖励,
                // while "12.5" shows +12.5. A null point or null second shows 达上限.
                item.rewards?.totalPoint.also { point ->
                    when (point?.second) {
                        null -> {
                            holder.setText(R.id.tv_yun_bei, "达上限")
                        }
                        "0.0", "0.00", "0" -> {
                            holder.setText(R.id.tv_yun_bei, "无奖励")
                        }
                        else -> {
                            holder.setText(R.id.tv_yun_bei, "+${point?.second}")
                        }
                    }
                    // Rows whose layout has no DrawableText at this id skip the icon setup. When
                    // point is null, null == 0 is false, so the newer ic_asset_xyg icon is used.
                    holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.let { drawableText ->
                        val builder = DrawableText.DrawableTextBuilder(16).apply {
                            setShowDrawable(true)
                            setDrawable(ResourcesCompat.getDrawable(
                                drawableText.resources, if (point?.first == 0) {
                                    R.drawable.ic_asset_xyg_old
                                } else {
                                    R.drawable.ic_asset_xyg
                                }, null))
                            // The same 12dp pixel value is used for width and height, which makes
                            // the icon square.
                            SizeUtils.dp2px(12.0f).let {
                                setDrawableSize(it, it)
                            }
                        }
                        drawableText.applyDrawable(builder)
                    }
                }
                // Only status 0 shows the status label; every other value, including values other
                // than 1, hides it.
                item.onlineStatus.also { status ->
                    if (status == 0) {
                        holder.setVisible(R.id.tv_user_status, true)
                    } else {
                        holder.setGone(R.id.tv_user_status, true)
                    }
                }
            }

            /**
             * Runs on every bind and reloads the named cached file into the row background, so
             * each row gets the same skin image.
             */
            fun setItemBackground(holder: BaseViewHolder, name: String) {
                val iv_item_bg = holder.getView<ImageView>(R.id.iv_item_bg)
                iv_item_bg.setSizeByRatio(300, 64)
                iv_item_bg.setImageURI(ResourceCache.findCachedFile(gameId, name)?.let { Uri.fromFile(it) })
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun renderItems(followedList: List<String>?) {
        this.mFollowedList = followedList
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Matches by exact string, so the id must be in the same decimal form that Long.toString
     * produces.
     */
    fun isFollowed(userId: String): Boolean {
        return mFollowedList?.contains(userId) ?: false
    }
}
