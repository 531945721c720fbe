/*
 * Forwards a nullable JsonObject response to MineSettingListActivity through loadDdRid.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineSettingListActivity

class SettingListCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject?>>(target, requestCode) {
    /**
     * The target is cast without a check, so it must be that activity or the call throws.
     */
    override fun onSuccess(response: ResponseItem<JsonObject?>?, target: base.BaseView?) {
        (target as MineSettingListActivity).loadDdRid(response)
    }
}
