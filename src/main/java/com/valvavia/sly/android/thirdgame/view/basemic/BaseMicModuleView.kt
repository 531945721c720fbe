/*
 * Base view for a row of mic seats; it turns seat taps, server responses and voice-volume events
 * into changes on the seat list that BaseMicView holds in mMicBeanList. Seat locking goes out
 * through HttpUtil with this view as the loading callback, so failures come back through error().
 * Joining or leaving a seat is left to subclasses through requestMikeUpOrDown and leaveMic, and
 * updateMikeUpOrDown handles the reply. Volume events arrive on the main thread through EventBus
 * only while the view is attached, and they drive the dress shown on a speaking seat. Dress ids
 * are cached here per user, and asset URLs in SlyActivity.dressUrlCache.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.event.AgoraVolumeEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.dialog.MicSeatOperatePopup
import com.valvavia.sly.android.thirdgame.dialog.PopupCallback
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 麦位模块基类
 *
 * 封装通用麦位逻辑：上麦/下麦/锁麦/装扮/声音检测等
 *
 * @param T 麦位条目视图类型，必须继承 BaseMicItemView
 */
abstract class BaseMicModuleView<T : BaseMicItemView> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMicView<T>(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * AUTO_DOWN_KEY and DOWN_MIKE_KEY are the Bundle keys that updateMikeUpOrDown reads;
     * REQUEST_CODE goes with every lock request.
     */
    companion object {
        const val REQUEST_CODE = 100
        const val AUTO_DOWN_KEY = "autoDown"
        const val DOWN_MIKE_KEY = "downMike"
        const val STATE_ON = 1
        const val STATE_WAITING = 3
    }

    //游戏id
    var mGameId = 0L
    //自己的用户ID
    val mSelfUserId: Long by lazy {
        // Lazy, so the uid is read once on first access; if no user is logged in then, the value
        // stays 0 for the life of the view.
        AppUtil.getCurrentUser()?.uid ?: 0L
    }
    //房间ID
    var mRoomId: String = ""

    //装扮ID
    private var dressId: Int? = null
    //用户装扮ID缓存
    private val mCachedDressId by lazy { mutableMapOf<Long, Int>() }

    /**
     * 请求锁定/解锁单个麦位
     *
     * @param bean 麦位数据
     */
    fun requestMicAction(bean: BaseMicBean) {
        // The value follows the seat's current state: a locked seat sends 2 and an unlocked one
        // sends 1.
        val lock = if (bean.isLock) 2 else 1
        HttpUtil.lockMike(
            this,
            lock,
            bean.id.toString(),
            REQUEST_CODE
        )
    }

    /**
     * 请求锁定/解锁房间麦位
     *
     * @param bean 麦位数据
     */
    fun requestRoomMicAction(bean: BaseMicBean) {
        val lock = if (bean.isLock) 2 else 1
        HttpUtil.lockAllMike(
            this,
            mRoomId,
            lock,
            REQUEST_CODE
        )
    }

    /**
     * 显示麦位操作弹窗
     *
     * @param micIndex 麦位索引
     */
    fun showMicSeatOperatePopup(micIndex: Int) {
        // An index with no matching bean opens no popup.
        val bean = findMicBeanByIndex(micIndex) ?: return
        // The popup takes 1 or 0, unlike the 2 or 1 sent to the server.
        val lock = if (bean.isLock) 1 else 0

        val popup = MicSeatOperatePopup(context, lock)
        popup.micSeatOperatePopupCallback = object : PopupCallback {
            // Primary runs the subclass hook before dismissing, while secondary and close dismiss
            // first and then send the room-wide and single-seat lock request.
            override fun onPrimaryClick() {
                onMicSeatCancelled()
                popup.dismiss()
            }

            override fun onSecondaryClick() {
                popup.dismiss()
                requestRoomMicAction(bean)
            }

            override fun onClose() {
                popup.dismiss()
                requestMicAction(bean)
            }
        }
        XPopup.Builder(context)
            .asCustom(popup)
            .show()
    }

    /** 根据麦位ID锁定麦位 */
    fun lockMicById(id: Int) {
        // Only the first bean with this id changes; an unknown id does nothing.
        val bean = mMicBeanList.find { it.id == id }
        bean?.let {
            it.isLock = true
            updateMicBeanUser(it)
            updateMicBean(it.micIndex, it)
        }
    }

    /** 根据麦位ID解锁麦位 */
    fun unlockMicById(id: Int) {
        val bean = mMicBeanList.find { it.id == id }
        bean?.let {
            it.isLock = false
            updateMicBeanUser(it)
            updateMicBean(it.micIndex, it)
        }
    }

    fun updateMicBeanUser(bean: BaseMicBean) {
        val index = bean.micIndex
        // This treats micIndex as the bean's position in mMicBeanList; an index outside the list
        // is skipped without error.
        if (index >= 0 && index < mMicBeanList.size) {
            mMicBeanList[index].updateMicUser(bean)
        }
    }

    /** 麦位请求成功回调（子类实现） */
    abstract fun onMicRequestSuccess()

    /** 麦位弹窗操作回调（子类实现） */
    abstract fun onMicSeatCancelled()

    fun onMicUpResult(item: ResponseItem<JsonObject>?) {
        // A null item or a failed result calls nothing.
        if (item?.isSuccess == true) {
            onMicRequestSuccess()
        }
    }

    /**
     * 处理上麦/下麦响应
     *
     * @param item 响应数据
     * @param userInfo 附加数据
     */
    fun updateMikeUpOrDown(item: ResponseItem<JsonObject>?, userInfo: Bundle? = null) {
        // A null item gives a null code and falls to the else branch, which toasts a null message.
        when (item?.code) {
            0 -> {
                // Success with no Bundle changes nothing here. DOWN_MIKE_KEY is checked first, so
                // when both flags are true the seat is left without the auto-stand toast.
                if (userInfo != null) {
                    val downMike = userInfo.getBoolean(DOWN_MIKE_KEY)
                    if (downMike) {
                        leaveMic(false)
                    } else {
                        val autoDown = userInfo.getBoolean(AUTO_DOWN_KEY)
                        if (autoDown) {
                            leaveMic(false)
                            GameToast.showPlainToast("长时间未准备，已自动站起")
                        }
                    }
                }
            }
            // The listed codes open a popup on whatever activity is on top, not on this view's
            // context.
            20150 -> {
                val activity = ActivityUtils.getTopActivity()
                RealNameAuthPopup(activity).showDetain
            }
            20107 -> {
                val msg = item?.message
                if (msg != null) {
                    val activity = ActivityUtils.getTopActivity() as? BaseActivity
                    activity?.showBindPhoneHintPopup(msg)
                }
            }
            20151,
            20152,
            20153->{
                val activity = ActivityUtils.getTopActivity()
                // The title and content come from the "msg" and "remark" fields of the response
                // data; a missing field passes null.
                val title = item?.data?.get("msg")?.asString
                val content = item?.data?.get("remark")?.asString
                MinorPopup(activity, 0, title, content).showWithCallbacks()
            }
            20156,
            20157, -> {
                val activity = ActivityUtils.getTopActivity()
                // If the top activity is not a SlyActivity, these codes show nothing.
                if (activity is SlyActivity) {
                    activity.showFaceCertifyPopup(
                        item?.code,
                        "gameRelay"
                    )
                }
            }
            else -> {
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    /**
     * 缓存装扮资源
     *
     * @param item 响应数据
     * @param userId 用户ID
     */
    fun cacheDressImages(item: ResponseItem<List<Dress>?>?, userId: Long) {
        // This is the second half of the volume path: onMessageEvent asks for dress info when the
        // URL is missing, and each returned dress is cached and drawn on the user's seat.
        item?.data?.let {
            for (dress in it) {
                val assetUrl = dress.url
                SlyActivity.dressUrlCache[dress.id] = assetUrl
                //更新当前麦位的资源信息
                updateMicDress(getMicIndexByUserId(userId), dress.id, assetUrl)
            }
        }
    }

    override fun error(throwable: Throwable?, code: Int) {
        // Only ApiException gets a toast; other throwables are dropped.
        when (throwable) {
            is ApiException -> {
                GameToast.showUnusualToast(throwable.message)
            }
        }
    }

    abstract fun findDressId(userId: Long): Int?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register on attach and unregister on detach, so a detached view gets no volume events
        // and EventBus keeps no reference to it.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is AgoraVolumeEvent) {
            val audioVolumeInfo = messageEvent.audioVolumeInfo
            val uid =
                if (audioVolumeInfo.uid == 0) { //当前用户
                    // uid 0 means the local speaker, who counts only when vad is 1; otherwise uid
                    // stays 0 and no seat gets a dress.
                    if (audioVolumeInfo.vad == 1) AppUtil.getCurrentUser()?.uid ?: 0L else 0L
                } else audioVolumeInfo.uid.toLong()
            val index = getMicIndexByUserId(uid)
            //音量过低
            if (audioVolumeInfo.volume <= 20) {
                resetMicItem(index)
                return
            }
            //用户已经在麦上
            if (uid > 0 && isUserOnMic(uid)) {
                //使用缓存的装扮id
                if (mCachedDressId.containsKey(uid)) {
                    // dressId is a field shared by all events, so it always holds the last
                    // speaker's id.
                    dressId = mCachedDressId[uid]
                } else {
                    // Only non-null results are cached, so a user with no dress id is looked up
                    // again on every loud event.
                    dressId = findDressId(uid)?.apply {
                        mCachedDressId[uid] = this
                    }
                }
                //使用缓存的装扮资源
                var assetUrl = SlyActivity.dressUrlCache[dressId]
                if (assetUrl.isNullOrEmpty()) {
                    val id = dressId
                    if (id != null) {
                        // The seat is drawn later by cacheDressImages once the response arrives;
                        // with a null id, the call below runs with a null URL instead.
                        HttpUtil.requestDressInfoList(
                            this,
                            id.toString(),
                            uid
                        )
                        return
                    }
                }
                updateMicDress(index, dressId, assetUrl)
            }
        }
    }

    abstract fun isMicBanned(userId: Long): Boolean

    /** 自动上麦（寻找第一个空闲麦位） */
    fun autoUpMic(autoReady: Boolean = false) {
        // A negative index means no free seat, so nothing is sent.
        val freeIndex = getFirstAvailableMicIndex()
        if (freeIndex >= 0) {
            postUpMic(freeIndex, autoReady)
        }
    }

    /** 我要下麦 */
    fun downMic(autoDown: Boolean = false) {
        val micIndex = findSelfMicIndex()
        // -1 means the user holds no seat.
        if (micIndex == -1) {
            return
        }
        // autoReady is always false when leaving; only autoDown is passed on.
        requestMikeUpOrDown(false, micIndex, false, autoDown)
    }

    /** 统计麦位用户数量 */
    fun countMicUsers(): Int {
        return mMicBeanList.count { it.hasUser() }
    }

    /** 是否有麦位正在游戏中 */
    fun hasPlayingGameMic(): Boolean {
        return mMicBeanList.any { it.isPlayingGame }
    }

    /** 当前用户能否上麦（子类实现） */
    abstract fun canUpMic(): Boolean

    /** 请求上下麦（子类实现） */
    abstract fun requestMikeUpOrDown(
        upOrDown: Boolean,
        micIndex: Int,
        autoReady: Boolean = false,
        autoDown: Boolean = false
    )

    /** 当前用户是否在麦上 */
    val isSelfOnMic: Boolean
        get() = findSelfMicIndex() >= 0

    /** 当前用户是否正在游戏中 */
    val selfMicStatus: Boolean
        get() = findSelfMicBean()?.isPlayingGame ?: false

    /** 当前用户是否已准备 */
    val isSelfGameReady: Boolean
        get() {
            val bean = findSelfMicBean()
            return bean?.gameStatus == GameStatus.READY
        }

    fun findSelfMicBean(): BaseMicBean? {
        return findMicBeanByUserId(mSelfUserId)
    }

    fun findSelfMicIndex(): Int {
        return getMicIndexByUserId(mSelfUserId)
    }

    /** 下麦（子类实现） */
    abstract fun leaveMic(isGameOver: Boolean)

    //校验后请求上麦
    fun postUpMic(micIndex: Int, autoReady: Boolean) {
        // The seat request is made only inside the callback given to preCheckAuth.
        GameStartRequester.preCheckAuth(this, 279) {
            requestMikeUpOrDown(true, micIndex, autoReady)
        }
    }

    /**
     * 麦位模块回调接口
     */
    interface MicModuleCallback {
        fun onMicUpRequest()
        fun onMicLeave()
        fun onSelfMicStateChanged(isOnMic: Boolean)
        /**
         * onGameStateChanged and isMicEnabled have defaults, so implementers may skip them;
         * isMicEnabled returns false unless overridden.
         */
        fun onGameStateChanged(isPlaying: Boolean) {}
        fun onMessageReceived(message: String?)
        fun onMicRefresh()
        fun isMicAvailable(): Boolean
        fun isMicEnabled(): Boolean = false
        fun onUserClick(userId: Long)
    }

}
