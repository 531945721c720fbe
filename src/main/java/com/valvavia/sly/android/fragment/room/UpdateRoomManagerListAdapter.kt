/*
 * Binds RoomManagerBean rows with an avatar and frame, a name that prefers the user's remark, and
 * a creation-time label, all read from the bean.
 */
package com.valvavia.sly.android.fragment.room

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomManagerBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar

class UpdateRoomManagerListAdapter(list: MutableList<RoomManagerBean>) : StBaseAdapter<RoomManagerBean, BaseViewHolder>(R.layout.item_view_room_manager, list) {

    override fun convert(helper: BaseViewHolder, item: RoomManagerBean) {

        // 头像
        val vAvatar = helper.getViewOrNull<Avatar>(R.id.avatar)
        vAvatar?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, item.userProfile?.avatar, getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
            // The profile status is passed along with the frame.
            setAvatarFrame(item.userProfile?.avatarFrame, item.userProfile?.status)
        }

        // 名称
        val vName = helper.getViewOrNull<TextView>(R.id.name)
        vName?.apply {
            // The raw remark record is looked up by userId, using 0 when userId is null.
            val remarkDB = RemarkDBManager.getInstance()?.findByUserId(item.userId ?: 0L)
            // A null record or an empty remark falls back to the profile display name; the !!
            // operators run only when the remark is non-empty, so neither throws.
            vName.text = if (remarkDB?.remark.isNullOrEmpty()) item.userProfile?.displayName else remarkDB!!.remark!!
        }

        // 添加时间
        val roomMaAddTime = helper.getViewOrNull<TextView>(R.id.room_manager_create)
        roomMaAddTime?.apply {
            // createTime is shown as stored, followed by a fixed suffix; no date formatting
            // happens here.
            roomMaAddTime.text = "${item.createTime} 添加"
        }

    }

}
