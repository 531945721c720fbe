/*
 * Hands a successful wall-item detail response to an AlWallDetailFragment view, along with the int
 * this callback was built with; any other view type receives nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.fragment.home.AlWallDetailFragment
import base.BaseView

class AlWallDetailCallback(baseView: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<AlWallListBean.DataItem?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<AlWallListBean.DataItem?>?, baseView: BaseView?) {
        if (baseView is AlWallDetailFragment) {
            // second argument left at its default value
            baseView.updateData(response, type)
        }
    }
}
