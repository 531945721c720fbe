/*
 * Delivers a gift record response to one of two fragments by runtime type; only
 * GiftRecordSubFragment also receives the page number given at construction, and other views drop
 * it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.UserGiftBean
import com.valvavia.sly.android.fragment.GiftListFragment
import com.valvavia.splay.android.fragment.GiftRecordSubFragment

class UserGiftCallback(view: BaseView, requestCode: Int, private val page: Int) :
    ApiCallback<ResponseItem<UserGiftBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<UserGiftBean>?, view: BaseView?) {
        when (view) {
            is GiftRecordSubFragment -> view.updateData(item, page)
            is GiftListFragment -> view.updateGiftRecordList(item)
        }
    }
}
