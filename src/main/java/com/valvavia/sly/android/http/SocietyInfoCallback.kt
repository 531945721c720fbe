/*
 * Caches the society from a successful response, then hands the whole response to whichever of
 * four society-related activities made the request.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.society.ClubNewEditActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyNoticeListActivity
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import base.BaseView

/**
 * 社团信息回调。
 */
class SocietyInfoCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<SocietyInfoBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<SocietyInfoBean>?, view: BaseView?) {
        // Caching happens before dispatch and regardless of view type, and is skipped when the
        // response, its data or the society is null.
        response?.data?.society?.let { society ->
            com.valvavia.sly.android.db.UserInfoLoader.getInstance().cacheSociety(society)
        }

        // Views of other types still get the cache update but no callback.
        when (view) {
            is ClubSettingActivity -> view.bindSocietyInfo(response)
            is PublishDiscussActivity -> view.onSocietyInfoResult(response)
            is SocietyNoticeListActivity -> view.onSocietyInfoLoaded(response)
            is ClubNewEditActivity -> view.onSocietyInfoResult(response)
        }
    }
}
