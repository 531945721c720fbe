/*
 * pushScene sends the request with this helper as the view, and handleScenePush takes the response
 * and shows only its first push. The BaseView callbacks are empty and loading is disabled, so the
 * request shows no indicator and error does nothing.
 */
package com.valvavia.sly.android.helper

import base.BaseView
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.common.ScenePushAdPopup
import com.valvavia.sly.android.common.ScenePushClickListener
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * Asks for the pushes of a scene (for example "gameStartPayExit") and shows the first one as an
 * ad popup over the top activity.
 */
class ScenePushHelper : BaseView {

    fun pushScene(scene: String, targetId: Long?) {
        GameStartRequester.getSectionPushList(this, targetId, null, scene)
    }

    fun handleScenePush(response: ResponseItem<List<ScenePushBean>>?, scene: String, targetId: Long?) {
        // With no top activity, no response or an empty list, it returns before the time is
        // stored, so nothing is recorded or shown.
        val activity = ActivityUtils.getTopActivity() ?: return
        if (response == null) return
        val push = response.data?.firstOrNull() ?: return
        SharedPreferenceUtil.setScenePushTime(scene, push.id, System.currentTimeMillis())
        val popup = ScenePushAdPopup(activity, push, true, response)
        popup.setOnMyClickListener(ScenePushClickListener(activity, push, popup))
        popup.showPopup()
    }

    override fun start(requestCode: Int) {
    }

    override fun end(requestCode: Int) {
    }

    override fun error(throwable: Throwable?, requestCode: Int) {
    }

    override fun isLoadingEnable(requestCode: Int): Boolean {
        // false turns off the loading indicator for every request code.
        return false
    }
}
