/*
 * Shows the end-of-game result popup for a GoBang game: a ranked list of players with their
 * rewards, plus buttons that are forwarded to a listener. Every piece of popup art is looked up in
 * ResourceCache under gameId, so images only appear once that game's files are cached. onCreate
 * sizes the fixed views, binds the list to the adapter and routes clicks to
 * settlementPopupCallback. The adapter draws each SettlementBean row. mFollowedList is read by
 * isFollowed both when rows are drawn and when the follow icon is clicked, and renderItems
 * replaces it and redraws the list.
 */
package com.valvavia.sly.android.thirdgame.dialog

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
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.DrawableText

/**
 * Row order in ranks decides the winner row, and isJoinedGame only changes the play-again button
 * art; followed ids are matched as strings.
 */
class GoBangGameSettlementPopup(context: Context,
                                private var gameId: String,
                                private var ranks: List<SettlementBean>?,
                                private var mFollowedList: List<String>? = null ,
                                private var isJoinedGame: Boolean = true) : BaseSettlePopup(context),RequestLoadingCallback {

    /**
     * Replaces the followed ids and redraws every row, so each row's follow icon switches between
     * chat and add-friend to match the new list.
     */
    override fun renderItems(followedList: List<String>?) {
        this.mFollowedList = followedList
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Receives clicks on the play-again button (onRoomClosed), a row's avatar (onRoomJoined) and a
     * row's follow icon (onMicStateChanged); while it is null those clicks do nothing.
     */
    var settlementPopupCallback: RoomEventListener? = null

    /**
     * Created on first access, which may come from onCreate or from renderItems, whichever runs
     * first.
     */
    private val mAdapter by lazy {
        createAdapter()
    }

    /**
     * Falls back to 0 when there is no current user, so no row is treated as self unless its
     * userId is 0.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    override fun onCreate() {
        super.onCreate()
        //弹窗背景 (window background)
        findViewById<ImageView>(R.id.iv_popup_bg).apply {
            setSizeByRatio(  320, 228)
            val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_settle")
            // When the file is not cached, a null Uri is passed and the view shows no image.
            setImageURI(imgFile?.let { Uri.fromFile(it) })
        }
        //游戏结束（title）
        findViewById<ImageView>(R.id.iv_title).apply {
            setSizeByRatio(186, 69)
            val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_game_over")
            setImageURI(imgFile?.let { Uri.fromFile(it) })
        }
        //再来一局（play again）
        findViewById<ImageView>(R.id.iv_play_again).apply {
            visibility = View.VISIBLE
            setSizeByRatio(180, 46)
            // Joined players see play-again art and others see back art; the click action is the
            // same in both cases.
            if(isJoinedGame) {
                val cachedFile = ResourceCache.findCachedFile(gameId, "btn_popup_play_again")
                setImageURI(cachedFile?.let { Uri.fromFile(it) })
            }else{
                val cachedFile = ResourceCache.findCachedFile(gameId, "btn_popup_back")
                setImageURI(cachedFile?.let { Uri.fromFile(it) })
            }
            setOnClickListener { view: View? ->
                settlementPopupCallback?.onRoomClosed()
            }
        }
        //用户列表
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            mAdapter.apply {
                // Child clicks are only delivered for ids registered here, so a new clickable view
                // in the row layout must be added to this list.
                addChildClickViewIds(R.id.iv_head, R.id.iv_follow)
                setOnItemChildClickListener { adapter, view, position ->
                    val userId = getItem(position).userId
                    when (view.id) {
                        R.id.iv_head ->
                            settlementPopupCallback?.onRoomJoined(userId)

                        R.id.iv_follow ->
                            if (userId != mSelfUserId){
                                settlementPopupCallback?.onMicStateChanged(userId, isFollowed(userId.toString()))
                            }
                    }
                }
            }.setList(ranks)
        }
        //弹窗关闭（close）
        findViewById<ImageView>(R.id.iv_popup_close).apply {
            setSizeByRatio(36, 36)
            val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_settle_close")
            setImageURI(imgFile?.let { Uri.fromFile(it) })
            setOnClickListener {
                dismiss()
            }
        }
    }

    private fun createAdapter():BaseQuickAdapter<SettlementBean, BaseViewHolder> =
        object :
            BaseQuickAdapter<SettlementBean, BaseViewHolder>(R.layout.item_go_bang_settlement) {
            override fun convert(holder: BaseViewHolder, item: SettlementBean) {
                //胜利标致（胜利 iv_win）
                holder.getView<ImageView>(R.id.iv_win).apply {
                    setSizeByRatio( 42, 37)
                    val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_settle_win")
                    setImageURI(imgFile?.let { Uri.fromFile(it) })
                }
                // The first row is drawn as the winner, with a red background and the win badge.
                // For ranks [A, B], A gets red and the badge, and B gets blue and no badge. Both
                // branches set the badge visibility because holders are recycled between rows.
                if (holder.bindingAdapterPosition == 0) {
                    setItemBackground(holder, "bg_popup_settle_item_red")
                    holder.setVisible(R.id.iv_win, true)
                } else {
                    setItemBackground(holder, "bg_popup_settle_item_blue")
                    holder.setVisible(R.id.iv_win, false)
                }

                // When no profile is cached, the avatar is null and Glide shows the error
                // placeholder, and the nickname is set to null.
                val userData: UserProfileDBInfo? =
                    UserProfileUtil.getInstance().getCachedProfile(item.userId, ProfileVersion.ALL)
                Glide.with(context)
                    .load(userData?.avatar)
                    .placeholder(R.mipmap.place_holder)
                    .error(R.mipmap.place_holder)
                    .into(holder.getView<ImageView>(R.id.iv_head))
                holder.setText(R.id.tv_nick_name, userData?.displayName)

                holder.getView<ImageView>(R.id.iv_follow).apply {
                    // Your own row gets a fixed 48x18 self label. Other rows get a 61x30 icon:
                    // chat if the user is followed, otherwise add-friend.
                    if (item.userId == mSelfUserId){
                        setSizeByRatio(48, 18)
                        val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_settle_self")
                        setImageURI(imgFile?.let { Uri.fromFile(it) })
                    } else {
                        setSizeByRatio(61, 30)
                        if (isFollowed(item.userId.toString())){
                            val imgFile = ResourceCache.findCachedFile(gameId, "bg_popup_settle_chat")
                            setImageURI(imgFile?.let { Uri.fromFile(it) })
                        }else{
                            //添加好友
                            val imgFile = ResourceCache.findCachedFile(gameId, "btn_popup_settle_add_friend")
                            setImageURI(imgFile?.let { Uri.fromFile(it) })
                        }

                    }

                }
                val ivGender = holder.getView<ImageView>(R.id.iv_gender)
                // 1 shows the male icon and 2 the female icon. Any other value or a missing
                // profile clears the image, so a recycled row keeps no stale icon.
                if (userData?.gender == 1) {
                    ivGender.setImageResource(R.drawable.ic_man_dark)
                } else if (userData?.gender == 2) {
                    ivGender.setImageResource(R.drawable.ic_women_dark)
                } else {
                    ivGender.setImageDrawable(null)
                }

                //成长值
                holder.setVisible(R.id.tv_grow_value, true)
                // A null growth value shows the limit-reached text and 0 shows the no-reward text.
                // Any other value is prefixed with a plus sign, so 5 shows "+5".
                when {
                    item.rewards?.growthValue == null -> {
                        holder.setText(R.id.tv_grow_value, "达上限")
                    }
                    item.rewards?.growthValue == 0 -> {
                        holder.setText(R.id.tv_grow_value, "无奖励")
                    }
                    else -> {
                        holder.setText(R.id.tv_grow_value, "+"+item.rewards?.growthValue)
                    }
                }
                //结算奖励（云贝）
                holder.setVisible(R.id.tv_yun_bei, true)
                // The amount in second is compared as text: only "0", "0.0" and "0.00" count as no
                // reward. "12.5" shows "+12.5", and a missing rewards or totalPoint shows the
                // limit-reached text.
                val pair = item.rewards?.totalPoint
                when(pair?.second){
                    null->{
                        holder.setText(R.id.tv_yun_bei, "达上限")
                    }
                    "0","0.0","0.00"->{
                        holder.setText(R.id.tv_yun_bei, "无奖励")
                    }
                    else->{
                        holder.setText(R.id.tv_yun_bei, "+"+pair?.second)
                    }
                }
                // Adds a 12dp icon to the reward text only when that view can be found. A first
                // value of 0 picks the old asset icon; any other value, including a null pair,
                // picks the current one.
                holder.getViewOrNull<DrawableText>(R.id.tv_yun_bei)?.let {
                    val builder = DrawableText.DrawableTextBuilder(16)
                    builder.setShowDrawable(true)
                    builder.setDrawable(ResourcesCompat.getDrawable(it.resources, if (pair?.first==0) R.drawable.ic_asset_xyg_old else R.drawable.ic_asset_xyg, null))
                    val size = SizeUtils.dp2px(12f)
                    builder.setDrawableSize(size, size)
                    it.applyDrawable(builder)
                }

                //当前用户状态
                if (item.onlineStatus == 0) {
                    holder.setVisible(R.id.tv_user_status, true)
                } else {
                    holder.setGone(R.id.tv_user_status, true)
                }
            }

            // Used by both branches of the winner check so every row background gets the same size
            // and is looked up by key s.
            private fun setItemBackground(holder: BaseViewHolder, s: String) {
                holder.getView<ImageView>(R.id.iv_item_bg).apply {
                    setSizeByRatio(288, 70)
                    val imgFile = ResourceCache.findCachedFile(gameId, s)
                    setImageURI(imgFile?.let { Uri.fromFile(it) })
                }
            }
        }

    /**
     * A null followed list counts as following nobody.
     */
    private fun isFollowed(userId: String): Boolean = mFollowedList?.contains(userId) == true

    override fun getImplLayoutId(): Int {
        return R.layout.popup_go_bang_game_settlement
    }

    /**
     * Lets the popup be as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getShadowBgColor(): Int {
        // Dims the content behind the popup with a semi-transparent black overlay.
        return Color.parseColor("#99000000")
    }
}
