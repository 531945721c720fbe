/*
 * Caches unread counts from a MessageUnReadBean in CacheMemoryStaticUtils under fixed keys, then
 * passes the same response to whichever page sent the request. Caching comes before dispatch, so
 * handlers that read those keys see the new values. A null response or null data skips the cache
 * writes but still dispatches.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.fragment.chat.ContactsFragment

/**
 * 未读消息汇总加载回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class MessageUnreadCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<MessageUnReadBean>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<MessageUnReadBean>?, target: BaseView?) {
        val data: MessageUnReadBean? = item?.data
        // The cached total is AppUtil.getUnReadTotal plus followApplyCount plus noticeUnReadCount.
        // For example, 3, 2 and 1 give 6.
        data?.let { bean ->
            CacheMemoryStaticUtils.put(
                "CATCH_MEMORY_SLY_MSG_UNREAD_NUM",
                AppUtil.getUnReadTotal(bean)
                        + bean.followApplyCount + bean.noticeUnReadCount
            )
            val findSystemNotice: MessageUnReadBean.SystemNoticeBean? =
                AppUtil.findSystemNotice(bean, "10006")
            // The count and pull time for notice "10006" are written only when that notice is
            // found, so an absent notice leaves earlier cached values in place.
            if (findSystemNotice != null) {
                CacheMemoryStaticUtils.put(
                    "CATCH_MEMORY_INTERACT_MSG_UNREAD_NUM",
                    findSystemNotice.unReadCount
                )
                CacheMemoryStaticUtils.put(
                    "CATCH_MEMORY_INTERACT_MSG_UNREAD_PULL_TIME",
                    findSystemNotice.pullTime
                )
            }

            val findSystemNotice2: MessageUnReadBean.SystemNoticeBean? =
                AppUtil.findSystemNotice(bean, "10007")
            // Notice "10007" is handled the same way under its own keys.
            if (findSystemNotice2 != null) {
                CacheMemoryStaticUtils.put(
                    "CATCH_MEMORY_PLANE_INTERACT_MSG_UNREAD_NUM",
                    findSystemNotice2.unReadCount
                )
                CacheMemoryStaticUtils.put(
                    "CATCH_MEMORY_PLANE_INTERACT_MSG_UNREAD_PULL_TIME",
                    findSystemNotice2.pullTime
                )
            }
        }

        // Only the first matching type is called. MainActivity is not passed the item and
        // refreshes its state on its own.
        if (target is MessageCenterNewFragment) {
            target.onUnreadLoaded(item)
        } else if (target is MainActivity) {
            target.refreshUnreadState()
        } else if (target is MessageCenterFragment) {
            target.handleUnReadResponse(item)
        } else if (target is ContactsFragment) {
            target.updateFollowApplyBadge(item)
        }
    }
}
