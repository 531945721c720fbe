/*
 * Binds one friendship invitation row. It shows the other user's avatar and name, a line saying
 * who wants to become whose close friend, an optional expiry date, and either action buttons or a
 * status label. The wording and which buttons appear depend on the owning fragment's `type`. Type
 * 0 means invitations received, any other value means invitations sent. The adapter reads that
 * field on every bind, so the fragment must set it before rows are drawn.
 */
package com.valvavia.sly.android.fragment.mine

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.IntimateBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.widget.Avatar
import android.widget.ImageView

class IntimateHistoryAdapter(private val fragment: IntimateHistoryListFragment) :
    StBaseAdapter<IntimateBean, BaseViewHolder>(R.layout.item_view_intimate_history, null) {

    override fun convert(holder: BaseViewHolder, item: IntimateBean) {
        // Each entry carries either `user` or `ship_user`; the avatar and name fall back to
        // `ship_user` whenever `user` or its field is null.
        holder.getViewOrNull<Avatar>(R.id.avatar)?.let {
            GlideImageLoader.instance
                .displayPlaceholder(
                    it.context,
                    item.user?.avatar ?: item.ship_user?.avatar,
                    it.getChildView(256) as ImageView,
                    R.drawable.place_holder_avatar
                )
        }
        holder.getViewOrNull<TextView>(R.id.user_name)?.let {
            it.text = item.user?.displayName ?: item.ship_user?.displayName
        }
        holder.getViewOrNull<TextView>(R.id.intimate_des)?.let {
            // For received invitations (type 0) the text reads as the other person's wish towards
            // you, otherwise as your wish towards them.
            val wishPrefix = if (fragment.type == 0) {
                "Ta想成为你的"
            } else {
                "你想成为Ta的"
            }
            it.text = "${wishPrefix}${item.getShipName()}"
        }
        holder.getViewOrNull<TextView>(R.id.intimate_date)?.let {
            // The date view is hidden when `expires_at` is null or empty, but its text is still
            // assigned, so a null value would read "null 到期" if it were shown.
            val showDate = !TextUtils.isEmpty(item.expires_at)
            it.visibility = if (showDate) View.VISIBLE else View.GONE
            it.text = "${item.expires_at} 到期"
        }
        val reject = holder.getViewOrNull<TextView>(R.id.intimate_reject)
        val agree = holder.getViewOrNull<TextView>(R.id.intimate_agree)
        val cancel = holder.getViewOrNull<TextView>(R.id.intimate_cancel)
        val status = holder.getViewOrNull<TextView>(R.id.intimate_status)

        // Status 0 is pending. On a received list it shows reject and agree; on a sent list it
        // shows only cancel. Statuses 1 and 2 show a fixed label with no buttons. Any other value,
        // including null, is treated as expired. Every branch sets all four views, because
        // recycled rows keep whatever visibility they had before.
        when (item.status) {
            0 -> {//待响应
                status?.visibility = View.GONE
                reject?.visibility = if (fragment.type == 0) View.VISIBLE else View.GONE
                agree?.visibility = if (fragment.type == 0) View.VISIBLE else View.GONE
                cancel?.visibility = if (fragment.type == 0) View.GONE else View.VISIBLE
            }
            1 -> {//已同意
                status?.visibility = View.VISIBLE
                status?.text = "已同意"
                reject?.visibility = View.GONE
                agree?.visibility = View.GONE
                cancel?.visibility = View.GONE
            }
            2 -> {//已拒绝
                status?.visibility = View.VISIBLE
                status?.text = "已拒绝"
                reject?.visibility = View.GONE
                agree?.visibility = View.GONE
                cancel?.visibility = View.GONE
            }
            else -> {//已失效
                status?.visibility = View.VISIBLE
                status?.text = "已失效"
                reject?.visibility = View.GONE
                agree?.visibility = View.GONE
                cancel?.visibility = View.GONE
            }
        }
    }

}
