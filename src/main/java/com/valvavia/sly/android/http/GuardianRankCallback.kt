/*
 * Sends the guardian rank list to whichever of two fragment types is the host; each one receives
 * it through its own method.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.GuardianRankListBean
import com.valvavia.sly.android.fragment.GuardRankFragment
import com.valvavia.sly.android.fragment.MineIntimacyFragment

class GuardianRankCallback(view : BaseView?, requestCode : Int) : ApiCallback<ResponseItem<GuardianRankListBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<GuardianRankListBean>?, host: BaseView?) {
        // Only GuardRankFragment and MineIntimacyFragment are handled; a new host type needs its
        // own branch here.
        when (host) {
            is GuardRankFragment -> host.onRankDataLoaded(response)
            is MineIntimacyFragment -> host.onGuardianRankLoaded(response)
        }
    }

}
