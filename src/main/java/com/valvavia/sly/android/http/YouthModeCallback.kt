/*
 * Applies a youth mode status from the server. It stores the status, broadcasts a UI refresh,
 * closes the youth screen, then lets the requesting screen react.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.YouthActivity
import com.valvavia.sly.android.activity.YouthModelActivity
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView
import org.greenrobot.eventbus.EventBus

class YouthModeCallback(view: BaseView?, private val mode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, mode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // A missing item, data or status key gives 0.
        val cloudStatus = item?.data?.get("status")?.asInt ?: 0
        // The value is stored before the event is posted and before the views below run, so code
        // they trigger that reads youthModeStatus gets the new value.
        SharedPreferenceUtil.youthModeStatus = cloudStatus
        EventBus.getDefault().post(RefreshUIEvent(YouthModelActivity::class.java))
        ActivityUtils.finishActivity(YouthActivity::class.java)
        // mode serves both as the request index and as the argument to checkYouthModePopup.
        when (view) {
            is MineSettingListActivity -> view.refreshYouthModeState(true)
            is MainActivity -> view.checkYouthModePopup(mode)
        }
    }

}
