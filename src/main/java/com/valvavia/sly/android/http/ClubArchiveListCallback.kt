/*
 * Routes a loaded club archive page to ClubArchiveFragment.showArchiveList along with its page
 * number. The page also serves as the request code given to ApiCallback, and other targets are
 * ignored.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.society.SocietyArchiveList
import com.valvavia.sly.android.fragment.society.ClubArchiveFragment

class ClubArchiveListCallback(view: BaseView?, private val page: Int)
    : ApiCallback<ResponseItem<SocietyArchiveList>>(view, page) {

    override fun onSuccess(item: ResponseItem<SocietyArchiveList>?, target: BaseView?) {
        if (target is ClubArchiveFragment) {
            target.showArchiveList(item, page)
        }
    }
}
