/*
 * Delivers party room search results and errors to whichever of six screen types made the search,
 * together with the keyword and extra string given at construction. onSuccess checks the view
 * passed in by the base class, while onFailure checks the targetView kept at construction. Each
 * screen has its own method name for the same step, and only some of them also receive the request
 * id.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.room.RoomPartySearchBean
import com.valvavia.sly.android.fragment.room.RoomPartyGameDetailFragment
import com.valvavia.sly.android.thirdgame.valvavia.PartyRoomDetailActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV2Activity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.splay.android.fragment.home.MainFragment
import com.valvavia.splay.android.view.main.PartyRoomListView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 派对房间搜索的回调
 */
class RoomPartySearchCallback(private val targetView: BaseView, private val requestId: Int, private val keyword: String, private val extra: String) :
    ApiCallback<ResponseItem<RoomPartySearchBean>>(targetView, requestId) {

    override fun onSuccess(
        data: ResponseItem<RoomPartySearchBean>?,
        view: BaseView?
    ) {
        if (view is RoomPartyGameDetailFragment) {
            // The cast widens the bean type to nullable for this fragment's method; the other
            // branches pass data unchanged.
            view.enterRoomFromSearch(data as ResponseItem<RoomPartySearchBean?>?, keyword, extra, requestId)
        } else if (view is PartyRoomListView) {
            view.enterRoomFromSearch(data, keyword, extra, requestId)
        } else if (view is PartyRoomDetailActivity) {
            // This branch and the next two pass no request id, unlike the fragment, list view and
            // main fragment branches.
            view.joinSearchedRoom(data,keyword,extra)
        }else if(view is PartyRoomDetailV2Activity){
            view.onSearchResult(data,keyword,extra)
        }else if(view is PartyRoomDetailV3Activity){
            view.onSearchResult(data,keyword,extra)
        } else if(view is MainFragment){
            view.updateSearchPartyRoom(data,keyword,extra,requestId)
        }
    }

    /**
     * super.onFailure is not called here, so only the matched screen reacts to the error; if
     * targetView matches none of the six types, the error is dropped silently.
     */
    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        val view = targetView
        if (view is RoomPartyGameDetailFragment) {
            view.handleEnterError(error, keyword)
        } else if (view is PartyRoomListView) {
            view.handleEnterRoomError(error, keyword)
        } else if (view is PartyRoomDetailActivity) {
            view.handleRoomError(error, keyword)
        }else if(view is PartyRoomDetailV2Activity){
            view.handleCreateRoomError(error, keyword)
        }else if(view is PartyRoomDetailV3Activity){
            view.onError(error,keyword)
        } else if(view is MainFragment){
            view.onSearchPartyRoomError(error,keyword)
        }
    }
}
