/*
 * Delivers PK fast-find game metadata either to the fast-find popup or to GameManager, depending
 * on which one made the request.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.PKGameMetaBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.room.RoomPKFastFindPopup
import base.BaseView

/**
 * PK 快速匹配配置回调 — 委托给 RoomPKFastFindPopup / GameManager.showPkFastFind。
 */
class PkFastFindCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<PKGameMetaBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<PKGameMetaBean>?, view: BaseView?) {
        // A null view or one of another type is ignored without any error.
        when (view) {
            is RoomPKFastFindPopup -> view.onMetaLoaded(response)
            is GameManager -> view.showPkFastFind(response)
        }
    }
}
