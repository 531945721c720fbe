package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.blankj.utilcode.util.a_2
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.YouthActivity
import com.valvavia.sly.android.activity.YouthModelActivity
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.util.SharedPreferenceUtil
import network.BaseView
import y40.c_2

/**
 * mode serves both as the request index given to the base class and as the value handed to
 * MainActivity.
 */
class YouthModeCallback(view: BaseView?, private val mode: Int) :
    BaseResponseCallback<ResponseItem<JsonObject>>(view, mode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // A missing item, data or status field falls back to 0 before it is persisted.
        val cloudStatus = item?.data?.get("status")?.asInt ?: 0
        SharedPreferenceUtil.setYouthModeStatus(cloudStatus)
        c_2.f().q(RefreshUIEvent(YouthModelActivity::class.java))
        a_2.e(YouthActivity::class.java)
        // View-specific refresh runs last, after the status has been saved.
        when (view) {
            is MineSettingListActivity -> view.refreshYouthModeState(true)
            is MainActivity -> view.checkYouthModePopup(mode)
        }
    }

}
