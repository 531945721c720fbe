package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MiniGameBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.FailureAwareCallback

class GameManagerCallback(baseView: BaseView?, requestCode: Int) :
        FailureAwareCallback<ResponseItem<MiniGameBean>>(baseView, requestCode) {
    /**
     * Failures are not overridden here and go to the FailureAwareCallback base.
     */
    override fun onSuccess(item: ResponseItem<MiniGameBean>?, view: BaseView?) {
        if (view is GameManager) {
            view.showPkFastFind(item)
        }
    }
}
