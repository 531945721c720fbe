/*
 * Caches the MyRoomBean response in process memory under a fixed key, then hands it to
 * MainActivity when that is the target.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.MyRoomBean

class MyRoomCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MyRoomBean>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<MyRoomBean>, target: base.BaseView?) {
        // The cache write runs on every success whatever the target is, so readers of that key see
        // the latest response.
        CacheMemoryStaticUtils.put("CATCH_MY_ROOM_INFO", response)
        when (target) {
            is MainActivity -> target.updateMyRoom(response)
        }

    }
}
