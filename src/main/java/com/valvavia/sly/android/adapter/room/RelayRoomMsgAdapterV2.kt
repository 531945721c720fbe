/*
 * Binds relay-room chat messages into RecyclerView rows, choosing the binding from each item's
 * type: gift lines, two-user lines, leave notices, full user messages with avatar, labels and
 * outfit backgrounds, tips, red-packet claims, and an HTML fallback. A message counts as super
 * when its status is 1 or its sender id is in superUserIds, and that flag steers labels, colors
 * and backgrounds throughout. Async image loads are tied to rows by storing item.uuid in the
 * view's tag and checking it again when the load finishes. Every click handler forwards a positive
 * user id to myClickListener. Attaching to a RecyclerView re-sets the data and scrolls to the last
 * row.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import callback.TimedActionListener
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.helper.ChatFaceHelper
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * convert looks each view up with getViewOrNull and skips any part whose view id is absent from
 * the row's layout, so one binding can serve layouts that hold different subsets of views.
 */
class RelayRoomMsgAdapterV2 : StBaseAdapter<RelayMsg, BaseViewHolder> {

    /**
     * Target size for gift bitmaps, 27dp on both sides converted to pixels on first access; it is
     * passed to loadBitmap for type 102 rows.
     */
    val giftSize by lazy {
        Pair(SizeUtils.dp2px(27f), SizeUtils.dp2px(27f))
    }
    /**
     * Receives the user id from every click handler in this adapter; while it is null, clicks do
     * nothing.
     */
    private var myClickListener: TimedActionListener? = null
    /**
     * When false, every color lookup passes an empty string as the member style instead of
     * msgBody.member_using.
     */
    private var memberStyleEnabled = false
    /**
     * The generated getter and setter get JVM names of their own so they do not clash with the
     * explicit getActivity() and setActivity() methods below.
     */
    @get:JvmName("activityValue") @set:JvmName("activityValueSet")
    var activity: BaseStartGameActivity? = null
    /**
     * Ids given super styling; when null, isSuperUser returns false for everyone, so only status 1
     * can make a message super.
     */
    private var superUserIds: List<Long>? = null
    /**
     * True only between onAttachedToRecyclerView and onDetachedFromRecyclerView; refreshData
     * touches recyclerView only while this is true.
     */
    private var attached = false

    fun createSpaces(size: Int = 1): String {
        val builder = StringBuilder()
        for (i in 0..size) {
            builder.append(" ")
        }
        return builder.toString()
    }

    /**
     * Both constructors pass the optional list to the base adapter as its starting data; null is
     * passed through as it is.
     */
    constructor(layoutResIds: SparseIntArray, data: List<RelayMsg>? = null) : super(
        layoutResIds,
        data as MutableList<RelayMsg>?
    )

    constructor(layoutResId: Int, data: List<RelayMsg>? = null) : super(layoutResId, data as MutableList<RelayMsg>?)

    fun refreshData() {
        // The current list is kept, then the adapter is reset to null and back to it, so every row
        // is bound again from the kept list.
        val d = data

        setNewInstance(null)
        setNewInstance(d)
        if (attached) {
            // Posted so the scroll runs after the view has handled the reset; it targets the last
            // index, the end opposite to where prependMsg and prependMsgs insert.
            recyclerView.post {
                recyclerView.scrollToPosition(d.lastIndex)
            }
        }
    }

    /**
     * @param value 是否位于 window 当中
     */
    fun setAttachedState(value: Boolean) {
        // Only a change of state acts, so repeated calls with the same value do nothing; turning
        // true rebinds and scrolls, turning false just records it.
        if (attached != value) {
            attached = value
            if (value) {
                refreshData()
            }
        }

    }

