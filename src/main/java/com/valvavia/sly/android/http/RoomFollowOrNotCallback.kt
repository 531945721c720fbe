/*
 * Handles the result of a request on whether to follow a user. On success it passes the
 * RoomAvatarInfoBean response to whichever of many activities, fragments, adapters or helpers made
 * the request. Depending on state, it then sends a follow tip message through NimMsgUtils. Last,
 * it posts EventBus events so several screens refresh follow and user data. On failure, only the
 * three post-list base types are told, and they get the Call back.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.RecentContactStrangerActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.event.SendMessageEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.fragment.FollowsListFragment
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.helper.GameSettleHelper
import com.valvavia.sly.android.helper.RoomUserCardPresenter
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.splay.android.activity.NewFriendActivity
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import com.valvavia.splay.android.popup.personal.UserAddPopup
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

/**
 * 是否关注用户回调
 */
class RoomFollowOrNotCallback(
    activity: BaseView?,
    private val type: Int,
    private val id: String?,
    private val state: Int
) :
    ApiCallback<ResponseItem<RoomAvatarInfoBean>>(activity, type) {
    /**
     * Kept because onFailure receives no view, unlike onSuccess.
     */
    private val mActivity: BaseView? = activity

    /**
     * The chain is first-match-wins, so a class matching several branches is handled only by the
     * earliest. The tip-message and EventBus steps below run whichever branch matched, even if
     * none did.
     */
    public override fun onSuccess(result: ResponseItem<RoomAvatarInfoBean>?, activity: BaseView?) {
        if (activity is BaseStartGameActivity) {
            activity.onRelationResult(result, type)
        } else if (activity is PersonMainActivity) {
            activity.onRoomAvatarInfoLoaded(result)
        } else if (activity is PersonalPageFragment) {
            activity.refreshUserProfile(result)
        } else if (activity is ChatSettingActivity) {
            activity.onOperationSuccess(type)
        } else if (activity is PersonalPageOtherFragment) {
            activity.updateFollow(type)
        } else if (activity is FollowsListFragment) {
            activity.onUnfollowResult(result)
        } else if (activity is FollowsAndFansActivity) {
            activity.onFollowResult(result, type, id)
        } else if (activity is NewFriendActivity) {
            activity.onFriendAdded(result)
        } else if (activity is CommunityPostBase) {
            activity.handleFollowResult(result, type)
        } else if (activity is SocietyPostBase) {
            activity.updateFollowState(result, type)
        } else if (activity is TopicPostBase) {
            // The cast only changes the generic type to nullable data for TopicPostBase. Generics
            // are erased, so it does no runtime check.
            activity.updateFollowState(result as ResponseItem<RoomAvatarInfoBean?>?, type)
        } else if (activity is PostDetailActivity) {
            activity.onFollowResult(result, type)
        } else if (activity is PostDetailFragment) {
            activity.onFollowResult(result, type)
        } else if (activity is BaseMessageAdapter) {
            activity.shareVirtualKey(result, type)
        } else if (activity is GameHelp) {
            activity.recoverShareVk(type)
        } else if (activity is RoomUserCardPresenter) {
            activity.onRelationUpdated(result)
        } else if (activity is GameSettleHelper) {
            // This handler ignores the response and uses the state and id given to the
            // constructor.
            activity.addShieldUser(state, id)
        } else if (activity is UserAddPopup) {
            activity.notifySuccess(result, type)
        }
        // Tip messages are sent only when id is set and state is 1 or 2; any other state sends
        // none. The id must parse as a Long: "1024" gives 1024L, while a non-numeric id makes
        // toLong throw NumberFormatException.
        if (state == 1 && id != null) {

            // The lambda passed here also handles a relation of 2 in the response. In that case it
            // saves a limit tip for this user and posts the saved message to P2PChatFragment.
            NimMsgUtils.sendFollowCustomTipMessage(id!!.toLong(), 1) {
                // A null result or data skips this, since the safe-call chain yields null, not 2.
                if (result?.data?.relation == 2)
                    NimMsgUtils.saveLimitTipMessageByUserId(id!!.toLong()) {
                        EventBus.getDefault().post(SendMessageEvent(P2PChatFragment::class.java, it))
                    }
            }
            // Posted after the call returns, outside the lambda, so it does not depend on the
            // relation check.
            EventBus.getDefault().post(RefreshFollowsAndFansEvent(P2PChatFragment::class.java))
        } else if (state == 2 && id != null) {
            NimMsgUtils.sendFollowCustomTipMessage(id!!.toLong(), 2)
        }
        // These six posts run on every success, whatever the state or view. Each event carries the
        // class of the screen that should refresh.
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(FollowsAndFansActivity::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(MessageCenterNewFragment::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(MessageCenterFragment::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(RecentContactStrangerActivity::class.java))
        EventBus.getDefault().post(RefreshFollowsAndFansEvent(ContactsFragment::class.java))
    }

    /**
     * Every other caller relies on super.onFailure alone.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (mActivity is CommunityPostBase) {
            mActivity.notifyRequestResult(call, type)
        } else if (mActivity is SocietyPostBase) {
            mActivity.notifyCallback(call, type)
        } else if( mActivity is TopicPostBase){
            mActivity.dispatchResult(call, type)
        }
    }
}
