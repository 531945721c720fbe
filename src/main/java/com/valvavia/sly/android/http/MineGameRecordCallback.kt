/*
 * Passes loaded game records to the game record fragment when it is the view; any other view drops
 * them.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MineGameRecordBean
import com.valvavia.sly.android.fragment.MineGameRecordFragment
import base.BaseView

class MineGameRecordCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<MineGameRecordBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<MineGameRecordBean>?, view: BaseView?) {
        if (view is MineGameRecordFragment) {
            view.onRecordsLoaded(response)
        }
    }
}
