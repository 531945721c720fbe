/*
 * Hands the upgrade-version response to any BaseActivity view, together with the upgradeInfo
 * object captured at construction, which may be null.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import base.BaseView

class UpgradeVersionCallback(
    baseView: BaseView?, requestId: Int, private val upgradeInfo: JsonObject?
) : ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, baseView: BaseView?) {

        if (baseView is BaseActivity) {
            baseView.updateGetUpgradeVersion(response, upgradeInfo)
        }
    }

}
