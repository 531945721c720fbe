/*
 * Passes the card list reply, which may be null, to PKOperMineFragment.updateCardList; if any
 * other view made the request, the reply is dropped without a log.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment
import base.BaseView

class MyCardListCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<MyCardListBean>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<MyCardListBean>?, baseView: BaseView?) {
        if (baseView is PKOperMineFragment) {
            baseView.updateCardList(item)
        }
    }
}
