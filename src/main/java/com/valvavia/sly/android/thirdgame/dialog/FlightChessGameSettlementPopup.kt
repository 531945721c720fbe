/*
 * Shows the end-of-game ranking popup for the game named by gameId. onCreate sizes the header
 * images and fills them from ResourceCache files keyed by gameId, wires the close and play-again
 * buttons, and binds ranks to a RecyclerView whose adapter draws one row per player. A row's
 * placing comes from its list position, and its follow icon comes from mFollowedList, which
 * renderItems replaces before redrawing all rows. Avatar and follow taps go to
 * settlementPopupCallback, which must be set before the taps for them to have any effect.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.view.View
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
import com.valvavia.sly.android.extend.setHeightByRatio
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.DrawableText

class FlightChessGameSettlementPopup(
    context: Context,
    var gameId: String,
    var ranks: List<SettlementBean>?,
    var mFollowedList: List<String>? = null,
    var isJoinedGame: Boolean = true,
) : BaseSettlePopup(context), RequestLoadingCallback {

    /**
     * Receives the popup's user actions; while it is null, avatar taps, follow taps and the
     * joined-game play-again button do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null

    /**
     * Memo of views found by findCachedView; entries stay until clearViewCache empties it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Built lazily on first use, which is onCreate attaching it, or renderItems if that runs
     * earlier.
     */
    private val adapter by lazy {
        object :
            BaseQuickAdapter<SettlementBean, BaseViewHolder>(R.layout.item_game_flight_chess_settlement) {
            /**
             * Each toggled view is set in both branches so a recycled holder keeps no state from
             * the row it showed before.
             */
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                // The profile can be null when it is not cached; the nickname then gets null text,
                // the avatar shows the placeholder and the gender icon is cleared.
                val userProfile = UserProfileUtil.getInstance().getCachedProfile(
                    item.userId,
                    ProfileVersion.ALL
                )

                // 用户头像
                val ivUserHeader = holder.getView<ImageView>(R.id.iv_user_header)
                ivUserHeader.setSizeByRatio(28, 28)
                Glide.with(ivUserHeader.context).load(userProfile?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder)
                    .into(ivUserHeader)
                // 用户昵称
                holder.setText(R.id.tv_nick_name, userProfile?.displayName)
                // 游戏积分
                holder.setText(R.id.tv_game_score, "得分 +${item.score}")
                // 关注按钮
                val ivFollow = holder.getView<ImageView>(R.id.iv_follow)
                // The current user's own row hides the follow icon with INVISIBLE, so the icon
                // still takes its layout space.
                ivFollow.setVisibility(if (selfUserId == item.userId) View.INVISIBLE else View.VISIBLE)
                ivFollow.setSizeByRatio(28, 28)
                // mFollowedList holds ids as strings, so the Long userId is converted before
                // lookup; followed users get the chat image, others the add-friend image.
                if (isFollowed(item.userId.toString())) {
                    ivFollow.setImageURI(
                        ResourceCache.findCachedFile(gameId, "bg_popup_settle_chat")
                            ?.toUri(),
                    )
                } else {
                    ivFollow.setImageURI(
                        ResourceCache.findCachedFile(gameId, "btn_popup_settle_add_friend")
                            ?.toUri(),
                    )
                }

                // 性别
                val ivSex = holder.getView<ImageView>(R.id.iv_gender)
                ivSex.setSizeByRatio(13, 13)
                // Only 1 and 2 set a gender image. Any other value or a null profile clears it.
                if (userProfile?.gender == 1) {
                    ivSex.setImageURI(
                        ResourceCache.findCachedFile(gameId, "bg_popup_mark_men")
                            ?.toUri(),
                    )
                } else if (userProfile?.gender == 2) {
                    ivSex.setImageURI(
                        ResourceCache.findCachedFile(gameId, "bg_popup_mark_women")
                            ?.toUri(),
                    )
                } else {
                    ivSex.setImageDrawable(null)
                }

                // The crown image is loaded on every bind; only its visibility depends on the
                // result.
                val ivWinCrown = holder.getView<ImageView>(R.id.iv_win_crown)
                ivWinCrown.setSizeByRatio(42, 26)
                ivWinCrown.setImageURI(
                    ResourceCache.findCachedFile(gameId, "bg_popup_settle_win")
                        ?.toUri(),
                )
                // Only win == 2 shows the crown; any other value hides it with GONE, removing its
                // space.
                if (item.win == 2) {
                    holder.setVisible(R.id.iv_win_crown, true)
                } else {
                    holder.setGone(R.id.iv_win_crown, true)
                }

                // 名次
                holder.setVisible(R.id.iv_rank, false)
                holder.setVisible(R.id.tv_rank, false)
                // Placing is the adapter position plus one, so the order of ranks decides it: the
                // item at position 2 gets bg_settle_rank_3, and the item at position 4 shows the
                // text "5".
                when (holder.bindingAdapterPosition + 1) {
                    1 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(gameId, "bg_settle_rank_1")?.toUri(),
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }
                    2 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(gameId, "bg_settle_rank_2")?.toUri(),
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }
                    3 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(gameId, "bg_settle_rank_3")?.toUri(),
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }
                    else -> {
                        holder.setText(R.id.tv_rank, "${holder.bindingAdapterPosition + 1}")
                        holder.setVisible(R.id.tv_rank, true)
                    }
                }

                // 成长值
                holder.setText(
                    R.id.tv_add_level,
                    when (item.rewards?.growthValue) {
                        // A null growthValue, or null rewards, shows 达上限; 0 shows 无奖励; any other
                        // value gets a plus sign, e.g. 15 becomes "+15".
                        null -> "达上限"
                        0 -> "无奖励"
                        else -> "+${item.rewards?.growthValue}"
                    },
                )

                // 云贝数量
                val totalPoint = item.rewards?.totalPoint
                // The pair's second value is matched as text, so only the exact spellings "0",
                // "0.0" and "0.00" count as no reward; "0.000" would show "+0.000", and "12.5"
                // shows "+12.5".
                when (totalPoint?.second) {
                    "0", "0.0", "0.00" -> holder.setText(R.id.tv_yun_bei, "无奖励")
                    null -> holder.setText(R.id.tv_yun_bei, "达上限")
                    else -> holder.setText(R.id.tv_yun_bei, "+${totalPoint?.second}")
                }
                // Skipped when the layout has no DrawableText at this id; a first value of 0 picks
                // ic_asset_xyg_old, and anything else, including null, picks ic_asset_xyg.
                holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.let {
                    val drawableText = DrawableText.DrawableTextBuilder(16).apply {
                        setShowDrawable(true)
                        setDrawable(
                            ResourcesCompat.getDrawable(
                                it.resources,
                                if (item.rewards?.totalPoint?.first == 0) R.drawable.ic_asset_xyg_old else R.drawable.ic_asset_xyg,
                                null,
                            ))
                        // The icon is a 12dp square, converted to pixels for the device density.
                        val size = SizeUtils.dp2px(12f)
                        setDrawableSize(size, size)
                    }
                    it.applyDrawable(drawableText)
                }

                // user state
                if (item.onlineStatus == 0) {
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    holder.setGone(R.id.tv_user_status, true)
                }

                val ivSelfFlag = holder.getView<ImageView>(R.id.iv_self_flag)
                ivSelfFlag.setSizeByRatio(29, 20)
                ivSelfFlag.setImageURI(
                    ResourceCache.findCachedFile(
                        uniqueKey = gameId,
                        fileName = "bg_popup_settle_self",
                    )?.toUri(),
                )
                // The own row gets the self flag and the self card background, other rows the
                // normal card; the card height is set in both branches.
                if (item.userId == selfUserId) {
                    holder.setVisible(R.id.iv_self_flag, true)
                    val ivItem = holder.getView<ImageView>(R.id.iv_item_card)
                    ivItem.setHeightByRatio(46)
                    ivItem.setImageURI(
                        ResourceCache.findCachedFile(
                            uniqueKey = gameId,
                            fileName = "bg_popup_settle_item_self",
                        )?.toUri(),
                    )
                } else {
                    holder.setGone(R.id.iv_self_flag, true)
                    val ivItem = holder.getView<ImageView>(R.id.iv_item_card)
                    ivItem.setHeightByRatio(46)
                    ivItem.setImageURI(
                        ResourceCache.findCachedFile(
                            uniqueKey = gameId,
                            fileName = "bg_popup_settle_item_normal",
                        )?.toUri(),
                    )
                }
            }
        }
    }

    /**
     * Read from AppUtil once, on first access; it is 0 when there is no current user, so then no
     * row counts as the user's own unless its userId is 0.
     */
    private val selfUserId: Long by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0
    }

    override fun getImplLayoutId(): Int = R.layout.popup_flight_chess_game_settlement

    override fun onCreate() {
        super.onCreate()

        val ivStar = findViewById<ImageView>(R.id.iv_star)
        ivStar.setSizeByRatio(231, 131)
        ivStar.setImageURI(
            ResourceCache.findCachedFile(
                uniqueKey = gameId,
                fileName = "bg_popup_settle_star",
            )?.toUri(),
        )
        val ivRibbon = findViewById<ImageView>(R.id.iv_ribbon)
        ivRibbon.setSizeByRatio(346, 465)
        ivRibbon.setImageURI(
            ResourceCache.findCachedFile(
                uniqueKey = gameId,
                fileName = "bg_popup_settle_ribbon",
            )?.toUri(),
        )
        val ivPopupBg = findViewById<ImageView>(R.id.iv_popup_bg)
        ivPopupBg.setSizeByRatio(293, 305)
        ivPopupBg.setImageURI(
            ResourceCache.findCachedFile(
                uniqueKey = gameId,
                fileName = "bg_popup_settle",
            )?.toUri(),
        )
        val ivClose = findViewById<ImageView>(R.id.iv_popup_close)
        ivClose.setSizeByRatio(30, 30)
        ivClose.setImageURI(
            ResourceCache.findCachedFile(
                uniqueKey = gameId,
                fileName = "btn_popup_close",
            )?.toUri(),
        )
        ivClose.setOnClickListener {
            dismiss()
        }

        val ivPlayAgain = findViewById<ImageView>(R.id.iv_play_again)
        ivPlayAgain.setSizeByRatio(127, 44)
        // Players get the play-again image, which calls onRoomClosed and leaves the popup open;
        // others get the continue-watch image, which only dismisses.
        if (isJoinedGame) {
            ivPlayAgain.setImageURI(
                ResourceCache.findCachedFile(
                    uniqueKey = gameId,
                    fileName = "btn_popup_play_again",
                )?.toUri(),
            )
            ivPlayAgain.setOnClickListener {
                settlementPopupCallback?.onRoomClosed()
            }
        } else {
            ivPlayAgain.setImageURI(
                ResourceCache.findCachedFile(
                    uniqueKey = gameId,
                    fileName = "bg_popup_continue_watch",
                )?.toUri(),
            )
            ivPlayAgain.setOnClickListener {
                dismiss()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setList(ranks)
        // Only the avatar and follow icon report child clicks; without registering their ids here,
        // the listener below is never called for them.
        adapter.addChildClickViewIds(R.id.iv_user_header, R.id.iv_follow)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val settlementBean = adapter.getItem(position) as SettlementBean
            val userId = settlementBean.userId
            when (view.id) {
                R.id.iv_user_header -> {
                    // An avatar tap passes that row's userId to onRoomJoined.
                    settlementPopupCallback?.onRoomJoined(userId)
                }
                R.id.iv_follow -> {
                    // The own row's follow icon is invisible already; this also ignores any tap
                    // that still reaches it.
                    if (selfUserId == userId) {
                        return@setOnItemChildClickListener
                    }
                    // Passes the user id and whether it is currently in mFollowedList.
                    settlementPopupCallback?.onMicStateChanged(userId, isFollowed(userId.toString()))
                }
            }
        }
    }

    /**
     * A null list counts as following nobody; the lookup is a linear scan of the strings.
     */
    private fun isFollowed(userId: String): Boolean = (mFollowedList?.contains(userId) ?: false)

    /**
     * Replaces the follow list and rebinds every row, because any row's follow icon may change.
     */
    override fun renderItems(followedList: List<String>?) {
        this.mFollowedList = followedList
        adapter.notifyDataSetChanged()
    }

    /**
     * The popup may grow to the full screen height and width.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    /**
     * Returns the cached view, or looks it up and stores it; null results are not stored, so a
     * missing id is searched again on each call.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * Views asked for after this are looked up again from the layout.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
