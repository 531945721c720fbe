/*
 * Once the read-message request succeeds, posts five MessageNewReadEvent instances through
 * EventBus, each tagged with one screen class, so those screens can refresh. The response body and
 * the view are ignored, and failure is left to ApiCallback.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.splay.android.activity.ChatNoticsActivity
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

class MessageNewReadCallback: ApiCallback<ResponseItem<MessageServiceListBean>> {

    public constructor(baseView: BaseView, requestCode: Int): super(baseView, requestCode);

    override fun onSuccess(item: ResponseItem<MessageServiceListBean>?, baseView: BaseView?) {
        // The posts run in this fixed order, one event per class, whatever screen made the
        // request.
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(MessageCenterFragment::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(ChatNoticsActivity::class.java))
        EventBus.getDefault().post(MessageNewReadEvent(ContactsFragment::class.java))
    }
}
