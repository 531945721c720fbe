/*
 * Drives the user card for a person in a game room. showUserCard fills a UserCardPopup from a
 * RoomAvatarInfoBean and from roomManager, then wires it to three click listeners. Card clicks
 * either navigate (chat, personal page, gift popup, friend add) or call HttpUtil with this
 * presenter as the callback; the mute buttons first open a confirm popup that reports back through
 * muteClickListener. The public on… methods take response items, update avatarInfo, show toasts,
 * post EventBus refresh events and refresh the card while it is showing. avatarInfo and cardPopup
 * are the shared state, so showUserCard must run before the actions that read avatarInfo, or they
 * act on null or on an earlier user.
 */
package com.valvavia.sly.android.helper

import androidx.core.util.Consumer
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import callback.DataClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.room.RoomMikeMutePopup
import com.valvavia.sly.android.dialog.room.RoomUserMutePopup
import com.valvavia.sly.android.event.QuitActivityEvent
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.splay.android.popup.personal.UserCardPopup
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Passed as the request callback in every HttpUtil call here; error is the only callback method
 * overridden in this class.
 */
class RoomUserCardPresenter(context: Context) : RequestLoadingCallback {

    /**
     * Replaced on each showUserCard by the value showCard returns; the previous card is dismissed
     * first.
     */
    private var cardPopup: UserCardPopup? = null
    /**
     * Set by showUserCard and onRelationUpdated and changed in place by onFocusResult; addFriend,
     * chat, personal page and gift all read it.
     */
    private var avatarInfo: RoomAvatarInfoBean? = null
    /**
     * addFriend needs this to be a SlyActivity, and otherwise returns without showing anything.
     */
    var context: Context = context

    // 房间状态管理者
    var roomManager: GameRoomState? = null

