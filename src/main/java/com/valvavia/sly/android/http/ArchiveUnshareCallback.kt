/*
 * Tells a MyArchiveFragment view to refresh its archives on success. The response item is ignored,
 * and any other view type gets no call.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.MyArchiveFragment

/**
 * 档案操作回调，通知 MyArchiveFragment 刷新列表。
 */
class ArchiveUnshareCallback(
    view: BaseView?,
    callId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, callId) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is MyArchiveFragment -> view.refreshArchives()
        }
    }
}
