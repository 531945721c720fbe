/*
 * Completes a friend invite reply. It updates the message when the target is
 * MessageCenterDetailActivity and shows a toast otherwise. On acceptance it also asks listeners
 * tied to P2PChatFragment to refresh through EventBus.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.event.RefreshShipValueEvent
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import org.greenrobot.eventbus.EventBus

/**
 * 密友邀请处理成功回调，更新消息状态或提示结果。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 * @param messageId 消息 ID
 * @param accepted 是否同意邀请
 */
class FriendInviteCallback(
    target: BaseView,
    requestId: Int,
    private val messageId: Long,
    private val accepted: Boolean
) : ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        // The detail page marks the message identified by messageId with the accepted flag. Any
        // other target, including null, gets a success toast whose text depends on accepted.
        if (target is MessageCenterDetailActivity) {
            target.updateProcessStatus(messageId, accepted)
        } else {
            GameToast.showSuccessToast(if (accepted) "已同意密友邀请" else "已拒绝密友邀请")
        }
        // Only acceptance posts RefreshShipValueEvent tagged with P2PChatFragment's class, and it
        // is posted whichever branch ran above.
        if (accepted) {
            EventBus.getDefault().post(RefreshShipValueEvent(P2PChatFragment::class.java))
        }
    }
}
