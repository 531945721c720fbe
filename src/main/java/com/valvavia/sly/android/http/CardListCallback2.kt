/*
 * Delivers a card list response to one of three fragments, chosen by the runtime type of the view
 * passed to onSuccess.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.fragment.outfit.bag.CardSettingFragment
import com.valvavia.sly.android.fragment.outfit.bag.GiftSettingFragment

class CardListCallback2(view: BaseView, private val requestCode: Int) :
    ApiCallback<ResponseItem<MyCardListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MyCardListBean>?, view: BaseView?) {
        // Any other view type, or null, matches no branch and the response is dropped; only the
        // two setting fragments also receive requestCode.
        when (view) {
            is ChatGiftFragment -> view.handleMyCardList(item)
            is CardSettingFragment -> view.onCardListLoaded(item, requestCode)
            is GiftSettingFragment -> view.onListResponse(item, requestCode)
        }
    }
}
