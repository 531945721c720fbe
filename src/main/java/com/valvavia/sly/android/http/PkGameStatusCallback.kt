/*
 * Handles the PK game status response. The data goes to the first matching host type, then the
 * float ball is refreshed and a PkRoomJoinEvent is posted. On failure, base handling runs first
 * and a PkRoomActivity view is then told about the failure with null.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.room.RoomPKFastFindPopup
import com.valvavia.sly.android.event.room.PkRoomJoinEvent
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class PkGameStatusCallback(
    private val hostView: BaseView?,
    private val requestCode: Int
) : ApiCallback<ResponseItem<GameStatusBean>>(hostView, requestCode) {

    override fun onSuccess(item: ResponseItem<GameStatusBean>?, host: BaseView?) {
        // Checks run in order and stop at the first match, so a host that is both a GameManager
        // and a PkRoomActivity only gets onGameStatusLoaded.
        if (host is GameManager) {
            host.onGameStatusLoaded(item)
        } else if (host is PkRoomActivity) {
            host.handleGameStatusResult(item, requestCode)
        } else if (host is RoomPKFastFindPopup) {
            // The cast widens the element type to nullable to match the signature of the popup's
            // callback.
            host.onGameStatusResult(item as ResponseItem<GameStatusBean?>?)
        }
        // This step and the event below run after the dispatch for every host, including one that
        // matches no branch.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        EventBus.getDefault().post(PkRoomJoinEvent())
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        // onFailure gets no host, so the view captured in the constructor (hostView) is used. The
        // PkRoomActivity receives null with the same request code so it can handle the failed
        // status.
        super.onFailure(call, error)
        (hostView as? PkRoomActivity)?.handleGameStatusResult(null, requestCode)
    }

}
