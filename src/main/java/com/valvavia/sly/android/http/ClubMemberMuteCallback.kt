/*
 * Forwards a successful club member request to ClubMemberActivity, passing the raw response
 * together with the muteType and requestId captured at construction so the page can tell which
 * action finished.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.ClubMemberActivity

/**
 * 社团成员操作结果回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 * @param muteType 类型，可为空
 */
class ClubMemberMuteCallback(
    target: BaseView,
    private val requestId: Int,
    private val muteType: Int?
) : ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is ClubMemberActivity) {
            target.onMuteResult(item, muteType, requestId)
        }
    }
}
