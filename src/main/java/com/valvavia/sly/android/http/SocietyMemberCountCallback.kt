/*
 * Sends a society member count result to the screen that asked. SocietyMainActivity uses it for a
 * red dot and ClubMemberActivity as its apply count, while other views ignore it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity

class SocietyMemberCountCallback(activity: BaseView?, type: Int) :
    ApiCallback<ResponseItem<Int>>(activity, type) {

    override fun onSuccess(result: ResponseItem<Int>?, activity: BaseView?) {
        if (activity is SocietyMainActivity) {
            activity.updateRedDot(result)
        } else if (activity is ClubMemberActivity) {
            activity.updateApplyCount(result)
        }
    }
}
