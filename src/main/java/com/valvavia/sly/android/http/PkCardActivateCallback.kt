/*
 * After a card activation succeeds, tells PKOperMineFragment which card was activated, using the
 * cardList captured at construction. The MyCardListBean response item is not read.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment

/**
 * 当前用户卡片列表回调
 */
class PkCardActivateCallback constructor(
    view: BaseView?,
    index: Int,
    private val cardList: MyCardListBean.CardList
) : ApiCallback<ResponseItem<MyCardListBean>>(view, index) {

    override fun onSuccess(item: ResponseItem<MyCardListBean>?, view: BaseView?) {
        when (view) {
            is PKOperMineFragment -> view.onCardActivated(cardList)
        }
    }

}
