/*
 * Routes a list of society member levels to SocietyMemberRankingActivity or
 * ChooseSocietyMemberFragment, whichever requested it. Neither receiver gets the request id, and
 * the response, which may be null, is passed on as it is.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyMemberRankingActivity
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.fragment.ChooseSocietyMemberFragment
import base.BaseView

class SocietyMemberLevelListCallback(view: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<List<SocietyMemberLevelBean>>>(view, requestId) {
    override fun onSuccess(
        response: ResponseItem<List<SocietyMemberLevelBean>>?, target: BaseView?
    ) {
        when (target) {
            is SocietyMemberRankingActivity -> {
                target.onRankingLoaded(response)
            }

            is ChooseSocietyMemberFragment -> {
                target.onLevelsResponse(response);
            }
        }
    }

}
