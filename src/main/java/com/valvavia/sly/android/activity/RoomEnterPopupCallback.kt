/*
 * Logs a partyroomenter_open event each time the popup shows, with game_code taken from the
 * wrapped response's data. If item or data is null, JSONObject.put drops the key.
 */
package com.valvavia.sly.android.activity

import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject

class RoomEnterPopupCallback(private val item: ResponseItem<RoomSelfOnlineBean>?): SimpleCallback() {

    override fun onShow(view: BasePopupView?) {
        EventReporter.logEvent("partyroomenter_open", params = JSONObject().apply {
            put("game_code", item?.data?.gameCode)
        })
    }
}
