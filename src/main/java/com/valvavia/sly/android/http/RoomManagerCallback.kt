/*
 * Passes a room-manager list to the requesting screen, along with the page type that was also the
 * request code. Only BaseStartGameActivity also receives the extras bundle.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.room.RoomManagerBean
import com.valvavia.sly.android.fragment.room.RoomListFragment
import base.BaseView

class RoomManagerCallback: ApiCallback<ResponseItem<List<RoomManagerBean>>> {

    private var pageType = 0;
    /**
     * Non-null and passed through as given; RoomListFragment never sees it.
     */
    private var extras: Bundle;

    public constructor(baseView: BaseView, pageType: Int, extras: Bundle): super(baseView, pageType){
        this.pageType = pageType;
        this.extras = extras
    }

    override fun onSuccess(item: ResponseItem<List<RoomManagerBean>>?, baseView: BaseView?) {
        if (baseView is BaseStartGameActivity) {
            baseView.updateRoomManagerList(item, pageType, extras);
        } else if (baseView is RoomListFragment) {
            baseView.updateRoomManagerList(item, pageType);
        }
    }
}
