/*
 * Binds each selected society member to a row. The avatar image is loaded with a placeholder, the
 * avatar frame is set from the profile's frame and status, and the nickname is resolved by
 * RemarkDBManager from the user id and display name.
 */
package com.valvavia.sly.android.adapter.society

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.widget.Avatar

/**
 * 批量赠送已选成员列表
 */
class SocietySendGiftSelectedAdapter(viewId: Int, datas: MutableList<SocietyMember>?) :
        BaseQuickAdapter<SocietyMember, BaseViewHolder>(viewId, datas) {

    override fun convert(holder: BaseViewHolder, item: SocietyMember) {

        val memberStatus: Int? = item.userProfile.status

        val avatarView: Avatar? = holder.getViewOrNull(R.id.iv_avatar)
        // The image target is the Avatar's getChildView(256) result, cast to ImageView. It is null
        // when the row has no iv_avatar view.
        GlideImageLoader.instance.displayPlaceholder(context, item.userProfile.avatar, avatarView?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        avatarView?.setAvatarFrame(item.userProfile.avatarFrame, item.userProfile.status)

        //设置备注
        holder.setText(R.id.nick_name, RemarkDBManager.getInstance()?.getDisplayName(item.userProfile.id, item.userProfile.displayName))
    }
}
