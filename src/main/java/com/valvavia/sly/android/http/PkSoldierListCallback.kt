/*
 * Delivers the PK soldier list to the portrait sub fragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import com.valvavia.sly.android.fragment.room.pk.DTPortraitSubFragment
import base.BaseView

class PkSoldierListCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<List<RoomPKGameSoldierBean>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<RoomPKGameSoldierBean>>?, view: BaseView?) {
        // Other views drop the reply. A null response is forwarded unchanged, so onSoldiersLoaded
        // must cope with it.
        if (view is DTPortraitSubFragment) {
            view.onSoldiersLoaded(response)
        }
    }

}
