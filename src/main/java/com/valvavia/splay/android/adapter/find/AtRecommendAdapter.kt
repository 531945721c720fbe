/*
 * Binds user-id strings to rows showing an avatar and a nickname. The id -1 shows a fixed "more"
 * icon and label. Any other id loads its profile through UserProfileUtil, and the callback loads
 * the avatar image through GlideImageLoader and sets the nickname.
 */
package com.valvavia.splay.android.adapter.find

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.view.widget.Avatar

class AtRecommendAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recommend_at_view) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Every item must parse as a Long, or toLong throws. -1 marks the "查看更多" entry, not a
        // user.
        if(item.toLong() == -1L){
            helper.getViewOrNull<Avatar>(R.id.avatar_view)?.run {
                (getChildView(256) as ImageView?)?.run{
                    setImageResource(R.drawable.ic_at_more)
                    helper.setText(R.id.nick_tv,"查看更多")
                }
            }

        }else{
            UserProfileUtil.getInstance().loadProfile(item.toLong()) { baseData ->
                helper.getViewOrNull<Avatar>(R.id.avatar_view)?.run {
                    (getChildView(256) as ImageView?)?.run{
                        // Clearing the old drawable first keeps a recycled row from showing the
                        // previous user's avatar while the new image loads.
                        setImageDrawable(null)
                        GlideImageLoader.instance.displayWithCache(
                            this@AtRecommendAdapter.context,
                            baseData.avatar,
                            this,
                            com.valvavia.sly.android.R.drawable.place_holder_avatar
                        )
                    }
                }
                // This runs inside the load callback, so the nickname appears only after the
                // profile arrives.
                helper.setText(R.id.nick_tv,baseData.displayName)
            }
        }
    }
}
