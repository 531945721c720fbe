/*
 * Shows an end-of-game ranking popup: one row per SettlementBean with avatar, name, score, rank
 * badge, rewards and a self, chat or add-friend marker, all game images loaded from ResourceCache
 * by gameId. onCreate sizes the background and list card by whether there are more than four
 * entries, wires the close and play-again buttons, attaches the lazily built adapter and sends
 * head and follow taps to settlementPopupCallback. renderItems swaps in a new followed list and
 * rebinds every row, so isFollowed changes the follow marker. mSelfUserId is compared with each
 * row's userId to choose self styling.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.Color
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
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * A null ranks is treated as zero entries for sizing. mFollowedList holds user ids as strings, so
 * isFollowed matches on userId.toString(). isJoinedGame decides what the bottom button shows and
 * does.
 */
class FunExpungeSettlementPopup(
    context: Context,
    var gameId: String,
    var ranks: List<SettlementBean>?,
    var mFollowedList: List<String>? = null,
    var isJoinedGame: Boolean = true
) : BaseSettlePopup(context), RequestLoadingCallback {

    /**
     * Set by the owner; while it is null, head, follow and play-again taps do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null

    /**
     * Built on first access, which is normally in onCreate, where it is attached to the
     * RecyclerView before setList.
     */
    private val mAdapter: BaseQuickAdapter<SettlementBean, BaseViewHolder> by lazy {
        createAdapter()
    }

    /**
     * convert runs on every bind of a recycled holder, so each view's image, text and visibility
     * is set on every path and no state from an earlier row survives.
     */
    fun createAdapter(): BaseQuickAdapter<SettlementBean, BaseViewHolder> {
        return object : BaseQuickAdapter<SettlementBean, BaseViewHolder>(
            R.layout.item_game_fun_expunge_settlement
        ) {
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                // The profile comes only from the cache; when it is null, Glide gets a null avatar
                // and falls back to place_holder, and the nickname is set to null.
                val userInfo = UserProfileUtil.getInstance()
                    .getCachedProfile(item.userId, ProfileVersion.ALL)
                Glide.with(context)
                    .load(userInfo?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder)
                    .into(holder.getView<ImageView>(R.id.iv_head))

                holder.setText(R.id.tv_nick_name, userInfo?.displayName)
                    .setText(R.id.tv_score, "得分 +${item.score}")

                val followView = holder.getView<ImageView>(R.id.iv_follow)
                // The self row gets the 50x24 self image and ignores follow state. Other rows get
                // a 55x30 image: chat when followed, add-friend otherwise.
                if (item.userId == mSelfUserId) {
                    followView.setSizeByRatio(50, 24)
                    followView.setImageURI(
                        ResourceCache.findCachedFile(
                            gameId,
                            "bg_popup_settle_self"
                        )?.toUri()
                    )
                } else {
                    followView.setSizeByRatio(55, 30)
                    if (isFollowed(item.userId.toString())) {
                        followView.setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_popup_settle_chat"
                            )?.toUri()
                        )
                    } else {
                        followView.setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "btn_popup_settle_add_friend"
                            )?.toUri()
                        )
                    }
                }

                holder.getView<ImageView>(R.id.iv_gender).setSizeByRatio(12, 12)
                // Gender 1 and 2 pick the marks; any other value clears the image.
                if (userInfo?.gender == 1) {
                    holder.getView<ImageView>(R.id.iv_gender)
                        .setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_mark_men"
                            )?.toUri()
                        )
                } else if (userInfo?.gender == 2) {
                    holder.getView<ImageView>(R.id.iv_gender)
                        .setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_mark_women"
                            )?.toUri()
                        )
                } else {
                    holder.getView<ImageView>(R.id.iv_gender).setImageDrawable(null)
                }

                // The crown image is always loaded, but only win == 2 shows it. Any other value
                // makes it gone, so it takes no layout space.
                holder.getView<ImageView>(R.id.iv_win_crown).setSizeByRatio(30, 24)
                holder.getView<ImageView>(R.id.iv_win_crown).setImageURI(
                    ResourceCache.findCachedFile(
                        gameId,
                        "bg_popup_settle_win"
                    )?.toUri()
                )

                if (item.win == 2) {
                    holder.setVisible(R.id.iv_win_crown, true)
                } else {
                    holder.setGone(R.id.iv_win_crown, true)
                }

                // Both rank views are hidden first so that a recycled holder never shows two
                // badges. Positions 1 to 3 get images; others get text, so the row at
                // bindingAdapterPosition 4 shows "5".
                holder.setVisible(R.id.iv_rank, false)
                holder.setVisible(R.id.tv_rank, false)
                when (holder.bindingAdapterPosition + 1) {
                    1 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_settle_rank_1"
                            )?.toUri()
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    2 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_settle_rank_2"
                            )?.toUri()
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    3 -> {
                        holder.getView<ImageView>(R.id.iv_rank).setImageURI(
                            ResourceCache.findCachedFile(
                                gameId,
                                "bg_settle_rank_3"
                            )?.toUri()
                        )
                        holder.setVisible(R.id.iv_rank, true)
                    }

                    else -> {
                        holder.setText(R.id.tv_rank, (holder.bindingAdapterPosition + 1).toString())
                        holder.setVisible(R.id.tv_rank, true)
                    }
                }

                // A null growthValue shows "达上限" and 0 shows "无奖励". Any other value gets a plus
                // sign: 15 shows "+15".
                if (item.rewards?.growthValue == null) {
                    holder.setText(R.id.tv_hun, "达上限")
                } else if(item.rewards?.growthValue==0) {
                    holder.setText(R.id.tv_hun, "无奖励")
                }else{
                    holder.setText(R.id.tv_hun, "+${item.rewards?.growthValue}")
                }

                // The second element is matched as a string, so only the three listed zero
                // spellings show "无奖励". A value of "2.5" shows "+2.5", and a null pair or second
                // shows "达上限".
                when (item.rewards?.totalPoint?.second) {
                    null -> holder.setText(R.id.tv_yun_bei, "达上限")
                    "0", "0.0", "0.00" -> holder.setText(R.id.tv_yun_bei, "无奖励")
                    else -> holder.setText(R.id.tv_yun_bei, "+${item.rewards?.totalPoint?.second}")
                }

                // Runs only if the layout's tv_yun_bei is a DrawableText. The right-hand icon is
                // ic_asset_xyg_old when totalPoint.first is 0, and ic_asset_xyg otherwise,
                // including when it is null; the icon is drawn at 12dp square.
                holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.also {
                    it.applyDrawable(DrawableText.DrawableTextBuilder(16).apply {
                        setShowDrawable(true)
                        setDrawableRight(
                            ResourcesCompat.getDrawable(
                                it.resources,
                                if (item.rewards?.totalPoint?.first == 0) R.drawable.ic_asset_xyg_old else R.drawable.ic_asset_xyg,
                                null
                            )
                        )
                        SizeUtils.dp2px(12f).also { size ->
                            setDrawableSize(size, size)
                        }
                    })
                }

                // online_status 为 0 时才显示
                if (item.onlineStatus == 0) {
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    holder.setGone(R.id.tv_user_status, true)
                }

                // Rows at even absoluteAdapterPosition (0, 2, 4) get a tinted background and odd
                // rows are transparent. The self row uses its own colour at either parity, so it
                // always stands out.
                if (holder.absoluteAdapterPosition % 2 == 0) {
                    if (item.userId == mSelfUserId) {
                        holder.itemView.setBackgroundColor(Color.parseColor("#4DFF80C2"))
                    } else {
                        holder.itemView.setBackgroundColor(Color.parseColor("#3345228E"))
                    }
                } else {
                    if (item.userId == mSelfUserId) {
                        holder.itemView.setBackgroundColor(Color.parseColor("#4DFF80C2"))
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
                // The row is sized 288 wide, the same ratio width as card_view, so rows fill the
                // card.
                holder.itemView.setSizeByRatio(288, 70)
            }
        }
    }

    /**
     * Falls back to 0L when there is no current user, so self styling then applies only to a row
     * whose userId is 0.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_fun_expunge_settlement
    }

    /**
     * The layout must be inflated by super.onCreate before the findViewById calls below.
     */
    override fun onCreate() {
        super.onCreate()

        val root = findViewById<ImageView>(R.id.iv_popup_bg)
        // Four or fewer entries, null included, get the 322x390 small background; five or more get
        // 322x530. The card height check further down uses the same threshold, so the two stay
        // matched.
        if ((ranks?.size ?: 0) <= 4) {
            root.setSizeByRatio(322, 390)
            root.setImageURI(
                ResourceCache.findCachedFile(gameId, "bg_popup_settle_small")?.toUri()
            )
        } else {
            root.setSizeByRatio(322, 530)
            root.setImageURI(
                ResourceCache.findCachedFile(gameId, "bg_popup_settle")?.toUri()
            )
        }

        val close = findViewById<ImageView>(R.id.iv_popup_close)
        close.setSizeByRatio(34, 34)
        close.setImageURI(
            ResourceCache.findCachedFile(gameId, "btn_popup_settle_close")?.toUri()
        )
        close.setOnClickListener {
            dismiss()
        }

        val playAgain = findViewById<ImageView>(R.id.iv_play_again)
        playAgain.setSizeByRatio(184, 44)
        // When joined, the button calls onRoomClosed and leaves the popup open; otherwise it shows
        // the continue-watch image and only dismisses.
        if (isJoinedGame) {
            playAgain.setImageURI(
                ResourceCache.findCachedFile(gameId, "btn_popup_play_again")?.toUri()
            )
            playAgain.setOnClickListener {
                settlementPopupCallback?.onRoomClosed()
            }
        } else {
            playAgain.setImageURI(
                ResourceCache.findCachedFile(gameId, "bg_popup_continue_watch")?.toUri()
            )
            playAgain.setOnClickListener {
                dismiss()
            }
        }

        if ((ranks?.size ?: 0) <= 4) {
            findViewById<View>(R.id.card_view).setSizeByRatio(288, 280)
        } else {
            findViewById<View>(R.id.card_view).setSizeByRatio(288, 420)
        }

        // The adapter is attached before setList, so the first data set is bound straight into
        // this RecyclerView.
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).adapter = mAdapter
        mAdapter.setList(ranks)

        // Only iv_head and iv_follow report clicks, and the position is used to read that row's
        // userId. A head tap calls onRoomJoined, and a follow tap passes the current followed
        // state to onMicStateChanged; follow taps on the self row are ignored.
        mAdapter.addChildClickViewIds(R.id.iv_head, R.id.iv_follow)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val userId = mAdapter.getItem(position).userId
            when (view.id) {
                R.id.iv_head -> {
                    settlementPopupCallback?.onRoomJoined(userId)
                }

                R.id.iv_follow -> {
                    if (mSelfUserId != userId) {
                        settlementPopupCallback?.onMicStateChanged(
                            userId,
                            isFollowed(userId.toString())
                        )
                    }
                }
            }
        }
    }

    /**
     * The whole list is redrawn because any row's follow marker may change. A null result makes
     * isFollowed false for every row.
     */
    override fun renderItems(result: List<String>?) {
        mFollowedList = result
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Returns false when mFollowedList is null; the match is exact string equality.
     */
    fun isFollowed(userId: String): Boolean {
        return mFollowedList?.contains(userId) == true
    }

    /**
     * The popup may grow to the full screen height and width rather than a smaller cap.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }
}
