/*
 * Binds each sign-in user to a row. The avatar image is loaded with a placeholder, the avatar
 * frame is set from the profile's frame and status, and the nickname is resolved by
 * RemarkDBManager from the user id and display name. Every profile access is null-safe.
 */
package com.valvavia.sly.android.adapter.society

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietySignListBean.SocietySignUsers
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar

/**
 * 社团签到列表adapter
 */
class SocietySignListAdapter(viewId: Int, datas: MutableList<SocietySignUsers>?) :
    BaseQuickAdapter<SocietySignUsers, BaseViewHolder>(viewId, datas) {

    override fun convert(holder: BaseViewHolder, item: SocietySignUsers) {

        val memberStatus: Int? = item.userProfile?.status

        val avatarView: Avatar? = holder.getViewOrNull(R.id.iv_avatar)
        // When userProfile is null, the URL passed here is null. The frame, status, id and display
        // name below are likewise passed on as null.
        GlideImageLoader.instance.displayPlaceholder(
            context,
            item.userProfile?.avatar,
            avatarView?.getChildView(256) as ImageView?,
            R.drawable.place_holder_avatar
        )
        // A missing iv_avatar view skips the frame call but still lets the nickname be set.
        avatarView?.setAvatarFrame(item.userProfile?.avatarFrame, item.userProfile?.status)

        //设置备注
        holder.setText(
            R.id.nick_name,
            RemarkDBManager.getInstance()
                ?.getDisplayName(item.userProfile?.id, item.userProfile?.displayName)
        )
    }
}
