/*
 * Passes a list of section goods to a BaseRoomActivity's handleRedPacketsSection, unchanged and
 * possibly null. Other views receive nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.SectionGoodBean
import base.BaseView

class SectionGoodCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<SectionGoodBean>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<List<SectionGoodBean>>?, view: BaseView?) {
        if (view is BaseRoomActivity) {
            view.handleRedPacketsSection(item)
        }
    }

}
