/*
 * Passes a loaded message-service list to the screen that requested it, chosen by runtime type.
 * PaperPlaneInteractMessageActivity uses a differently named handler, and any other view receives
 * nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.splay.android.activity.InteractMessageActivity
import com.valvavia.splay.android.activity.PaperPlaneInteractMessageActivity
import base.BaseView

class MessageServiceCallback: ApiCallback<ResponseItem<MessageServiceListBean>> {

    public constructor(baseView: BaseView, requestCode: Int): super(baseView, requestCode);

    /**
     * The response, possibly null, is passed through unchanged.
     */
    override fun onSuccess(item: ResponseItem<MessageServiceListBean>?, baseView: BaseView?) {
        if (baseView is MessageCenterDetailActivity) {
            baseView.onMessagesLoaded(item);
        } else if (baseView is InteractMessageActivity) {
            baseView.onMessagesLoaded(item);
        } else if (baseView is PaperPlaneInteractMessageActivity) {
            baseView.onMessageListLoaded(item);
        }
    }
}
