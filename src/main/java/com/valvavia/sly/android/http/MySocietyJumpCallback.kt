/*
 * On success, reads the society number from the response and makes SlyActivity jump with it in a
 * Bundle. mPosition is both the request code and the jump target.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.society.MySocietyBean
import base.BaseView

class MySocietyJumpCallback(view: BaseView?, private val mPosition: Int) : ApiCallback<ResponseItem<MySocietyBean>>(view, mPosition) {

    override fun onSuccess(responseItem: ResponseItem<MySocietyBean>?, view: BaseView?) {
        when (view) {
            is SlyActivity -> {
                val position = mPosition
                val bundle = Bundle()
                // Because of the ?. chain, a missing data, society info or society stores a null
                // under "mySocietyNo", and the jump still happens.
                bundle.putString("mySocietyNo", responseItem?.data?.societyInfoResult?.society?.societyNo)
                view.jumpTo(position, bundle)
            }
        }
    }
}
