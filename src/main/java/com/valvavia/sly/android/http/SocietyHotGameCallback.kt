/*
 * Passes the hot game list response to the society hot game activity; any other view, or null, is
 * ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyHotGameActivity
import com.valvavia.sly.android.bean.society.SocietyHotGameBean
import base.BaseView

class SocietyHotGameCallback(view: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<List<SocietyHotGameBean>>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<List<SocietyHotGameBean>>?, view: BaseView?) {
        if (view is SocietyHotGameActivity) {
            view.handleResponse(item)
        }
    }
}
