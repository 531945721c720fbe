/*
 * On success, tells the game play records fragment to reload its records; the response itself is
 * not read, and other views are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.LiveRecordBean
import com.valvavia.sly.android.fragment.GamePlayRecordsFragment
import base.BaseView

class GamePlayRecordsCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<LiveRecordBean>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<LiveRecordBean>, view: BaseView?) {
        if(view is GamePlayRecordsFragment) {
            view.reloadLiveRecords()
        }
    }
}
