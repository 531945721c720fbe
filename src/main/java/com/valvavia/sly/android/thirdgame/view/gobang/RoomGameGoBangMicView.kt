/*
 * Lays out a two-seat mic panel for a gobang room game and turns seat-list updates into game
 * callbacks. The first seat list builds one left and one right seat view around a VS image. It
 * records each seat as a MicBean in mMicBeanList and as a view in mMicViews, in the same order.
 * Each later change list rebuilds every MicBean from the server fields and passes it to
 * updateMicBean. Then it signals a refresh, reports offline players, recomputes whether all seated
 * players are ready, and redraws. setRoomInfo supplies the game id used for the VS image and the
 * minimum ready count used in that check.
 */
package com.valvavia.sly.android.thirdgame.view.gobang

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.ViewRoomGameGoBangMicBinding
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

class RoomGameGoBangMicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MicModuleView<BaseMicItemView>(context, attrs, defStyleAttr), RequestLoadingCallback {

    private lateinit var binding: ViewRoomGameGoBangMicBinding

    //游戏回调
    var roomGameMicCallback: BaseMicModuleView.MicModuleCallback? = null

    /**
     * Makes onMicLeave fire only once, on the first non-empty change list this view handles.
     */
    private var callbackNotified: Boolean = false

    /**
     * Stays 0 until setRoomInfo runs, so an empty room counts as ready: 0 ready equals 0 seated,
     * and 0 is at least 0.
     */
    private var minReadyCount = 0
    /**
     * Null until setGameViewModel is called; while null, every isPlaying check reads as false.
     */
    private var gameViewModel :SudGameViewModel? = null

