/*
 * Delivers a party-game detail response to whichever screen, view, adapter or helper asked for it.
 * Each gets the extra arguments it needs: the response code, the extra string or the Bundle stored
 * at construction. The requester is kept as a field because onFailure has no view parameter.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.fragment.room.RoomPartyGameDetailFragment
import com.valvavia.sly.android.helper.PartyGameHelper
import com.valvavia.sly.android.view.ChatPartyGamePanelView
import com.valvavia.sly.android.view.GameResLoadProgressView
import com.valvavia.sly.android.view.PartyGameResLoadView
import com.valvavia.splay.android.fragment.im.WorldChatFragment
import com.valvavia.splay.android.popup.personal.UserCardPopup
import com.valvavia.splay.android.view.main.PartyGameListView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PartyGameDetailCallback(
    private val requester: BaseView?,
    private val responseCode: Int,
    private val extra: String?,
    private val bundle: Bundle?
) : ApiCallback<ResponseItem<PartyGameDetailBean>>(requester, responseCode) {

    override fun onSuccess(response: ResponseItem<PartyGameDetailBean>?, view: BaseView?) {
        // Branches are tried in order and the first match wins, so a view that fits more than one
        // type is served by the earliest branch only.
        when {
            view is RoomPartyGameDetailFragment -> {
                // The cast only widens the type argument to a nullable bean. Generic casts are
                // unchecked at runtime, so the object itself is unchanged.
                view.onDetailLoaded(response as ResponseItem<PartyGameDetailBean?>?, responseCode)
            }
            view is PartyRoomActivity -> {
                view.onGameDetailLoaded(response, responseCode)
            }
            view is PartyGameResLoadView -> {
                view.bindDetail(response)
            }
            view is SearchGameAdapter -> {
                // SearchGameAdapter requires extra to be non-null, so requests from it must pass
                // one.
                view.openPartyGameDetail(response, extra!!)
            }
            view is GameResLoadProgressView -> {
                view.onGameDetailLoaded(response)
            }
            view is UserCardPopup -> {
                view.bindPartyGameDetail(response)
            }
            view is PartyGameListView -> {
                view.handleGameDetail(response)
            }
            // With responseCode 110, a PartyGameListActivity skips this branch and falls through
            // to else, like any unmatched view.
            view is PartyGameListActivity && responseCode != 110 -> {
                view.enterGameDetail(response)
            }
            view is PartyGameHelper -> {
                view.updatePartyGameDetail(response, bundle)
            }
            view is WorldChatFragment -> {
                view.updatePartyGameDetail(response)
            }
            view is ChatPartyGamePanelView -> {
                view.onDetailLoaded(response, bundle)
            }
            else -> {
                // Only code 110 with a SlyActivity is handled here; every other unmatched view
                // gets nothing. For example, code 110 from a PartyGameListActivity is handled only
                // if that activity is also a SlyActivity.
                if (responseCode == 110 && view is SlyActivity) {
                    view.updatePartyGameDetail(response, extra, responseCode)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // Only these four requester types receive null after the base handling; other requesters,
        // such as SearchGameAdapter or PartyGameHelper, get no extra notice.
        when (requester) {
            is RoomPartyGameDetailFragment -> {
                requester.onDetailLoaded(null, responseCode)
            }
            is PartyRoomActivity -> {
                requester.onGameDetailLoaded(null, responseCode)
            }
            is PartyGameResLoadView -> {
                requester.bindDetail(null)
            }
            is UserCardPopup -> {
                requester.bindPartyGameDetail(null)
            }
        }
    }
}
