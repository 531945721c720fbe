/*
 * Hands the section image response to the bound view when it is a GameHelp; otherwise the response
 * is dropped.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.game.GameHelp

/**
 * 板块图片接口回调的callback
 */
class SectionImageCallback(view: BaseView, requestType: Int) :
    ApiCallback<ResponseItem<SectionImageBean>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<SectionImageBean>?, view: BaseView?
    ) {

        if (view is GameHelp) {
         view.onSectionImages(data)
        }
    }
}
