/*
 * Binds one RoomAvatarInfoBean per list row: avatar, remark-aware name, gender icon, group icon
 * and a title with a star count all come from the bean's userProfile. The fragment is read on
 * every bind for its dark-theme flag, for whether a user list is being selected, and for its map
 * of checked users, so changes to these show only after rows are rebound. In selection mode the
 * action button hides and a non-clickable checkbox shows; otherwise the reverse. The bound
 * checkbox state is written back to the bean as localChecked.
 */
package com.valvavia.sly.android.fragment.room

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.GroupChatIcon

class UpdateChatListAdapter(list: MutableList<RoomAvatarInfoBean>, private val fragment: RoomListFragment, array: SparseIntArray) : StBaseAdapter<RoomAvatarInfoBean, BaseViewHolder>(array, list) {

    override fun convert(helper: BaseViewHolder, item: RoomAvatarInfoBean) {

        // Rows with no profile, or whose profile is not valid, are drawn at half opacity.
        helper.itemView.alpha = if (item.userProfile?.valid == true) 1f else 0.5f


        // 头像
        val vAvatar = helper.getViewOrNull<Avatar>(R.id.avatar)
        vAvatar?.apply {
            GlideImageLoader.instance.displayPlaceholder(context, item.userProfile?.avatar, getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
            setAvatarFrame(item.userProfile?.avatarFrame)
        }

        // 名称
        val vName = helper.getViewOrNull<TextView>(R.id.name)
        vName?.apply {
            val themeColor = if (fragment.isDarkTheme) R.color.white else R.color.color_333333
            setTextColor(resources.getColor(themeColor))
            val remarkDB = RemarkDBManager.getInstance()?.getDisplayName(item.userProfile?.id, item.userProfile?.displayName)
            vName.text = remarkDB
        }

        // 性别
        val genderIV = helper.getViewOrNull(R.id.iv_gender) as ImageView?
        genderIV?.apply {
            // Gender codes 1 and 2 select an icon; any other value, including a missing profile,
            // hides it.
            when (item.userProfile?.gender) {
                1 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_man_dark)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_women_dark)
                }
                else -> visibility = View.GONE
            }
        }

        // Button
        val usButton = helper.getViewOrNull<View>(R.id.action_btn)
        // The button shows only outside selection mode; a missing view is skipped in both
        // branches.
        if (null != usButton && !fragment.isSelectingUserList()) usButton.visibility = View.VISIBLE else usButton?.visibility = View.GONE

        // CheckBox
        val checkBox = helper.getViewOrNull(R.id.check_box) as CheckBox?
        checkBox?.apply {
            isClickable = false
            visibility = if (fragment.isSelectingUserList()) View.VISIBLE else View.GONE
            // checkedUsers is keyed by the id in string form, e.g. id 42 looks up "42"; without a
            // checked map the box is left unchecked.
            isChecked = fragment.checkedUsers?.containsKey("${item.userProfile?.id}") ?: false
            item.localChecked = isChecked
        }

        // Avatars
        val avatars = item.userProfile?.avatar?.split(",")?.mapNotNull { it.toLongOrNull() }?.toMutableList()

        // GroupChatIcon
        val gcIcon = helper.getViewOrNull(R.id.icon) as GroupChatIcon?
        gcIcon?.apply {
            // The margin is 12dp in selection mode and 20dp otherwise, converted to pixels before
            // it is applied.
            val corner = SizeUtils.dp2px(if (fragment.isSelectingUserList()) 12f else 20f)
            ViewUtils.setMargins(gcIcon, corner)
            // A profile whose status equals the FAMILY ordinal shows its avatar string as a single
            // image URL instead of a list of user ids.
            val ret = item.userProfile?.status == Utils.GroupType.FAMILY.ordinal//家族群的逻辑，单独显示数据
            if (ret) {
                this.setGroupChatIconUrls(item.userProfile?.avatar?.let { arrayListOf(it) })
            } else {
                // Here the avatar string is treated as a comma-separated id list: "12,x,34" yields
                // [12, 34], because parts that are not longs are dropped.
                gcIcon.setGroupChatUserIds(avatars)
            }
        }

        // Title
        val txtNickname = helper.getViewOrNull(com.valvavia.sly.android.R.id.title) as TextView?
        txtNickname?.let { nickname ->
            nickname.text = String.format("%s(%s)", item.userProfile?.nickname
                    ?: item.userProfile?.displayName
            , item.userProfile?.stars ?: 0)
        }

    }

}
