/*
 * Passes the help response to whichever made the request: a game-start activity, any other base
 * activity, or GameHelp.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.HelpKFBean
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

class HelpKFCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<HelpKFBean>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<HelpKFBean>?, view: BaseView?) {
        // Tested before BaseActivity, so a view that is both takes this branch and only one update
        // runs.
        if (view is BaseStartGameActivity) {
            view.updateKFurlData(item)
        } else if (view is BaseActivity) {
            view.updateKFurlData(item)
        } else if (view is GameHelp) {
            view.onHelpKfResponse(item)
        }
    }
}
