/*
 * Delivers a party room list reply through a method of the same name on either
 * PartyRoomListActivity or PartyRoomListView.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PartyRoomListActivity
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.splay.android.view.main.PartyRoomListView
import base.BaseView

class PartyRoomListCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<PartyRoomListBean>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<PartyRoomListBean>?, baseView: BaseView?) {
        if (baseView is PartyRoomListActivity) {
            baseView.updatePartyRoomList(item)
        } else if (baseView is PartyRoomListView) {
            baseView.updatePartyRoomList(item)
        }
    }
}
