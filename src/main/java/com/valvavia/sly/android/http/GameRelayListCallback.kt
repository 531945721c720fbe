/*
 * Delivers a room relay list response to the screen that made the request, then broadcasts a
 * RoomRelayRefreshEvent on the default EventBus with the total row count and relayId. On success
 * the target is matched by type. On failure only activity views are updated, with null data, and
 * the event carries a null count. The constructor keeps view, callbackType and relayId so both
 * paths can reach them.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.event.RoomRelayRefreshEvent
import com.valvavia.sly.android.fragment.GameDetailRoomListFragment
import com.valvavia.sly.android.fragment.RoomGameListFragment
import com.valvavia.sly.android.fragment.search.SearchRoomResultFragment
import com.valvavia.splay.android.fragment.search.SearchingRoomFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class GameRelayListCallback(
    private val view: BaseView,
    private val callbackType: Int,
    private val relayId: Long
) :
    ApiCallback<ResponseItem<RoomRelayListBean>>(view, callbackType) {

    override fun onSuccess(
        response: ResponseItem<RoomRelayListBean>,
        target: BaseView?
    ) {
        // Branches are tested top to bottom and only the first match runs. Targets that match no
        // branch still reach the event post below.
        when (target) {
            is GameDetailRoomListFragment -> {
                target.onRoomsLoaded(response)
            }
            is BaseStartGameActivity -> {
                target.updateRoomRelayListData(response, relayId)
            }
            is BaseActivity -> {
                target.updateRoomRelayListData(response, relayId)
            }
            is SearchRoomResultFragment -> {
                // The fragment receives callbackType along with the response, unlike the other
                // branches, which receive relayId or nothing extra.
                target.updateSearchRecommendation2(response, callbackType)
            }
            is SearchingRoomFragment -> {
                target.updateOtherRecommend(response, callbackType)
            }
            is RoomGameListFragment -> {
                target.onRoomListLoaded(response)
            }
        }
        // This is posted whether or not a target matched. totalRows becomes null when data is
        // null.
        EventBus.getDefault().post(RoomRelayRefreshEvent(GameDetailActivity::class.java, response.data?.totalRows, relayId))
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The base failure handling runs first, before the views are told and the event is posted.
        super.onFailure(call, e)
        // This uses the view held from the constructor, because onFailure gets no target argument.
        when (view) {
            is BaseStartGameActivity -> {
                view.updateRoomRelayListData(null, relayId)
            }
            is BaseActivity -> {
                view.updateRoomRelayListData(null, relayId)
            }
        }
        EventBus.getDefault().post(RoomRelayRefreshEvent(GameDetailActivity::class.java, null, relayId))
    }
}
