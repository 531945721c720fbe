/*
 * Binds each muted-user row in a room list. A row shows the avatar with its frame, a name, the
 * mute-until time and an operator label. The name prefers the local remark for the user over the
 * profile display name. The operator label comes from the cached user profile. If that profile is
 * not cached and a token exists, a fetch is started with a callback that holds the row's text
 * view. The label is then left empty for now.
 */
package com.valvavia.sly.android.fragment.room

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomMuteItem
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar

/**
 * The list passed in is handed to the base adapter as the row data.
 */
class RoomMuteAdapter(list: MutableList<RoomMuteItem>) :
    StBaseAdapter<RoomMuteItem, BaseViewHolder>(R.layout.item_view_mute, list) {
    /**
     * Every view is looked up with getViewOrNull, so a layout missing one of them skips that part
     * instead of crashing.
     */
    override fun convert(holder: BaseViewHolder, item: RoomMuteItem) {
        //头像
        val avatarView: Avatar? = holder.getViewOrNull(R.id.iv_item_avatar)
        avatarView?.let { avatar ->
            //头像
            GlideImageLoader.instance.displayPlaceholder(
                avatar.getContext(), item.userProfile?.avatar,
                avatar.findViewById<View>(256) as ImageView?, R.drawable.place_holder_avatar
            )
            //头像框
            avatar.setAvatarFrame(item.userProfile?.avatarFrame)
        }
        //昵称
        val nickNameView: TextView? = holder.getViewOrNull(R.id.tv_item_room_user)
        nickNameView?.let { name ->
            val noteDB: RemarkDBInfo? = RemarkDBManager.getInstance()?.findByUserId(item.userId ?: 0L)
            // An empty remark counts as no remark, and the profile name is used instead.
            val displayName =
                if (noteDB?.remark?.isNotEmpty() == true) noteDB.remark else item.userProfile?.displayName
            name.text = displayName
        }
        //禁言时间
        val muteTimeView: TextView? = holder.getViewOrNull(R.id.room_mute_time)
        muteTimeView?.let { time ->
            time.text = "禁言至：" + item.muteTime
        }
        //禁言操作人
        val muteOperatorView: TextView? = holder.getViewOrNull(R.id.room_mute_operator)
        muteOperatorView?.let { view ->
            val operatorStr: String? = getOperatorLabel(view, item.operatorId)
            view.text = operatorStr
        }
    }

    /**
     * 获取操作人昵称
     */
    fun getOperatorLabel(view: TextView, accid: Long): String? {
        try {
            // The operator's name is taken from the local user cache, and the remark manager may
            // replace it with a remark.
            val admin: UserProfileDBInfo? = UserInfoLoader.getInstance().getCachedUser(accid)
            val remark: RemarkDBManager? = RemarkDBManager.getInstance()
            val displayName = remark?.getDisplayName(admin?.userid, admin?.displayName)
            // A cached profile returns the label at once. Otherwise the code falls through to the
            // fetch.
            if (admin != null) {
                return "操作人：$displayName"
            }
            // A fetch is only requested when a login token is stored.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                UserInfoLoader.getInstance().fetchUsers(listOf(accid.toString()), RoomMuteResultCallback(view))
            }
        } catch (e: Exception) {
        }
        // This is reached for an uncached operator and after any exception, so the label is empty
        // in both cases.
        return null
    }
}