    fun prependMsg(msg: RelayMsg?) {
        if (msg == null) {
            return
        }
        // A null message returns early; otherwise it becomes row 0 and every existing row shifts
        // down by one.
        data.add(0, msg)
        notifyItemRangeInserted(0, 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Attach and detach drive setAttachedState, so an adapter that is attached again rebinds
        // and scrolls to its last row.
        setAttachedState(true)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        setAttachedState(false)
    }

    fun prependMsgs(msgs: List<RelayMsg>?) {
        if (msgs == null || msgs.isEmpty()) {
            return
        }
        // The whole list goes in front in its own order with one range notification; for example,
        // 3 messages become positions 0 to 2 and the old row 0 moves to 3.
        data.addAll(0, msgs)
        notifyItemRangeInserted(0, msgs.size)
    }

    /**
     * Writes the gift line into view: giver, " 赠送 ", receiver, gift name, gift image and " xN".
     * Nothing happens if view or msg is null. z picks the level passed to getMemberTextColor, 4
     * when true and 1 otherwise.
     */
    fun showGiftMessage(
        z: Boolean,
        view: TextView?,
        msg: RelayMsg?,
        bitmap: Bitmap?
    ) {
        if (view != null && msg != null) {
            var userA = RemarkDBManager.getInstance()
                ?.getDisplayName(msg.msgBody.userId, msg.msgBody.userName)
            var userB = RemarkDBManager.getInstance()
                ?.getDisplayName(msg.msgBody.userIdB, msg.msgBody.userNameB)
            val span = SpanUtils.with(view).append("$userA ")
                .setClickSpan(
                    AppUtil.getMemberTextColor(
                        context,
                        if (!memberStyleEnabled) "" else msg.msgBody.member_using,
                        if (z) 4 else 1,
                        R.color.room_chat_item_name
                    ), false
                ) {
                    // Both names are click spans; their handlers forward an id only when it is
                    // above zero.
                    onUserIdClick(msg, this, it)
                }
                .append(" 赠送 ")
                .setForegroundColor(Color.WHITE)
                .append("$userB ")
                .setClickSpan(
                    AppUtil.getMemberTextColor(
                        context,
                        if (!memberStyleEnabled) "" else msg.msgBody.member_using,
                        if (z) 4 else 1,
                        R.color.room_chat_item_name
                    ), false
                ) {
                    onUserIdBClick(msg, this, it)
                }
                .append("${msg.msgBody.args?.getString("giftName")} ")
                .setForegroundColor(Color.parseColor("#FFFFE270"))
            (if (bitmap == null) {
                // A null bitmap, as after a failed load, falls back to the place_holder drawable
                // so the line still has an image.
                span.appendImage(R.drawable.place_holder, 2)
            } else {
                span.appendImage(bitmap, 2)
            }).append(" x${msg.msgBody.args?.getInt("giftNum") ?: 1}")
                .setForegroundColor(Color.parseColor("#FFFFE270")).create()
        }
    }

    override fun convert(holder: BaseViewHolder, item: RelayMsg) {
        // status is read as 0 when null, so only status 1 marks a message virtual. For example,
        // status null with the sender id in superUserIds still makes isSuperUser true.
        val isVirtualType = item.msgBody.status ?: 0 == 1
        val isSuperUser = isVirtualType || isSuperUser(item.msgBody.userId)

        when (item.type) {
            // Two-user line: each name view gets its display name, the member color at level 4 for
            // super messages or 1 otherwise, and its own click handler for user A or user B.
            2 -> {

                val userA = holder.getViewOrNull(R.id.user_a) as TextView?
                userA?.run {
                    userA.text = RemarkDBManager.getInstance()
                        ?.getDisplayName(item.msgBody.userId, item.msgBody.userName)
                    userA.setTextColor(
                        AppUtil.getMemberTextColor(
                            context,
                            if (!memberStyleEnabled) "" else item.msgBody.member_using,
                            if (isSuperUser) 4 else 1,
                            R.color.room_chat_item_name
                        )
                    )
                    userA.setOnClickListener {
                        onUserAClick(item, this@RelayRoomMsgAdapterV2, it)
                    }
                }
                val userB = holder.getViewOrNull(R.id.user_b) as TextView?
                userB?.run {
                    userB.text = RemarkDBManager.getInstance()
                        ?.getDisplayName(item.msgBody.userIdB, item.msgBody.userNameB)
                    userB.setTextColor(
                        AppUtil.getMemberTextColor(
                            context,
                            if (!memberStyleEnabled) "" else item.msgBody.member_using,
                            if (isSuperUser) 4 else 1,
                            R.color.room_chat_item_name
                        )
                    )
                    userB.setOnClickListener {
                        onUserBClick(item, this@RelayRoomMsgAdapterV2, it)
                    }
                }
            }

            // Leave notice: the name in the name color, followed by " 离开了房间". The name falls back
            // to msgBody.userName when RemarkDBManager has no instance.
            103 -> { //用户离开房间
                val tvMsg = holder.getViewOrNull(R.id.msg_content) as TextView?
                tvMsg?.run {
                    var isPartyRoom = activity is PartyRoomActivity
                    val userName = RemarkDBManager.getInstance()
                        ?.getDisplayName(item.msgBody.userId, item.msgBody.userName) ?: item.msgBody.userName!!
                    val spanUtils = createSpanUtils(tvMsg, 0) ?: return@run
                    spanUtils.append(userName)
                        .setForegroundColor(context.resources.getColor(R.color.room_chat_item_name))
                        .append(" 离开了房间")
                        .create()
                }
            }

            102 -> {
                val gift_des = holder.getViewOrNull(R.id.gift_des) as TextView?
                gift_des?.tag = item.uuid
                val giftImageTarget = GiftImageListener(gift_des, this@RelayRoomMsgAdapterV2, isSuperUser, item)
                // The text is not set here; it is written by the listener callbacks once the
                // bitmap loads or fails.
                GlideImageLoader.instance.loadBitmap(
                    context,
                    item.msgBody.args?.getString("giftImage"),
                    giftImageTarget,
                    giftSize
                )
            }

            0 -> {
                AppUtil.isVipUsing(item.msgBody.member_using)
                val avatar = holder.getViewOrNull(R.id.avatar) as Avatar?
                avatar?.run {
                    val imageView = avatar.getChildView(256) as ImageView?
                    imageView?.run {
                        imageView.tag = item.uuid
                        // Clearing the recycled image view's earlier Glide request keeps an older
                        // avatar load from landing on this row before the new one starts.
                        Glide.with(avatar.context).clear(imageView)

                        GlideImageLoader.instance.displayPlaceholder(
                            avatar.context, item.msgBody.userAvatar, imageView,
                            R.drawable.place_holder_avatar
                        )
                    }
                    // Avatar and nickname clicks both forward msgBody.userId when it is above
                    // zero.
                    avatar.setOnClickListener {
                        onAvatarClick(item, this@RelayRoomMsgAdapterV2, it)
                    }
                }
                //昵称
                val tvNick = holder.getViewOrNull(R.id.item_nick) as TextView?
                tvNick?.run {
                    val nick = RemarkDBManager.getInstance()
                        ?.getDisplayName(item.msgBody.userId, item.msgBody.userName)
                    tvNick.text = nick
                    tvNick.setOnClickListener {
                        onNickClick(item, this@RelayRoomMsgAdapterV2, it)
                    }
                }
                //性别
                val profile = UserProfileUtil.getInstance()
                    .getCachedProfile(item.msgBody.userId, ProfileVersion.ALL)
                // Gender comes only from the cached profile; with no cached profile, or a gender
                // other than 1 or 2, the icon is hidden.
                val iv_gender = holder.getViewOrNull(R.id.iv_gender) as ImageView?
                iv_gender?.apply {
                    val gender = profile?.gender ?: null
                    when (gender) {
                        1 -> {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ic_man_dark)
                        }
                        2 -> {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ic_women_dark)
                        }
                        else -> visibility = View.GONE
                    }
                }
                //主播标志，该用户是否是主播
                val tvOwner = holder.getViewOrNull(R.id.user_fan_owner) as TextView?
                tvOwner?.apply {
                    // The owner label shows only when isOwner is 1 and the message is not super.
                    visibility =
                        if (item.msgBody.isOwner == 1 && !isSuperUser) View.VISIBLE else View.GONE
                }
                //该用户是否是主播粉丝团
                val fansGroup = holder.getViewOrNull(R.id.user_fan_team) as ViewGroup?
                fansGroup?.apply {
                    // The fan group shows only with a non-empty fansCard, a non-super message and
                    // isOwner equal to 0; the clamped level then sets both the name background
                    // level and the level image level.
                    if (TextUtils.isEmpty(item.msgBody.fansCard) || isSuperUser || item.msgBody.isOwner != 0) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        val fanTeamLevel = AppUtil.clampLevel(item.msgBody.level)
                        fansGroup.findViewById<TextView>(R.id.user_fan_team_name).run {
                            text = item.msgBody.fansCard
                            background.level = fanTeamLevel
                        }
                        fansGroup.findViewById<ImageView>(R.id.user_fan_team_level)
                            .setImageLevel(fanTeamLevel)
                    }
                }
                //用户的徽章
                val iv_badge = holder.getViewOrNull(R.id.user_badge) as ImageView?
                iv_badge?.run {
                    // The badge is hidden when it is empty or the message is super; otherwise any
                    // earlier load on the view is cleared and the badge loads with no placeholder
                    // resource.
                    if (TextUtils.isEmpty(item.msgBody.badge) || isSuperUser) {
                        iv_badge.visibility = View.GONE
                    } else {
                        iv_badge.visibility = View.VISIBLE
                        iv_badge.tag = item.uuid
                        Glide.with(iv_badge.context).clear(iv_badge)
                        GlideImageLoader.instance.displayPlaceholder(
                            iv_badge.context,
                            item.msgBody.badge, iv_badge, 0
                        )
                    }
                }
                //官方标识
                val tvOffical = holder.getViewOrNull(R.id.room_offical) as TextView?
                tvOffical?.run {
                    // Shown for every super message; the text is "超管" only for ids in
                    // superUserIds. For example, status 1 with an id not in the list shows "官方".
                    visibility = if (isSuperUser) View.VISIBLE else View.GONE
                    if (isSuperUser(item.msgBody.userId)) {
                        tvOffical.text = "超管"
                        tvOffical.setBackgroundResource(R.drawable.shape_label_super)
                    } else {
                        tvOffical.text = "官方"
                        tvOffical.setBackgroundResource(R.drawable.bg_button_offical)
                    }

                }
                //社团等级
                val societyGroup = holder.getViewOrNull(R.id.user_society) as ViewGroup?
                societyGroup?.let {
                    val level = item.msgBody.societyLevel
                    // The whole society group is hidden for super messages. The level picks the
                    // shadow color, the nameplate background level and the level image level.
                    it.visibility = if (isSuperUser) View.GONE else View.VISIBLE
                    it.findViewById<TextView>(R.id.user_society_nameplate)?.run {
                        visibility =
                            if (TextUtils.isEmpty(item.msgBody.societyNameplate)) View.GONE else View.VISIBLE
                        // getOrNull gives null for a negative or out-of-range level. That null, or
                        // an unparsable color, is caught and clears the shadow.
                        context.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level).let { color ->
                            try {
                                Color.parseColor(color)
                            } catch (ignore: Exception) {
                                null
                            }
                        }?.let {
                            // A parsed color draws a 1f-radius shadow offset 0.5f downward in that
                            // color.
                            setShadowLayer(
                                1f,
                                0.0f,
                                0.5f,
                                it
                            )
                        } ?: setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                        text = item.msgBody.societyNameplate
                        background?.level = level
                    }
                    it.findViewById<ImageView>(R.id.user_society_level)?.run {
                        setImageLevel(level)
                        // For example, level -1 finds no shadow color, so the shadow is cleared,
                        // and it also hides this image; level 2 keeps it visible at image level 2.
                        visibility = if (level >= 0) View.VISIBLE else View.GONE
                    }
                }


