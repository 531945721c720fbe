/*
 * Routes each post-list gesture to a screen, a popup or an HttpUtil request, using TopicPostBase
 * as login gate, request callback and analytics reporter. Most handlers act only when
 * base.checkLoginRequired() returns false, which means a token is stored. onUserClick and
 * onItemShare skip that check. Network calls pass base as the callback. Analytics events are sent
 * here, using the post's state as it is read at click time.
 */
package com.valvavia.sly.android.adapter.community

import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import callback.GroupItemListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.activity.TrendDetailActivity

class PostActionListener(private val base: TopicPostBase): GroupItemListener {

    /**
     * Starts CommunityGroupActivity with the clicked userId, without any login check.
     */
    override fun onUserClick(userId: Long) {
        val activity = ActivityUtils.getTopActivity()
        CommunityGroupActivity.start(activity, userId)
    }

    override fun onItemDelete(dataBean: Data) {
        if (!base.checkLoginRequired()){
            val activity = ActivityUtils.getTopActivity()
            // Opens PublishDiscussActivity in editing mode for this post. The bundle carries the
            // post's target group, with id 0 and no name when target is null, and a sub group that
            // holds only target_id.
            PublishDiscussActivity.start(activity, base.groupId, dataBean.id, title = dataBean.title, bundle = Bundle().apply {
                putSerializable("discuss_group", CommunityGroup().apply {
                    id = dataBean.target?.id ?: 0
                    name = dataBean.target?.name
                })
                putSerializable("sub_group", CommunityGroup().apply {
                    this.id = dataBean.target_id
                })
                putBoolean("editing", true)
            })
        }
    }

    override fun onItemLike(dataBean: Data, currentPosition: Int, v: View?) {
        // Shows the report popup with the value 2 and the post id as text, but only when the top
        // activity is a SlyActivity; otherwise the click does nothing.
        if (!base.checkLoginRequired()) {
            (ActivityUtils.getTopActivity() as? SlyActivity)?.showReportPopup(
                2,
                dataBean.id.toString()
            )
        }
    }

    override fun onItemReply(dataBean: Data) {
        if (!base.checkLoginRequired()) {
            val activity = ActivityUtils.getTopActivity()
            PersonalPageActivity.start(activity, dataBean.user?.id.toString())
        }
    }

    override fun onItemMore(dataBean: Data, currentPosition: Int, v: View?) {
        if (!base.checkLoginRequired()) {
            HttpUtil.starTrendPost(base, dataBean.id, dataBean)

            // Reports only when stared is false at this point, so a click on an already starred
            // post sends no event.
            if (!dataBean.stared) {
                base.reportPostClick(v, "点赞", dataBean, currentPosition)
            }
        }
    }

    override fun onItemShare(dataBean: Data, currentPosition: Int, v: View?) {
        val activity = ActivityUtils.getTopActivity()
        // Reports the click before navigating; opening the detail page needs no login.
        base.reportPostClick(v, "正文", dataBean, currentPosition)

        TrendDetailActivity.start(activity, dataBean.id)
    }

    override fun onUserAvatarClick(userId: Long, dataBean: Data, currentPosition: Int, v: View?) {
        if (!base.checkLoginRequired()) {
            // An already followed author sends 1 and 2, any other author sends 0 and 1; the event
            // name below is picked from the same followedUser value.
            HttpUtil.followUser(
                base,
                if (dataBean.followedUser == true) 1 else 0,
                userId.toString(),
                if (dataBean.followedUser == true) 2 else 1
            )

            if (dataBean.followedUser == true) {
                base.reportPostClick(v, "取消关注", dataBean, currentPosition)
            } else {
                base.reportPostClick(v, "关注", dataBean, currentPosition)
            }
        }
    }

    override fun onItemExpand(dataBean: Data) {
        if (!base.checkLoginRequired()){
            val activity = ActivityUtils.getTopActivity()
            // Its confirm button goes through DeletePostConfirmListener, which deletes only when
            // the clicked view is ok_tv.
            val commonPopupV2 = CommonPopupV2(activity, "删除帖子", "删除帖子后，会同时删除所有评论，确定删除帖子吗？", "取消", "确定").apply {
                this.clickListener = DeletePostConfirmListener(base, dataBean)
            }
            // Outside touches and back presses are ignored, so only the popup's own buttons close
            // it.
            XPopup.Builder(activity).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(commonPopupV2)
                .show()
        }
    }

    override fun onItemReport(dataBean: Data, currentPosition: Int, v: View?) {
        if (!base.checkLoginRequired()){
            HttpUtil.collectPost(
                base,
                dataBean.id,
                dataBean, 0
            )

            // Reports only when collected is false here, which is a collect click rather than an
            // uncollect click.
            if (!dataBean.collected) {
                base.reportPostClick(v, "收藏", dataBean, currentPosition)
            }
        }
    }

}
