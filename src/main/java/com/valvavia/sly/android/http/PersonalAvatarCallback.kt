/*
 * Receives a personal-page avatar response and takes no action on success for any view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.UserAvatar
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView
import base.ResponseHandlerBase

/**
 * 个人页头像更新回调 — 成功时暂无处理。
 */
class PersonalAvatarCallback(
    view: BaseView?,
    requestCode: Int,
) : ResponseHandlerBase<ResponseItem<UserAvatar>?>(view, requestCode) {

    @Suppress("UNUSED_PARAMETER")
    override fun onSuccess(response: ResponseItem<UserAvatar>?, view: BaseView?) {
        // The type check has an empty body, so a PersonalPageFragment view and any other view end
        // the same way.
        if (view is PersonalPageFragment) {
            // 暂无处理
        }
    }
}
