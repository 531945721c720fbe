/*
 * Sends a list of tag strings to the personal page fragment with the requestCode it was created
 * with.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import base.BaseView
import base.ResponseHandlerBase

/**
 * 个人页标签回调 — 委托给 PersonalPageFragment.updateDesignations。
 */
class PersonalTagCallback(
    view: BaseView?,
    private val requestCode: Int,
) : ResponseHandlerBase<ResponseItem<List<String>>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<String>>?, view: BaseView?) {
        // Views of any other type drop the response.
        if (view is PersonalPageFragment) view.updateDesignations(response, requestCode)
    }
}
