/*
 * Binds a contact list that mixes heading rows and person rows, choosing the branch in convert by
 * comparing each item's itemType with the ordinals of Type.DEFAULT and Type.TITLE. Person rows
 * fill the avatar, name, gender icon and checkbox from the cached profile for followerId, together
 * with the adapter's selectMode, checkedIds and nameStyle fields. Heading rows only set their
 * text. Those fields are read at bind time, so a change shows only on rows bound after it.
 */
package com.valvavia.splay.android.adapter.chat

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SwipeMenuLayout
import com.valvavia.splay.android.view.user.UserNameTextView
import de.hdodenhof.circleimageview.CircleImageView

class ContactsAdapter : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder> {
    /**
     * Both constructors pass a new mutable copy of the list to the base adapter, so later edits to
     * the caller's list do not reach the adapter; a null list stays null.
     */
    constructor(layouts: SparseIntArray, data: List<RoomAvatarInfoBean>?) : super(layouts, data?.toMutableList())
    constructor(layoutResId: Int, data: List<RoomAvatarInfoBean>?) : super(layoutResId, data?.toMutableList())

    var selectMode: Boolean = false
    /**
     * Matched against each row's followerId; when this is null, every visible checkbox is
     * unticked.
     */
    var checkedIds: Set<Long>? = null
    /**
     * Only the value 1 is told apart: it passes true to setUserRecord, and any other value passes
     * false.
     */
    var nameStyle: Int = 0

    override fun convert(holder: BaseViewHolder, data: RoomAvatarInfoBean) {
        if (data.itemType == Type.DEFAULT.ordinal) {
            // The profile can be null when nothing is cached, and every use below allows for that.
            val profile = UserProfileUtil.getInstance().getCachedProfile(data.followerId, ProfileVersion.V1)
            (holder.itemView as? SwipeMenuLayout)?.closeMenu()

            //加载头像
            val avatar: Avatar? = holder.getViewOrNull(R.id.avatar_group)
            // A null profile and an empty avatar URL both fall back to the placeholder drawable.
            if (profile?.avatar.isNullOrEmpty()) {
                (avatar?.getChildView(256) as? CircleImageView)?.setImageResource(R.drawable.place_holder_avatar)
            } else {
                GlideImageLoader.instance.displayPlaceholder(
                    this.context,
                    profile?.avatar,
                    avatar?.getChildView(256) as? ImageView,
                    R.drawable.place_holder_avatar
                )
            }
            //昵称和性别设置
            val nickName: UserNameTextView? = holder.getViewOrNull(R.id.item_follow_name)
            nickName?.setUserRecord(profile, nameStyle == 1)
            val sex: ImageView? = holder.getViewOrNull(R.id.item_follow_sex)
            // Only a valid profile shows the sex icon; otherwise the icon is hidden.
            if (profile != null && profile.isValid()) {
                // Gender 1 and 2 pick the two icons; any other code hides the icon.
                when (profile.gender) {
                    1 -> {sex?.visibility = View.VISIBLE; sex?.setImageResource(R.drawable.ic_man_dark)}
                    2 -> {sex?.visibility = View.VISIBLE; sex?.setImageResource(R.drawable.ic_women_dark)}
                    else -> {sex?.visibility = View.GONE}
                }
            } else {
                sex?.visibility = View.GONE
            }

            // Rows whose layout has no checkbox skip this block. The checked state is set again on
            // every bind, so a recycled view never keeps another row's tick.
            val checkBox: CheckBox? = holder.getViewOrNull(R.id.check_box)
            checkBox?.let {
                if (selectMode) {
                    it.visibility = View.VISIBLE
                    it.isChecked = checkedIds?.contains(data.followerId) ?: false
                } else {
                    it.visibility = View.GONE
                }
            }
        } else if (data.itemType == Type.TITLE.ordinal) {
            val title: TextView? = holder.getViewOrNull(R.id.follows_title)
            title?.text = data.itemDes
        }
    }

    /**
     * 检索itemDes的所在索引
     */
    fun indexOfItemDes(character: String?): Int? {
        // Scans from the top and returns the position of the first match, or null if none matches.
        // For example, itemDes values [A, null, B] give 2 for "B", and a null argument matches the
        // null row at 1.
        val size = data.size
        for (p in 0 until size) {
            val itemDes = data[p].itemDes
            if (itemDes == character) {
                return p
            }
        }
        return null
    }
}
