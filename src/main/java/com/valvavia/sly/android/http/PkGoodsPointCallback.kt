/*
 * Loads the goods point data into the magic release fragment's section list.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.PKGoodsPointBean
import com.valvavia.sly.android.fragment.room.pk.DTReleaseMagicSubFragment
import base.BaseView

class PkGoodsPointCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<PKGoodsPointBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<PKGoodsPointBean>?, view: BaseView?) {
        // Any other view drops the reply, and a null response is handed to updateSectionGoods as
        // it is.
        if (view is DTReleaseMagicSubFragment) {
            view.updateSectionGoods(response)
        }
    }

}
