/*
 * Delivers the user's virtual key list to one of three receivers: SelectVkActivity,
 * MyVirtualKeyFragment or GameHelp. Only GameHelp also receives the request code stored by the
 * constructor.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.fragment.MyVirtualKeyFragment
import com.valvavia.sly.android.sdk.bean.VbBean
import base.BaseView

/**
 * 我的虚拟按键列表
 */
class VirtualKeyListCallback(view: BaseView, val requestCode: Int) :
    ApiCallback<ResponseItem<List<VbBean>>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<List<VbBean>>?, view: BaseView?) {
        // Views of any other type ignore the response.
        when (view) {
            is SelectVkActivity -> view.onVkListLoaded(response)
            is MyVirtualKeyFragment -> view.showKeyList(response)
            is GameHelp -> view.onMyVbListResponse(response, requestCode)
        }
    }
}
