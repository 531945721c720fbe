/*
 * Delivers a follow or fan list reply to whichever of ten list or picker fragments made the
 * request. Types are tested in order and only the first match is updated, so a fragment that
 * extends an earlier listed type lands in that earlier branch. Eight receivers get the request
 * code with the reply, but ChooseFansListFragment and ChooseFollowsListFragment get only the
 * reply. ShareFriendsFragment is reached through its DataRefreshable interface and not through a
 * direct call. Any other view, null included, gets nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.fragment.ChooseFansListFragment
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.fragment.FansListFragment
import com.valvavia.sly.android.fragment.FollowsListFragment
import com.valvavia.sly.android.fragment.SectionedFollowsListFragment
import com.valvavia.sly.android.fragment.FriendsFragment
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import com.valvavia.splay.android.fragment.im.chat.FamilyChatSelectorFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSelectorFragment
import com.valvavia.splay.android.fragment.share.ShareFriendsFragment
import base.BaseView
import com.valvavia.sly.android.util.DataRefreshable

class FollowsListCallback(baseView: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<RoomFollowFanListBean>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<RoomFollowFanListBean>?, baseView: BaseView?) {
        if (baseView is FollowsListFragment) {
            // The request code passed here is the one fixed at construction, not one read from the
            // reply.
            baseView.updateData(item, requestCode)
        } else if (baseView is SectionedFollowsListFragment) {
            baseView.updateData(item, requestCode)
        } else if (baseView is FansListFragment) {
            baseView.updateData(item, requestCode)
        } else if (baseView is FriendsFragment) {
            // FriendsFragment takes the same reply through updateFollowData instead of updateData.
            baseView.updateFollowData(item, requestCode)
        } else if (baseView is ChooseFansListFragment) {
            baseView.updateData(item)
        } else if (baseView is ChooseFollowsListFragment) {
            baseView.handleResponse(item)
        } else if (baseView is ContactsFragment) {
            baseView.updateData(item, requestCode)
        } else if (baseView is ShareFriendsFragment) {
            (baseView as DataRefreshable).updateData(item, requestCode)
        } else if (baseView is GroupChatSelectorFragment) {
            baseView.updateData(item, requestCode)
        } else if (baseView is FamilyChatSelectorFragment) {
            baseView.updateData(item, requestCode)
        }
    }
}
