/*
 * Shows a link game's end-of-game ranking as a full-screen popup, with its background, buttons and
 * row images all loaded from files cached for gameId. onCreate picks a short or tall layout from
 * the number of ranks, binds the ranks to a quick adapter, and sends avatar and follow taps to
 * settlementPopupCallback with the tapped user's id. The followed-user list is shared state:
 * renderItems replaces it and redraws every row, and both row binding and follow taps read it
 * through isFollowed. Row order sets the rank shown, so the order of ranks is the order displayed
 * as 1, 2, 3 and so on.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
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
import com.valvavia.sly.android.util.IRoomListHook
import com.valvavia.sly.android.view.widget.DrawableText

class LinkGameSettlementPopup(
    context: Context,
    var gameId: String,
    var ranks: List<SettlementBean>?,
    var mFollowedList: List<String>? = null,
    var isJoinedGame: Boolean = true
) : BaseSettlePopup(context), IRoomListHook {

    /**
     * Built on first use, so it exists whether onCreate or renderItems touches it first.
     */
    private val mAdapter by lazy { createAdapter() }

    /**
     * Resolved once; with no current user it becomes 0L, so no row counts as self unless a ranked
     * user id is 0.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    var settlementPopupCallback: RoomEventListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_link_game_settlement
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()

        val bgImage = findViewById<ImageView>(R.id.iv_popup_bg)
        // Up to four ranks, with a null list counted as zero, use the short background and list;
        // five or more use the tall ones, e.g. six ranks give a 342 by 571 background and a 294 by
        // 420 list.
        if ((ranks?.size ?: 0) <= 4) {
            bgImage.setSizeByRatio(342, 435)
            bgImage.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_small")?.let { Uri.fromFile(it) })
        } else {
            bgImage.setSizeByRatio(342, 571)
            bgImage.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle")?.let { Uri.fromFile(it) })
        }

        val ivClose = findViewById<ImageView>(R.id.iv_popup_close)
        ivClose.setSizeByRatio(39, 39)
        ivClose.setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_settle_close")?.let { Uri.fromFile(it) })
        ivClose.setOnClickListener { dismiss() }

        val ivPlayAgain = findViewById<ImageView>(R.id.iv_play_again)
        ivPlayAgain.setSizeByRatio(176, 46)
        // Players who took part get a play-again button that reports to the callback; spectators
        // get a continue-watching image that only dismisses the popup.
        if (isJoinedGame) {
            ivPlayAgain.setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_play_again")?.let { Uri.fromFile(it) })
            ivPlayAgain.setOnClickListener {
                settlementPopupCallback?.onRoomClosed()
            }
        } else {
            ivPlayAgain.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_continue_watch")?.let { Uri.fromFile(it) })
            ivPlayAgain.setOnClickListener { dismiss() }
        }

        val rv = findViewById<RecyclerView>(R.id.recycler_view)
        if ((ranks?.size ?: 0) <= 4) {
            rv.setSizeByRatio(294, 280)
        } else {
            rv.setSizeByRatio(294, 420)
        }
        rv.adapter = mAdapter
        mAdapter.setList(ranks)
        // Child click ids must be registered, or the child click listener below never receives
        // taps on the avatar or follow views.
        mAdapter.addChildClickViewIds(R.id.iv_head, R.id.iv_follow)
        mAdapter.setOnItemChildClickListener { _, v, position ->
            val item = mAdapter.getItem(position) as SettlementBean
            when (v.id) {
                R.id.iv_head -> {
                    settlementPopupCallback?.onRoomJoined(item.userId)
                }
                R.id.iv_follow -> {
                    // The follow button does nothing on the user's own row
                    if (mSelfUserId != item.userId) {
                        // Passes the user id together with whether that id is in mFollowedList at
                        // the moment of the tap.
                        settlementPopupCallback?.onMicStateChanged(
                            item.userId,
                            isFollowed(item.userId.toString())
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the followed-user list and rebinds all rows, since any row's follow image may
     * change; there is no per-row update.
     */
    override fun renderItems(followedList: List<String>?) {
        this.mFollowedList = followedList
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Ids are compared as strings, so callers convert numeric user ids with toString; a null list
     * means nobody is followed.
     */
    private fun isFollowed(userId: String): Boolean {
        return mFollowedList?.contains(userId) == true
    }

    private fun createAdapter(): BaseQuickAdapter<SettlementBean, BaseViewHolder> {
        return object : BaseQuickAdapter<SettlementBean, BaseViewHolder>(
            R.layout.item_game_link_settlement
        ) {
            /**
             * Every view state is set on each bind, including clearing images and hiding optional
             * views, because a recycled holder keeps whatever the previous row left in it.
             */
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                // Name, avatar and gender come from the locally cached profile; with no cached
                // profile the avatar shows the placeholder and the name is set to null.
                val profile = UserProfileUtil.getInstance().getCachedProfile(item.userId, ProfileVersion.ALL)
                Glide.with(context)
                    .load(profile?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder)
                    .into(holder.getView<ImageView>(R.id.iv_head))
                holder.setText(R.id.tv_nick_name, profile?.displayName)
                holder.setText(R.id.tv_score, "得分 +${item.score}")

                val ivFollow = holder.getView<ImageView>(R.id.iv_follow)
                // The own row shows a smaller self marker instead of the follow button; other rows
                // show one of two images depending on whether the user is already followed.
                if (item.userId == mSelfUserId) {
                    ivFollow.setSizeByRatio(50, 24)
                    ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_self")?.let { Uri.fromFile(it) })
                } else {
                    ivFollow.setSizeByRatio(55, 30)
                    if (isFollowed(item.userId.toString())) {
                        ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_chat")?.let { Uri.fromFile(it) })
                    } else {
                        ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_settle_add_friend")?.let { Uri.fromFile(it) })
                    }
                }

                val ivGender = holder.getView<ImageView>(R.id.iv_gender)
                ivGender.setSizeByRatio(12, 12)
                // Gender 1 and 2 pick the two cached marks; any other value or a missing profile
                // clears the image.
                if (profile?.gender == 1) {
                    ivGender.setImageURI(ResourceCache.findCachedFile(gameId, "bg_mark_men")?.let { Uri.fromFile(it) })
                } else if (profile?.gender == 2) {
                    ivGender.setImageURI(ResourceCache.findCachedFile(gameId, "bg_mark_women")?.let { Uri.fromFile(it) })
                } else {
                    ivGender.setImageURI(null)
                }

                val ivWinCrown = holder.getView<ImageView>(R.id.iv_win_crown)
                ivWinCrown.setSizeByRatio(30, 24)
                ivWinCrown.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_win")?.let { Uri.fromFile(it) })
                // Only a win value of 2 shows the crown; any other value removes it from the
                // layout.
                if (item.win == 2) {
                    holder.setVisible(R.id.iv_win_crown, true)
                } else {
                    holder.setGone(R.id.iv_win_crown, true)
                }

                // Both rank views are hidden first so that only the one chosen below is shown.
                holder.setVisible(R.id.iv_rank, false)
                holder.setVisible(R.id.tv_rank, false)
                // Rank comes from the row position, not from the bean: position 0 shows the
                // first-place image, position 4 shows the text 5.
                val rank = holder.bindingAdapterPosition + 1
                when (rank) {
                    1 -> {
                        holder.getView<ImageView>(R.id.iv_rank)
                            .setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_1")?.let { Uri.fromFile(it) })
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    2 -> {
                        holder.getView<ImageView>(R.id.iv_rank)
                            .setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_2")?.let { Uri.fromFile(it) })
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    3 -> {
                        holder.getView<ImageView>(R.id.iv_rank)
                            .setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_3")?.let { Uri.fromFile(it) })
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    else -> {
                        holder.setText(R.id.tv_rank, rank.toString())
                        holder.setVisible(R.id.tv_rank, true)
                    }
                }
                // A null growth value shows the limit-reached text, zero shows the no-reward text,
                // and any other number gets a plus sign, e.g. 15 gives +15.
                val growthValue = item.rewards?.growthValue
                if (growthValue == null) {
                    holder.setText(R.id.tv_growth_value, "达上限")
                } else if (growthValue == 0) {
                    holder.setText(R.id.tv_growth_value, "无奖励")
                } else {
                    holder.setText(R.id.tv_growth_value, "+${item.rewards?.growthValue}")
                }
                // The second part of totalPoint holds the amount as a string; when the pair or its
                // amount is null, the limit-reached text is shown instead.
                val totalPoint = item.rewards?.totalPoint
                if (totalPoint?.second != null) {
                    // Any zero amount means no reward
                    if (totalPoint.second == "0" || totalPoint.second == "0.00" || totalPoint.second == "0.0") {
                        holder.setText(R.id.tv_yun_bei, "无奖励")
                    } else {
                        holder.setText(R.id.tv_yun_bei, "+${totalPoint.second}")
                    }
                } else {
                    holder.setText(R.id.tv_yun_bei, "达上限")
                }
                // Only when the view is a DrawableText is a 12dp icon attached; a first value of 0
                // in totalPoint selects the old asset icon, while any other value, or no
                // totalPoint at all, selects the current one.
                holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.let { tv ->
                    tv.applyDrawable(
                        DrawableText.DrawableTextBuilder(16).apply {
                            setShowDrawable(true)
                            setDrawable(
                                ResourcesCompat.getDrawable(
                                    tv.resources,
                                    if (totalPoint?.first == 0) {
                                        R.drawable.ic_asset_xyg_old
                                    } else {
                                        R.drawable.ic_asset_xyg
                                    },
                                    null
                                )
                            )
                            val size = SizeUtils.dp2px(12f)
                            setDrawableSize(size, size)
                        }
                    )
                }
                // An online status of 0 shows the status label; any other value removes it.
                if (item.onlineStatus == 0) {
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    holder.setGone(R.id.tv_user_status, true)
                }
                // Odd positions get the white striped background and even ones are transparent,
                // but the user's own row always uses the self background, e.g. self at position 2
                // is still highlighted.
                if (holder.absoluteAdapterPosition % 2 != 0) {
                    if (item.userId == mSelfUserId) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_item_self)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_white50_corner32)
                    }
                } else {
                    if (item.userId == mSelfUserId) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_item_self)
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
                // Each row uses a 294 by 70 ratio, sharing the 294 width given to the list.
                holder.itemView.setSizeByRatio(294, 70)
            }
        }
    }
}
