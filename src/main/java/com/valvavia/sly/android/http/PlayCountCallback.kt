/*
 * Delivers the list of play counts to a GameVsPresenter host and ignores other hosts.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.PlayCountBean
import com.valvavia.sly.android.helper.GameVsPresenter

class PlayCountCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<List<PlayCountBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<PlayCountBean>>?, host: BaseView?) {
        if (host is GameVsPresenter) host.onPlayCountUpdated(response)
    }

}
