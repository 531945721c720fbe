/*
 * Forwards a FreeGiftBean response to a BaseRoomActivity target; for a null target or one of any
 * other type, the response is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.FreeGiftBean

class FreeGiftCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<FreeGiftBean>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<FreeGiftBean>?, target: base.BaseView?) {
        when (target) {
            is BaseRoomActivity -> target.updateFreeGift(content)
        }
    }
}
