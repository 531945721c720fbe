package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.dialog.CommonSelectedAvatarPopup
import base.BaseView
import com.valvavia.splay.android.activity.UserAttrSettingActivity

class AvatarSelectCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    /**
     * A CommonSelectedAvatarPopup or the first profile setup (its avatar step, 3) reacts; any other
     * view, or a null one, is ignored.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? CommonSelectedAvatarPopup)?.onAvatarUpdated(item)
        (view as? UserAttrSettingActivity)?.updateData(item, 3)
    }
}
