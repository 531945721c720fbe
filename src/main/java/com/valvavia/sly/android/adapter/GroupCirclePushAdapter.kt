/*
 * Binds recommended circle posts into item_recommend_circle rows. The cover shows the poster's
 * avatar, looked up by userId in the cached profile store, and the title comes from the post. When
 * no profile is cached, the loader gets a null avatar.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.group.CommunityPushPostBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil

class GroupCirclePushAdapter :
    BaseQuickAdapter<CommunityPushPostBean, BaseViewHolder>(R.layout.item_recommend_circle) {


    override fun convert(holder: BaseViewHolder, item: CommunityPushPostBean) {
        val profile: UserProfileDBInfo? = UserProfileUtil.getInstance().getCachedProfile(item.userId)
        GlideImageLoader.instance
            .displayPlaceholder(context, profile?.avatar, holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_title, item.title)


    }
}
