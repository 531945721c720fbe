/*
 * Routes a scene-push list to GameManager or ScenePushHelper, carrying the nullable targetId and
 * the scene string set at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.helper.ScenePushHelper
import base.BaseView

/**
 * 场景推送回调 — 委托给 GameManager.updateGameSceneGetPush 或 ScenePushHelper。
 */
class ScenePushCallback(
    view: BaseView?,
    requestCode: Int,
    private val targetId: Long?,
    private val scene: String,
) : ApiCallback<ResponseItem<List<ScenePushBean>>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<ScenePushBean>>?, view: BaseView?) {
        // GameManager receives only targetId, while ScenePushHelper also gets scene; other views
        // ignore the response.
        when (view) {
            is GameManager -> view.updateGameSceneGetPush(response, targetId)
            is ScenePushHelper -> view.handleScenePush(response, scene, targetId)
        }
    }
}
