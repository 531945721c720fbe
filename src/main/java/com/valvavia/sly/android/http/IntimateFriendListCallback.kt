/*
 * Hands the intimate friend list response to the intimacy fragment on success; any other view, or
 * a null one, is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.fragment.MineIntimacyFragment
import base.BaseView

class IntimateFriendListCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<IntimateFriendsBean>>(view, type) {
    override fun onSuccess(item: ResponseItem<IntimateFriendsBean>?, view: BaseView?) {
        (view as? MineIntimacyFragment)?.updateIntimateFriendList(item)
    }
}
