package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.nimmessage.GiftItemBean
import com.valvavia.splay.android.fragment.im.IMChatFragment

/**
 * Result of HttpUtil.requestGiftItem: the chat shows the gift record it asked for in its popup.
 */
class GiftItemCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<GiftItemBean>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<GiftItemBean>?, view: BaseView?) {
        if (view is IMChatFragment<*>) view.showGiftPopup(item)
    }
}
