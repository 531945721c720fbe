/*
 * Shows the sign reward list in the reward popup when it is the view; the possibly null response
 * is passed on as is.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameSignRewardListBean
import com.valvavia.sly.android.dialog.GameSignRewardPopup
import base.BaseView

class GameSignRewardCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<GameSignRewardListBean>>(view, requestCode) {
    override fun onSuccess(
        response: ResponseItem<GameSignRewardListBean>?,
        view: BaseView?
    ) {
        if (view is GameSignRewardPopup) {
            view.showRewards(response)
        }
    }
}
