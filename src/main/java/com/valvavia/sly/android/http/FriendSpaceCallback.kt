/*
 * Hands the friend space list to the room drawer menu when that menu is the view; the data, null
 * included, is passed on unchanged.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.FriendSpaceBean
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import base.BaseView

class FriendSpaceCallback(view: BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<List<FriendSpaceBean>>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<List<FriendSpaceBean>>?,
        view: BaseView?
    ) {
        if (view is ViewRoomDrawerMenu) {
            view.updateFriendSpace(response)
        }
    }
}
