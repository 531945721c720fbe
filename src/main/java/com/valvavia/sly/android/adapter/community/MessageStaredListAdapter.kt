/*
 * Binds the likes a user received. Each row shows the liking user's avatar and nickname, paged
 * through LoadMoreModule.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.MessageStaredListBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Likes received: the user who liked, avatar and nickname. */
class MessageStaredListAdapter(
    layoutResId: Int,
    data: MutableList<MessageStaredListBean.ListDataBean>?
) : BaseQuickAdapter<MessageStaredListBean.ListDataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MessageStaredListBean.ListDataBean) {
        // A like with a null user still binds: the loader gets a null url and the nickname is
        // cleared.
        GlideImageLoader.instance.displayPlaceholder(context, item.user?.avatar, holder.getViewOrNull(R.id.avatar))
        holder.getViewOrNull<TextView>(R.id.nickname)?.text = item.user?.nickname
    }
}