                //内容
                val tvMsg = holder.getViewOrNull(R.id.msg_content) as TextView?
                tvMsg?.apply {

                    // Visibility, text and background are all reset first because the row may be
                    // recycled from one that hid the text for a face image or showed an outfit
                    // background.
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = item.msgBody.content
                    tvMsg.background = null
                    // Super messages get the special background, party rooms their own default,
                    // and all others the normal default; applyContentStyle may replace this later.
                    tvMsg.setBackgroundResource(
                        if (isSuperUser) R.drawable.room_msg_special_bg else if (activity is PartyRoomActivity) R.drawable.party_room_msg_default_bg else R.drawable.room_msg_default_bg
                    )
                    // The face image is hidden by default; a non-empty faceUrl then hides the text
                    // instead and loads the face into iv_image_face.
                    holder.setGone(R.id.iv_image_face, true)
                    val faceUrl = item.msgBody.faceUrl
                    if (faceUrl.isNotEmpty()) {
                        holder.setGone(R.id.msg_content, true)
                        ChatFaceHelper.loadFaceImage(
                            tvMsg.context,
                            faceUrl,
                            holder.getView<ImageView>(R.id.iv_image_face)
                        )
                    }

                    // 重置tag
                    if (!tvMsg.isAttachedToWindow) {
                        // A view that is not in a window has its tag cleared at once; one still in
                        // a window keeps its tag until it detaches, when the one-shot listener
                        // clears the tag and unregisters itself.
                        tvMsg.tag = null
                    } else {
                        tvMsg.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                tvMsg.removeOnAttachStateChangeListener(this)
                                v.tag = null
                            }
                        })
                    }
                }
                // Content styling runs at once on this thread, and only when both userName and
                // content are non-empty; otherwise the background set above stays.
                if (!TextUtils.isEmpty(item.msgBody.userName) && !TextUtils.isEmpty(item.msgBody.content)) {
                    Runnable {
                        applyContentStyle(tvMsg, this@RelayRoomMsgAdapterV2, item, isSuperUser)
                    }.run()
                }
            }

            // Tip line: tip icon, two spaces, tipCall in gray, then the message's own content;
            // null parts become empty strings.
            2005 -> { //带图标的提示消息
                val tvMsg = holder.getViewOrNull(R.id.msg_content) as TextView?
                tvMsg?.apply {
                    val spanUtils = createSpanUtils(this, 0) ?: return@apply
                    spanUtils
                        .appendImage(R.mipmap.room_msg_tip_icon, 2)
                        .append("  ")
                        .append(item.msgBody.tipCall ?: "")
                        .setForegroundColor(context.resources.getColor(R.color.room_chat_item_tip_gray))
                        .append(item.content ?: "").create()
                }
            }
            101 -> { //提示消息
                val tv = holder.getViewOrNull(R.id.msg_content) as TextView?
                tv?.run {
                    // Plain tip: the view shows item.content unchanged.
                    tv.text = item.content
                }
            }
            104 -> { //用户名加消息内容
                val tvMsg = holder.getViewOrNull(R.id.msg_content) as TextView?
                tvMsg?.run {
                    // Display name and content are joined by one space.
                    tvMsg.text = "${
                        RemarkDBManager.getInstance()
                            ?.getDisplayName(item.msgBody.userId, item.msgBody.userName)
                    } ${item.msgBody.content}"
                }
            }
            105 -> { //红包领取
                var name = holder.getViewOrNull(R.id.item_nick) as TextView?
                name?.run {
                    val nick = RemarkDBManager.getInstance()
                        ?.getDisplayName(item.msgBody.userId, item.msgBody.userName)
                    // The name view shows only when userName is non-empty, and clicks go through
                    // the debounced UserClickListener.
                    name.visibility =
                        if (!TextUtils.isEmpty(item.msgBody.userName)) View.VISIBLE else View.GONE
                    val user: User? = AppUtil.getCurrentUser()
                    // The current user sees "你" instead of their own display name.
                    name.text = if (user != null && user.uid == item.msgBody.userId) "你" else nick
                    name.setOnClickListener(UserClickListener(item, this@RelayRoomMsgAdapterV2))
                }
                var content = holder.getViewOrNull(R.id.item_content) as TextView?
                content?.run {
                    // An empty userName gets the "red packet used up" text; a named user gets the
                    // "claimed your red packet" text.
                    if (TextUtils.isEmpty(item.msgBody.userName)) {
                        content.text = "你发的红包已被领完"
                    } else {
                        content.text = "领取了你的红包"
                    }
                }
            }
            1 -> {
                // 此类型不做处理
            }

            else -> {
                val tvMsg = holder.getViewOrNull(R.id.msg_content) as TextView?
                tvMsg?.run {

                    // Any other type treats item.content as HTML: API 24 and up parse it in
                    // compact mode, older versions with the one-argument call; the view shows what
                    // firstNonBlankLine returns for the parsed text.
                    val spannedStr =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            item.content,
                            Html.FROM_HTML_MODE_COMPACT
                        ) else Html.fromHtml(item.content)
                    tvMsg.text = spannedStr.firstNonBlankLine()
                }
            }
        }
    }

    fun getActivity(): BaseStartGameActivity? {
        return activity
    }


    /**
     * size is not read. The result is null only for a null view, which lets callers end their
     * block with "?: return".
     */
    fun createSpanUtils(tvMsg: TextView?, size: Int): SpanUtils? {
        if (tvMsg == null) {
            return null
        }

        return SpanUtils.with(tvMsg)
    }

    fun getSuperUserIds(): List<Long>? {
        return superUserIds
    }

    fun isMemberStyleEnabled(): Boolean {
        return memberStyleEnabled
    }

    fun isSuperUser(userId: Long?): Boolean {
        // Returns false when no list is set; otherwise it reports whether the list holds userId.
        return superUserIds?.contains(userId) ?: false
    }

    fun setActivity(activity: BaseStartGameActivity?) {
        this.activity = activity
    }

    fun setSuperUserIds(ids: List<Long>?) {
        superUserIds = ids
    }

    fun setOnMyClickListener(onClickListener: TimedActionListener) {
        myClickListener = onClickListener
    }

    //用户点击
    fun onUserIdClick(room: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
        // Gift-line click on the giver; ids of 0 or below do nothing.
        if (room.msgBody.userId > 0) {
            adapter.myClickListener?.onTimedStart(room.msgBody.userId)
        }
    }

    fun onUserIdBClick(room: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
        // Gift-line click on the receiver; ids of 0 or below do nothing.
        if (room.msgBody.userIdB > 0) {
            adapter.myClickListener?.onTimedStart(room.msgBody.userIdB)
        }
    }

    /**
     * Glide listener for one message's gift bitmap. Both callbacks post to the view's thread and
     * write only if the view's tag still equals msg.uuid. Returning false leaves Glide's own
     * handling of the target to go ahead.
     */
    class GiftImageListener(
        val view: TextView?,
        val adapter: RelayRoomMsgAdapterV2,
        val z: Boolean,
        val msg: RelayMsg
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            view?.post {
                if (view?.tag == msg.uuid) {
                    // A failed load still draws the gift line, with a null bitmap so the
                    // placeholder image is used.
                    retryBindText(adapter, z, view, msg)
                }
            }
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            view?.post {
                if (view?.tag == msg.uuid) {
                    // A loaded bitmap is drawn inline in the gift line through showGiftMessage.
                    bindTextWithBitmap(adapter, z, view, msg, resource)
                }
            }
            return false
        }

        companion object {
            private fun bindTextWithBitmap(
                adapter: RelayRoomMsgAdapterV2,
                z: Boolean,
                view: TextView?,
                msg: RelayMsg?,
                resource: Bitmap?
            ) {
                adapter.showGiftMessage(z, view, msg, resource)
            }


            private fun retryBindText(adapter: RelayRoomMsgAdapterV2, z: Boolean, view: TextView?, msg: RelayMsg?) {
                bindTextWithBitmap(adapter, z, view, msg, null)
            }
        }
    }

    class UserClickListener(val msg: RelayMsg, val adapter: RelayRoomMsgAdapterV2) : DebouncedClickListener() {
        /**
         * Debounced name click on red-packet rows; it forwards msgBody.userId only when it is
         * above zero.
         */
        override fun onDebouncedClick(view: View?) {
            if (msg.msgBody.userId > 0) {
                adapter.myClickListener?.onTimedStart(msg.msgBody.userId)
            }
        }
    }

    /**
     * Each click handler here forwards one user id to the adapter's myClickListener, and only when
     * that id is above zero.
     */
    companion object {

        //点击分屏用户A
        fun onUserAClick(item: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
            if (item.msgBody.userId > 0) {
                adapter.myClickListener?.onTimedStart(item.msgBody.userId)
            }
        }

        //点击分屏用户B
        fun onUserBClick(item: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
            if (item.msgBody.userIdB > 0) {
                adapter.myClickListener?.onTimedStart(item.msgBody.userIdB)
            }
        }

        //点击头像
        fun onAvatarClick(item: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
            if (item.msgBody.userId > 0) {
                adapter.myClickListener?.onTimedStart(item.msgBody.userId)
            }
        }

        //点击用户
        fun onNickClick(item: RelayMsg, adapter: RelayRoomMsgAdapterV2, view: View) {
            if (item.msgBody.userId > 0) {
                adapter.myClickListener?.onTimedStart(item.msgBody.userId)
            }
        }

        /**
         * 应用聊天内容样式
         * @param tvMsg: TextView
         * @param adapter: RelayRoomMsgAdapterV2
         * @param room: RelayMsg
         * @param z: Boolean
         * @return Unit
         */
        internal fun applyContentStyle(
            tvMsg: TextView?,
            adapter: RelayRoomMsgAdapterV2,
            room: RelayMsg,
            z: Boolean
        ) {
            // 重置tag
            tvMsg?.tag = null

            // Starts from the member content color at level 2. For non-super messages an outfit
            // font color can replace it below, while super messages always keep it.
            var color = AppUtil.getMemberTextColor(
                adapter.context,
                if (!(adapter).isMemberStyleEnabled()) "" else room.msgBody.member_using,
                2,
                R.color.room_chat_item_content
            )
            if (!z) {
                // The type 3 outfit id is looked up in SlyActivity's dress map; the config's img
                // gives the background image and fontColor the text color.
                val outfitId = room.msgBody.getDressIdByType(3)
                val outfitDetail =
                    SlyActivity.getDressMap()[outfitId] as String?
                val bg = JsonUtils.getString(outfitDetail, "img")
                // 假如装扮字段不为空，但是所缓存的内容却拿不到，意味着以前没有拿过此装扮的配置，立即拉取
                if (outfitDetail.isBlankOrNull(
                    ) && outfitId != null && room.msgBody.localStatus == 0
                ) {
                    // 发请求拿配置
                    adapter.activity
                        ?.requestOutfitAddress(
                            outfitId.toString(),
                            adapter.data.indexOf(room).toLong(),
                            8227
                        )
                    // Setting localStatus to 1 means the config is requested at most once per
                    // message, with its current position (-1 if it has left the list). Later binds
                    // take the default-background branch until the dress map holds the config.
                    room.msgBody.localStatus = 1
                } else if (TextUtils.isEmpty(outfitDetail) || outfitDetail.isBlankOrNull(
                    )
                ) {
                    // With no outfit config, VIP senders get the member background, party rooms
                    // their own default, and others the normal default.
                    tvMsg?.setBackgroundResource(
                        if (AppUtil.isVipUsing(room.msgBody.member_using)) R.drawable.room_msg_member_bg else if (adapter.activity is PartyRoomActivity) R.drawable.party_room_msg_default_bg else R.drawable.room_msg_default_bg
                    )
                } else if (!TextUtils.isEmpty(outfitDetail) && !outfitDetail.isBlankOrNull(
                    ) && !bg.isBlankOrNull()
                ) {
                    tvMsg?.run {
                        // With an outfit image, the view is tagged with the uuid, its earlier load
                        // is cleared, and the image loads as a nine-patch background at high
                        // priority. A config with a blank img leaves the background from convert
                        // in place.
                        tag = room.uuid
                        Glide.with(adapter.context).clear(tvMsg)
                        GlideImageLoader.instance
                            .loadNinePatchTarget(
                                adapter.context,
                                bg,
                                tvMsg,
                                Priority.HIGH,
                                true,
                                room.uuid
                            )
                    }
                }
                // 装扮字体颜色
                val fontColorCode =
                    JsonUtils.getString(outfitDetail, "fontColor")
                // A missing or malformed fontColor makes parseColor throw, and the resulting null
                // keeps the member color; for example, "#FF0000" would replace it with red.
                val fontColor = try {
                    Color.parseColor(fontColorCode)
                } catch (e: Exception) {
                    null
                }
                if (fontColor != null) {
                    color = fontColor
                }
            }
            // 字体颜色设置
            tvMsg?.setTextColor(color)
        }

    }

}
