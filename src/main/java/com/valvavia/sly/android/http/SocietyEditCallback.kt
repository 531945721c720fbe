/*
 * Applies the result of a club field edit to the requesting screen, then posts
 * SocietyEditSuccessEvent. The constructor keeps fieldCode and value, so screens receive the
 * submitted field and value rather than reading them from the response. Edit screens end through
 * finishWithResult, while the settings screen refreshes in place.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.ClubConditionActivity
import com.valvavia.sly.android.activity.society.ClubEditActivity
import com.valvavia.sly.android.activity.society.ClubJoinModeActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.event.SocietyEditSuccessEvent
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView
import org.greenrobot.eventbus.EventBus

class SocietyEditCallback(
    view: BaseView,
    callbackType: Int,
    private val fieldCode: Int,
    private val value: String
) :
    ApiCallback<ResponseItem<Society>>(view, callbackType) {

    override fun onSuccess(
        item: ResponseItem<Society>?,
        target: BaseView?
    ) {
        when (target) {
            is ClubSettingActivity -> {
                target.refreshSocietyField(fieldCode, value)
            }
            is ClubEditActivity -> {
                // Only field 259 on this screen saves nameplateStatus from the response to shared
                // preferences.
                if (fieldCode == 259) {
                    // A missing item, data or status is stored as 0.
                    val editStatus = item?.data?.nameplateStatus ?: 0
                    SharedPreferenceUtil.setClubNameplateEditStatus(editStatus)
                }
                target.finishWithResult(fieldCode, value)
            }
            is ClubConditionActivity -> {
                target.finishWithResult(fieldCode, value)
            }
            is ClubJoinModeActivity -> {
                target.finishWithResult(fieldCode, value)
            }
        }
        // This is posted after any target handling, even when no branch matched.
        EventBus.getDefault().post(SocietyEditSuccessEvent())
    }
}
