/*
 * After a fast card is used, tells the requesting activity which card position is now current. The
 * reply body is never read.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.MyCardListBean
import base.BaseView

class UseFastCardCallback(view: BaseView?, requestCode: Int, private val cardPosition:Int) : ApiCallback<ResponseItem<MyCardListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<MyCardListBean>?, view: BaseView?) {
        // BaseStartGameActivity needs its own branch, tested ahead of BaseActivity. Other views
        // are ignored.
        if (view is BaseStartGameActivity) {
            view.updateUseFastCurrentCard(cardPosition)
        } else if (view is BaseActivity){
            view.updateUseFastCurrentCard(cardPosition)
        }
    }
}
