/*
 * Drives a two-seat mic panel for a billiards room game. onMikeListReceived builds the seat views
 * once, putting seat 0 in the left group and seat 1 in the right group. Each onMikeListChanged
 * call turns the server seats into MicBeans, then reports offline players, recomputes whether the
 * game may start and redraws. bindRoom supplies the ids and the required ready count, and
 * setGameViewModel supplies the play state that start checks and seat clicks consult. With no view
 * model set, the game counts as not playing.
 */
package com.valvavia.sly.android.thirdgame.view.billiards

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.ViewRoomGameBilliardsMicBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.MicBean
import com.valvavia.sly.android.thirdgame.sud.SudGameViewModel
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback

class RoomGameBilliardsMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MicModuleView<BaseMicItemView>(context, attrs, defStyleAttr), RequestLoadingCallback {

    private val binding: ViewRoomGameBilliardsMicBinding =
        ViewRoomGameBilliardsMicBinding.inflate(LayoutInflater.from(context), this, true)
    var roomGameMicCallback: BaseMicModuleView.MicModuleCallback? = null
    private var initialized: Boolean = false // 麦位列表是否已经初始化过
    private var requiredReadyCount: Int = 0 // 要求准备人数
    private var gameViewModel: SudGameViewModel? = null


    override fun onMikeListReceived(mikeList: List<MikeListBean.MikeBean>) {
        // Seats are built only on the first non-empty call; later lists are ignored here and only
        // reach the panel through onMikeListChanged.
        if (binding.leftGroup.childCount > 0 || binding.rightGroup.childCount > 0) {
            return
        }

        // A list of three or more seats builds nothing. An empty list adds no seats but still sets
        // the VS image and refreshes.
        if (mikeList.size > 2) {
            GameToast.showPlainToast("麦位数据错误，最大人数不得超过2人～")
            return
        }

        //当麦位数组有数据时，添加麦位
        for (index in mikeList.indices) {
            // Beans and views are appended in seat order, so mMicBeanList and mMicViews share the
            // same index as the seat.
            val item = MicBean()
            item.micIndex = index
            mMicBeanList.add(item)
            if (index == 0) {
                val itemView = BilliardsLeftMicItemView(context)
                // Each listener captures its own loop index, so a click reports the seat that was
                // tapped.
                itemView.setOnClickListener { onMicClicked(index) }
                binding.leftGroup.addView(itemView, WRAP_CONTENT, WRAP_CONTENT)
                mMicViews.add(itemView)
            } else {
                val itemView = BilliardsRightMicItemView(context)
                itemView.setOnClickListener { onMicClicked(index) }
                binding.rightGroup.addView(itemView, WRAP_CONTENT, WRAP_CONTENT)
                mMicViews.add(itemView)
            }
        }

        binding.ivVs.apply {
            setSizeByRatio(
                67,
                34
            )
            // The image comes from a file cached under this game id; if none is cached, a null URI
            // is passed.
            setImageURI(ResourceCache.findCachedFile(mGameId.toString(), "bg_game_vs")?.let { Uri.fromFile(it) })
        }
        refreshMicViews()
    }

