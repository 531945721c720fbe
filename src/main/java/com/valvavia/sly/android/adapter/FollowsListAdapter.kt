/*
 * Binds the rows of a follow/fan list, where each RoomAvatarInfoBean is either a user row or a
 * title row, chosen by comparing its itemType with the Type ordinals. For a user row, convert
 * reads the cached profile by followerId and uses it to set the avatar, online dot, name, gender,
 * membership icon, room entry, follow button and growth level. When the profile is missing or not
 * valid, most of these views are hidden. showFollowButton and pageMode are read on every bind, so
 * a change to them affects only rows bound after it. A room-entry click goes through onRoomClick,
 * which throttles it with lastClickTime and then forwards it to the listener set by
 * setOnMyClickListener.
 */
package com.valvavia.sly.android.adapter

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import callback.RoomAvatarListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SwipeMenuLayout
import com.valvavia.splay.android.view.UserGrowthLevel
import de.hdodenhof.circleimageview.CircleImageView

/**
 *  Description:
 *  关注/粉丝列表
 */

class FollowsListAdapter : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder> {

    /**
     * Receives room-entry clicks. It stays null until setOnMyClickListener is called, and while it
     * is null an accepted click does nothing beyond updating the throttle time.
     */
    private var listener: RoomAvatarListener? = null

    /**
     * Time in milliseconds of the last accepted room-entry click. All rows share it, so a click on
     * any row blocks clicks on every row for one second.
     */
    private var lastClickTime: Long = 0

    /**
     *  为false时不展示后边的关注按钮和房间入口
     */
    var showFollowButton = true

    /**
     *  页面类型 为1时不展示关注按钮
     */
    var pageMode = 0

    /**
     * The cast hands the same list object to the base constructor rather than building a new list.
     */
    constructor(@LayoutRes layoutResId: Int, data: List<RoomAvatarInfoBean>?) : super(
        layoutResId,

        data as MutableList<RoomAvatarInfoBean>?
    )

    /**
     * Takes a SparseIntArray instead of a single layout id and passes it to StBaseAdapter along
     * with the same cast list.
     */
    constructor(map: SparseIntArray, data: List<RoomAvatarInfoBean>?) : super(map, data as MutableList<RoomAvatarInfoBean>?)

