package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.splay.android.activity.ChatNoticsActivity
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import eo.BaseView
import y40.c_2

/**
 * Success clears read state on several screens at once. The response body is never read.
 */
class MessageNewReadCallback: ApiCallback<ResponseItem<MessageServiceListBean>> {

    public constructor(baseView: BaseView, requestCode: Int): super(baseView, requestCode);

    /**
     * One MessageNewReadEvent per listening screen class, all sent on every success. A new screen
     * that shows unread state needs its own line.
     */
    override fun onSuccess(item: ResponseItem<MessageServiceListBean>?, baseView: BaseView?) {
        c_2.f().q(MessageNewReadEvent(MessageCenterNewFragment::class.java))
        c_2.f().q(MessageNewReadEvent(MessageCenterFragment::class.java))
        c_2.f().q(MessageNewReadEvent(MainActivity::class.java))
        c_2.f().q(MessageNewReadEvent(ChatNoticsActivity::class.java))
        c_2.f().q(MessageNewReadEvent(ContactsFragment::class.java))
    }
}
