package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.society.SocietyImpeachBean

/**
 * Result of an impeach vote; the society message page gets the voted option and the request code
 * (the list position of the notice); the society home shows the vote as it now stands.
 */
class VoteImpeachCallback(view: BaseView?, private val requestCode: Int, private val votOption: Int) :
    ApiCallback<ResponseItem<SocietyImpeachBean>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<SocietyImpeachBean>?, view: BaseView?) {
        if (view is MessageCenterSocietyActivity) {
            view.onImpeachResult(item, votOption, requestCode)
        } else if (view is SocietyMainActivity) {
            @Suppress("UNCHECKED_CAST")
            view.onImpeachVoteResult(item as ResponseItem<SocietyImpeachBean?>?, requestCode)
        }
    }
}
