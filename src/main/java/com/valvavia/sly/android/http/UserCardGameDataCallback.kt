/*
 * Delivers a user's game card data to the user card popup.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameCardDataBean
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import base.BaseView

class UserCardGameDataCallback(view: BaseView, requestType: Int) : ApiCallback<ResponseItem<GameCardDataBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<GameCardDataBean>?, view: BaseView?) {
        // Any other view drops the reply; the popup receives the response as it is, null included.
        if (view is UserCardGameDataPopup) {
            view.onGameCardLoaded(response)
        }
    }
}
