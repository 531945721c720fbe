/*
 * Binds one mic-queue row: position number, avatar and frame, a badge for status 1 or 3, the
 * nickname colored by membership, and top and remove buttons. The operation area is hidden unless
 * the adapter was built for the host or a room manager; both flags are fixed for the adapter's
 * lifetime, so every row gets the same result. Both buttons forward to the listener given to
 * setOnMyClickListener and share one click-time field, so one debounce covers both. Level, member
 * icon, medal, badge and gender views are always hidden here.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.MikeQueueChangeListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class MikeQueueAdapter(layoutResId: Int, data: MutableList<RoomMikeQueueBean>?,val isHost:Boolean,val roomManagerSelf:Boolean) :
    StBaseAdapter<RoomMikeQueueBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var onClickListener: MikeQueueChangeListener? = null
    private var lastClickTime = 0L

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomMikeQueueBean) {

        // 官方/超管标识及昵称颜色逻辑
        val vipType = dataBean.userProfile?.status ?: 0
        val isVip = vipType == 1 || vipType == 3
        baseViewHolder.getViewOrNull<TextView>(R.id.user_official)?.apply {
            visibility = if (isVip) View.VISIBLE else View.GONE
            // The text is set even when the badge is hidden. Status 3 gets one label and status 1
            // the other.
            text = if (vipType == 3) "超管" else "官方"
        }

        // layoutPosition is zero-based, so the first row shows "1".
        baseViewHolder.getView<TextView>(R.id.niv_order).text = (baseViewHolder.layoutPosition + 1).toString()

        val avatarFrame = baseViewHolder.getViewOrNull<Avatar>(R.id.live_avator)
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.avatar, avatarFrame?.getChildView(
            256) as ImageView?, R.drawable.place_holder_avatar)

        avatarFrame?.apply { setAvatarFrame(
            dataBean.userProfile?.avatarFrame,dataBean.userProfile?.status
        ) }
        var nickname = dataBean.nickname
        if (nickname != null) {
            val remarkInstance = RemarkDBManager.getInstance()
            // A missing or non-numeric userId looks up id 0. A non-empty remark replaces the
            // nickname.
            val remarkInfo = remarkInstance?.findByUserId(dataBean.userId?.toLongOrNull() ?: 0L)
            val remarkName = remarkInfo?.remark
            if (!remarkName.isNullOrEmpty()) {
                nickname = remarkName
            }
            val nickView = SpanUtils.with(baseViewHolder.getView<TextView>(R.id.live_nick))
                .append(nickname)
            nickView.setForegroundColor(
                AppUtil.getMemberTextColor(
                    context, dataBean.userProfile?.member, if (isVip) 4 else 1,
                    R.color.white
                )
            )
                .create()
        }
        // This only ever hides the area; no branch here sets it back to visible.
        if (!isHost && !roomManagerSelf){
            baseViewHolder.getView<LinearLayout>(R.id.ll_oper).visibility = View.GONE
        }
        // Listeners are set again on every bind so they carry this row's bean rather than the one
        // a recycled holder showed last.
        baseViewHolder.getView<Button>(R.id.btn_top).setOnClickListener { onTopClick(dataBean) }
        baseViewHolder.getView<ImageView>(R.id.iv_remove).setOnClickListener { onRemoveClick(dataBean) }

        baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.user_growth)?.visibility = View.GONE

        val member  = dataBean.userProfile?.member ?: ""
        AppUtil.memberTypeRank(member)

        baseViewHolder.getViewOrNull<ImageView>(R.id.user_member)?.apply {
            visibility = View.GONE
        }
        baseViewHolder.getViewOrNull<ViewGroup>(R.id.live_medal)?.visibility = View.GONE
        baseViewHolder.getViewOrNull<View>(R.id.user_badge)?.visibility = View.GONE
        baseViewHolder.getViewOrNull<ImageView>(R.id.iv_gender)?.visibility = View.GONE
    }

    /**
     * Returns -1 for an empty list, or when no row's userId string equals the current user's uid
     * as text.
     */
    fun findSelfPosition(): Int {
        if (data.isEmpty()) return -1
        return data.indexOfFirst { bean ->
            val userId = bean.userId
            userId != null && userId == AppUtil.getCurrentUser()?.uid!!.toString()
        }
    }


    fun removeItem(item: RoomMikeQueueBean){
        remove(item)
    }

    fun setOnMyClickListener(listener: MikeQueueChangeListener) {
        this.onClickListener = listener
    }

    /**
     * Shares lastClickTime with onRemoveClick. A top click at 0 ms blocks a remove click at 800
     * ms, while one at 1000 ms goes through.
     */
    fun onTopClick(dataBean: RoomMikeQueueBean){
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTime
        onClickListener?.onMikeQueueLeave(dataBean)
    }

    fun onRemoveClick(dataBean: RoomMikeQueueBean){
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = currentTime
        onClickListener?.onMikeQueueJoin(dataBean)
    }

}
