/*
 * Forwards the collect response to CollectFragment.onCollectResponse.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.CollectBean
import com.valvavia.sly.android.fragment.CollectFragment
import base.BaseView

class CollectCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<CollectBean>?>(view, requestCode) {

    /**
     * The cast is unchecked, so the view given at construction must be a CollectFragment.
     */
    override fun onSuccess(item: ResponseItem<CollectBean>?, view: BaseView?) {
        (view as CollectFragment).onCollectResponse(item)
    }
}
