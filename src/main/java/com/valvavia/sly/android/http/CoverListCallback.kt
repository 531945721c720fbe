/*
 * Delivers a fetched cover list to the room-setup view that requested it, picked by the view's
 * runtime type; any other view gets nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.dialog.StartRoomPopup
import com.valvavia.sly.android.dialog.room.RoomEditPopup
import com.valvavia.sly.android.fragment.OpenRoomFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment

class CoverListCallback(baseView: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<MutableList<CoverBean>>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<MutableList<CoverBean>>?, baseView: BaseView?) {
        if (baseView is RoomEditPopup) {
            baseView.updateCoverList(item)
        } else if (baseView is StartRoomPopup) {
            // This cast is unchecked because generics are erased. It only changes the static type
            // to the read-only List the view expects and never fails at runtime. The same holds
            // for the two casts below.
            baseView.handleCoverResponse(item as ResponseItem<List<CoverBean>>?)
        } else if (baseView is OpenRoomFragment) {
            baseView.updateCoverList(item as ResponseItem<List<CoverBean>>?)
        } else if (baseView is RoomSettingFragment) {
            baseView.updateCoverList(item as ResponseItem<List<CoverBean>>?)
        }
    }
}
