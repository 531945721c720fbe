/*
 * Reports the outcome of an action on a message-center list item back to the screen that issued
 * it. It uses the list position and the item captured at construction rather than the response
 * body. The detail screen gets the message item and the society screen gets the notify entity, and
 * either may be null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity
import base.BaseView

class MessageServiceListCallback(
    view: BaseView,
    requestId: Int,
    private val position: Int,
    private val message: MessageServiceListBean.MessageList?,
    private val entity: SocietyNotifyItemEntity?
) : ApiCallback<ResponseItem<MessageServiceListBean?>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<MessageServiceListBean?>?, target: BaseView?
    ) {
        // The response is never read here; a success only triggers the callback for the captured
        // position.
        when (target) {
            is MessageCenterDetailActivity -> {
                target.onMessageActionResult(position, message)
            }

            is MessageCenterSocietyActivity -> {
                target.onApplyResult(position, entity)
            }
        }
    }


}
