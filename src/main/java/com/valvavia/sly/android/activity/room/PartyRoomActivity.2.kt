package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.w0_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameConfigBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.room.PartFloatSetPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import org.json.JSONObject
import kotlin.jvm.Volatile

class PartyRoomActivity : BaseRoomActivity() {

    var mikeLayouts: List<ConstraintLayout?>? = null
    var gameLevels: List<PartyGameLevelBean>? = null

    /**
     * 选中的关卡，房主在未开局时切换关卡会同步到服务器
     */
    var selectedLevel: PartyGameLevelBean? = null
        set(value) {
            // Sync only when the id actually changes to a non-null id; the field is still assigned
            // below in every case, so a null or same-id value is stored without any request.
            if (field?.id != value?.id && value?.id != null) {
                // Id 0 is never sent, and only the room owner may push a level change to the
                // server.
                if (value.id != 0 && isRoomOwner(CUSTOMER_SERVICE_IDS())) {
                    // A missing online status counts as 0, so it is treated as idle; status 3 and
                    // above means the game has started and the change stays local.
                    val isIdle = (getOnlineInfo()?.status ?: 0) < 3
                    if (isIdle) {
                        chatRoomId?.also {
                            HttpUtil.updatePartyLevel(
                                this,
                                it,
                                getGameId(),
                                value.id.toString()
                            )
                        }
                    }
                }
            }
            field = value
        }
    /**
     * Volatile so a write from one thread is seen by readers on other threads.
     */
    @Volatile
    var isCountdownRunning = false
    var partyReady = false
        set(value) {
            // Only a false-to-true change starts the countdown; setting true again while already
            // true does not restart it.
            if (field != value) {
                field = value
                if (value) setupPartyReadyCountdown(false)
            }
        }
    
    /**
     * Bound to the main looper, so posted messages and delayed requests run on the UI thread
     * whatever thread posts them.
     */
    val mPartyHandler = Handler(Looper.getMainLooper())

    /**
     * 更新游戏关卡列表，并根据启动参数或房间关卡选中关卡
     */
    fun updatePartyGameLevels(rsp: ResponseItem<List<PartyGameLevelBean>>?, status: Int) {
        gameLevels = rsp?.data
        Log.i(mTag, "updatePartyGameLevels ${gameLevels?.getOrNull(0)}")

        var levelIdExists = false
        val bundle = intent?.getBundleExtra("args")
        if (bundle != null) {
            val level = bundle.getInt("game_level")
            // Set whenever launch args exist, even without "game_level"; getInt then returns 0 and
            // the search falls back to the first level.
            levelIdExists = true
            val bean = gameLevels?.firstOrNull { it.level == level }
            Log.i(mTag, "level___ ${level}, ${bean?.name}")
            bundle.remove("game_level")
            selectLevel(bean ?: gameLevels?.getOrNull(0))
        }
        // Runs after the launch-args step, so for non-owners the room's level wins over the launch
        // level.
        getRoomBean()?.room?.also {
            if (!isRoomOwner(CUSTOMER_SERVICE_IDS())) {
                levelIdExists = true
                val bean = gameLevels?.firstOrNull { bean -> bean.id == it.levelId }
                // Falls back to the first level when the room's levelId is not in the list;
                // selects null when the list is null or empty.
                selectLevel(bean ?: gameLevels?.getOrNull(0))
            }
        }
        if (!levelIdExists) {
            // Keeps the current selection if there is one; the setter ignores an unchanged id, so
            // this sends no request.
            selectLevel(selectedLevel ?: gameLevels?.getOrNull(0))
        }
    }

    /**
     * 请求成功且类型为 1 时恢复云游戏
     */
    fun resumeCloudGameOnSuccess(rsp: ResponseItem<JsonObject>?, status: Int) {
        if (rsp?.isSuccess() == true) {
            when (status) {
                1 -> slyGameView?.cloudGameView?.resume(false)
            }
        }
    }

