package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.bean.LiveEndCountBean

class LiveDetailCallback(view : BaseView?, requestCode : Int) :
    ApiCallback<ResponseItem<LiveEndCountBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<LiveEndCountBean>, host: BaseView?) {
        (host as? RoomLiveEndActivity)?.apply {
            // Nothing is shown when data is null or the host is not a RoomLiveEndActivity.
            response.data?.also { showLiveData(it) }
        }
    }

}
