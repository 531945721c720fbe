/*
 * Passes a successful list of avatar strings, which may be null, to a CommonSelectedAvatarPopup;
 * any other requesting view is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.dialog.CommonSelectedAvatarPopup
import base.BaseView

class AvatarListCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<List<String>>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<List<String>>?, view: BaseView?) {
        if (view is CommonSelectedAvatarPopup) {
            view.updateRecommendAvatars(response)
        }
    }
}
