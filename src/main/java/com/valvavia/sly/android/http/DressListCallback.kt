/*
 * Delivers a user's dress list to the chat adapter, activity, page or room view that asked for it,
 * tagging each result with the userId given at construction and, for most receivers, the request
 * code. Success and failure walk the same eleven type branches in the same order. On success the
 * view handed to onSuccess is matched; on failure the view stored at construction is matched, and
 * each receiver gets null instead of a list. Keeping the two when blocks in step means any
 * receiver listed in one block is also listed in the other.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.adapter.nimmessage.P2PMessageAdapter
import com.valvavia.sly.android.adapter.nimmessage.TeamMessageAdapter
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomGameMicView
import com.valvavia.splay.android.adapter.chat.FamilyChatMsgAdapter
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * userId never chooses a branch; it is only passed through to the receivers, and
 * PersonalPageFragment and RoomNormalAnimView do not get it.
 */
class DressListCallback(
    private val storedView: BaseView,
    private val requestCode: Int,
    private val userId: Long
) :
    ApiCallback<ResponseItem<List<Dress>>>(storedView, requestCode) {

    override fun onSuccess(item: ResponseItem<List<Dress>>?, view: BaseView?) {
        // when takes the first matching branch, so MicModuleView is tested before
        // BaseMicModuleView; a view of both types gets only the first call.
        when (view) {
            is BaseStartGameActivity -> view.onDressLoaded(item, userId, requestCode)
            is TeamMessageAdapter -> view.onDressesLoaded(item, userId, requestCode)
            is P2PMessageAdapter -> view.onResponse(item, userId, requestCode)
            is FamilyChatMsgAdapter -> view.onDressListResult(item, userId, requestCode)
            is GroupChatMsgAdapter -> view.onDressLoaded(item, userId, requestCode)
            is PersonalPageFragment -> view.onDressesLoaded(item, requestCode)
            is RoomNormalAnimView -> view.onDressLoaded(item, requestCode)
            is RoomGameMicView -> view.onDressLoaded(item, userId)
            is RoomGameBubbleMicView -> view.onDressLoaded(item, userId)
            is MicModuleView<*> -> view.cacheDressImages(item as ResponseItem<List<Dress>?>?, userId)
            is BaseMicModuleView<*> -> view.cacheDressImages(item as ResponseItem<List<Dress>?>?, userId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        // Failure matches storedView because this method has no view argument, so the null reply
        // goes to the receiver given at construction; super runs first.
        when (storedView) {
            is BaseStartGameActivity -> storedView.onDressLoaded(null, userId, requestCode)
            is TeamMessageAdapter -> storedView.onDressesLoaded(null, userId, requestCode)
            is P2PMessageAdapter -> storedView.onResponse(null, userId, requestCode)
            is FamilyChatMsgAdapter -> storedView.onDressListResult(null, userId, requestCode)
            is GroupChatMsgAdapter -> storedView.onDressLoaded(null, userId, requestCode)
            is PersonalPageFragment -> storedView.onDressesLoaded(null, requestCode)
            is RoomNormalAnimView -> storedView.onDressLoaded(null, requestCode)
            is RoomGameMicView -> storedView.onDressLoaded(null, userId)
            is RoomGameBubbleMicView -> storedView.onDressLoaded(null, userId)
            is MicModuleView<*> -> storedView.cacheDressImages(null, userId)
            is BaseMicModuleView<*> -> storedView.cacheDressImages(null, userId)
        }
    }
}
