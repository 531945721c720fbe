/*
 * Routes a successful wall-list response to whichever of two views made the request; any other
 * view type, or null, gets nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.fragment.home.AlWallFragment
import com.valvavia.sly.android.view.homerecommend.AmwayWallView
import base.BaseView

class AlWallCallback(baseView: BaseView?, private val requestCode: Int) :
        ApiCallback<ResponseItem<AlWallListBean>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<AlWallListBean>?, view: BaseView?) {
        if (view is AlWallFragment) {
            // Only the fragment also receives requestCode; the wall view gets the response alone.
            view.updateData(item, requestCode)
        } else if (view is AmwayWallView) {
            view.bindData(item)
        }
    }
}
