/*
 * Passes the party-game settlement result to a GameSettleHelper, which is the only view type acted
 * on. The item may be null and is forwarded as is.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.bean.PartyGameSettlementBean
import com.valvavia.sly.android.helper.GameSettleHelper

/**
 * 游戏结算回调
 */
class GameSettlementCallback(baseView: BaseView?, requestCode: Int) : ResponseHandlerBase<ResponseItem<PartyGameSettlementBean>>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<PartyGameSettlementBean>?, baseView: BaseView?) {
        if (baseView is GameSettleHelper) {
            baseView.onSettleResult(item)
        }
    }

}
