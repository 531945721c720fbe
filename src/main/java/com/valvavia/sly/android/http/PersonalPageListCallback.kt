/*
 * Feeds a list of strings from the reply into the personal page fragment's banner.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView
import base.ResponseHandlerBase

class PersonalPageListCallback(view: BaseView, requestType: Int) : ResponseHandlerBase<ResponseItem<List<String>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<String>>?, view: BaseView?) {
        // Only PersonalPageFragment reacts. The response goes through unchecked, so handling null
        // is left to updateBanner.
        if (view is PersonalPageFragment) {
            view.updateBanner(response)
        }
    }

}
