/*
 * On success, asks GamePlayRecordsFragment to reload its game records. The response body is not
 * read, so success alone is the signal.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.fragment.GamePlayRecordsFragment

/**
 * 游戏记录页请求成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class PlayRecordsCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is GamePlayRecordsFragment) {
            target.reloadGameRecords()
        }
    }
}
