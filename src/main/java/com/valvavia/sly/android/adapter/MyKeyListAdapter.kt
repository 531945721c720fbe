/*
 * Binds VbBean rows into a list: rows with source 2 show the creator's avatar and a share control,
 * and rows with a negative configId show a fixed label instead of a usage count. Avatars come from
 * the UserInfoLoader cache. On a cache miss the user is fetched, and loadHeaderAvatar runs again
 * from the callback. A uid tag on the row view guards that callback, so a recycled row is not
 * given another item's avatar. lastPosition marks the selected row, but it is only read in
 * convert, so callers must set it and then refresh the rows.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import callback.ChatListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.sdk.bean.VbBean

class MyKeyListAdapter(layoutResId: Int, data: MutableList<VbBean>) :
    BaseQuickAdapter<VbBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Compared with each row's layoutPosition during binding, so -1 leaves every row unselected.
     */
    var lastPosition: Int = -1

    override fun convert(holder: BaseViewHolder, item: VbBean) {
        holder.itemView.isSelected = holder.layoutPosition == lastPosition
        holder.setText(R.id.item_name, item.name)
        // The tag is written before any asynchronous load starts. Setting it to null for other
        // sources makes any pending fetch callback for this view fail its uid check.
        holder.itemView.setTag(R.id.item_header, if (item.source == 2) item.createUid else null)
        if (item.source == 2) {
            holder.setGone(R.id.item_header, false)
            holder.setGone(R.id.item_share, false)
            loadHeaderAvatar(holder, item.createUid)
        } else {
            holder.setGone(R.id.item_header, true)
            holder.setGone(R.id.item_share, true)
        }
        // A negative configId hides the divider and the settings area and shows the fixed label.
        // Zero or above shows the getCount value followed by the usage text.
        if (item.configId < 0) {
            holder.setGone(R.id.item_line, true)
            holder.setGone(R.id.item_set_fl, true)
            holder.setText(R.id.count_tv, "系统按键")
        } else {
            holder.setGone(R.id.item_line, false)
            holder.setGone(R.id.item_set_fl, false)
            holder.setText(R.id.count_tv, "${item.getCount}人在用")
        }
    }

    private fun loadHeaderAvatar(holder: BaseViewHolder, uid: Long) {
        val profile = UserInfoLoader.getInstance().getCachedUser(uid)
        if (profile != null) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                profile.avatar,
                holder.getView<ImageView>(R.id.item_header)
            )
        } else {
            // Fetch the user first, then try loading the avatar again
            UserInfoLoader.getInstance().fetchUsers(
                arrayListOf(uid.toString()),
                object : ChatListListener {
                    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                        // The callback reloads only if the view still carries the same uid; a row
                        // rebound to another item holds a different or null tag.
                        if (holder.itemView.getTag(R.id.item_header) == uid) {
                            loadHeaderAvatar(holder, uid)
                        }
                    }
                })
        }
    }
}
