/*
 * Passes the outfit-new reply to MyFragment through updateOutfitNew. Any other view, including
 * null, is ignored, and the item may itself be null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.fragment.MyFragment
import base.BaseView

class DressNewCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<DressNewBean>?>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<DressNewBean>?, view: BaseView?) {
        if (view is MyFragment) {
            view.updateOutfitNew(item)
        }
    }
}
