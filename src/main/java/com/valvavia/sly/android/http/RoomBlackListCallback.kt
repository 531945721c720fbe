/*
 * Delivers a room blacklist reply to the first match among four receivers. BaseStartGameActivity
 * and RoomTopView also get the refresh flag, RoomListFragment gets only the reply, and any other
 * DataRefreshable gets the reply with the request code.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.thirdgame.view.RoomTopView
import base.BaseView
import com.valvavia.sly.android.util.DataRefreshable

class RoomBlackListCallback(baseView: BaseView?, private val requestCode: Int, private val refresh: Boolean) :
    ApiCallback<ResponseItem<RoomBlackListBean?>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<RoomBlackListBean?>?, baseView: BaseView?) {
        if (baseView is BaseStartGameActivity) {
            baseView.onBlackListLoaded(item, refresh)
        } else if (baseView is RoomListFragment) {
            // This cast only drops the nullable type argument; generics are erased, so a null
            // payload still passes through unchecked.
            baseView.updateRoomUserList(item as ResponseItem<RoomBlackListBean>?)
        } else if (baseView is RoomTopView) {
            (baseView as RoomTopView?)!!.onBlackListLoaded(item as ResponseItem<RoomBlackListBean>?, refresh)
        } else if (baseView is DataRefreshable) {
            (baseView as DataRefreshable?)!!.updateData(item, requestCode)
        }
    }
}
