/*
 * Binds gift-log rows: sender avatar, display name (a stored remark if there is one), gift image
 * and count, a fixed action label and alternating row backgrounds. Special-user styling comes from
 * isSpecialUser, which answers from UserInfoLoader's cache when possible. Otherwise it starts a
 * fetch when a token exists and returns null, which the row treats as a normal user until the
 * callback restyles it. The status and name views are tagged with the user id so a late callback
 * skips views that have since been rebound to another user.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import callback.ChatListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GiftLogBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.SharedPreferenceUtil

class LiveEndCountAdapter(layoutResId: Int, data: MutableList<GiftLogBean>?) : BaseQuickAdapter<GiftLogBean, BaseViewHolder>(layoutResId, data) {
    public override fun convert(helper: BaseViewHolder, item: GiftLogBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.avatar, helper.getView(R.id.item_head_img))
        helper.setText(R.id.item_nick_tv, RemarkDBManager.getInstance()?.getDisplayName(item.userId, item.nickname))
        GlideImageLoader.instance.displayPlaceholder(context, item.giftImage, helper.getView(R.id.item_gift_img))
        helper.setText(R.id.item_gitf_num, "X${item.giftNum}")
        // A null result, meaning the user is not cached yet, is shown as a normal user for now.
        var isSpecialUser = isSpecialUser(helper.getViewOrNull<View>(R.id.item_status),helper.getViewOrNull(R.id.item_nick_tv),item.userId) ?: false
        helper.getViewOrNull<TextView>(R.id.item_nick_tv)?.setTextColor(context.resources.getColor(if(isSpecialUser)R.color.special_user_color else R.color.white_80))
        helper.getViewOrNull<TextView>(R.id.tv_action)?.visibility = View.VISIBLE
        helper.getViewOrNull<TextView>(R.id.tv_action)?.text = "送我"
        helper.getViewOrNull<View>(R.id.item_status)?.visibility = if(isSpecialUser) View.VISIBLE else View.GONE
        // Even positions are transparent and odd positions get a faint translucent white, which
        // gives a striped list.
        if(helper.bindingAdapterPosition%2==0){
            helper.itemView.setBackgroundColor(Color.TRANSPARENT)
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#05FFFFFF"))
        }
    }

    /**
     * Returns true or false from the cache, or null when the user is not cached. In the null case
     * the views may be updated later by an async fetch.
     */
    fun isSpecialUser(status: View?, name: TextView?,userId:Long): Boolean? {
        // Each tag is stored under the view's own id as its key, and the callback checks it with
        // the same key.
        status?.setTag(R.id.item_status, userId)
        name?.setTag(R.id.item_nick_tv, userId)
        var userInfo = UserInfoLoader.getInstance().getCachedUser(userId)
        if (userInfo != null) {
            return userInfo.status == 1
        }
        // Without a token no fetch is made, so an uncached user stays styled as normal.
        if(!TextUtils.isEmpty(SharedPreferenceUtil.token)){
            //没有缓存去获取
            UserInfoLoader.getInstance().fetchUsers(mutableListOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    // Only the first result is read, and an empty result counts as not special.
                    val isSpecialUser = result.getOrNull(0)?.status == 1
                    // The view is updated only if its tag still holds this user id, meaning the
                    // row was not recycled for someone else meanwhile.
                    if (status?.getTag(R.id.item_status) == userId) status?.visibility = if(isSpecialUser) View.VISIBLE else View.GONE
                    if (name?.getTag(R.id.item_nick_tv) == userId) name?.setTextColor(context.resources.getColor(if(isSpecialUser)R.color.special_user_color else R.color.white_80))
                }
            })
        }
        return null

    }
}
