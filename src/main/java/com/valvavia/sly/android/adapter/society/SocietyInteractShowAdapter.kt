package com.valvavia.sly.android.adapter.society

import com.valvavia.sly.android.db.UserProfileDBInfo
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Members shown in a society interaction: avatar and nickname. */
class SocietyInteractShowAdapter(
    layoutResId: Int,
    data: MutableList<SocietyMemberLevelBean>?
) : BaseQuickAdapter<SocietyMemberLevelBean, BaseViewHolder>(layoutResId, data) {

    /** Cached profiles of the members by user id; a row prefers these over its own profile. */
    val userInfoMap: MutableMap<Long, UserProfileDBInfo> = LinkedHashMap()

    override fun convert(holder: BaseViewHolder, item: SocietyMemberLevelBean) {
        val info = userInfoMap[item.userId ?: 0L]
        GlideImageLoader.instance.displayPlaceholder(context, info?.avatar ?: item.userProfile?.avatar, holder.getViewOrNull(R.id.avatar))
        holder.getViewOrNull<TextView>(R.id.nickname)?.text = info?.displayName ?: item.userProfile?.nickname
    }
}
