/*
 * Tells the save-draw popup that saving succeeded; the response body is not read.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.thirdgame.dialog.SaveDrawActionPopup
import base.BaseView

class SaveDrawCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<List<Any>>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<List<Any>>?,
        view: BaseView?
    ) {
        if (view is SaveDrawActionPopup) {
            view.onSaveSuccess()
        }
    }
}