    /**
     * An itemType that matches neither DEFAULT nor TITLE leaves the recycled row exactly as it
     * was.
     */
    override fun convert(holder: BaseViewHolder, data: RoomAvatarInfoBean) {
        if (data.itemType == Type.DEFAULT.ordinal) {
            // This is null when no profile is cached, and every later read of the profile allows
            // for that.
            val profile = UserProfileUtil.getInstance().getCachedProfile(data.followerId, ProfileVersion.ALL)

            // A recycled row can still have its swipe menu open from its previous item, so the
            // menu is closed before the row is rebound.
            if ((holder.itemView is SwipeMenuLayout)) {

                (holder.itemView as SwipeMenuLayout).closeMenu()


            }

            val frameView = holder.getViewOrNull<Avatar>(R.id.avatar)//头像框

            // A null or empty avatar URL sets the placeholder directly instead of passing the URL
            // to Glide.
            if (TextUtils.isEmpty(profile?.avatar)) {
                (frameView?.getChildView(256) as? CircleImageView)?.setImageResource(R.drawable.place_holder_avatar)
            } else {

                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    profile?.avatar,
                    frameView?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar
                )
            }

            // Online means the profile exists and its status is 1. This one flag picks the name
            // colour argument (4 when online, 1 when offline) and hides both the VIP icon and the
            // growth level.
            val online = (profile != null && profile.status == 1)
            holder.getViewOrNull<View>(R.id.user_online)?.visibility =
                if (online) View.VISIBLE else View.GONE
            frameView?.setAvatarFrame(profile?.avatarFrame, profile?.status)

            // When the profile or its displayName is null, no name is written, so the TextView
            // keeps whatever the recycled row showed before.
            profile?.displayName?.let {
                var name = it
                val remark = RemarkDBManager.getInstance()?.findByUserId(data.followerId)
                // 有备注时优先展示备注
                if (!remark?.remark.isNullOrEmpty()) {
                    // The isNullOrEmpty check just above guarantees that the remark is non-null at
                    // this point.
                    name = remark?.remark!!
                }
                SpanUtils.with(holder.getView<TextView>(R.id.iv_title))
                    .append(name)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            context,
                            profile.member,
                            if (online) 4 else 1,
                            R.color.font_color_medium
                        )
                    )
                    .create()
            }

            val content = holder.getView<TextView>(R.id.iv_content)
            val iv_sex = holder.getViewOrNull<ImageView>(R.id.iv_sex)
            val vipIcon = holder.getViewOrNull<ImageView>(R.id.user_member)
            // A value of -1 means there is no growth level. It is replaced only when a profile
            // exists, and while it stays negative the level icon is hidden.
            var frame = -1
            // Intro, gender, VIP and room views are filled only for a valid profile. The else
            // branch below hides all of them, including the room entry.
            if (profile?.isValid == true) {
                content.visibility = View.VISIBLE

                content.text = profile?.intro ?: ""

                if (profile.gender == 1) {
                    iv_sex?.visibility = View.VISIBLE
                    iv_sex?.setImageResource(R.drawable.ic_man_dark)
                } else if (profile.gender == 2) {
                    iv_sex?.visibility = View.VISIBLE
                    iv_sex?.setImageResource(R.drawable.ic_women_dark)
                } else {
                    iv_sex?.visibility = View.GONE
                }
                val member = profile.member ?: ""
                // The VIP icon starts out visible only for offline users. The chain below then
                // sets its image level, and the match ignores case, so "HVIP" gives level 2. An
                // unknown or empty member value hides the icon whether or not the user is online.
                vipIcon?.visibility = if (online) View.GONE else View.VISIBLE
                if (member.equals("vip", ignoreCase = true)) {
                    vipIcon?.setImageLevel(1)
                } else if (member.equals("hvip", ignoreCase = true) ||
                    member.equals("vvip", ignoreCase = true)
                ) {
                    vipIcon?.setImageLevel(2)
                } else if (member.equals("tyvip", ignoreCase = true)) {
                    vipIcon?.setImageLevel(2)
                } else if (member.equals("tyschvip", ignoreCase = true)) {
                    vipIcon?.setImageLevel(1)
                } else {
                    vipIcon?.setImageLevel(0)
                    vipIcon?.visibility = View.GONE
                }

                // When mode is 32 only the bracketed game name is shown, e.g. gameName "X" gives
                // 「X」. Any other mode also appends the room name, e.g. 「X」Lobby.
                val rommText = when (data.mode) {
                    32 -> {
                        "「${data.gameName}」"
                    }
                    else -> {
                        "「${data.gameName}」${data.roomName}"
                    }
                }

                // 房间  优先展示房间属性
                val roomView = holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)
                // The room entry takes the place of the intro text when there is a non-empty ddRid
                // or a positive gameId, showFollowButton is true, and the layout contains the room
                // view.
                if ((!TextUtils.isEmpty(data.ddRid) || data.gameId > 0)
                    && showFollowButton
                    && roomView != null
                ) {
                    roomView.visibility = View.VISIBLE
                    content.visibility = View.GONE
                    holder.getViewOrNull<TextView>(R.id.iv_room_name)?.text = rommText
                    holder.getViewOrNull<LottieAnimationView>(R.id.iv_room_living)?.apply {
                        // A non-empty ddRid picks the room animation even when gameId is also set.
                        // Either animation loops without end while the row is bound.
                        if (!TextUtils.isEmpty(data.ddRid)) {
                            setAnimation(R.raw.lottie_living_room)
                        } else {
                            setAnimation(R.raw.lottie_living_game)
                        }
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                    // The handler captures this row's data, while the one-second throttle in
                    // onRoomClick is shared across all rows.
                    roomView.setOnClickListener {
                        onRoomClick(this, data, it)
                    }
                } else {
                    roomView?.visibility = View.GONE
                }
            } else {
                content.visibility = View.GONE
                iv_sex?.visibility = View.GONE
                vipIcon?.visibility = View.GONE
                val roomView = holder.getViewOrNull<LinearLayout>(R.id.iv_room_view)
                if (roomView != null) {
                    roomView.visibility = View.GONE
                }
            }

            // A type of 1 overrides relation completely, so such an item always shows 特别关注
            // whatever its relation is.
            if (data.type == 1) {
                holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.apply {
                    text = "特别关注"
                    isSelected = true
                }
            } else when (data.relation) {
                //0陌生人，1已粉丝，2已关注，3互相关注
                1 -> {
                    holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.apply {
                        text = "回关"
                        isSelected = false
                    }
                }
                3 -> {
                    holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.apply {
                        text = "互相关注"
                        isSelected = true
                    }
                }
                // In the branches below, isSelected is false for 回关 and 关注 and true for 互相关注, 已关注
                // and 特别关注.
                0 -> {
                    holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.apply {
                        text = "关注"
                        isSelected = false
                    }
                }
                else -> {
                    // Any relation other than 0, 1 or 3, including 2, ends up here.
                    holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.apply {
                        text = "已关注"
                        isSelected = true
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the row does not shift.
            if (pageMode == 1 || !showFollowButton) {
                holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.visibility = View.INVISIBLE
            } else {
                holder.getViewOrNull<TextView>(R.id.tv_follow_btn)?.visibility = View.VISIBLE
            }
            if (profile != null) {
                frame = profile.simpleGrowthLevel
            }
            //不展示头像等级的条件
            //1.离线的就展示
            //2.用户不存在就不展示
            //3.没有等级就不展示
            if (frame >= 0) {
                val growthIcon = holder.getViewOrNull<UserGrowthLevel>(R.id.iv_level)
                // The level icon appears only for an offline user with a valid profile. For
                // example, frame 3 with online false shows level 3.
                if (!online && profile?.isValid == true) {
                    growthIcon?.visibility = View.VISIBLE
                    growthIcon?.setImageLevel(frame)
                } else {
                    growthIcon?.visibility = View.GONE
                }
            } else {
                holder.getViewOrNull<UserGrowthLevel>(R.id.iv_level)?.visibility = View.GONE
            }
        } else if (data.itemType == Type.TITLE.ordinal) {
            // Title rows only display itemDes, and findPositionByDes matches against this same
            // text.
            holder.getViewOrNull<TextView>(R.id.follows_title)?.text = data.itemDes
        }
    }

    companion object {
        /**
         * The adapter is passed in explicitly so this companion function can read and update that
         * adapter's private throttle time and listener.
         */
        private fun onRoomClick(
            adapter: FollowsListAdapter,
            data: RoomAvatarInfoBean,
            it: View
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            // A click within 1000 ms of the last accepted one is dropped. For example, if the last
            // click was at 5000 and this one is at 5800, the method returns here.
            if (currentTimeMillis - adapter.lastClickTime < 1000) {
                return
            }
            // The time is stored before the listener is checked, so even with no listener set, the
            // following second is still throttled.
            adapter.lastClickTime = currentTimeMillis
            adapter.listener?.apply {
                // onAvatarEdit is the callback that is invoked for room entry. The click is
                // reported only when the item has a ddRid, so entries that have only a game are
                // not tracked.
                this.onAvatarEdit(data)
                if (!TextUtils.isEmpty(data.ddRid)) {
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "房间位置",
                        "关注/粉丝列表",
                        data.ddRid
                    )
                }

            }
        }
    }

    /**
     * Scans the list in order and returns the index of the first item whose itemDes equals the
     * argument, or -1 if none does. A null argument matches the first item whose itemDes is null.
     */
    fun findPositionByDes(item: String?): Int {
        data.forEachIndexed { index, its ->
            if (its.itemDes == item) {
                return index
            }
        }

        return -1
    }


    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    fun setOnMyClickListener(listener: RoomAvatarListener) {
        this.listener = listener
    }


}
