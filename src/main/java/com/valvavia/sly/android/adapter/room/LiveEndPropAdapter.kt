/*
 * Binds each prop-log row: avatar, display name from the remark manager, gift logo and count, plus
 * a special-user badge and name color. The badge and color come from a cached user record or, when
 * that record is missing, from an asynchronous fetch. convert asks checkSpecialUser for the status
 * and draws a null answer as a normal user. ChatListCallback later repaints the badge and color
 * when the fetch returns, but only if the row still shows the same user. Rows alternate between
 * two backgrounds by position.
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
import com.valvavia.sly.android.bean.PropLogBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.SharedPreferenceUtil

class LiveEndPropAdapter(layoutResId: Int, data: MutableList<PropLogBean>?) :
    BaseQuickAdapter<PropLogBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: PropLogBean) {

        val imgurl = item.avatar
        GlideImageLoader.instance
            .displayPlaceholder(context, imgurl, helper.getView(R.id.item_head_img))
        val remarkInstance = RemarkDBManager.getInstance()
        helper.setText(R.id.item_nick_tv, remarkInstance?.getDisplayName(item.userId, item.nickname))
        GlideImageLoader.instance.displayPlaceholder(context, item.logo,helper.getView(R.id.item_gift_img))
        helper.setText(R.id.item_gitf_num, "X" + item.num.toString())

        // Null means the status is not known yet, so the row is first drawn in the normal style
        // and may be repainted by the callback.
        val status = checkSpecialUser(
            helper.getViewOrNull<View>(R.id.user_official),
            helper.getViewOrNull<TextView>(R.id.item_nick_tv),
            item.userId
        ) ?: false

        // 官方用户和普通用户字体颜色逻辑
        val textColor = if (status) R.color.special_user_color else R.color.white_80
        helper.getViewOrNull<TextView>(R.id.item_nick_tv)
            ?.setTextColor(context.resources.getColor(textColor))

        helper.getViewOrNull<TextView>(R.id.user_official)?.visibility =
            if(status) View.VISIBLE else View.GONE

        helper.getViewOrNull<TextView>(R.id.tv_action)?.visibility =
            View.VISIBLE

        helper.getViewOrNull<TextView>(R.id.tv_action)?.text = "召唤"

        // Even positions get a transparent background and odd ones the tinted one. With no binding
        // position the value is -1, and -1 % 2 is -1 in Kotlin, so that row takes the tinted
        // branch.
        val pos = helper.bindingAdapterPosition
        if (pos % 2 == 0) {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#05FFFFFF"))
        }
    }


    /**
     * Answers true or false from the cache, where status 1 counts as special, or null after
     * starting a fetch. No fetch starts while the stored token is empty, so such rows stay in the
     * normal style.
     */
    fun checkSpecialUser(
        status: View?,
        name: TextView?,
        userId: Long
    ): Boolean? {
        // The user id is tagged on the name view before the callback is built, because the
        // callback takes a snapshot of this tag to detect a rebound row.
        name?.setTag(R.id.item_nick_tv, userId)
        val cached = UserInfoLoader.getInstance().getCachedUser(userId)
        return if (cached != null) {
            cached.status == 1 // 是官方
        } else {
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                UserInfoLoader.getInstance().fetchUsers(
                    mutableListOf(userId.toString()),
                    ChatListCallback(status, name, this)
                )
            }
            null // 异步中，暂时未知
        }
    }


    class ChatListCallback(
        private val view: View?,
        private val nameView: TextView?,
        private val adapter: LiveEndPropAdapter
    ) : ChatListListener {
        /**
         * Read at construction, right after checkSpecialUser tagged the view, so it holds the user
         * this request was made for.
         */
        private val boundUser: Any? = nameView?.getTag(R.id.item_nick_tv)

        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
            // The row may have been rebound to another user while the fetch was running.
            if (nameView?.getTag(R.id.item_nick_tv) != boundUser) return
            // An empty result gives null info, so status is false and the row falls back to the
            // normal style.
            val info = result.getOrNull(0)
            val status = info?.status == 1
            view?.visibility = if (status) View.VISIBLE else View.GONE
            nameView?.setTextColor(
                adapter.context.resources.getColor(
                    if (status) R.color.special_user_color else R.color.white_80
                )
            )
        }
    }
}
