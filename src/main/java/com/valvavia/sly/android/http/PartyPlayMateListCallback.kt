/*
 * Passes a party playmate list response to a RoomListFragment, together with the position given at
 * construction. The same int is also handed to the base class.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.PartyPlayMateBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import base.BaseView

class PartyPlayMateListCallback(baseView: BaseView?, private val position: Int) :
    ApiCallback<ResponseItem<List<PartyPlayMateBean>?>?>(
        baseView, position
    ) {
    override fun onSuccess(response: ResponseItem<List<PartyPlayMateBean>?>?, baseView: BaseView?) {
        if (baseView is RoomListFragment) {
            baseView.updatePartyPlayMate(response as ResponseItem<List<PartyPlayMateBean>>?, position)
        }
    }
}
