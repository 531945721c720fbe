/*
 * Sends game item info and the request code to the game manager.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameItemBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView

class GameItemCallback(view: BaseView?, private val requestCode: Int) :
        ApiCallback<ResponseItem<GameItemBean>>(view, requestCode) {
    /**
     * The view must be a GameManager; any other view, or null, makes the cast throw.
     */
    override fun onSuccess(response: ResponseItem<GameItemBean>?, view: BaseView?) {
        (view as GameManager).updateGameInfo(response, requestCode)
    }
}