    /**
     * Attached to the mute confirm popups. Both buttons read a "userId,userName" string stored
     * under tag key Int.MAX_VALUE: "123,abc" gives userId "123" and userName "abc", and a string
     * with no comma returns without a request.
     */
    private val muteClickListener: DebouncedClickListener =
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val mRoomDDID = roomManager?.getGameRoom()?.room?.ddRid
                when (v?.id) {
                    R.id.room_user_mute_ok -> //禁言按钮
                    {
                        val tag = (v.getTag(Int.MAX_VALUE) as? String)?.split(",") ?: return
                        val userId = tag.getOrNull(0) ?: return
                        val userName = tag.getOrNull(1) ?: return
                        ActivityUtils.getTopActivity()?.let {
                            EventReporter.trackClick(it, null,"接力房", "用户管理", "禁言用户")
                        }
                        // Chat mute is sent with 1; mikeItemListener lifts it with 0.
                        HttpUtil.muteMikeUser(this@RoomUserCardPresenter, mRoomDDID, userId,
                            1, userName)
                    }

                    R.id.room_mike_mute_ok -> {//禁麦
                        val tag = (v.getTag(Int.MAX_VALUE) as? String)?.split(",") ?: return
                        val userId = tag.getOrNull(0) ?: return
                        val userName = tag.getOrNull(1) ?: return
                        ActivityUtils.getTopActivity()?.let {
                            EventReporter.trackClick(it, null,"接力房", "用户管理", "禁麦用户")
                        }
                        // Mic mute uses code 2, which is separate from 1 (remove from seat) and 3
                        // (lift mic mute) used in mikeItemListener.
                        HttpUtil.muteUserOnMike(this@RoomUserCardPresenter, 2, userId, userName)
                    }

                    else -> {}
                }
            }
        }

    private val actionClickListener: DebouncedClickListener =
        object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    R.id.room_avatar_txt -> {//发消息
                        // The tag chooses the action: only the exact text "发消息" opens chat, and
                        // any other tag, including a null one (which gives "null"), leads to
                        // addFriend.
                        if (v.tag.toString() == "发消息") {
                            // With no avatarInfo, the id string passed is "null".
                            P2PChatActivity.startWithUserId(ActivityUtils.getTopActivity(),
                                avatarInfo?.userProfile?.id.toString())
                        } else {
                            //添加到好友
                            addFriend()
                        }
                    }

                    R.id.room_avatar_index -> openPersonalPage()
                    R.id.room_avatar_icon -> openPersonalPage()
                    R.id.room_avatar_chat -> {//私聊
                        openPrivateChat()
                    }

                    R.id.action_sendGift -> {//赠送礼物
                        // The target id is null when no card data was set.
                        roomManager?.showGiftPopup(64, avatarInfo?.userProfile?.id)
                    }
                }

            }
        }

    // 点击Item的回调
    private val mikeItemListener: DataClickListener<MikeListBean.MikeBean> =
        object : DataClickListener<MikeListBean.MikeBean> {
            // Buttons on the card that need a seat or user from the MikeBean; roomId is null when
            // roomManager has no room.
            override fun onDataClick(v: View?, bean: MikeListBean.MikeBean) {
                val b = bean ?: return
                val roomId = roomManager?.getGameRoom()?.room?.ddRid
                when (v?.id) {
                    R.id.room_user_kickout -> {
                        // The kick target comes from the view tag under key Int.MAX_VALUE; a blank
                        // or missing tag sends nothing.
                        val tag = v.getTag(Int.MAX_VALUE)
                        if (tag?.toString().isBlankOrNull()) {
                            return
                        }
                        HttpUtil.requestKickBlacklistWithDefaults(this@RoomUserCardPresenter,
                            roomId, tag.toString(), 1)
                    }

                    R.id.room_user_mike_close -> { // 禁麦/解除禁麦
                        // Button text decides: exactly "禁麦" opens the confirm popup keyed by seat
                        // id, and any other text lifts the mic mute directly.
                        if ((v as TextView).text == "禁麦") {
                            // Without a BaseActivity on top, the click does nothing.
                            val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                            val userName = RemarkDBManager.getInstance()
                                    ?.getDisplayName(b.userId, b.nickname)
                            val popup = RoomMikeMutePopup(activity,
                                Pair(b.id.toLong(), userName ?: ""))
                            popup.mClickFastListener = muteClickListener
                            popup.showPopup()
                        } else {
                            val seatId = b.id.toString()
                            // Lifting sends only the seat id, with code 3 and no name.
                            HttpUtil.muteUserOnMike(this@RoomUserCardPresenter, 3, seatId)
                        }
                    }

                    R.id.room_user_chat_switch -> { // 禁言/解除禁言
                        // "禁言" opens the confirm popup keyed by user id; any other text lifts the
                        // chat mute.
                        if ((v as? TextView)?.text == "禁言") {
                            val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                            val userName = RemarkDBManager.getInstance()
                                    ?.getDisplayName(b.userId, b.nickname)
                            val popup = RoomUserMutePopup(activity,
                                Pair(b.userId!!, userName))
                            popup.mClickFastListener = muteClickListener
                            popup.showPopup()
                        } else {
                            HttpUtil.muteMikeUser(
                                this@RoomUserCardPresenter, roomId, b.userId.toString(),
                                0
                            )
                        }
                    }

                    // Blacklist, unblock and report all go through BaseActivity dialogs, with the
                    // user id as a string.
                    R.id.room_mike_black -> { //拉黑
                        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                        activity.showConfirmAddBlacklistPopup(b.userId.toString())
                    }

                    R.id.room_mike_black_remove -> {//取消拉黑
                        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                        activity.showRemoveBlackListAlert(b.userId.toString())
                    }

                    R.id.room_mike_report -> {//举报
                        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
                        activity.showReportPopup(1, b.userId.toString())
                    }

                    R.id.room_mike_switch -> { //上/下麦
                        val text = (v as TextView).text
                        // "移麦" or "移除裁判" removes the seat holder with code 1 and the seat id; any
                        // other text first queries that user's room status.
                        if (text == "移麦" || text == "移除裁判") {
                            HttpUtil.muteUserOnMike(this@RoomUserCardPresenter, 1, b.id.toString())
                        } else {
                            HttpUtil.queryRoomUserStatus(this@RoomUserCardPresenter, roomId, b.userId.toString())
                        }
                    }

                    else -> { }
                }
            }
        }

    /**
     * first must be a Number holding the callback type. Only USER_ADD_SUCCESS with a
     * RoomAvatarInfoBean as second is handled; it is wrapped in a ResponseItem so it follows the
     * same path as onRelationUpdated.
     */
    private fun handleAddResult(obj: Pair<*, *>) {
        val type = (obj.first as Number).toInt()
        if (type == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
            // 加好友成功的回调
            val resp = obj.second as? RoomAvatarInfoBean ?: return
            val respItem = ResponseItem<RoomAvatarInfoBean>()
            respItem.data = resp
            onRelationUpdated(respItem)
        }
    }

    /**
     * Only ApiException shows a toast with its message; other failures and the code are ignored.
     */
    override fun error(e: Throwable?, code: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }

    /**
     * The checks run in order: blackRelation 1 and 2 each show a toast and stop; relation 2 or 3
     * (friends, as onRelationUpdated also treats them) stops silently. Only after that are the id
     * and a SlyActivity context needed.
     */
    fun addFriend() {
        val bean = avatarInfo ?: return
        if (bean.blackRelation == 1) {
            GameToast.showPlainToast("已拉黑该用户，无法添加好友")
            return
        } else if (bean.blackRelation == 2) {
            GameToast.showPlainToast("用户进行相关设置\n无法添加好友")
            return
        }

        if (bean.relation == 2 || bean.relation == 3) { return } // 已经是好友
        val id = bean.userProfile?.id ?: return
        val activity = context as? SlyActivity ?: return
        val popup = UserAddPopup(activity, id, bean.relation)
        // The popup result returns here and refreshes the card on success.
        popup.mCallback = Consumer {
            handleAddResult(it)
        }
        popup.showDialog()
    }

    /**
     * Closes the card and posts QuitActivityEvent naming P2PChatFragment before starting chat with
     * the card user. With no profile, sly_userId is empty.
     */
    fun openPrivateChat() {
        cardPopup?.dismiss()
        EventBus.getDefault().post(
            QuitActivityEvent(
                P2PChatFragment::class.java
            )
        )
        val userProfile = avatarInfo?.userProfile
        val p2PUserInfo = P2PUserInfo().apply {
            sly_userId = userProfile?.id?.toString() ?: ""
            nickname = userProfile?.displayName
            avatar = userProfile?.avatar
            status = userProfile?.status
        }
        P2PChatActivity.startWithUserInfo(ActivityUtils.getTopActivity(), p2PUserInfo)
    }

    /**
     * Your own card passes a null id: with current uid 5, card id 5 gives null and card id 7 gives
     * "7". Without a current user, the id is compared with 0.
     */
    fun openPersonalPage() {
        cardPopup?.dismiss()

        val userProfile = avatarInfo?.userProfile
        val currentUser = AppUtil.getCurrentUser()
        val userId = if (userProfile != null && userProfile.id == (currentUser?.uid ?: 0L)) {
            null
        } else {
            userProfile?.id?.toString()
        }
        // 跳转个人页操作
        PersonalPageActivity.start(ActivityUtils.getTopActivity(),
            userId)
    }

    /**
     * Asks for userId's status in the current room; a null room id is passed through unchanged.
     */
    fun forceLeaveRoom(userId: Long) {
        val mRoomDDID = roomManager?.getGameRoom()?.room?.ddRid
        HttpUtil.loadRoomUserStatus(this, mRoomDDID, userId)
    }

    /**
     * Unwraps the response, so a null item shows a card with no data.
     */
    fun showUserCardFromItem(item: ResponseItem<RoomAvatarInfoBean>?,
                             userId: String?,
                             args: Bundle? = null) {
        showUserCard(item?.data, userId, args)
    }

    /**
     * Returns before touching any state when the top activity is not a SlyActivity. The
     * "currentUserStatus" key matches the bundle built in onUserStatusLoaded.
     */
    fun showUserCard(bean: RoomAvatarInfoBean? = null,
                     userId: String?,
                     args: Bundle? = null) {
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        val currentUserStatus = args?.getSerializable("currentUserStatus") as? RoomUserStatusBean
        val gameRoom = roomManager?.getGameRoom()
        avatarInfo = bean
        cardPopup?.dismiss()
        val popup = UserCardPopup(activity, UserCardPopup.Location.ROOM, bean).apply {
            mUserIdTarget = bean?.userProfile?.id
            mUserIdSelf = AppUtil.getCurrentUser()?.uid
            mUserIdHost = roomManager?.getCurrentUserId()
            mRoomType = gameRoom?.room?.type
            mRoomMode = gameRoom?.room?.mode
            // A null userId is looked up as 0.
            mTargetUserOnMike = roomManager?.isMuted(userId?.toLong() ?: 0L) ?: false
            // -1 when there is no roomManager.
            mTargetUserMikeId = roomManager?.getSeatIndex(bean?.userProfile?.id ?: 0L) ?: -1
            mFullScreen = roomManager?.isPlaying()
            mTargetUserIsBlack = (bean?.blackRelation == 1)
            mRoomDDID = gameRoom?.room?.ddRid
            mGameId = gameRoom?.room?.gameId
            mSelfIsRoomSuper = roomManager?.isSeated(AppUtil.getCurrentUser()?.uid) ?: false
            mTargetUserIsRoomSuper = roomManager?.isSeated(bean?.userProfile?.id) ?: false
            this.currentUserStatus = currentUserStatus
            associatedType = gameRoom?.game?.associatedType
            gameCode = gameRoom?.game?.gameCode
            playingGame = roomManager?.isReady() ?: false
            mOnClickListener = mikeItemListener
            mActionOnClickListener = actionClickListener
        }
        // showCard's return value is kept, so dismiss and refresh act on the shown card.
        cardPopup = popup.showCard()
    }

    /**
     * Replaces avatarInfo with the response data, which is null for a null item. Relation 2 or 3
     * gives the friend-added toast and 0 or 1 the removed toast; other values show no toast.
     */
    fun onRelationUpdated(respItem: ResponseItem<RoomAvatarInfoBean>?) {
        avatarInfo = respItem?.data
        when (avatarInfo?.relation) {
            2, 3 -> {
                GameToast.showPlainToast("加好友成功")
            }
            0, 1 -> {
                GameToast.showPlainToast("已删除好友")
            }
            else -> { }
        }
        if (cardPopup?.isShow() == true) {
            // 重新填充布局
            cardPopup?.refresh(avatarInfo)
        }
    }

    /**
     * Your own id is sent as null uid. The game id, not associatedType, goes as gameId. userId is
     * written into the status data, which is stored under the key that showUserCard reads.
     */
    fun onUserStatusLoaded(item: ResponseItem<RoomUserStatusBean>?,
                           userId: Long) {
        val gameInfo = roomManager?.getGameRoom()
        val associatedType = gameInfo?.game?.id?.toString()

        val currentUser = AppUtil.getCurrentUser()
        val uid = if (currentUser != null && currentUser.uid == userId)
            null
        else userId.toString()
        val bundle = Bundle().apply {
            item?.data?.userId = userId
            putSerializable("currentUserStatus", item?.data)
        }
        HttpUtil.requestFollowerProfile(this, 0, uid,
            bundle = bundle, source = 1, gameId = associatedType)
    }

    /**
     * Acts only on code 0 with data true. focusType 1 sets type 1, focusType 2 sets type 0, and
     * any other value (default 0) only refreshes the card.
     */
    fun onFocusResult(item: ResponseItem<Boolean>?,
                      focusType: Int = 0) {
        if (item?.code == 0 && item.data == true) {
            if (focusType == 1) {//添加特关
                avatarInfo?.type = 1
                GameToast.showPlainToast("已加入特别关注")
            } else if (focusType == 2) { //移除特关
                GameToast.showPlainToast("已移出特别关注")
                avatarInfo?.type = 0
            }

            if (cardPopup?.isShow() == true) {
                //重新填充布局
                cardPopup?.refresh(avatarInfo)
            }
        }
    }

    /**
     * The toast appears only for codeType 0, but the refresh event goes out on every success, with
     * source 2 when the current user owns the room and 1 otherwise.
     */
    fun onUnmuteResult(event: ResponseItem<JsonObject>?, codeType: Int) {
        if (event?.isSuccess() == true) {
            if (codeType == 0) {
                GameToast.showSuccessToast("解除禁言成功")
            }
            val currentUser = AppUtil.getCurrentUser()
            val source = if (roomManager?.isOwner(currentUser?.uid) == true) 2 else 1
            EventBus.getDefault().post(RefreshRoomListPopupEvent(null, source))
        }
    }

    /**
     * Posts the refresh event with its default arguments.
     */
    fun onKickSuccess() {
        GameToast.showPlainToast("踢出成功")
        EventBus.getDefault().post(RefreshRoomListPopupEvent())
    }

    /**
     * Keeps the reference, so a later isShow check tells whether it is still open.
     */
    fun dismissCardPopup() {
        cardPopup?.dismiss()
    }


}
