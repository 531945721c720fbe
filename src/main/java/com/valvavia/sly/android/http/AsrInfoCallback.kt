/*
 * Passes the ASR info reply to CocosGameActivity.updateOnlineAsr without changing it, even when it
 * is null; if any other view made the request, the reply is dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.AsrInfoBean
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import base.BaseView

class AsrInfoCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<AsrInfoBean>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<AsrInfoBean>?, baseView: BaseView?) {
        if (baseView is CocosGameActivity) {
            baseView.updateOnlineAsr(item)
        }
    }
}
