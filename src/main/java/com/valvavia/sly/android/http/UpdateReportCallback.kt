/*
 * Holds all report fields given at construction and passes them with the response to
 * SlyActivity.updateReport, while a WebViewActivity only gets onReportSuccess. reportType doubles
 * as the base handler's type code and is passed last.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import base.ResponseHandlerBase
import base.BaseView

class UpdateReportCallback(
    view: BaseView?,
    private val reportType: Int,
    private val targetId: Int?,
    private val reasonType: Int,
    private val reasonText: String?,
    private val sourceType: Int,
    private val sourceText: String?,
    private val imageUrls: List<String>?,
    private val title: String?,
    private val content: String?,
    private val linkUrl: String?,
    private val contact: String?,
    private val remark: String?,
    private val extraInfo: String?,
    private val subType: Int?
) : ResponseHandlerBase<ResponseItem<Any>>(view, reportType) {
    override fun onSuccess(response: ResponseItem<Any>?, view: BaseView?) {
        // when stops at the first matching branch, so a view of both types would get only
        // onReportSuccess.
        when (view) {
            is WebViewActivity -> {
                view.onReportSuccess()
            }
            is SlyActivity -> {
                view.updateReport(response, targetId, reasonType, reasonText, sourceType, sourceText, imageUrls, title, content, linkUrl, contact, remark, extraInfo, subType,reportType)
            }
        }
    }
}
