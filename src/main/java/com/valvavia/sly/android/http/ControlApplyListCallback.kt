/*
 * Hands the control apply list reply to BaseStartGameActivity.onMikeListLoaded.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import base.BaseView

class ControlApplyListCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<List<ControlApplyListBean>>?>(baseView, requestCode) {
    /**
     * The plain cast needs a BaseStartGameActivity or a subclass; any other view, or null, makes
     * it throw.
     */
    override fun onSuccess(
        item: ResponseItem<List<ControlApplyListBean>>?,
        baseView: BaseView?
    ) {
        (baseView as BaseStartGameActivity).onMikeListLoaded(item)
    }
}
