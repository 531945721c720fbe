/*
 * Forwards a PostSelectBean response to the data handler of ChooseInsertPostFragment when that
 * fragment is the host view; other views drop the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.community.h5.PostSelectBean
import com.valvavia.sly.android.fragment.community.ChooseInsertPostFragment
import base.BaseView

class PostSelectCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<PostSelectBean>>(view, position) {

    override fun onSuccess(response: ResponseItem<PostSelectBean>?, view: BaseView?) {
        if (view is ChooseInsertPostFragment) {
            view.onDataLoaded(response)
        }
    }
}
