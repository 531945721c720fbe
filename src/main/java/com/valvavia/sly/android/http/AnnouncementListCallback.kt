/*
 * Hands a fetched list of notice beans to the view that asked for it; only an AnnouncementView
 * gets it, through bindNotices.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MessageNoticesBean
import com.valvavia.sly.android.view.homerecommend.AnnouncementView
import base.BaseView

/**
 * 消息通知列表回调
 */
class AnnouncementListCallback(view: BaseView?, type: Int) :
    ApiCallback<ResponseItem<List<MessageNoticesBean>>>(view, type) {
    override fun onSuccess(
        response: ResponseItem<List<MessageNoticesBean>>?,
        view: BaseView?
    ) {
        // The is-check smart-casts the view, so a null or other view falls through with no effect.
        if (view is AnnouncementView) {
            view.bindNotices(response)
        }
    }
}
