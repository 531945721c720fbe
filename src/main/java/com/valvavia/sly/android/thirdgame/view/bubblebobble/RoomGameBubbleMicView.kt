/*
 * Shows the room's game mic seats as a row of item views and handles joining, leaving, locking and
 * spectating them. Server seat lists enter through onMikeListLoaded. It builds the views once,
 * then rewrites every seat bean from the server data, and recomputes offline, ready and view state
 * before reporting it through roomGameMicCallback. Seat clicks use the callback's ready and
 * playing state, plus the user's own seat, to choose between spectating, the operate popup, or an
 * auth-checked join request. Results come back through the public on… handlers and error(), while
 * EventBus volume events, received only while attached, highlight speaking seats and fetch missing
 * dress images.
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.eventbus.EventBusUtil
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.ViewRoomGameMicBubbleBinding
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.event.AgoraVolumeEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.TeamMode
import com.valvavia.sly.android.thirdgame.bean.TeamRoomMicBean
import com.valvavia.sly.android.thirdgame.dialog.MicSeatOperatePopup
import com.valvavia.sly.android.thirdgame.dialog.PopupCallback
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *<pre>
 * 房间内用户麦位列表，包含麦位操作等。
 *</pre>
 */
class RoomGameBubbleMicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMicView<RoomGameBubbleMicItemView>(context, attrs, defStyleAttr),
    RequestLoadingCallback {
    var roomGameMicCallback: BubbleMicCallback? = null
    /**
     * Becomes true after the first updateMicList pass, so clearState on the callback runs only
     * once per view instance.
     */
    private var initialized = false

    /**
     * Empty until setRoomInfo runs, so loadMikeList, lock-all and up/down requests need
     * setRoomInfo to be called first.
     */
    private var roomId: String = ""

    // 游戏id
    private var gameId: Long = 0

    // 游戏类型
    private var gameType: Int = 0

    // 麦位数据
    private var mikeListBean: MikeListBean? = null

    // 装扮Id
    private var avatarDressId: Int? = null

    /**
     * Read once on first use and cached afterwards; with no current user it is 0.
     */
    private val mSelfUserId by lazy {
        AppUtil.getCurrentUser()?.uid ?: 0L
    }

    /** 获取上麦用户列表 */
    val mikeList: List<MikeListBean.MikeBean>?
        get() = mikeListBean?.mikeList

    /**
     * Counts runs of adjacent seats that share a team, as built by groupByTeam, and maps 2, 3 or 4
     * runs to a mode; any other count, including 0 or 1, gives NONE.
     */
    val teamMode: TeamMode
        get() {
            // Example: seat teams [1,1,2,2] give 2 groups, so MODE_1_2, while [1,2,1,2] give 4
            // groups, so MODE_1_4.
            val count = groupByTeam().size
            return when (count) {
                2 -> TeamMode.MODE_1_2
                3 -> TeamMode.MODE_1_3
                4 -> TeamMode.MODE_1_4
                else -> TeamMode.NONE
            }
        }

    /**
     * Inflated and attached to this view when it is constructed; container holds the seat item
     * views and ivMicBg holds the background.
     */
    private val binding =
        ViewRoomGameMicBubbleBinding.inflate(LayoutInflater.from(context), this, true)

    /** 房间信息 */
    fun setRoomInfo(roomId: String, gameId: Long, gameType: Int) {
        // Stores the room identifiers before loading, because the seat list request and every
        // later request read these fields.
        this.roomId = roomId
        this.gameId = gameId
        this.gameType = gameType
        loadMikeList()
    }

    /** 统计已上麦用户 */
    fun countOccupiedSeats(): Int = mMicBeanList.count { it.hasUser() }

    /** 查找用户对应麦位信息 */
    fun findMikeBean(userId: Long): MikeListBean.MikeBean? {
        // Searches the raw server list, not mMicBeanList, so it reflects the last loaded response
        // even before the seat beans are rebuilt.
        val list = mikeListBean?.mikeList
        if (list.isNullOrEmpty()) return null
        return list.find { it.userId != null && it.userId == userId }
    }

    /** 根据同一队伍中的用户分组  */
    fun groupByTeam(): List<List<TeamRoomMicBean>> {
        // Only adjacent seats are merged. A team that appears in two separate runs becomes two
        // groups.
        val groups = mutableListOf<MutableList<TeamRoomMicBean>>()
        for (any in mMicBeanList) {
            // Casts every seat bean, so it relies on mMicBeanList holding only TeamRoomMicBean,
            // which is what initMicViews creates.
            val bean = any as TeamRoomMicBean
            if (groups.isEmpty() || groups.last().first().team != bean.team) {
                groups.add(mutableListOf(bean))
            } else {
                groups.last().add(bean)
            }
        }
        return groups
    }

    /** 初始化麦位View */
    fun initMicViews(list: List<MikeListBean.MikeBean>) {
        // Builds the seat views only once. Later lists of a different length do not add or remove
        // seats, and updateMicBean drops extra indexes.
        if (binding.container.childCount > 0) return

        // Each seat gets a bean and a view at the same index, and its click handler captures that
        // index for onMicSeatClick.
        for (index in list.indices) {
            val bean = TeamRoomMicBean()
            bean.micIndex = index
            mMicBeanList.add(bean)
            val itemView = RoomGameBubbleMicItemView(context)
            itemView.setOnClickListener {
                onMicSeatClick(index)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Weight 1 on every item splits the container width evenly across the seats.
            params.weight = 1f
            binding.container.addView(itemView, params)
            mMicViews.add(itemView)
        }
        binding.ivMicBg.also { imageView ->
            imageView.setSizeByRatio(339, 87)
            // The background comes from the per-game resource cache; if no file is cached, the
            // image URI is cleared instead of keeping an old one.
            val imgFile = ResourceCache.findCachedFile(gameId.toString(), "bg_zuixiamiandebeijingban")
            imageView.setImageURI(if (imgFile == null) null else Uri.fromFile(imgFile))
        }

        // Runs once with the blank beans; updateMicList fills in the real data right after this.
        refreshMicViews()
    }

    /** 判断用户是否被禁言 */
    fun isUserBanVoice(userId: Long): Boolean {
        // Returns true only when the user is in the loaded list and isBanVoice() equals 1; a
        // missing list or user gives false.
        val list = mikeListBean?.mikeList ?: return false
        return list.find {
            it.userId != null && it.userId == userId
        }?.isBanVoice() == 1
    }

    /** 队伍麦位均有用户且均已准备 */
    private fun isTeamReady(list: List<TeamRoomMicBean>): Boolean {
        // A team counts as ready only when every seat is occupied and the ready count equals the
        // occupied count. Example: 2 seats with 2 users and 1 ready gives false.
        var hasUser = 0
        var readyCount = 0
        list.forEach {
            if (it.hasUser()) hasUser++
            if (it.gameStatus == GameStatus.READY) readyCount++
        }
        return readyCount == hasUser && hasUser == list.size
    }

    /** 麦位item点击 */
    private fun onMicSeatClick(micIndex: Int) {
        // Decision order: occupied seat, then ready popup, then blocking a join while a game runs,
        // then blocking a seat change while ready or playing, and finally the join request.
        val bean = findMicBeanByIndex(micIndex)
        val selectOnMic = isSelfOnMic()

        if (bean?.hasUser() == true) {
            // An outside viewer who taps an unwatched player during a game switches the spectated
            // player and score. Any other tap on an occupied seat only passes that user to
            // setCountDown.
            if (!selectOnMic && roomGameMicCallback != null && roomGameMicCallback!!.isPlaying() && bean is TeamRoomMicBean) {
                if (!bean.isWatched) {
                    updateWatchedUser(bean.userId)
                    roomGameMicCallback?.setScore(bean.userId)
                    return
                }
            }

            roomGameMicCallback?.setCountDown(bean.userId)
            return
        }
        // Empty seat while the callback reports ready: the operate menu takes priority over any
        // join attempt.
        if (roomGameMicCallback != null && roomGameMicCallback!!.isReady()) { // 点击空麦位弹出麦位操作菜单
            showSeatOperatePopup(micIndex)
            return
        }
        if (!selectOnMic && roomGameMicCallback != null && roomGameMicCallback!!.isPlaying()) {
            GameToast.showPlainToast("游戏进行中，无法加入哦~")
            return
        }
        // 自己已准备，不能换麦
        if (selectOnMic && isSelfReady()) return

        // 游戏中不能切换麦位
        if (selectOnMic && roomGameMicCallback != null && roomGameMicCallback!!.isPlaying()) return

        // 新麦位请求上麦
        joinMicSeat(micIndex, false)
    }

    /** 锁定/解锁当前麦位 */
    private fun requestMicLock(bean: BaseMicBean) {
        val operate = if (bean.isLock) 2 else 1 // 1:锁 2:解锁
        // REQUEST_CODE tags lock requests so that error() shows their API failures as toasts.
        HttpUtil.lockMike(this, operate, bean.id.toString(), REQUEST_CODE)
    }

    /** 锁定/解锁房间所有麦位 */
    private fun requestRoomMicLock(bean: BaseMicBean) {
        val operate = if (bean.isLock) 2 else 1 // 1:锁 2:解锁
        // The whole-room operation is chosen from the clicked seat's own lock flag. Example:
        // tapping a locked seat sends 2 for every seat.
        HttpUtil.lockAllMike(this, roomId, operate, REQUEST_CODE)
    }

    /**
     * 申请上麦/下麦
     *
     * @param roomId 房间id
     * @param isUpMic 是否是上麦
     * @param micIndex 麦位下标
     * @param autoReady 是否自动准备
     * @param autoDown 是否因长时间未准备自动下麦
     */
    fun requestUpMic(roomId: String?, isUpMic: Boolean, micIndex: Int, autoReady: Boolean = false, autoDown: Boolean = false) {
        // micIndex is sent as the mike id string, so seat index 0 becomes "0".
        val operate = if (isUpMic) MIC_TYPE_UP else MIC_TYPE_DOWN // 1:上麦 3:下麦
        val mikeId = micIndex.toString()
        val extras = Bundle()
        // autoDown travels in the extras so handleJoinError can tell an automatic stand-up from a
        // manual one.
        extras.putBoolean("autoDown", autoDown)
        // Uses request code 0, not REQUEST_CODE, so error() does not show a toast for API failures
        // of this request.
        HttpUtil.mikeUpOrDown(this, roomId, operate, mikeId, if (autoReady) 1 else 0, extras, 0)
    }

    /** 麦位操作菜单 */
    private fun showSeatOperatePopup(index: Int) {
        // The bean and its lock flag are captured when the popup opens; the lock actions later use
        // that snapshot.
        val bean = findMicBeanByIndex(index) ?: return
        val lock = if (bean.isLock) 1 else 0
        val popup = MicSeatOperatePopup(context, lock)
        popup.micSeatOperatePopupCallback = object : PopupCallback {
            override fun onPrimaryClick() {
                roomGameMicCallback?.reset()
                popup.dismiss()
            }

            override fun onSecondaryClick() {
                // 锁房间
                popup.dismiss()
                requestRoomMicLock(bean)
            }

            override fun onClose() {
                // 锁麦位
                popup.dismiss()
                requestMicLock(bean)
            }
        }
        XPopup.Builder(context).asCustom(popup).show()
    }

    /**
     * Replaces the user data of the seat at bean.micIndex; indexes outside the built seats are
     * ignored, and only TeamRoomMicBean seats are updated.
     */
    fun updateMicBean(bean: BaseMicBean) {
        // 更新对应麦位数据
        val index = bean.micIndex
        if (index < 0 || index >= mMicBeanList.size) return
        val micBean = mMicBeanList[index]
        if (micBean is TeamRoomMicBean) {
            micBean.updateMicUser(bean)
        }
    }

    /** 更新麦上用户数据 */
    private fun updateMicList(list: List<MikeListBean.MikeBean>) {
        var leavePlayer = false
        list.forEachIndexed { index, mike ->
            val userId = mike.userId ?: 0L
            // The previous status is read before this seat is overwritten, so a readyStatus other
            // than 0 or 1 keeps the status the user already had.
            val prevGameStatus = findMicBeanByUserId(userId)?.gameStatus ?: GameStatus.NONE
            // 准备状态 0-未准备 1-已准备
            val readyStatus = mike.readyStatus
            // Any seat with readyStatus 3 marks the whole update as having an offline player for
            // setOffline.
            if (readyStatus == 3) leavePlayer = true
            val gameStatus = when (readyStatus) {
                0 -> GameStatus.NONE
                1 -> GameStatus.READY
                else -> prevGameStatus
            }
            // A fresh bean is built for each server entry, and its index comes from list order,
            // not from mike.id.
            val bean = TeamRoomMicBean()
            bean.run {
                micIndex = index
                id = mike.id
                this.userId = mike.userId ?: 0
                thirdGameUid = mike.thirdGameUid ?: ""
                nickName = mike.nickname ?: ""
                avatar = mike.avatar ?: ""
                isLock = mike.status == 1
                this.gameStatus = gameStatus
                isPlayingGame = readyStatus == 2
                isOffline = readyStatus == 3
                team = mike.team
                micUserCount = list.size
                userProfile = mike.userProfile

                // Qualified with the outer class because gameId is also a property of the bean
                // inside run.
                this.gameId = this@RoomGameBubbleMicView.gameId
            }
            updateMicBean(bean)
        }
        // Callback order: offline flag, then offline names, then ready state, then a view refresh,
        // and clearState only on the first update.
        roomGameMicCallback?.setOffline(leavePlayer)
        notifyOfflineUsers()
        updateReadyState()
        refreshMicViews()
        if (!initialized) {
            roomGameMicCallback?.clearState()
            initialized = true
        }
    }

    /** 麦位列表加载回调 */
    fun onMikeListLoaded(item: ResponseItem<MikeListBean>?) {
        // The response is stored even when its list is empty, so findMikeBean and
        // isMikeStatusActive see the latest data while the seats stay unchanged.
        mikeListBean = item?.data
        val list = item?.data?.mikeList
        if (list.isNullOrEmpty()) return
        initMicViews(list)
        updateMicList(list)
    }

    /** 刷新麦位数据回调 */
    fun onRefreshResult(item: ResponseItem<JsonObject>?) {
        // A successful refresh reloads the full seat list instead of patching seats locally.
        if (item?.isSuccess == true) loadMikeList()
    }

    /** 上/下麦请求回调 */
    fun handleJoinError(item: ResponseItem<JsonObject>?, extras: Bundle? = null) {
        when(item?.code) {
            // Code 0 is the success path; readiness is cleared on the callback whichever way the
            // user moved.
            0 -> {
                roomGameMicCallback?.setReady(false)
                if (extras?.getBoolean("autoDown") == true) {
                    GameToast.showPlainToast("长时间未准备，已自动站起")
                }
            }
            // 需要人脸认证
            20156, 20157 -> {
                val activity = ActivityUtils.getTopActivity()
                if (activity is SlyActivity) activity.showFaceCertifyPopup(item.code, "gameRelay")
            }
            20150 -> { // 未实名
                RealNameAuthPopup(ActivityUtils.getTopActivity()).showDetain
            }
            20151, 20152, 20153 -> { // 未成年
                // Passes the msg and remark fields from the response data when present, otherwise
                // null.
                MinorPopup(ActivityUtils.getTopActivity(), 0, item.data?.get("msg")?.asString, item.data?.get("remark")?.asString).showWithCallbacks()
            }
            20107 -> { // 需绑定手机号
                item.message?.also {
                    (ActivityUtils.getTopActivity() as? BaseActivity)?.showBindPhoneHintPopup(it)
                }
            }
            else -> {
                // Every unlisted code, including a null item, shows the server message as a toast.
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    /** 处理装扮结果 */
    fun onDressLoaded(item: ResponseItem<List<Dress>>?, uid: Long) {
        // The fetched URLs go into the shared dressUrlCache, so later volume events for the same
        // dress id skip the request.
        val dressList = item?.data ?: return
        dressList.forEach {
            val url = it.url
            SlyActivity.dressUrlCache.put(it.id, url)
            val micIndex = getMicIndexByUserId(uid)
            // This uses the id of the loaded dress and looks up the seat of the given uid.
            updateMicDress(micIndex, it.id, url)
        }
    }

    /** 更新观战者 */
    fun updateWatchedUser(userId: Long) {
        // Only one player is marked watched at a time: the matching user is set and all others are
        // cleared.
        mMicBeanList.forEach {
            if (it is TeamRoomMicBean) {
                it.isWatched = it.userId == userId
            }
        }
        refreshMicViews()
    }

    /**
     * Filters to API errors on lock requests; other failures reach here silently.
     */
    override fun error(errorMessage: Throwable?, requestCode: Int) {
        // api error -> popup toast
        if (errorMessage is ApiException && requestCode == REQUEST_CODE) {
            GameToast.showUnusualToast(errorMessage.message)
        }
    }

    /**
     * Registration is paired with the detach unregister, so events arrive only while the view is
     * on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtil.unregister(this)
    }

    /** 接收信息事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // handle agora events
        when (event) {
            is AgoraVolumeEvent -> {
                // A uid of 0 maps to the current user only when vad is 1; otherwise it stays 0.
                val volumeInfo = event.audioVolumeInfo
                val uid = when {
                    volumeInfo.uid == 0 -> if (volumeInfo.vad == 1) AppUtil.getCurrentUser()?.uid ?: 0L else 0L
                    else -> volumeInfo.uid.toLong()
                }
                // A volume of 20 or less resets that seat's highlight; louder audio from a seated
                // user updates the dress shown on that seat.
                val index = getMicIndexByUserId(uid)
                if (volumeInfo.volume <= 20) {
                    resetMicItem(index)
                } else {
                    if (uid > 0 && isUserOnMic(uid)) {
                        val bean = findMikeBean(uid)
                        // Stored in a field so the same id is used for both the cache lookup and
                        // the request.
                        avatarDressId = bean?.userProfile?.getDressIdByType(4)
                        var dressUrl = SlyActivity.dressUrlCache[avatarDressId]
                        // On a cache miss with a known dress id, the dress is requested and the
                        // method returns; onDressLoaded later updates the seat. With no dress id,
                        // the seat is updated with null values.
                        if (dressUrl.isNullOrEmpty()) {
                            avatarDressId?.also {
                                HttpUtil.requestDress(this, it.toString(), uid)
                                return
                            }
                        }
                        updateMicDress(index, avatarDressId, dressUrl)
                    }
                }
            }
        }
    }

    /** 自动上首个空麦位 */
    fun joinFirstEmptySeat(autoReady: Boolean = false) {
        // A negative index means no free seat, so nothing is sent.
        val index = getFirstAvailableMicIndex()
        if (index >= 0) joinMicSeat(index, autoReady)
    }

    /** 检查更新准备状态 */
    fun updateReadyState() {
        // The ready state is frozen while a game is playing. With no seats, 0 of 0 teams ready
        // still reports true.
        if (roomGameMicCallback != null && roomGameMicCallback!!.isPlaying()) return
        val groups = groupByTeam()
        val ready = groups.count { isTeamReady(it) }
        roomGameMicCallback?.setSelected(ready == groups.size)
    }

    /** 通知掉线玩家 */
    fun notifyOfflineUsers() {
        mMicBeanList.forEach {
            // Calls setPlayerName once for each offline seat, in seat order.
            if (it.isOffline) roomGameMicCallback?.setPlayerName(it.nickName)
        }
    }

    /** 自己下麦 */
    fun joinCurrentRoomSeat(autoDown: Boolean = false) {
        // Sends a leave request for the user's own seat; it does nothing when the user is not
        // seated.
        val selfIndex = getSelfMicIndex()
        if (selfIndex == -1) return
        val id = roomId
        requestUpMic(id, false, selfIndex, false, autoDown)
    }

    /** 获取自己的麦位信息 */
    private fun getSelfMicBean(): BaseMicBean? {
        return findMicBeanByUserId(mSelfUserId)
    }

    /** 获取自己上麦下标, 未上麦时返回-1 */
    private fun getSelfMicIndex(): Int {
        return getMicIndexByUserId(mSelfUserId)
    }

    /** 自己是否已上麦 */
    fun isSelfOnMic(): Boolean = getSelfMicIndex() >= 0

    /** 自己是否游戏中 */
    fun isSelfPlayingGame(): Boolean = getSelfMicBean()?.isPlayingGame == true

    /** 自己是否已准备 */
    private fun isSelfReady(): Boolean = getSelfMicBean()?.gameStatus == GameStatus.READY

    /** 麦位状态是否为 2 */
    fun isMikeStatusActive(): Boolean = mikeListBean?.mikeStatus == 2

    /** 加载麦位数据 */
    fun loadMikeList() {
        // Sends the seat list request for the stored roomId.
        HttpUtil.requestMikeList(this, roomId)
    }

    /** 检查上麦权限，通过后请求上麦 */
    private fun joinMicSeat(index: Int, autoReady: Boolean) {
        // The up request is sent only from inside the preCheckAuth callback, so it never goes out
        // unless that callback is invoked.
        GameStartRequester.preCheckAuth(this, 279) {
            requestUpMic(roomId, true, index, autoReady)
        }
    }

    /**
     * MIC_TYPE_UP and MIC_TYPE_DOWN are the operate values sent by requestUpMic.
     */
    companion object {
        const val MIC_TYPE_DOWN = 3
        const val REQUEST_CODE = 100
        const val MIC_TYPE_UP = 1
    }
}
