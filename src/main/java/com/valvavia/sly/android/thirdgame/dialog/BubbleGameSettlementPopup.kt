/*
 * Shows the end-of-game ranking popup for the game named by gameId, with its images read from
 * ResourceCache under that id. onCreate adjusts the layout for the team mode, wires the buttons,
 * and then adds the ranks to a RecyclerView one row every 100 ms. Each row is bound by an
 * anonymous BaseQuickAdapter whose convert picks backgrounds, win badges and rank images from the
 * row's position and the team mode. Avatar, nickname and gender come from UserProfileUtil's cache,
 * and the follow state comes from mFollowedList, which renderItems replaces before rebinding every
 * row. Avatar and follow taps go to settlementPopupCallback, and a tap on the root view dismisses
 * the popup.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SettlementBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * @ClassName BubbleGameSettlementPopup
 * @Description 泡泡游戏结算弹窗
 */
class BubbleGameSettlementPopup(
    context: Context,
    var gameId: String,
    var teamMode: TeamMode,
    private var ranks: List<SettlementBean>?,
    var mFollowedList: List<String>? = null,
    var isJoinedGame: Boolean = true
) : BaseSettlePopup(context), RequestLoadingCallback {

    /**
     * Receives the popup's user actions; while it is null, the play-again, avatar and follow taps
     * do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null
    /**
     * Built on first access, from onCreate or renderItems, whichever runs first; both then use the
     * same instance.
     */
    private val mAdapter by lazy { createAdapter() }

    /**
     * Read once; falls back to 0 when there is no current user, so then only a row whose userId is
     * 0 is treated as the user's own.
     */
    private val mSelfUserId by lazy { AppUtil.getCurrentUser()?.uid ?: 0L }

    override fun onCreate() {
        super.onCreate()
        // Set before any data is added, so each row that the delayed loop below adds plays the
        // slide-in animation.
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
        val rootView = findViewById<ConstraintLayout>(R.id.popup_view)
        // MODE_1_2 moves the title higher (bias 0.35), gives the close tip a 122dp top margin and
        // sets the list's minimum height to 150dp; every other mode centres the title (0.5), uses
        // 8dp and sets a 312dp minimum.
        if (teamMode == TeamMode.MODE_1_2) {
            // Cloning the root's current constraints first means applyTo changes only the title's
            // bias and keeps every other constraint from the layout.
            val mConstraintSet = ConstraintSet()
            mConstraintSet.clone(rootView)
            mConstraintSet.setVerticalBias(R.id.iv_title, 0.35f)
            mConstraintSet.applyTo(rootView)
            findViewById<View>(R.id.iv_close_tip).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = SizeUtils.dp2px(122f)
            }
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).minimumHeight = SizeUtils.dp2px(150f)
        } else {
            val mConstraintSet = ConstraintSet()
            mConstraintSet.clone(rootView)
            mConstraintSet.setVerticalBias(R.id.iv_title, 0.5f)
            mConstraintSet.applyTo(rootView)
            findViewById<View>(R.id.iv_close_tip).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = SizeUtils.dp2px(8f)
            }
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).minimumHeight = SizeUtils.dp2px(312f)
        }
        AnimUtil.playFile(
            findViewById<SimpleDraweeView>(R.id.iv_light),
            ResourceCache.findCachedFile(
                gameId,
                "jiesuan_guang"
            )
        )
        // Each decoration is sized with a fixed number pair through setSizeByRatio and loaded from
        // the game's cached file; a missing file passes a null URI.
        findViewById<ImageView>(R.id.iv_cai_dai).apply {
            setSizeByRatio(319, 467)
            setImageURI(ResourceCache.findCachedFile(gameId, "caidai")?.toUri())
        }
        findViewById<ImageView>(R.id.iv_star).apply {
            setSizeByRatio(222, 112)
            setImageURI(ResourceCache.findCachedFile(gameId, "xingxing")?.toUri())
        }
        findViewById<ImageView>(R.id.iv_title).apply {
            setSizeByRatio(189, 66)
            setImageURI(ResourceCache.findCachedFile(gameId, "youxijieshu")?.toUri())
        }
        findViewById<ImageView>(R.id.iv_play_again).apply {
            // Only a user who joined the game gets the play-again button shown and wired;
            // otherwise its visibility stays as the layout defines it.
            if (isJoinedGame) {
                visibility = View.VISIBLE
                setSizeByRatio(151, 52)
                setImageURI(ResourceCache.findCachedFile(gameId, "btn_zailaiyiju")?.toUri())
                setOnClickListener {
                    settlementPopupCallback?.onRoomClosed()
                }
            }
        }
        findViewById<ImageView>(R.id.iv_close_tip).apply {
            setSizeByRatio(120, 15)
            setImageURI(ResourceCache.findCachedFile(gameId, "bg_wenzi")?.toUri())
        }
        val mRecyclerView = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.adapter = mAdapter
        // Child clicks are delivered only for the two view ids registered here, and the when below
        // handles exactly those two.
        mAdapter.addChildClickViewIds(R.id.iv_user_avatar, R.id.iv_follow)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItem(position)
            // The position is an index into the adapter's own data, which holds only the rows
            // already added by the delayed loop.
            val userId = item.userId
            when (view.id) {
                R.id.iv_user_avatar -> {
                    settlementPopupCallback?.onRoomJoined(userId)
                }

                R.id.iv_follow -> {
                    // No follow callback is sent for the user's own row, whose follow button
                    // convert also hides; the second argument is the current follow state looked
                    // up in mFollowedList.
                    if (mSelfUserId != userId) {
                        settlementPopupCallback?.onMicStateChanged(userId, isFollowed(userId.toString()))
                    }
                }
            }
        }
        if (!ranks.isNullOrEmpty()) {
            // 逐条延迟加入，配合列表入场动画
            for ((index, bean) in ranks!!.withIndex()) {
                mRecyclerView.postDelayed({
                    mAdapter.addData(bean)
                }, index * 100L)
            }
        }
        // A tap anywhere on the root closes the popup; child views with their own click listeners
        // consume their taps first.
        rootView.setOnClickListener { dismiss() }
    }

    override fun renderItems(mFollowedList: List<String>?) {
        // Stores the new list and rebinds every row, so each follow button switches between its
        // followed and unfollowed images.
        this.mFollowedList = mFollowedList
        mAdapter.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bubble_game_settlement
    }

    override fun getMaxWidth(): Int {
        // Full screen width and, below, full screen height.
        return ScreenUtils.getScreenWidth()
    }

    override fun getPopupHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getShadowBgColor(): Int {
        // ARGB colour: alpha 0x99 over black, about 60% opacity.
        return Color.parseColor("#99000000")
    }

    private fun createAdapter(): BaseQuickAdapter<SettlementBean, BaseViewHolder> {
        return object : BaseQuickAdapter<SettlementBean, BaseViewHolder>(R.layout.item_pao_pao_settlement) {
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                // Rows are recycled, so every bind first resets the rank image to visible and the
                // win badge to hidden before the mode rules below turn them on again; without the
                // reset, a row could keep the previous row's badge.
                holder.setVisible(R.id.iv_rank, true)
                holder.setVisible(R.id.iv_win, false)

                holder.getView<ImageView>(R.id.iv_win).apply {
                    setSizeByRatio(55, 31)
                    setImageURI(ResourceCache.findCachedFile(gameId, "jiesuan_shengli")?.toUri())
                }

                // MODE_1_2 shows no rank image; the first row gets its own background pair, the
                // darker nickname colour and the win badge, while the others get the standard
                // look.
                if (teamMode == TeamMode.MODE_1_2) {
                    holder.setVisible(R.id.iv_rank, false)
                    if (holder.bindingAdapterPosition == 0) {
                        setItemBackground(holder, "bg_huangsebeijingbandi")
                        setRewardBackground(holder, "bg_huangsediban1")
                        setNickNameColor(holder, "#6E3C1C")
                        holder.setVisible(R.id.iv_win, true)
                    } else {
                        setItemBackground(holder, "bg_baisebeijingban")
                        setRewardBackground(holder, "bg_lansediban")
                        setNickNameColor(holder, "#AF7859")
                    }
                } else {
                    setItemBackground(holder, "bg_baisebeijingban")
                    setRewardBackground(holder, "bg_lansediban")
                    setNickNameColor(holder, "#AF7859")
                    // MODE_1_3 badges only position 0; any other mode that is not MODE_1_2 badges
                    // positions 0 and 1.
                    when (teamMode) {
                        TeamMode.MODE_1_3 -> {
                            if (holder.bindingAdapterPosition == 0) {
                                holder.setVisible(R.id.iv_win, true)
                            }
                        }

                        else -> {
                            if (holder.bindingAdapterPosition == 0 || holder.bindingAdapterPosition == 1) {
                                holder.setVisible(R.id.iv_win, true)
                            }
                        }
                    }
                }

                // The profile is read only from the cache; when it is missing, userInfo is null,
                // the avatar shows the placeholder, the nickname is null and gender falls to the
                // else branch.
                val userInfo = UserProfileUtil.getInstance().getCachedProfile(item.userId, ProfileVersion.ALL)
                Glide.with(context).load(userInfo?.avatar).placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder).into(holder.getView<ImageView>(R.id.iv_user_avatar))
                holder.getView<ImageView>(R.id.iv_avatar_border).apply {
                    setSizeByRatio(39, 39)
                    setImageURI(ResourceCache.findCachedFile(gameId, "bg_touxiang")?.toUri())
                }
                holder.setText(R.id.tv_nick_name, userInfo?.displayName)
                    .setText(R.id.tv_score, "得分 +${item.score}")
                holder.getView<ImageView>(R.id.iv_follow).apply {
                    // The button is hidden on the user's own row, and the two follow states use
                    // different sizes as well as different images.
                    visibility = if (item.userId != mSelfUserId) View.VISIBLE else View.GONE
                    if (isFollowed(item.userId.toString())) {
                        setSizeByRatio(42, 15)
                        setImageURI(ResourceCache.findCachedFile(gameId, "btn_hongseyiguanzhu")?.toUri())
                    } else {
                        setSizeByRatio(54, 25)
                        setImageURI(ResourceCache.findCachedFile(gameId, "btn_guanzhu")?.toUri())
                    }
                }
                holder.getView<ImageView>(R.id.iv_gender).apply {
                    // The elvis is applied before ==, so this reads as (gender ?: 0) == 1; only
                    // gender 1 takes the first icon, and any other value, or no profile, takes the
                    // second.
                    if (userInfo?.gender ?: 0 == 1) {
                        setImageURI(ResourceCache.findCachedFile(gameId, "nansheng_icon")?.toUri())
                    } else {
                        setImageURI(ResourceCache.findCachedFile(gameId, "nvsheng_icon")?.toUri())
                    }
                }
                holder.getView<ImageView>(R.id.iv_rank).apply {
                    // The 1-based rank picks the image: position 0 gives 1, position 1 uses a
                    // different image under MODE_1_3, and rows past the fourth set no image here.
                    when ((holder.bindingAdapterPosition + 1)) {
                        1 -> {
                            setImageURI(ResourceCache.findCachedFile(gameId, "bg_jiesuan1")?.toUri())
                        }

                        2 -> {
                            if (teamMode == TeamMode.MODE_1_3) {
                                setImageURI(ResourceCache.findCachedFile(gameId, "bg_jiesuanpaiming_2")?.toUri())
                            } else {
                                setImageURI(ResourceCache.findCachedFile(gameId, "bg_jiesuan2")?.toUri())
                            }
                        }

                        3 -> {
                            setImageURI(ResourceCache.findCachedFile(gameId, "bg_jiesuanpaiming_3")?.toUri())
                        }

                        4 -> {
                            setImageURI(ResourceCache.findCachedFile(gameId, "bg_jiesuanpaiming_4")?.toUri())
                        }
                    }
                }
                holder.setVisible(R.id.tv_energy, true)
                // growthValue null shows "达上限", 0 shows "无奖励", and any other value is shown with a
                // plus, so 5 becomes "+5".
                if (item.rewards?.growthValue == null) {
                    holder.setText(R.id.tv_energy, "达上限")
                } else if (item.rewards?.growthValue == 0) {
                    holder.setText(R.id.tv_energy, "无奖励")
                } else {
                    holder.setText(R.id.tv_energy, "+${item.rewards?.growthValue}")
                }
                holder.setVisible(R.id.tv_yun_bei, true)
                val totalPoint = item.rewards?.totalPoint
                // The second value of totalPoint is a text amount; "0", "0.0" and "0.00" count as
                // zero, so "1.50" shows "+1.50", while a null pair or a null amount shows "达上限".
                if (totalPoint?.second != null) {
                    if (totalPoint.second != "0" && totalPoint.second != "0.0" && totalPoint.second != "0.00") {
                        holder.setText(R.id.tv_yun_bei, "+${totalPoint.second}")
                    } else {
                        holder.setText(R.id.tv_yun_bei, "无奖励")
                    }
                } else {
                    holder.setText(R.id.tv_yun_bei, "达上限")
                }
                // Applied only when the view is a DrawableText; a first value of 0 picks the old
                // icon, and anything else, including a null pair, picks the other; the icon is
                // 12dp square.
                holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.apply {
                    val builder = DrawableText.DrawableTextBuilder(16)
                    builder.setShowDrawable(true)
                    builder.setDrawable(
                        ResourcesCompat.getDrawable(
                            resources, if (totalPoint?.first == 0) R.drawable.ic_asset_xyg_old
                            else R.drawable.ic_asset_xyg, null
                        )
                    )
                    val size = SizeUtils.dp2px(12f)
                    builder.setDrawableSize(size, size)
                    applyDrawable(builder)
                }
                // onlineStatus 0 shows the status label, and every other value hides it.
                if (item.onlineStatus == 0) {
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    holder.setGone(R.id.tv_user_status, true)
                }
                // The marker image is loaded on every row but shown only on the row whose userId
                // equals the current user's.
                holder.getView<ImageView>(R.id.iv_self).apply {
                    setImageURI(ResourceCache.findCachedFile(gameId, "jiesuan_ziji")?.toUri())
                    if (item.userId == mSelfUserId) {
                        holder.setVisible(R.id.iv_self, true)
                    } else {
                        holder.setGone(R.id.iv_self, true)
                    }
                }
            }

            /**
             * The helpers below belong to the anonymous adapter and run on each bind from convert,
             * with the cache key chosen there.
             */
            fun setItemBackground(holder: BaseViewHolder, key: String) {
                holder.getView<ImageView>(R.id.iv_item_bg).apply {
                    setSizeByRatio(307, 59)
                    setImageURI(ResourceCache.findCachedFile(gameId, key)?.toUri())
                }
            }

            fun setNickNameColor(holder: BaseViewHolder, color: String) {
                holder.getView<TextView>(R.id.tv_nick_name).setTextColor(Color.parseColor(color))
            }

            fun setRewardBackground(holder: BaseViewHolder, key: String) {
                holder.getView<View>(R.id.ll_reward).apply {
                    setSizeByRatio(165, 18)
                    // The cached file's path is decoded into a new drawable on every bind, and the
                    // reward strip is then forced visible.
                    val file = ResourceCache.findCachedFile(gameId, key)?.absolutePath
                    background = BitmapDrawable.createFromPath(file)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun isFollowed(userId: String): Boolean {
        // Matching uses the id's string form, so a Long 42 matches "42"; a null list means no one
        // is followed.
        return mFollowedList?.contains(userId) == true
    }
}
