/*
 * Forwards a list of party friend entries to the party friend list screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PartyFriendListActivity
import com.valvavia.sly.android.bean.community.group.Data
import base.BaseView

class PartyFriendListCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<List<Data>>>(view, index) {

    /**
     * Only PartyFriendListActivity receives the list; other views and null leave it unused.
     */
    override fun onSuccess(item: ResponseItem<List<Data>>?, view: BaseView?) {
        when (view) {
            is PartyFriendListActivity -> view.updateFriendPostList(item)
        }
    }
}
