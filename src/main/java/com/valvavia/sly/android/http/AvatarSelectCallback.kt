package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.CommonSelectedAvatarPopup
import base.BaseView

class AvatarSelectCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    /**
     * Only a CommonSelectedAvatarPopup reacts; any other view, or a null one, is ignored.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? CommonSelectedAvatarPopup)?.onAvatarUpdated(item)
    }
}
