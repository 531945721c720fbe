/*
 * Hands the recent record response to the recent record activity; responses for other views are
 * dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameRecentRecordActivity
import com.valvavia.sly.android.bean.RecentRecordBean
import base.BaseView

class RecentRecordCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<RecentRecordBean>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<RecentRecordBean>?, view: BaseView?) {
        if(view is GameRecentRecordActivity) {
            view.updateRecentRecord(response)
        }
    }
}
