/*
 * Hands the fan-team plan response to FanTeamPlanFragment, passing a null item through unchanged;
 * any other view type ignores the result.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.FanTeamPlanBean
import com.valvavia.sly.android.fragment.room.FanTeamPlanFragment

class FanTeamPlanCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<FanTeamPlanBean?>?>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<FanTeamPlanBean?>?, baseView: BaseView?) {
        if (baseView is FanTeamPlanFragment) {
            baseView.onPlanResponse(item)
        }
    }
}
