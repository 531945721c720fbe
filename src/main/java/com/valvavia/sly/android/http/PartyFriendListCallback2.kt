/*
 * Sends a party friend list response to one of three views, each under its own method name:
 * PartyFriendListActivity, PartyFriendListView or SearchPlaymateFragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PartyFriendListActivity
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.splay.android.fragment.search.SearchPlaymateFragment
import com.valvavia.splay.android.view.main.PartyFriendListView
import base.BaseView

/**
 * 派对好友列表回调
 */
class PartyFriendListCallback2(view: BaseView?, type: Int) : ApiCallback<ResponseItem<PartyFriendListBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<PartyFriendListBean>?, view: BaseView?) {
        // Branches are checked in order, so a view matching more than one type gets only the first
        // call.
        if (view is PartyFriendListActivity) {
            view.onFriendListLoaded(response)
        } else if (view is PartyFriendListView) {
            view.showData(response)
        } else if (view is SearchPlaymateFragment) {
            view.updatePartyFriendList(response)
        }
    }
}
