/*
 * Keeps the seat state for a room-owner game room and turns server mic lists into seat beans and
 * user actions. setRoomInfo stores the room and game ids, which later beans and API calls read.
 * onMikeBeansChanged loads profiles for occupied seats, rebuilds one bean per list position, keeps
 * or replaces ready states, and then notifies roomGameMicCallback and refreshes the views. A click
 * is routed to a user click, a seat popup, a toast or an up-mic request, depending on seat
 * occupancy and the caller's mic state. Subclasses supply the action popup and may change how
 * beans are built.
 */
package com.valvavia.sly.android.thirdgame.view.roomowner

import android.content.Context
import android.util.AttributeSet

import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.socialgame.MikeRespBean
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.MikeActionPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.PartyGameApi
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.basemic.RoomOwnerMicModuleView
import com.valvavia.sly.android.util.GameToast

abstract class SudRoomOwnerMicModuleView<T : BaseMicItemView> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoomOwnerMicModuleView<T>(context, attrs, defStyleAttr) {

    /**
     * Set after the first non-empty mic list is processed and never reset.
     */
    private var micsLoaded = false

    /**
     * The ids are assigned before onMicRequestSuccess runs, so anything it starts already sees
     * them.
     */
    fun setRoomInfo(roomId: String, gameId: Long) {
        mRoomId = roomId
        mGameId = gameId
        onMicRequestSuccess()
    }

    //房间游戏麦位回调
    var roomGameMicCallback: BaseMicModuleView.MicModuleCallback? = null

    /**
     * Only seats with a positive userId are looked up, so empty seats cost no profile query.
     */
    override fun onMikeBeansChanged(mikeList: List<MikeRespBean>) {
        val userIds =
            mikeList.asSequence()
                .filter { it.userId > 0 }
                .map { it.userId }
                .toList()
        UserProfileUtil.getInstance().loadProfilesById(userIds, callback = { userInfoList: List<UserProfileDBInfo> ->
            if (!mikeList.isNullOrEmpty()) {
                mikeList.forEachIndexed { index, bean ->
                    //获取对应麦位的用户，没有就空闲
                    val currentMic = findMicBeanByUserId(bean.userId)
                    val micGameStatus = currentMic?.gameStatus ?: GameStatus.NONE
                    // readyStatus 0 maps to NONE and 1 to READY. Any other value keeps the status
                    // the user already had, or NONE if the user was not found. For example,
                    // readyStatus 2 for a user who was READY stays READY.
                    val currentGameStatus = when (bean.readyStatus) {
                        0 -> GameStatus.NONE
                        1 -> GameStatus.READY
                        else -> micGameStatus
                    }
                    //获取对应麦位用户信息
                    val userInfo = userInfoList.find { it.userid == bean.userId }
                    // The seat index is the position in mikeList, not mikeId.
                    val microphoneBean = createMicBean(currentGameStatus, userInfo, IndexedValue(index, bean))
                    updateMicBean(microphoneBean.micIndex, microphoneBean)
                }

                //刷新麦位
                roomGameMicCallback?.onMicRefresh()
                // Runs after every bean is updated, so both the offline messages and the redraw
                // use the new list.
                notifyOfflineMembers()
                refreshMicViews()

                // onMicLeave fires only once, after the first list is loaded.
                if (!micsLoaded) {
                    roomGameMicCallback?.onMicLeave()
                    micsLoaded = true
                }
            }
        })
    }

    /**
     * Sends one message per offline seat on every list update, so the same member is reported
     * again each time.
     */
    private fun notifyOfflineMembers() {
        for (base: BaseMicBean in mMicBeanList) {
            if (base.isOffline) {
                roomGameMicCallback?.onMessageReceived(base.nickName)
            }
        }
    }