    /**
     * 麦位发生变化时，同步麦位状态
     */
    override fun onMikeListChanged(mikeList: List<MikeListBean.MikeBean>) {
        if (mikeList.isEmpty()) {
            return
        }
        for (item in mikeList.withIndex()) {
            // A seat with no userId is looked up and stored as user 0.
            val userId = item.value.userId ?: 0L
            val tempMicBean = findMicBeanByUserId(userId)
            // The user's previous status is kept unless readyStatus is 0 or 1. For example,
            // readyStatus 2 keeps the old status and only sets isPlayingGame.
            var mikeGameStatus = tempMicBean?.gameStatus ?: GameStatus.NONE
            when (item.value.readyStatus) {
                1 -> {
                    //准备中
                    mikeGameStatus = GameStatus.READY
                }

                0 -> {
                    //未准备
                    mikeGameStatus = GameStatus.NONE
                }
            }

            val roomGameMic = MicBean().apply {
                // The seat index is the position in the incoming list, not the server id.
                micIndex = item.index
                id = item.value.id
                this.userId = userId
                thirdGameUid = item.value.thirdGameUid ?: ""
                nickName = item.value.nickname ?: ""
                avatar = item.value.avatar ?: ""
                isLock = item.value.status == 1
                gameStatus = mikeGameStatus
                isPlayingGame = item.value.readyStatus == 2
                isOffline = item.value.readyStatus == 3
                gameId = this@RoomGameBilliardsMicView.mGameId
            }
            updateMicBean(roomGameMic.micIndex, roomGameMic)
        }
        // Offline notices, the start state and the view refresh run only after every bean has been
        // updated.
        roomGameMicCallback?.onMicRefresh()
        notifyOfflineUsers()
        updateStartState()
        refreshMicViews()
        // onMicLeave fires once, on the first non-empty change, and never again for this view.
        if (!initialized) {
            roomGameMicCallback?.onMicLeave()
            initialized = true
        }
    }

    /**
     * 判断全部麦位是否已经准备
     */
    fun updateStartState() {
        val isRunning = gameViewModel?.isPlaying() ?: false
        // While a game is playing, no start-state callback is sent at all.
        if (isRunning) {
            return
        }
        var ready = 0
        var current = 0
        for (item in mMicBeanList) {
            if (item.hasUser()) {
                current++
            }
            if (item.gameStatus == GameStatus.READY) {
                ready++
            }
        }
        // The check counts READY beans whether or not the seat has a user. For example, one seated
        // and ready player with requiredReadyCount 2 gives 1 >= 2, which reports false.
        if (ready == current && ready >= requiredReadyCount) {
            roomGameMicCallback?.onGameStateChanged(true)
        } else {
            roomGameMicCallback?.onGameStateChanged(false)
        }
    }

    /**
     * 离线玩家提示
     */
    fun notifyOfflineUsers() {
        // Every change call reports every offline player again, so the same name can be sent
        // repeatedly.
        for (item in mMicBeanList) {
            if (item.isOffline) {
                roomGameMicCallback?.onMessageReceived(item.nickName)
            }
        }
    }

    fun bindRoom(roomId: String, gameId: Long, requiredCount: Int) {
        mRoomId = roomId
        mGameId = gameId
        this.requiredReadyCount = requiredCount
        // The ids are assigned before onMicRequestSuccess runs, so that call sees the new room and
        // game.
        onMicRequestSuccess()
    }

    /**
     * 点击麦位：有人时查看用户，否则按当前状态上麦
     */
    fun onMicClicked(index: Int) {
        val micBean = findMicBeanByIndex(index)
        if (micBean != null && micBean.hasUser()) {
            roomGameMicCallback?.onUserClick(micBean.userId)
            return
        }
        // When mic control is enabled, an empty seat opens the seat popup instead of joining
        // directly.
        if (roomGameMicCallback?.isMicEnabled() == true) {
            showMicSeatOperatePopup(index)
            return
        }
        if (!isSelfOnMic && gameViewModel?.isPlaying() == true) {
            GameToast.showPlainToast("游戏进行中，无法加入哦~")
            return
        }
        // A user who is on the mic and already ready does nothing. A user who is off the mic, or
        // on it but not ready, requests this seat unless a game is playing.
        if (!isSelfOnMic || !isSelfGameReady) {
            if (isSelfOnMic && gameViewModel?.isPlaying() == true) {
                return
            }
            postUpMic(index, false)
        }
    }

    fun setGameViewModel(sudGameViewModel: SudGameViewModel) {
        gameViewModel = sudGameViewModel
    }

    override fun onMicSeatCancelled() {
        roomGameMicCallback?.onMicUpRequest()
    }

    override fun leaveMic(kicking: Boolean) {
        roomGameMicCallback?.onSelfMicStateChanged(kicking)
    }

}
