/*
 * Sends a successful live-record response to GamePlayRecordsFragment.handleLiveResponse; if the
 * view is null or of any other type, the response is dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.LiveRecordBean
import com.valvavia.sly.android.fragment.GamePlayRecordsFragment
import base.BaseView

class LiveRecordCallback(
        baseView: BaseView?, requestId: Int,
) : ApiCallback<ResponseItem<LiveRecordBean>>(baseView, requestId) {

    override fun onSuccess(response: ResponseItem<LiveRecordBean>, view: BaseView?) {
        if (view is GamePlayRecordsFragment) {
            view.handleLiveResponse(response);
        }
    }
}
