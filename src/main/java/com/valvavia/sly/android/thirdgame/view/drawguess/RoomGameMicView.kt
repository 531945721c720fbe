/*
 * Runs a row of game mic seats for one room. It builds one DrawGuessMicBean and one item view per
 * seat, fetches the seat list from the server and merges each returned seat into the bean at the
 * same index before redrawing. Clicks go to the callback, to a lock popup or to a sit-down
 * request, depending on seat and game state. Server results arrive through public handlers, and
 * game events update status and scores by finding the seat of a user id. While attached to a
 * window it listens for voice volume events to show the speaking user's seat dress. setupRoom must
 * run before any request, because roomId starts empty.
 */
package com.valvavia.sly.android.thirdgame.view.drawguess

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.ViewRoomGameMicBinding
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.event.AgoraVolumeEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.DrawGuessMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.dialog.MicSeatOperatePopup
import com.valvavia.sly.android.thirdgame.dialog.PopupCallback
import com.valvavia.sly.android.thirdgame.sud.SudGameViewModel
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lxj.xpopup.XPopup

class RoomGameMicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseMicView<RoomGameMicItemView>(
        context, attrs, defStyleAttr,
    ), RequestLoadingCallback {

    companion object {
        /**
         * Request code passed to the lock requests; error() shows a toast only for failures that
         * carry this code.
         */
        const val REQUEST_CODE_MIC = 100
        /**
         * Mode sent by requestUpMic: MODE_READY when tryUp is true, MODE_SEAT otherwise.
         */
        const val MODE_READY = 1
        const val MODE_SEAT = 3
    }

    /**
     * Inflated and attached at construction; binding.container holds the seat item views in
     * seat-index order.
     */
    private val binding = ViewRoomGameMicBinding.inflate(LayoutInflater.from(context), this, true)

    private var gameViewModel: SudGameViewModel? = null

    /**
     * ======================== 麦位配置 ========================
     */
    private var minReadyCount = 0
    /**
     * Last seat list from the server, kept apart from mMicBeanList for per-user lookups such as
     * voice ban, mike status and dress profile.
     */
    private var mikeListBean: MikeListBean? = null
    val mikeList: List<MikeListBean.MikeBean>?
        get() = mikeListBean?.mikeList

    /**
     * Stays empty until setupRoom runs, so any request made earlier sends an empty room id.
     */
    private var roomId = ""

    /**
     * Becomes true after the first non-empty list load, so onStandUp fires only once per view.
     */
    private var initialized = false

    var roomGameMicCallback: DrawGuessCallback? = null
    /**
     * Resolved on first use and then fixed; it is 0 when there is no current user at that moment.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    fun setGameViewModel(sudGameViewModel: SudGameViewModel) {
        gameViewModel = sudGameViewModel
    }

    /**
     * ======================== 麦位操作 ========================
     */

    fun setupRoom(
        roomId: String,
        micCount: Int,
        minReadyCount: Int
    ) {
        this.roomId = roomId
        this.minReadyCount = minReadyCount
        // Seats are rebuilt before the load so onMikeListLoaded can merge the returned entries by
        // index into fresh beans.
        createMicViews(micCount)
        loadMikeList()
    }

    fun createMicViews(micCount: Int) {
        // Beans, views and container children are cleared together so they stay aligned by index;
        // for example micCount 6 gives indexes 0 to 5 in all three.
        mMicBeanList.clear()
        mMicViews.clear()
        binding.container.removeAllViews()
        (0 until micCount).forEach { i ->
            val bean = DrawGuessMicBean().apply { micIndex = i }
            mMicBeanList.add(bean)

            val itemView = RoomGameMicItemView(context).apply {
                setOnClickListener {
                    // Captures the loop index, so a click reports the seat position and not the
                    // bean that is shown there later.
                    handleMicClick(i)
                }
            }
            binding.container.addView(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mMicViews.add(itemView)
        }

        refreshMicViews()
    }

    /**
     * Checks run in order: an occupied seat reports its user, an active ready timer opens the lock
     * popup, and an off-mic user during play gets a toast. Otherwise a user who is off mic or not
     * ready asks to sit here. A seated, ready user who clicks an empty seat gets no action.
     */
    fun handleMicClick(index: Int) {
        val bean = findMicBeanByIndex(index)
        if (bean != null && bean.hasUser()) {
            roomGameMicCallback?.onRoomIdChanged(bean.userId)
            return
        }

        if (roomGameMicCallback?.isReadyTimerActive() == true) {
            showSeatOperatePopup(index)
            return
        }

        if (!isSelfOnMic()) {
            if (gameViewModel?.isPlaying() == true) {
                GameToast.showPlainToast("游戏进行中，无法加入哦~")
                return
            }
        }

        // 自己未上麦 或者自己没有准备
        if (!isSelfOnMic() || !isSelfReady()) {
            // Reached only when self is off mic or not ready; a seated user during play is
            // ignored, and anyone else asks for this seat without auto-ready.
            when {
                // 游戏中
                isSelfOnMic() && gameViewModel?.isPlaying() == true -> {
                    // 游戏中
                    return
                }

                else -> {
                    upMic(index, false)
                }
            }
        }
    }

    /**
     * A negative index from getMicIndexByUserId means the user holds no seat.
     */
    fun isSelfOnMic(): Boolean = getSelfMicIndex() >= 0

    fun isSelfReady(): Boolean = getSelfMicBean()?.gameStatus == GameStatus.READY

    fun showSeatOperatePopup(index: Int) {
        val bean = findMicBeanByIndex(index) ?: return
        // The popup gets mode 1 for a locked seat and 0 for an open one.
        val popup = MicSeatOperatePopup(context, if (bean.isLock) 1 else 0).apply {
            micSeatOperatePopupCallback = object : PopupCallback {
                // onClose toggles the lock on this seat, onSecondaryClick toggles all seats based
                // on this seat's state, and onPrimaryClick only notifies the callback.
                override fun onClose() {
                    dismiss()
                    requestSeatLock(bean)
                }

                override fun onSecondaryClick() {
                    dismiss()
                    requestSeatUnlock(bean)
                }

                override fun onPrimaryClick() {
                    roomGameMicCallback?.onRequestCancel()
                    dismiss()
                }
            }
        }

        XPopup.Builder(context).asCustom(popup).show()
    }

    /**
     * ======================== 上麦 / 下麦 ========================
     */

    fun upMic(micIndex: Int, autoReady: Boolean) {
        // The seat request is sent only from inside the pre-check's callback.
        GameStartRequester.preCheckAuth(this, 279) {
            requestUpMic(roomId, true, micIndex, autoReady, false)
        }
    }

    fun upMicAtFirstEmpty(ready: Boolean = false) {
        // A negative index means no free seat, so nothing is sent.
        val index = getFirstAvailableMicIndex()
        if (index >= 0) upMic(index, ready)
    }

    fun upMicSelf(autoDown: Boolean = false) {
        val index = getSelfMicIndex()
        if (index == -1) return
        // Resends the user's current seat in seat mode with auto-ready off; autoDown travels in
        // the bundle so onForwardBundle can show the auto-stand toast.
        requestUpMic(roomId, false, index, false, autoDown)
    }

    fun requestUpMic(
        roomId: String?,
        tryUp: Boolean,
        micIndex: Int,
        autoReady: Boolean = false,
        autoDown: Boolean = false
    ) {
        // The seat index is sent as a string and autoReady as 1 or 0.
        HttpUtil.postMikeUpOrDown(
            this,
            roomId,
            if (tryUp) MODE_READY else MODE_SEAT,
            micIndex.toString(),
            if (autoReady) 1 else 0,
            Bundle().apply { putBoolean("autoDown", autoDown) }
        )
    }

    /**
     * ======================== 锁麦 / 解锁 ========================
     */

    /**
     * 锁定/解锁 座位
     */
    private fun requestSeatLock(bean: BaseMicBean) {
        // Lock type is 2 when the seat is locked and 1 otherwise, and the seat is named by its
        // server id, not its index.
        HttpUtil.lockMike(this, if (bean.isLock) 2 else 1, bean.id.toString(), REQUEST_CODE_MIC)
    }

    /**
     * 锁定/解锁 全部座位
     */
    private fun requestSeatUnlock(bean: BaseMicBean) {
        // Same type rule as requestSeatLock, but sent for the whole room and decided by this one
        // seat's state.
        HttpUtil.lockAllMike(this, roomId, if (bean.isLock) 2 else 1, REQUEST_CODE_MIC)
    }

    /**
     * ======================== 游戏逻辑 ========================
     */

    // 游戏重置
    fun resetScores() {
        // Only DrawGuessMicBean seats are reset, and each one is pushed through updateMicBean so
        // its view redraws.
        mMicBeanList.forEach { bean ->
            (bean as? DrawGuessMicBean)?.let {
                it.score = "0"
                it.totalScore = "0"
                it.isPlayingGame = false
                it.gameStatus = GameStatus.NONE
                updateMicBean(it.micIndex, it)
            }
        }
    }

    fun isSelfPlaying(): Boolean = getSelfMicBean()?.isPlayingGame == true

    fun updateGameStatus(
        userId: Long,
        gameStatus: GameStatus
    ) {
        // Both lookups use the user id; the update runs only when the user is seated and the bean
        // is a DrawGuessMicBean.
        val micIndex = getMicIndexByUserId(userId)
        val bean = findMicBeanByUserId(userId) as? DrawGuessMicBean

        if (micIndex >= 0 && bean != null) {
            bean.gameStatus = gameStatus
            updateMicBean(micIndex, bean)
        }
    }

    fun updateScore(userId: Long, score: String? = null) {
        val micIndex = getMicIndexByUserId(userId)
        val bean = findMicBeanByUserId(userId) as? DrawGuessMicBean

        if (micIndex >= 0 && bean != null) {
            // Setting a round score also switches the status to SCORE.
            bean.gameStatus = GameStatus.SCORE
            bean.score = score
            updateMicBean(micIndex, bean)
        }
    }

    fun updateTotalScore(userId: Long, totalScore: String? = null) {
        val micIndex = getMicIndexByUserId(userId)
        val bean = findMicBeanByUserId(userId) as? DrawGuessMicBean

        if (micIndex >= 0 && bean != null) {
            // Unlike updateScore, this leaves the game status unchanged.
            bean.totalScore = totalScore
            updateMicBean(micIndex, bean)
        }
    }

    fun syncMicUser(bean: DrawGuessMicBean) {
        val index = bean.micIndex
        // An out-of-range index is ignored; the data is copied onto the existing bean, so the seat
        // keeps the same bean object.
        if (index in 0..<mMicBeanList.size) {
            val micBean = mMicBeanList[index]
            (micBean as? DrawGuessMicBean)?.updateMicUser(bean)
        }
    }

    fun updateReadyState() {
        // Skipped during play so the ready timer is not toggled in mid-game.
        if (gameViewModel?.isPlaying() == true) return
        var idleCount = 0
        var readyCount = 0
        mMicBeanList.forEach { bean ->
            (bean as? DrawGuessMicBean)?.let {
                // Despite its name, idleCount counts occupied seats.
                if (it.hasUser()) idleCount++
                if (it.gameStatus == GameStatus.READY) readyCount++
            }
        }

        // The timer shows only when every seated user is ready and there are at least
        // minReadyCount of them. For example, 4 seated, 4 ready and a minimum of 3 show it, while
        // 4 seated and 3 ready hide it. With no seated users and a minimum of 0, the counts match
        // at 0, so it shows.
        if (readyCount == idleCount && readyCount >= minReadyCount) roomGameMicCallback?.setTimerVisible(true)
        else roomGameMicCallback?.setTimerVisible(false)
    }

    fun notifyOfflineUsers() {
        mMicBeanList.forEach { bean ->
            (bean as? DrawGuessMicBean)?.let {
                if (it.isOffline) {
                    // Passes the offline user's nickname, once for each offline seat.
                    roomGameMicCallback?.setBackgroundUrl(it.nickName)
                }
            }
        }
    }

    /**
     * ======================== 获取麦位 ========================
     */
    fun loadMikeList() {
        HttpUtil.requestMikeList(this, roomId)
    }

    fun onMikeListLoaded(item: ResponseItem<MikeListBean>?) {
        mikeListBean = item?.data
        val list = item?.data?.mikeList
        // The data is stored first, so an empty list still replaces mikeListBean but leaves the
        // beans and views as they were.
        if (list.isNullOrEmpty()) return

        list.forEachIndexed { index, mike ->
            val lastStatus = findMicBeanByUserId(mike.userId ?: 0L) as? DrawGuessMicBean
            var status = lastStatus?.gameStatus ?: GameStatus.NONE
            when (mike.readyStatus) {
                0 -> status = GameStatus.NONE
                1 -> status = GameStatus.READY
            }
            val bean = DrawGuessMicBean().apply {
                micIndex = index
                id = mike.id
                userId = mike.userId ?: 0L
                thirdGameUid = mike.thirdGameUid ?: ""
                nickName = mike.nickname ?: ""
                avatar = mike.avatar ?: ""
                isLock = mike.status == 1 // 1:锁定
                gameStatus = status
                isPlayingGame = mike.readyStatus == 2 // 0:正常  1:准备   2:游戏中   3:断线中

                isOffline = mike.readyStatus == 3
            }
            // Entries at positions past the seat count are dropped by syncMicUser.
            syncMicUser(bean)
        }

        // Runs in order: onSitDown, the offline notice, the ready recount, and then a redraw of
        // the views.
        roomGameMicCallback?.onSitDown()
        notifyOfflineUsers()
        updateReadyState()
        refreshMicViews()

        if (initialized.not()) {
            roomGameMicCallback?.onStandUp()
            initialized = true
        }
    }

    fun onReloadResult(item: ResponseItem<JsonObject>?) {
        // Only a successful reply reloads the seat list.
        if (item?.isSuccess == true) {
            loadMikeList()
        }
    }

    fun onForwardBundle(item: ResponseItem<JsonObject>?, bundle: Bundle? = null) {
        val code = item?.code
        when (code) {
            // Code 0 disables the ready control; the other listed codes open a matching popup, and
            // any other code shows the server message.
            0 -> {
                roomGameMicCallback?.setReadyEnabled(false)

                if (bundle != null && bundle.getBoolean("autoDown")) {
                    GameToast.showPlainToast("长时间未准备，已自动站起")
                }
            }

            20150 -> {
                val dialog = RealNameAuthPopup(ActivityUtils.getTopActivity()) // 实名认证
                dialog.showWithCallback()
            }

            // The popup shows the msg and remark fields from the response data.
            20151, 20152, 20153 -> {
                MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    item?.data?.get("msg")?.asString,
                    item?.data?.get("remark")?.asString
                ).showWithCallbacks()
            }

            20157, 20156 -> {
                (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(item?.code, "gameRelay")
            }

            20107 -> {
                // 需要绑定手机
                item?.message?.let {
                    (ActivityUtils.getTopActivity() as? BaseActivity)?.showBindPhoneHintPopup(it)
                }
            }

            else -> {
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    override fun error(e: Throwable?, requestCode: Int) {
        // Other errors, and ApiException failures with any other request code, pass without a
        // toast.
        if (e is ApiException) {
            if (requestCode == REQUEST_CODE_MIC) {
                GameToast.showUnusualToast(e.message)
            }
        }
    }

    fun getSelfMicBean(): DrawGuessMicBean? {
        // Null when the user holds no seat; a non-null bean of another type would throw a
        // ClassCastException here.
        return findMicBeanByUserId(mSelfUserId) as DrawGuessMicBean?
    }

    fun getSelfMicIndex(): Int {
        return getMicIndexByUserId(mSelfUserId)
    }

    fun findMikeBean(userId: Long): MikeListBean.MikeBean? {
        // Returns the first entry with this user id.
        return mikeListBean?.mikeList?.firstOrNull { it.userId == userId }
    }

    fun countOccupiedMics(): Int {
        return mMicBeanList.count { it.hasUser() }
    }

    fun isVoiceBanned(userId: Long): Boolean {
        return mikeListBean?.mikeList?.firstOrNull { it.userId == userId }?.isBanVoice() == 1
    }

    fun isMikeEnabled(): Boolean {
        return mikeListBean?.mikeStatus == 2
    }

    /**
     * Set by every volume event, so it always holds the dress id of the last speaker looked up.
     */
    private var dressId: Int? = null

    fun onDressLoaded(item: ResponseItem<List<Dress>>?, userId: Long) {
        item?.data?.forEach {
            val url = it.url
            // Caches the url in the shared map by dress id, so later volume events find it without
            // a request.
            SlyActivity.dressUrlMap[it.id] = url
            updateMicDress(getMicIndexByUserId(userId), it.id, url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistering on detach, so only an attached view gets
        // events.
        EventBusUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is AgoraVolumeEvent -> {
                val audioInfo = messageEvent.audioVolumeInfo

                // uid 为 0 表示本地用户
                var uid: Long = audioInfo.uid.toLong()
                // A local user's volume comes with uid 0 and is mapped to self only when vad is 1;
                // otherwise it stays 0 and is filtered out below.
                if (uid == 0L && audioInfo.vad == 1) {
                    uid = AppUtil.getCurrentUser()?.uid ?: 0L
                }

                val micIndex = getMicIndexByUserId(uid)

                // 音量较低时重置麦位
                if (audioInfo.volume <= 20) {
                    // Runs before the seat check, so a quiet event clears whatever seat its uid
                    // maps to, even one that is not seated.
                    resetMicItem(micIndex)
                    return
                }

                // 过滤不在麦上的用户
                if (uid <= 0 || isUserOnMic(uid).not()) {
                    return
                }

                // 获取装扮地址，本地没有缓存时请求接口
                val bean = findMikeBean(uid)
                // Dress type 4 is looked up in the seated user's profile.
                dressId = bean?.userProfile?.getDressIdByType(4)
                val url = SlyActivity.dressUrlMap[dressId]
                // On a cache miss with a known id, the dress is requested and applied later by
                // onDressLoaded; a null id goes straight to updateMicDress with a null url.
                if (url.isNullOrEmpty() && dressId != null) {
                    HttpUtil.requestDressInfo(
                        this,
                        dressId.toString(),
                        uid,
                    )
                    return
                }
                updateMicDress(micIndex, dressId, url)
            }
        }
    }
}