    /**
     * 处理上下麦请求的结果及错误码
     */
    override fun onCustomResponse(rsp: ResponseItem<JsonObject>?, status: Int, type: Int) {
        LogUtils.l("$mTag -> updateMikeUpOrDown: $status")
        when (rsp?.errcode) {
            0 -> {
                when (status) {
                    1 -> when (type) {
                        1 -> {
                            isCountdownRunning = true
                        }
                    }

                    2 -> {
                        requestControl()
                    }

                    3 -> {
                        onLoadingChanged(false)
                        stopGame()
                        when (type) {
                            1 -> {
                                GameToast.showUnusualToast("长时间未准备，变成访客啦")
                            }

                            2 -> {
                                showActionPopup(4)
                            }
                        }
                    }
                }
                // Runs after every successful response, including statuses not matched above.
                postResumeTask()
                mPartyHandler.LOGIN_INFO(4, 100L)
            }

            20150 -> {
                val activity = ActivityUtils.getTopActivity()
                RealNameAuthPopup(activity).showPopup()
            }

            20151, 20152, 20153 -> {
                val activity = ActivityUtils.getTopActivity()
                MinorPopup(
                    activity,
                    0,
                    rsp?.data?.get("msg")?.asString,
                    rsp?.data?.get("remark")?.asString
                ).showPopup()
            }

            20157, 20156 -> {
                val activity = ActivityUtils.getTopActivity()
                (activity as? SlyActivity)?.showFaceCertifyPopup(rsp?.errcode, "gameRelay")
            }
            
            20107 -> {
                rsp?.message?.let { showBindPhoneHintPopup(it) }
            }

            else -> {
                // Also reached when rsp is null, since its errcode is then null.
                GameToast.showUnusualToast(rsp?.errmsg)
            }
        }
    }
    
    override fun canEnterGameRoom(ignoreOrientation: Boolean): Boolean {
        // With ignoreOrientation true the full-screen check is skipped; a missing view counts as
        // not full screen.
        val isPortrait = ignoreOrientation || slyGameView?.cloudGameView?.isFullScreen() != true
        return isPortrait
                && (getOnlineInfo()?.identity == 1 || getOnlineInfo()?.identity == 3)
                && getOnlineInfo()?.status == 5
                && isUserOnMike(CUSTOMER_SERVICE_IDS())
                && getRoomBean()?.room?.type == 4
    }
    /**
     * 处理派对房间消息
     */
    fun handlePartyCodeMessage(json: JSONObject?) {
        if (null == json) return
        when (json.optInt("code")) {
            8195 -> {
                if (isRoomOwner(CUSTOMER_SERVICE_IDS())) {
                    showActionPopup(5)
                }
            }
        }
    }


    fun onLeaveGameResult(rsp: ResponseItem<JsonObject>?, status: Int) {
        if (rsp?.isSuccess() == true) {
            getGameHelp()?.confirmStartGame()
            stopGame()
        }
    }
    /**
     * 展示右侧菜单抽屉视图
     */
    fun openRoomMenu(action: Int) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Returning early keeps the open tracking from firing twice for an already open drawer.
        if (drawer.isDrawerOpen(GravityCompat.END)) return

        val chain = getRoomBean()
        // Falls back to game id 0 when the room or game is missing.
        val gameId = chain?.game?.id ?: 0L

