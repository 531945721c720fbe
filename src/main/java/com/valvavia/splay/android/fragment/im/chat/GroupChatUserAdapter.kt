/*
 * Binds group members to list cells, each with an icon, a display name and an optional role label.
 * Sentinel user ids select fixed icons in place of avatars, and the label string alone decides the
 * background level and the text colour.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.bean.UserDBInfoBean
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatUserAdapter : StBaseAdapter<UserDBInfoBean, BaseViewHolder>(com.valvavia.sly.android.R.layout.item_view_group_chat_user, null) {

    override fun convert(holder: BaseViewHolder, item: UserDBInfoBean) {
        holder.getViewOrNull<ImageView>(R.id.icon)?.let { v ->
            if (item.userId == -1L) {
                v.setImageResource(com.valvavia.sly.android.R.drawable.ic_group_chat_delete)
            } else if (item.userId == 0L) {
                v.setImageResource(com.valvavia.sly.android.R.drawable.ic_group_chat_add)
            } else {
                GlideImageLoader.instance.displayPlaceholder(v.context, item.userDBInfo?.avatar, v)
            }
        }

        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.name)?.text = item.userDBInfo?.displayName

        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.label)?.let { v ->
            val hasLabel = !item.label.isBlankOrNull()
            // A blank or null label hides the view, but its text, level and colour are still set.
            v.visibility = if (hasLabel) View.VISIBLE else View.GONE
            v.text = item.label

            var level = 0

            // For example, the owner label gives level 2 with #F9A2FF, the admin label gives level
            // 1 with #FFD69F, and any other text stays at level 0 with white.
            if (TextUtils.equals(v.text, "群主")) {
                level = 2
            } else if (TextUtils.equals(v.text, "管理员")) {
                level = 1
            }

            // The level lets a level-aware background drawable change its look; the safe call
            // skips the step when there is no background.
            v.background?.level = level

            v.setTextColor(Color.parseColor(when (level) {
                2 -> "#F9A2FF"
                1 -> "#FFD69F"
                else -> "#FFFFFF"
            }))
        }
    }

}
