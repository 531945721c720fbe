/*
 * Sends a GroupBlackBean response to a GroupBlackPopup together with the request code, or to a
 * RelayRoomFragment without it; other targets are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.GroupBlackBean
import com.valvavia.sly.android.dialog.GroupBlackPopup
import com.valvavia.sly.android.fragment.RelayRoomFragment

/**
 * 小群是否被拉黑
 */
class GroupBlackCallback(target: base.BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<GroupBlackBean>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<GroupBlackBean>?, target: base.BaseView?) {
        if (target is GroupBlackPopup) {
            // The request code comes from the constructor, so the popup can tell apart which
            // request this response answers.
            target.bindData(content, requestCode)
        } else if (target is RelayRoomFragment) {
            target.setGroupBlackResponse(content)
        }
    }
}
