/*
 * Binds recommended share rows with a background by mode, buttons by getStatus, an optional label
 * image taken from the JSON map cached under "vb_recommend_label", and the owner's avatar and
 * name. Unlike the list variant, it has no selection or count and logs the raw label JSON on every
 * bind. It fetches a missing user by itself and rebinds the same holder when the answer arrives,
 * but only if the holder's tag still holds that user id.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import callback.ChatListListener

class RecommendShareVkAdapter(layoutResId: Int, data: MutableList<RecommendShareVk>?) :
    BaseQuickAdapter<RecommendShareVk, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: RecommendShareVk) {
        // Mode 2 gets the recommend background. Every other mode gets the alternative one.
        if (item.mode == 2) {
            holder.setBackgroundResource(R.id.item_ll, R.drawable.item_recommend_bg)
        } else {
            holder.setBackgroundResource(R.id.item_ll, R.drawable.item_recommend_km_bg)
        }
        holder.setText(R.id.item_name, item?.name)
        // Status 1 shows only the third button. Any other status shows the first two and hides the
        // third.
        if (item.getStatus == 1) {
            holder.setGone(R.id.item_btn_01, true)
            holder.setGone(R.id.item_btn_02, true)
            holder.setGone(R.id.item_btn_03, false)
        } else {
            holder.setGone(R.id.item_btn_01, false)
            holder.setGone(R.id.item_btn_02, false)
            holder.setGone(R.id.item_btn_03, true)
        }
        val labelIv = holder.getView<ImageView>(R.id.label_img)
        val value = CacheDoubleStaticUtils.getString("vb_recommend_label")
        // The raw cached JSON is logged on every bind, including when it is absent.
        LogUtils.iTag("demo-app", "vbRecommendLabelJson="+value)
        val start = object : TypeToken<Map<String?, String?>?>() {}
        val stringMap = GsonUtils.fromJson(
            value,
            start.type
        ) as Map<String?, String?>?
        if (stringMap != null && stringMap.containsKey(item.recommendLabel.toString())) {
            labelIv.visibility = View.VISIBLE
            GlideImageLoader.instance.displayPlaceholder(labelIv.context, stringMap[item.recommendLabel.toString()], labelIv)
        } else {
            labelIv.visibility = View.GONE
        }

        bindUser(holder, item.userId)

    }

    fun bindUser(holder: BaseViewHolder, userId: Long) {
        // The tag records the latest id bound to this holder before the lookup, and the listener
        // below checks it.
        holder.itemView.setTag(R.id.item_header, userId)
        val user = UserInfoLoader.getInstance().getCachedUser(userId)
        if (user != null) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                user.avatar,
                holder.getView<ImageView>(R.id.item_header)
            )
            val remarkManager = RemarkDBManager.getInstance()
            // The name comes from RemarkDBManager, which is given the user id and display name.
            holder.setText(R.id.item_nick, remarkManager?.getDisplayName(user.userid, user.displayName))
        } else {
            // Not cached yet: fetch the profile and bind again once it has arrived
            UserInfoLoader.getInstance().fetchUsers(listOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    // A holder recycled to another user fails this check and the answer is
                    // dropped.
                    if (holder.itemView.getTag(R.id.item_header) == userId) {
                        bindUser(holder, userId)
                    }
                }
            })
        }
    }

}
