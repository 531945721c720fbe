/*
 * Shows a loaded archive list in MyArchiveFragment. If any other view made the request, the
 * response is dropped, and failure gets only the base handling.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.fragment.MyArchiveFragment
import base.BaseView

class MyArchiveListCallback (
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<List<MyArchiveBean>>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<List<MyArchiveBean>>?, view: BaseView?) {
        if (view is MyArchiveFragment) {
            view.showArchiveList(response)
        }
    }
}