    init {
        binding = ViewRoomGameGoBangMicBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onMikeListReceived(mikeList: List<MikeListBean.MikeBean>) {
        // Builds views only while both groups are empty, so a repeated list adds no duplicate
        // seats; a list of more than two seats shows a toast and builds nothing.
        if(binding.leftGroup.childCount <= 0 && binding.rightGroup.childCount <= 0){
            if (mikeList.size > 2) {
                GameToast.showPlainToast("麦位数据错误，最大人数不得超过2人～")
                return
            }
            for (i in 0 until mikeList.size){
                val micBean = MicBean()
                micBean.micIndex = i
                // Seat i gets index i in both mMicBeanList and mMicViews, which lets a click index
                // reach its bean and its view.
                mMicBeanList.add(micBean)
                // Index 0 goes to the left group and any other index to the right; each click
                // listener captures its own i.
                if(i == 0){
                    GoBangLeftMicItemView(context).apply {
                        setOnClickListener { onMicClicked(i) }
                        binding.leftGroup.addView(this,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        (mMicViews as ArrayList<BaseMicItemView>).add(this)
                    }
                } else {
                    GoBangRightMicItemView(context).apply {
                        setOnClickListener { onMicClicked(i) }
                        binding.rightGroup.addView(this,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        (mMicViews as ArrayList<BaseMicItemView>).add(this)
                    }
                }
            }
            binding.ivVs.apply {
                setSizeByRatio(98,98)
                // The image file is looked up by game id; if no cached file is found, a null URI
                // is set.
                setImageURI(ResourceCache.findCachedFile(mGameId.toString(), "bg_game_vs")?.let { Uri.fromFile(it) })
            }
            refreshMicViews()
        }
    }

    override fun onMikeListChanged(mikeList: List<MikeListBean.MikeBean>) {
        // An empty list triggers no callbacks, and callbackNotified stays false.
        if (mikeList.isEmpty()) {
            return
        }
        mikeList.forEachIndexed { index, mike ->
            val userId = mike.userId ?: 0L
            //维护麦位状态
            var status = findMicBeanByUserId(userId)?.gameStatus ?: GameStatus.NONE
            status = when (mike.readyStatus) {
                //取消准备
                0 -> {
                    GameStatus.NONE
                }
                //准备
                1 -> {
                    GameStatus.READY
                }
                else -> {
                    status
                }
            }

            //更新麦位
            val micBean = MicBean().apply {
                this.micIndex = index
                this.id = mike.id
                this.userId = userId
                this.thirdGameUid = mike.thirdGameUid ?: ""
                this.nickName = mike.nickname ?: ""
                this.avatar = mike.avatar ?: ""
                this.isLock = mike.status == 1
                this.gameStatus = status
                //2：游戏中
                this.isPlayingGame = mike.readyStatus == 2
                //3：掉线
                this.isOffline = mike.readyStatus == 3
                this.gameId = mGameId
            }
            // The list position, not mike.id, selects the seat to replace.
            updateMicBean(micBean.micIndex, micBean)
        }


        //刷新麦位回调
        roomGameMicCallback?.onMicRefresh()

        //掉线用户提示
        notifyOfflineMics()

        //更新准备状态
        updateReadyState()

        //更新麦位页面
        refreshMicViews()

        //首次收到麦位数据时只回调一次
        if (!callbackNotified) {
            roomGameMicCallback?.onMicLeave()
            callbackNotified = true
        }

    }

    /**
     * 更新准备游戏状态
     */
    fun updateReadyState() {
        //游戏中，不更新准备状态
        if (gameViewModel?.isPlaying()==true) {
            return
        }

        //准备中的用户数
        var readyCount = 0

        //有用户的用户数
        var userCount = 0

        mMicBeanList.forEach {
            if (it.hasUser()) {
                userCount++
            }

            if (it.gameStatus == GameStatus.READY) {
                readyCount++
            }
        }


        //所有参与游戏的用户数都准备完毕
        if (readyCount == userCount && readyCount >= minReadyCount) {
            roomGameMicCallback?.onGameStateChanged(true)
        } else {
            roomGameMicCallback?.onGameStateChanged(false)
        }

    }

    /**
     * This runs on every change list, so an offline user is reported again each time a list
     * arrives.
     */
    fun notifyOfflineMics() {
        mMicBeanList.forEach {
            if (it.isOffline) {
                roomGameMicCallback?.onMessageReceived(it.nickName)
            }
        }
    }

    override fun leaveMic(isSelf: Boolean) {
        roomGameMicCallback?.onSelfMicStateChanged(isSelf)
    }

    fun setRoomInfo(roomId: String, gameId: Long, minReadyCount: Int) {
        this.mRoomId = roomId
        this.mGameId = gameId
        this.minReadyCount = minReadyCount
        // The base handler is called only after the room id, game id and minimum are stored.
        onMicRequestSuccess()
    }

    fun setGameViewModel(sudGameViewModel: SudGameViewModel) {
        gameViewModel = sudGameViewModel
    }

    //麦位点击操作
    fun onMicClicked(index: Int) {
        // An occupied seat always goes to onUserClick, whatever the game state.
        findMicBeanByIndex(index)?.apply {
            if (hasUser()) {
                roomGameMicCallback?.onUserClick(userId)
                return
            }
        }
        //回调允许时，显示麦位操作弹窗
        if (roomGameMicCallback?.isMicEnabled()==true) {
            showMicSeatOperatePopup(index)
            return
        }
        //不在麦上且游戏中，无法加入
        if (!isSelfOnMic && gameViewModel?.isPlaying()==true) {
            GameToast.showPlainToast("游戏进行中，无法加入哦~")
            return
        }
        //已在麦上且已准备，无操作
        if (isSelfOnMic && isSelfGameReady){
            return
        }
        //已在麦上且游戏中，无操作
        if (isSelfOnMic && gameViewModel?.isPlaying()==true){
            return
        }

        //上麦
        postUpMic(index, false)
    }

    /**
     * A cancelled seat operation is forwarded to the callback as a mic-up request.
     */
    override fun onMicSeatCancelled() {
        roomGameMicCallback?.onMicUpRequest()
    }


}