    /**
     * showKickOut is true only when the viewer is the owner and the seat belongs to someone else.
     */
    open fun createMicBean(micGameStatus: GameStatus, userInfo: UserProfileDBInfo?, mikeBean: IndexedValue<MikeRespBean>): BaseMicBean {
        return MicBean().apply {
            micIndex = mikeBean.index
            id = mikeBean.value.mikeId.toInt()
            userId = mikeBean.value.userId
            nickName = userInfo?.displayName
            avatar = userInfo?.avatar
            isLock = mikeBean.value.isLocked()
            gameStatus = micGameStatus
            thirdGameUid = mikeBean.value.thirdGameUid
            isPlayingGame = mikeBean.value.isPlaying()
            isOffline = mikeBean.value.isOffline()
            isOwner = isHomeOwner(mikeBean.value.userId)
            showKickOut = isHomeOwner() && !isHomeOwner(mikeBean.value.userId)
            gameId = mGameId
        }
    }

    /**
     * Does nothing if no seat exists at index. Otherwise it calls kickUser with that seat's
     * userId.
     */
    fun inviteMicUser(index: Int) {
        findMicBeanByIndex(index)?.let {
            PartyGameApi.kickUser(this, mRoomId, it.userId)
        }
    }

    /**
     * Checks run in this order: occupied seat, then the seat-operate mode, then the caller's own
     * mic state.
     */
    fun onMicItemClick(index: Int) {
        val currentMic = findMicBeanByIndex(index) ?: return
        if (currentMic.hasUser()) {
            roomGameMicCallback?.onUserClick(currentMic.userId)
            return
        }

        if (roomGameMicCallback?.isMicEnabled() == true) {
            showMicSeatOperatePopup(index)
            return
        }

        //上麦操作
        if (isSelfOnMic && !hasPlayingGameMic()) {
            //上麦状态且未正在游戏
            showMicActionPopup(currentMic, roomGameMicCallback?.isMicAvailable() == true)
        } else if (!isSelfOnMic && hasPlayingGameMic()) {
            //非上麦状态且正在游戏中
            GameToast.showPlainToast("游戏进行中，无法加入哦~")
        } else {
            postUpMic(index, false)
        }
    }

    /**
     * Nothing is shown when the seat view is missing, or when the seat is locked and the caller
     * lacks authority.
     */
    fun showMicActionPopup(bean: BaseMicBean, isAuth: Boolean) {
        val micView = getMicViewByIndex(bean.micIndex) ?: return
        //已加锁且无权限，无法操作
        if (!isAuth && bean.isLock) return

        val actionPopup = createMicActionPopup()
        actionPopup.callback = object : MikeActionPopup.ActionCallback {
            override fun onCancel() {
                // Despite its name, this callback asks to move up to the seat, after the auth
                // pre-check passes.
                GameStartRequester.preCheckAuth(this@SudRoomOwnerMicModuleView, 279) {
                    PartyGameApi.upMike(this@SudRoomOwnerMicModuleView, bean.id)
                }
            }

            override fun onAction() {
                PartyGameApi.unlockMike(this@SudRoomOwnerMicModuleView, mRoomId, bean.id)
            }

            override fun lock() {
                PartyGameApi.lockMike(this@SudRoomOwnerMicModuleView, mRoomId, bean.id)
            }
        }
        // The popup is anchored to the nickname view inside this seat's view.
        actionPopup.show(micView.findViewById(R.id.tv_nick_name), isAuth, mGameId.toString(), bean.isLock)
    }

    /**
     * Each subclass supplies its own popup type.
     */
    abstract fun createMicActionPopup(): MikeActionPopup

    /**
     * Forwards the cancelled seat request to the callback as an up-mic request.
     */
    override fun onMicSeatCancelled() {
        roomGameMicCallback?.onMicUpRequest()
    }

    /**
     * The callback is told whether the leave was forced.
     */
    override fun leaveMic(isForceLeave: Boolean) {
        roomGameMicCallback?.onSelfMicStateChanged(isForceLeave)
    }
}
