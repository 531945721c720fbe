/*
 * Delivers a successful SectionGoodBean response to FanTeamAddPopup via bindGiftGoods; responses
 * for any other view are dropped without effect.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.FanTeamAddPopup
import base.BaseView

/**
 * 应援团列表
 */
class FanTeamAddCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<SectionGoodBean>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<SectionGoodBean>?, view: BaseView?) {
        if (view is FanTeamAddPopup) view.bindGiftGoods(response)
    }
}
