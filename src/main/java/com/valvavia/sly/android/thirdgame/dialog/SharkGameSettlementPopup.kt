/*
 * Shows the end-of-game ranking popup for one game, with every image loaded from files cached
 * under gameId. onCreate sizes the background, close button, action button and list, using the
 * taller variants when there are more than four rows. It then fills the adapter and forwards
 * avatar and follow taps to settlementPopupCallback. The adapter's convert builds each row at bind
 * time from the cached profile, the row's position, the rewards and the followed ids. renderItems
 * replaces the followed ids and rebinds every row.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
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
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * A null rankList counts as zero rows. followedUserIds holds strings and is matched against
 * userId.toString(). joinedGame picks between the play-again button and the continue-watching
 * button.
 */
class SharkGameSettlementPopup(
    context: Context,
    var gameId: String,
    private var rankList: List<SettlementBean>?,
    private var followedUserIds: List<String>? = null  ,
    private var joinedGame: Boolean = true
) : BaseSettlePopup(context), RequestLoadingCallback {

    /**
     * Close and continue-watching dismiss the popup and then call onRoomLeft. Play again calls
     * onRoomClosed and leaves the popup open. An avatar tap calls onRoomJoined with the row's user
     * id, and a follow tap calls onMicStateChanged with that id and its followed state. While this
     * is null, taps do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null

    /**
     * Built on first use in onCreate. convert reads gameId, selfUserId and followedUserIds when a
     * row binds, so later changes show on the next rebind.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * This is 0 when there is no current user, so no row counts as self unless its userId is 0.
     */
    private val selfUserId: Long by lazy { AppUtil.getCurrentUser()?.uid ?: 0L }

    override fun onCreate() {
        super.onCreate()

        // 结算框背景
        findViewById<ImageView>(R.id.iv_popup_bg).apply {
            val size = rankList?.size ?: 0
            // Four or fewer rows, or a null list, use the small 342x386 background. Five rows
            // switch to 342x510.
            if (size <= 4) {
                setSizeByRatio(342, 386)
                setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_small")?.toUri())
            } else {
                setSizeByRatio(342, 510)
                setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle")?.toUri())
            }
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.iv_popup_close).apply {
            setSizeByRatio(36, 36)
            setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_settle_close")?.toUri())
            setOnClickListener {
                dismiss()
                settlementPopupCallback?.onRoomLeft()
            }
        }
        // 再来一局
        findViewById<ImageView>(R.id.iv_play_again).apply {
            setSizeByRatio(163, 45)
            // If joinedGame is false, this button acts like close: it dismisses the popup and
            // reports onRoomLeft.
            if (joinedGame) {
                setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_play_again")?.toUri())
                setOnClickListener {
                    settlementPopupCallback?.onRoomClosed()
                }
            } else {
                setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_continue_watch")?.toUri())
                setOnClickListener {
                    dismiss()
                    settlementPopupCallback?.onRoomLeft()
                }
            }
        }
        // 结算列表
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Uses the same four-row threshold as the background, so the list height of 256 or 384
            // matches the chosen frame.
            if ((rankList?.size ?: 0) <= 4) {
                setSizeByRatio(294, 256)
            } else {
                setSizeByRatio(294, 384)
            }
            // 设置adapter
            setAdapter(this@SharkGameSettlementPopup.adapter)
        }

        adapter.setList(rankList)

        // 点击事件
        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.iv_follow)
        // position is the adapter position, so getItem returns the row whose view was tapped.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            val clickUserId = item.userId
            when (view.id) {
                R.id.iv_avatar -> settlementPopupCallback?.onRoomJoined(clickUserId)
                R.id.iv_follow -> {
                    // Tapping the follow button on the user's own row does nothing. For other
                    // users, the current followed state is passed along so the receiver can choose
                    // between following and chatting.
                    if (selfUserId != clickUserId) {
                        settlementPopupCallback?.onMicStateChanged(
                            clickUserId,
                            isFollowed(clickUserId.toString())
                        )
                    }
                }
            }
        }
    }

    /**
     * 设置好友关注信息/渲染列表
     */
    override fun renderItems(followedUserIds: List<String>?) {
        this.followedUserIds = followedUserIds
        // A full rebind is needed because each row's follow button image depends on the new list.
        adapter.notifyDataSetChanged();
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_shark_game_settlement
    }

    override fun getMaxWidth(): Int {
        // Lets the popup grow to the full screen, so views sized by ratio are not limited by a
        // smaller popup maximum.
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    private fun isFollowed(userId: String): Boolean {
        // A null list means nobody is followed.
        return followedUserIds?.contains(userId) ?: false
    }

    private fun createAdapter(): BaseQuickAdapter<SettlementBean, BaseViewHolder> {
        return object : BaseQuickAdapter<SettlementBean, BaseViewHolder>(R.layout.item_game_shark_settlement) {

            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                // The profile may be missing from the cache. The avatar then falls back to the
                // placeholder, the nickname text is set to null and the gender icon is cleared.
                val profile = UserProfileUtil.getInstance().getCachedProfile(item.userId, ProfileVersion.ALL)
                // Only a win value of 2 shows a crown; any other value is treated as not winning.
                val isWin = item.win == 2;
                // 头像
                val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                Glide.with(context)
                    .load(profile?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder)
                    .into(ivAvatar);

                // 昵称
                holder.setText(R.id.tv_nick_name, profile?.getDisplayName())

                // 得分
                holder.setText(R.id.tv_score, "得分 +" + item.score)

                // 关注/聊天
                val ivFollow = holder.getView<ImageView>(R.id.iv_follow)
                // The user's own row shows a 50x24 self badge. Other rows show a 38x28 chat image
                // if followed, or an add-friend image if not.
                if (item.userId == selfUserId) {
                    ivFollow.setSizeByRatio(50, 24)
                    ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_self")?.toUri())
                } else {
                    ivFollow.setSizeByRatio(38, 28)
                    if (isFollowed(item.userId.toString())) {
                        ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_chat")?.toUri())
                    } else {
                        ivFollow.setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_settle_add_friend")?.toUri())
                    }
                }

                // 性别
                val sex = holder.getView<ImageView>(R.id.iv_gender)
                sex.setSizeByRatio(12, 12)
                // Gender 1 shows the men mark and 2 the women mark. Any other value clears the
                // image, so a recycled row does not keep the previous user's icon.
                if (profile?.gender == 1) {
                    sex.setImageURI(ResourceCache.findCachedFile(gameId, "bg_mark_men")?.toUri())
                } else if (profile?.gender == 2) {
                    sex.setImageURI(ResourceCache.findCachedFile(gameId, "bg_mark_women")?.toUri())
                } else {
                    sex.setImageDrawable(null)
                }

                // 赢的人显示皇冠图片
                if (isWin) {
                    holder.setVisible(R.id.iv_win_crown, true)
                    // A winner at position 0 gets the 40x28 MVP image. Winners further down get
                    // the 47x22 win image.
                    if (holder.bindingAdapterPosition == 0) {
                        holder.getView<ImageView>(R.id.iv_win_crown).setSizeByRatio(40, 28)
                        holder.getView<ImageView>(R.id.iv_win_crown).setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_mvp")?.toUri())
                    } else {
                        holder.getView<ImageView>(R.id.iv_win_crown).setSizeByRatio(47, 22)
                        holder.getView<ImageView>(R.id.iv_win_crown).setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_settle_win")?.toUri())
                    }
                } else {
                    holder.setGone(R.id.iv_win_crown, true)
                }

                // 排名/排名图片
                holder.setVisible(R.id.iv_rank, false)
                holder.setVisible(R.id.tv_rank, false)
                when (holder.bindingAdapterPosition + 1) {
                    1 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_1")?.toUri())
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    2 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_2")?.toUri())
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    3 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(ResourceCache.findCachedFile(gameId, "bg_settle_rank_3")?.toUri())
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    else -> {
                        holder.setText(R.id.tv_rank, (holder.bindingAdapterPosition + 1).toString())
                        holder.setVisible(R.id.tv_rank, true)
                    }

                }

                //获取成长值/云贝数据
                val growthValue = item.rewards?.growthValue
                // A null growth value shows the limit-reached text, 0 shows the no-reward text,
                // and a value such as 15 shows "+15".
                if (growthValue == null) {
                    // 显示达上限
                    holder.setText(R.id.tv_growth_value, "达上限")
                } else if (growthValue ==  0) {
                    // 显示无奖励
                    holder.setText(R.id.tv_growth_value, "无奖励")
                } else {
                    holder.setText(R.id.tv_growth_value, "+" + item.rewards?.growthValue)
                }

                // totalPoint is a pair. first picks the coin icon below, and second is the amount
                // shown as text.
                val point = item.rewards?.totalPoint
                val yunBei = point?.second
                // The no-reward case matches only these three exact strings, so "0.000" would show
                // "+0.000".
                when (yunBei) {
                    null -> {
                        // 显示达上限
                        holder.setText(R.id.tv_yun_bei, "达上限")
                    }
                    "0", "0.0", "0.00" -> {
                        // 显示无奖励
                        holder.setText(R.id.tv_yun_bei, "无奖励")
                    }
                    else -> {
                        // 显示正常奖励
                        holder.setText(R.id.tv_yun_bei, "+$yunBei")
                    }
                }
                // 设置云贝加成
                val extra = item.rewards?.pointD10Extra ?: 0
                // The bonus label appears only for a positive extra. A null extra counts as 0 and
                // removes the label.
                if (extra > 0) {
                    holder.setText(R.id.tv_yun_bei_increase, "+$extra")
                    holder.setGone(R.id.tv_yun_bei_increase, false);
                } else {
                    holder.setGone(R.id.tv_yun_bei_increase, true);
                }

                // This is null when the row layout has no such view, and then no icon is drawn.
                val drawTextView = holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)
                if (drawTextView != null) {
                    val builder = DrawableText.DrawableTextBuilder(1 shl 4)
                    builder.setShowDrawable(true)
                    // 绘制图片
                    builder.setDrawable(
                        ResourcesCompat.getDrawable(
                            drawTextView.resources,
                            if (point?.first == 0) {
                                // Only first == 0 selects the old icon. Any other value, including
                                // a null pair, selects the current one.
                                R.drawable.ic_asset_xyg_old
                            } else {
                                R.drawable.ic_asset_xyg
                            },
                            null
                        )
                    )
                    // Converts 12dp to pixels and uses it for both width and height.
                    val iconSize = SizeUtils.dp2px(12F)
                    // 设置图片大小
                    builder.setDrawableSize(iconSize, iconSize)
                    drawTextView.applyDrawable(builder)
                }

                // Status 0 shows the online label; any other value removes it from the layout.
                if (item.onlineStatus == 0) {//在线
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    //离线
                    holder.setGone(R.id.tv_user_status, true)
                }

                // 设置隔行背景色
                if (holder.bindingAdapterPosition % 2 != 0) {
                    // Odd positions get the dark stripe and even positions are transparent, for
                    // example position 1 is striped. The user's own row always gets the self
                    // background, whatever its position.
                    if (item.userId == selfUserId) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_item_self_shark)
                    } else holder.itemView.setBackgroundResource(R.drawable.bg_shape_black8_corner16)
                } else {
                    if (item.userId == selfUserId) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_item_self_shark)
                    } else holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                }
                // Each row is sized 294x64, matching the list width. Four rows fill the 256 small
                // height, and six rows fill 384.
                holder.itemView.setSizeByRatio(294, 64)
            }

        }
    }
}
