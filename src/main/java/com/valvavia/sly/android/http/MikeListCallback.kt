/*
 * Hands a MikeListBean response to whichever room, game, mic or chat view is the host, each
 * through its own handler. WorldChatFragment alone also receives the stored position.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomGameMicView
import com.valvavia.splay.android.fragment.im.WorldChatFragment
import base.BaseView

class MikeListCallback(view: BaseView, private val position: Int) :
    ApiCallback<ResponseItem<MikeListBean>>(view, position) {

    override fun onSuccess(response: ResponseItem<MikeListBean>?, view: BaseView?) {
        // The first matching branch wins, so if a view matched more than one listed type only the
        // earlier handler would run; MicModuleView is matched with a star projection, and unlisted
        // views are ignored.
        when (view) {
            is PartyRoomActivity -> view.onMikeListRefreshed(response)
            is BaseStartGameActivity -> view.updateMikeList(response)
            is RoomGameMicView -> view.onMikeListLoaded(response)
            is RoomGameBubbleMicView -> view.onMikeListLoaded(response)
            is MicModuleView<*> -> view.onMikeListResponse(response)
            is WorldChatFragment -> view.updateMikeList(response, position)
            is CocosGameActivity -> view.onMikeListResponse(response)
        }
    }

}
