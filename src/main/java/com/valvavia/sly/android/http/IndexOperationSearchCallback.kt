/*
 * Sends a game library search response to either version of the operation search activity, both
 * through onDataLoaded; other views, including null, drop the result.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.IndexOperationSearchActivity
import com.valvavia.sly.android.activity.IndexOperationSearchActivityV2
import com.valvavia.sly.android.bean.GameLibraryBean
import base.BaseView

/**
 * 运营搜索结果回调。
 */
class IndexOperationSearchCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<GameLibraryBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<GameLibraryBean>?, view: BaseView?) {
        when (view) {
            is IndexOperationSearchActivity -> view.onDataLoaded(response)
            is IndexOperationSearchActivityV2 -> view.onDataLoaded(response)
        }
    }
}
