/*
 * Passes the loaded list of night play entries to MyFragment on success; any other view, or a null
 * one, is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.UserNightPlayBean
import com.valvavia.sly.android.fragment.MyFragment
import base.BaseView

class NightPlayCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<List<UserNightPlayBean>>>(view, type) {
    override fun onSuccess(item: ResponseItem<List<UserNightPlayBean>>?, view: BaseView?) {
        (view as? MyFragment)?.onUserNightPlayLoaded(item)
    }
}
