/*
 * Forwards a sign-list response to SocietySignListFragment.updateSignList. The cast only changes
 * the erased generic argument, so a null data still reaches the fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.society.SocietySignListBean
import com.valvavia.sly.android.fragment.society.SocietySignListFragment
import base.BaseView

class SocietySignListCallback(baseView: BaseView?, type: Int) :
    ApiCallback<ResponseItem<SocietySignListBean?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<SocietySignListBean?>?, baseView: BaseView?) {
        if (baseView is SocietySignListFragment) {
            baseView.updateSignList(response as ResponseItem<SocietySignListBean>?)
        }
    }

}
