/*
 * Submits a report after a Geetest check finishes, combining the fields captured at construction
 * with the check's result. Missing values get defaults: an empty targetId, report type 6 when no
 * popup is given, and null verification fields when the bean is null.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.bean.GeetestBean
import com.valvavia.sly.android.dialog.ReportBottomPopup
import com.valvavia.sly.android.http.HttpUtil

class SubmitReportGeetestCallback(
    private val activity: SlyActivity,
    private val reportId: Int?,
    private val type: Int,
    private val targetId: String?,
    private val reportBottomPopup: ReportBottomPopup?,
    private val list: List<String>?,
    private val confirm: Int?
) :
    Function1<GeetestBean?, Unit> {
    override fun invoke(geetestBean: GeetestBean?) {
        // Content, start time and end time become null without a popup; type is passed twice, once
        // as the report's type and once as the final argument.
        HttpUtil.submitReport(
            activity,
            reportId,
            type,
            targetId ?: "",
            reportBottomPopup?.getReportType() ?: 6, reportBottomPopup?.getReportContent(), list,
            reportBottomPopup?.getStartTimeStr(), reportBottomPopup?.getEndTimeStr(),
            geetestBean?.geetestChallenge,
            geetestBean?.geetestValidate,
            geetestBean?.geetestSeccode,
            geetestBean?.geetestStatus,
            confirm, type
        )
    }
}
