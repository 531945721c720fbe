/*
 * Routes a ship-value response to one of six screens, testing them in order so that at most one
 * receives it. Only the chat fragment and the invite activity also get the request code. A view of
 * none of these types, or null, is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.dialog.InviteFriendshipPopup
import com.valvavia.sly.android.fragment.MineIntimacyFragment
import com.valvavia.sly.android.fragment.mine.IntimateFriendFragment
import com.valvavia.sly.android.view.personalpage.ViewItemIntimacy
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import base.BaseView

class IntimacyCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<ShipValueBean>>(view, requestCode) {

    /**
     * Public copy of the constructor argument, read in onSuccess for the two receivers that take a
     * request code.
     */
    val requestCode: Int = requestCode

    override fun onSuccess(item: ResponseItem<ShipValueBean>?, view: BaseView?) {
        if (view is P2PChatFragment) {
            view.handleShipValue(item, requestCode)
        } else if (view is InviteFriendshipPopup) {
            view.onShipValueLoaded(item)
        } else if (view is IntimateFriendFragment) {
            // The cast only widens the bean type to nullable; erased generics mean there is no
            // run-time check.
            view.startInviteActivity(item as ResponseItem<ShipValueBean?>?)
        } else if (view is ViewItemIntimacy) {
            view.handleShipValue(item)
        } else if (view is InviteIntimacyActivity) {
            view.handleShipValueResponse(item, requestCode)
        } else if (view is MineIntimacyFragment) {
            view.updateShipValue(item)
        }
    }
}
