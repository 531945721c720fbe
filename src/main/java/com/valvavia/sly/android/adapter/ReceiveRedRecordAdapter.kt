/*
 * Binds each received record row as either a gift image or a money amount, then fills in the
 * sender's avatar and name. Sender data comes from the UserInfoLoader cache. On a miss, bindUser
 * asks the loader for the profile and calls itself again on the same holder when the listener
 * fires. The holder's item view carries the user id as a tag, so a late answer is applied only if
 * the holder still shows that user after being recycled for another row.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import callback.ChatListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ReceiveRedDetail
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo

class ReceiveRedRecordAdapter(layoutResId: Int, data: MutableList<ReceiveRedDetail.Record>?) :
    BaseQuickAdapter<ReceiveRedDetail.Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ReceiveRedDetail.Record) {
        // Type 1 shows the gift image and hides the amount. Every other type shows valX as text
        // and hides the image, so a recycled row never shows both.
        if (item?.type == 1) {
            holder.setGone(R.id.item_gift_img, false)
            holder.setGone(R.id.item_money, true)
            GlideImageLoader.instance
                .displayPlaceholder(context, item?.image, holder.getView(R.id.item_gift_img))
        } else {
            holder.setGone(R.id.item_gift_img, true)
            holder.setGone(R.id.item_money, false)
            holder.setText(R.id.item_money, item?.valX.toString())
        }
        // A missing user id falls back to 0, which is tagged and looked up like any other id.
        bindUser(holder, item?.userId ?: 0)
    }

    fun bindUser(holder: BaseViewHolder, userId: Long) {
        // The tag is written before the cache lookup, so it always holds the id most recently
        // bound to this holder; the listener below compares against it.
        holder.itemView.setTag(R.id.item_nick, userId)
        val user = UserInfoLoader.getInstance().getCachedUser(userId)
        if (user != null) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                user.avatar,
                holder.getView<ImageView>(R.id.item_head_img)
            )
            val remarkManager = RemarkDBManager.getInstance()
            // The shown name is what RemarkDBManager derives from the user id and display name.
            holder.setText(R.id.item_nick, remarkManager?.getDisplayName(user.userid, user.displayName))
        } else {
            // Not cached yet: fetch the profile and bind again once it has arrived
            UserInfoLoader.getInstance().fetchUsers(listOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    // A holder rebound to another user meanwhile has a different tag and ignores
                    // the answer. On a match, the second call reads the cache again.
                    if (holder.itemView.getTag(R.id.item_nick) == userId) bindUser(holder, userId)
                }
            })
        }
    }
}
