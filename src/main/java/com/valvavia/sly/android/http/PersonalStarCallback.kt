/*
 * Accepts a personal star response and does nothing with it on success; only the inherited
 * ResponseHandlerBase behavior runs.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.personal.PersonalStarBean
import base.BaseView
import base.ResponseHandlerBase

class PersonalStarCallback(
    view: BaseView?,
    type: Int
) : ResponseHandlerBase<ResponseItem<PersonalStarBean>>(view, type) {

    override fun onSuccess(item: ResponseItem<PersonalStarBean>?, view: BaseView?) {
        // intentionally empty
    }
}