        val menuView = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
        menuView.bindDecorView(ActivityUtils.getTopActivity().window.decorView)
        menuView.trackRetainPageOpen(action, gameId)
        drawer.openDrawer(GravityCompat.END)
    }

    /**
     * 发送下麦请求
     */
    fun requestMikeDown(delayMillis: Long, requestCode: Int) {
        // A positive delay queues message 10 with requestCode in arg1; zero or negative sends at
        // once.
        if (delayMillis > 0) {
            mPartyHandler.obtainMessage(10, requestCode, 0).also {
                mPartyHandler.LOGIN_ROOM_DDID(it, delayMillis)
            }
        } else {
            HttpUtil.forwardBundleWithDefaults(this, chatRoomId, 3, action = requestCode)
        }
    }

    override fun requestRoomBundle(action: Int) {
        if (null != chatRoomId) {
            val roomId = chatRoomId!!.toLong()
            val bundle = Bundle().also {
                it.putSerializable("gameRoomBean", getRoomBean())
            }
            HttpUtil.getShareGameLinks(
                this,
                roomId,
                4,
                action,
                bundle
            )
        }
    }
    
    override fun inflateHostHeader() {
        val stub = findViewById<ViewStub>(R.id.room_toolbar_stub)
        // After the first inflate the stub leaves the layout and this lookup returns null, so a
        // second call does nothing.
        if (stub != null) {
            stub.layoutResource = R.layout.room_party_header
            // Set before inflate(), because the listener is called during inflation.
            stub.setOnInflateListener { stub, inflated ->
                onToolbarInflated(this, stub, inflated)
            }
            stub.inflate()
        }
    }

    /**
     * 请求退出派对
     */
    fun requestPartyExit(action: Int) {
        Log.i(mTag, "requestPartyExit $action")
        if (null != chatRoomId) {
            HttpUtil.exitParty(this, chatRoomId!!, action)
        }
    }

    override fun onHeaderReady() {
        super.onHeaderReady()
        val stub = findViewById<ViewStub>(R.id.party_role_view_stub)
        if (stub != null) {
            // The height is set on the stub because the inflated view takes over the stub's layout
            // params.
            ViewUtils.setHeight(stub, w0_2.b(110f))
            stub.layoutResource = R.layout.room_party_action_area
            stub.setOnInflateListener { stub, inflated ->
                onRoleViewsInflated(this, stub, inflated)
            }
            stub.inflate()
        }

        val frameLayout = findViewById<View>(R.id.floating_nav)
        frameLayout?.also {
            with(ViewUtils) {
                it.updateMargins(null, w0_2.b(105f), null, null)
            }
        }
    }
    
    override fun getMikeAvatars(receiverUserIds: List<Long>?): List<View?> {
        val views = mutableListOf<View?>()
        receiverUserIds?.forEach {
            // Stays -1 when the user is not on a mike; getOrNull(-1) then adds null, so the result
            // keeps one entry per receiver id, in order.
            var position = -1
            getMikeList()?.mikeList?.let { mikes ->
                for (mike in mikes) {
                    if (mike.userId != null && mike.userId!! == it) {
                        position = mike.position
                        break
                    }
                }
            }
            views.add(mikeLayouts?.getOrNull(position))
        }
        return views
    }

    /**
     * 请求派对游戏结束
     */
    fun requestPartyGameOver(action: Int) {
        Log.i(mTag, "requestPartyGameOver $action")
        if (null != chatRoomId) {
            HttpUtil.reportPartyGameOver(this, chatRoomId!!, action)
        }
    }
    
    override fun getMikeWaveViews(): List<View?>? {
        val isFullScreen = slyGameView?.cloudGameView?.isFullScreen() == true
        // In full screen with the mic bar shown, the six fixed wave views are used instead of the
        // per-mike ones.
        if (isFullScreen) {
            val micLayout = findViewById<View>(R.id.mic_view)
            if (micLayout?.visibility == View.VISIBLE) {
                return listOf(
                    findViewById<View>(R.id.wave_1),
                    findViewById<View>(R.id.wave_2),
                    findViewById<View>(R.id.wave_3),
                    findViewById<View>(R.id.wave_4),
                    findViewById<View>(R.id.wave_5),
                    findViewById<View>(R.id.wave_6)
                )
            }
        }
        return mikeLayouts?.map { it?.findViewById<View>(R.id.mike_wave) }
    }

    fun requestMikeAction(action: Int) {
        if (null != chatRoomId) {
            HttpUtil.confirmPartyGameStart(this, chatRoomId!!, action)
        }
    }
    
    override fun showMikeOperPopup(bean: MikeListBean.MikeBean?, upMike: Boolean) {
        if (upMike) {
            super.showMikeOperPopup(bean, upMike)
        } else {
            // Mike status 0 sends type 1, any other status sends type 2; a null bean sends
            // nothing.
            if (null != bean && bean.status == 0) {
                HttpUtil.callS6WithDefaults(this, 1, bean.id.toString())
            } else bean?.also {
                HttpUtil.callS6WithDefaults(this, 2, bean.id.toString())
            }
        }
    }

    /**
     * 更新游戏信息
     */
    override fun updateGameDetail(rsp: ResponseItem<GameDetailBean>?) {
        super.updateGameDetail(rsp)
        refreshRoomTitle()
    }
    
    override fun refreshLiveControls() {
        super.refreshLiveControls()
        val canEnter = canEnterGameRoom()
        slyGameView?.videoControlView?.visibility = if (canEnter) View.VISIBLE else View.GONE
        findViewById<View>(R.id.game_enter)?.visibility = if (canEnter) View.VISIBLE else View.GONE
        
        // 全屏且未上麦时显示派对状态
        val partyStatus = findViewById<View>(R.id.party_status)
        partyStatus?.visibility = if (slyGameView?.cloudGameView?.isFullScreen() == true && !isUserOnMike(CUSTOMER_SERVICE_IDS())) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun hideFloatPopupInfo(activity: PartyRoomActivity) {
            activity.switchRoomMicrophone(false)
            (activity.getGameHelp()?.floatSetPopup as? PartFloatSetPopup)?.mPartRoomInfoFragment?.updateMicSwitch(false)
        }
        @JvmStatic
        fun onPartyConfigUpdate(activity: PartyRoomActivity, any: Any?) {
            if (any is PartyGameConfigBean) {
                // Posted so the refresh runs on the main thread after the current work, ahead of
                // message 13 one second later.
                activity.mPartyHandler.post { refreshPartyState(activity) }
                with(activity) {
                    mPartyHandler.LOGIN_INFO(13, 1000L)
                }
            }
        }
    }
    
    override fun getIntimateMikeViews(mikePos: Int): List<ImageView?> {
        val views = mutableListOf<ImageView?>()
        // Always three entries per mike; a position outside mikeLayouts gives three nulls.
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_0))
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_1))
        views.add(mikeLayouts?.getOrNull(mikePos)?.findViewById<ImageView>(R.id.ic_intimate_mike_2))
        return views
    }
}
