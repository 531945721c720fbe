package com.valvavia.sly.android.common

import android.text.TextUtils
import android.view.View
import bus.EventDispatcher
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.NodeBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.room.PKGameMetaBean
import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.FastInPKBottomPopup
import com.valvavia.sly.android.dialog.GameTipPopup
import com.valvavia.sly.android.dialog.MemberPopup
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.NetworkMonitorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.dialog.room.RoomPKFastFindPopup
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.NetworkSettingUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ValvaviaEventReporter
import callback.ClickListener
import callback.DebouncedClickListener
import popup.PopupFactory

/**
 * Process-wide singleton. The private constructor means callers get the one instance through
 * getInstance(), which is created the first time SingletonHolder is accessed.
 */
class GameManager private constructor() : BaseGameManager() {

    var nodePingResults: MutableList<NodePingResult> = ArrayList()

    object SingletonHolder {
        val gameManager = GameManager()
    }

    companion object {
        const val TYPE_ROOM_PK = 257

        const val ACTION_JOIN_ROOM = 258

        const val ACTION_LEAVE_ROOM = 260

        const val ACTION_OPEN_GAME = 263
        const val ACTION_CLOSE_GAME = 264
        const val BATTLE_CODE = 25

        const val GAME_TIPS_KEY = "game_tips"

        const val DEFAULT_REQUEST_ID = 8001
        const val NO_VALUE = -1

        const val ACTION_TYPE_2 = 2

        const val ACTION_TYPE_3 = 3

        const val ACTION_TYPE_5 = 5

        const val ACTION_TYPE_6 = 6

        const val GAME_MODE_PK = 8

        const val REQUEST_CODE_PK = 273

        fun getInstance(): GameManager {
            return SingletonHolder.gameManager
        }
    }

    var fastInPKPopup: FastInPKBottomPopup? = null

    var currentGameId = 0L
    var pendingAction = 0
    var pendingDdRid = ""

    fun showCreateBattleConfirm() {
        // With no top activity there is nothing to host a login or popup, so the call does
        // nothing.
        val activity = ActivityUtils.getTopActivity() ?: return
        // Without a stored token, no battle is created. One-tap login starts only when the top
        // activity is a BaseActivity.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
            return
        }

        //创建对战
        var des = ""
        val itemsFloat = GameFloatBallManager.getInstance().gameFloatBean

        // Floating-ball state decides whether to ask first. des stays empty when nothing
        // conflicts, and an empty des means the battle is created without a prompt.
        if (itemsFloat != null && itemsFloat.onlineGame?.isHasGameOnline == true) {
            when (itemsFloat.onlineGame?.gameMode) {
                GAME_MODE_PK -> {
                    // In PK mode, status 1 resumes the existing battle instead of creating a new
                    // one.
                    if (itemsFloat.onlineGame?.status == 1) {
                        resumeBattle()
                        return
                    }

                    // Status 12 asks for confirmation and 13–16 refuse with a toast. Any other PK
                    // status leaves des empty, so creation goes ahead unasked.
                    if (itemsFloat.onlineGame?.status == 12) {
                        des = "你当前有正在进行中的对战，确定要退出并创建新的对战吗？"
                    }
                    //对战中，不处理
                    if (itemsFloat.onlineGame?.status == 13
                        || itemsFloat.onlineGame?.status == 14
                        || itemsFloat.onlineGame?.status == 15
                        || itemsFloat.onlineGame?.status == 16
                    ) {
                        GameToast.showUnusualToast("已在对战中，无法重复创建对战哦~")
                        return
                    }
                }
                else -> {
                    // A game running outside a room asks to quit it first. Inside a room, only
                    // gameType 2 prompts; other room types create without asking.
                    if (TextUtils.isEmpty(itemsFloat.onlineRoom?.ddRid)) {
                        des =
                            "当前正在运行 " + itemsFloat.onlineGame?.gameName + " 确定要退出游戏并创建对战吗？"
                    } else {

                        if (itemsFloat.onlineRoom?.gameType == 2) {
                            des = "当前正在房间与好友一起玩，确定要开启对战吗？"
                        }
                    }
                }
            }
        } else {
            // With no online game, only being in a room triggers a confirmation.
            if (isPlayingInRoom(itemsFloat)) {
                des = "当前正在房间与好友一起玩，确定要开启对战吗？"
            }
        }

        // Back and outside taps are disabled, so only the buttons close the prompt. Only
        // tv_confirm goes on to docreateGame().
        if (!TextUtils.isEmpty(des)) {
            val popup = CommonPopupV2(
                activity,
                "温馨提示",
                des,
                "取消",
                "确定"
            )
            popup.setClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.tv_confirm) {
                        docreateGame()
                    }
                }
            })
            PopupFactory.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup).show()
        } else {
            docreateGame()
        }
    }

    fun handleNodeResponse(nodeData: ResponseItem<List<NodeBean>>?) {
        val nodeList = nodeData?.data
        // A null or empty node list is ignored, and any cached ping data is left as it was.
        if (!nodeList.isNullOrEmpty()) {
            cacheNodePingData(nodeList)
        }
    }

    fun handleRoomResponse(
        room: ResponseItem<RoomParamBean>,
        gameId: Long,
        requestCode: Int
    ) {
        // errcode 0 opens the start-room popup only when the top activity is a BaseActivity. Known
        // error codes open their matching popup, and any other code just toasts errmsg.
        when (room.errcode) {
            0 -> {
                val activity = ActivityUtils.getTopActivity()
                if (activity is BaseActivity) {
                    activity.showStartRoomPopup(requestCode, gameId, room.data)
                }
            }

            20150 -> {//实名
                val realNamePopup = RealNameAuthPopup(ActivityUtils.getTopActivity())
                realNamePopup.showAuth()

            }

            20151, 20152, 20153 -> {
                val minorPopup = MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    room.data?.msg,
                    room.data?.remark
                )
                minorPopup.showMinorTip()

            }

            20154 -> {
                YouthPayPopup(ActivityUtils.getTopActivity(), room.data?.msg).showPopup()
            }

            20156, 20157 -> {//人脸验证
                val activity = ActivityUtils.getTopActivity()
                // Face verification is only offered from a SlyActivity; from any other screen the
                // error is dropped silently.
                if (activity !is SlyActivity) {
                    return
                }
                // "gameRelay" tags this room path. The game-status path passes "gamePlay" for the
                // same codes.
                activity.showFaceCertifyPopup(room.errcode, "gameRelay")
            }
            else -> {
                GameToast.showUnusualToast(room.errmsg)
            }
        }
    }

    fun showSelectNodePopup(
        data: ResponseItem<List<NodeBean>>?, gameId: Long, requestCode: Int
    ) {
        LogUtils.E("GameManager", "updateSelectNode gameId:$gameId, requestId:$requestCode")
        val playLine = data?.data
        if (playLine.isNullOrEmpty()) {
            requestGameStartTip(currentGameId, requestCode)
            return
        }

        val activity = ActivityUtils.getTopActivity()
        val popup = SelectNodePopup(activity, playLine)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.tv_confirm -> {
                        handleNodeResultStatic(getGameId(), requestCode)
                    }
                    R.id.tv_setting_network -> {
                        setTipShownStatic(true)
                    }
                }
            }
        })

        popup.showPopup()
    }

    // 展示快速匹配弹窗
    fun showPkFastFind(pkGameData: ResponseItem<PKGameMetaBean>?) {
        val currActivity = ActivityUtils.getTopActivity() ?: return
        val gameMetaBean = pkGameData?.data

        RoomPKFastFindPopup(currActivity, gameMetaBean).showPopup()
    }


    // 关闭快速进入对战弹窗
    fun dismissFastInPkPopup() {
        // Dismisses only a popup that is currently showing. A null popup is a no-op.
        if (fastInPKPopup?.isShow == true) {
            fastInPKPopup?.dismiss()
        }
    }

    fun handleGameStatusResponse(
        gameStatusResult: ResponseItem<GameStatusBean>?,
        action: Int,
        gameId: Long
    ) {
        val errCode = gameStatusResult?.errcode
        // A null response counts as a failure just like a non-zero errcode. Every failure also
        // ends in resetGameState(true) below.
        if (gameStatusResult == null || errCode != 0) {

            //时间不足警告
            if (errCode == 130102) {
                val activity = ActivityUtils.getTopActivity()
                if (activity is BaseActivity) {
                    activity.showPlayTimeWarningPopup(gameStatusResult?.errmsg ?: "", gameId)
                }

            } else if (errCode == 130126) {
                //跳转选择套餐页
                val activity = ActivityUtils.getTopActivity()
                // For example, gameId 42 builds the path "/selectSubscribe?gameId=42" before
                // HttpUtil turns it into a full H5 url.
                val toChooseUrl =
                    HttpUtil.buildWebH5Url("/selectSubscribe?gameId=${gameStatusResult?.data?.gameId}")
                WebViewActivity.start(
                    activity,
                    toChooseUrl,
                    activity.getString(R.string.seletct_subscription)
                )
            } else if (errCode == 20150) {
                val realNamePopup = RealNameAuthPopup(ActivityUtils.getTopActivity())
                realNamePopup.showAuth()
            } else if (errCode == 20151 || errCode == 20152 || errCode == 20153) {
                val minorPopup = MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    gameStatusResult?.data?.msg,
                    gameStatusResult?.data?.remark
                )
                minorPopup.showMinorTip()
            } else if (errCode == 130464 || errCode == 130465) {
                val activity = ActivityUtils.getTopActivity()
                val popup = MemberPopup(activity, gameStatusResult?.errmsg, "取消")
                popup.setOnMyClickListener(MemberPopupClickListener(activity))
                PopupFactory.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup).show()
            } else if (errCode == 20157 || errCode == 20156) {//人脸验证
                val activity1 = ActivityUtils.getTopActivity()
                if (activity1 is SlyActivity) {
                    activity1.showFaceCertifyPopup(errCode, "gamePlay")
                }

            } else {
                GameToast.showUnusualToast(gameStatusResult?.errmsg)
            }
        } else {
            // On success the floating ball hears of the action first. Joining (ACTION_TYPE_2 or
            // ACTION_JOIN_ROOM) then posts QuitRoomByAppEvent for both room screens.
            GameFloatBallManager.getInstance().onGameAction(action)

            if (action == ACTION_TYPE_2 || action == ACTION_JOIN_ROOM) {
                EventDispatcher.getDefault().post(QuitRoomByAppEvent(RoomDetailActivityV2::class.java))
                EventDispatcher.getDefault().post(QuitRoomByAppEvent(RaceRoomActivity::class.java))
            }

        }
        // This is the same test as the error branch, so whichever popup was shown, failures always
        // reset the game state. Success never resets it.
        if (gameStatusResult == null || errCode != 0) {
            resetGameState(true)
        }
    }

    fun showGameTipPopup(
        gameId: Long, data: GameStartTipBean?, requestCode: Int
    ) {

        val activity = ActivityUtils.getTopActivity()
        val popup = GameTipPopup(activity, data)
        // The tip counts as shown as soon as the popup is built, not when the user confirms.
        onGameTipShown(gameId, data?.tip)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.tv_confirm -> {
                        handleResultStatic(gameId, requestCode)
                    }
                    R.id.tv_setting_network -> {
                        setTipShownStatic(true)
                        NetworkSettingUtil.openSetting(true)
                    }
                    R.id.ext_tv -> {
                        setTipShownStatic(true)

                        val tips = data?.tipExt

                        // tipExt is read as a JSON object: target_type is an int, while
                        // target_title and target_value are strings. All three go to jumpToTarget.
                        val json = JsonParser.parseString(tips).asJsonObject
                        val type = json.get("target_type").asInt
                        val title = json.get("target_title").asString
                        val value = json.get("target_value").asString
                        AppUtil.jumpToTarget(ActivityUtils.getTopActivity(), type, title, value)
                    }
                }
            }
        })

        // Checkbox changes are reported under "pk_match_notice_switch", with the game id narrowed
        // to Int.
        popup.setOnMyCheckedChangeListener { _, isChecked ->
            ValvaviaEventReporter.instance.reportSwitch(
                gameId.toInt(),
                isChecked,
                "pk_match_notice_switch"
            )
        }
        PopupFactory.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()

    }

    fun showNetworkMonitorPopup(
        action: Int,
        gameId: Long,
        requestCode: Int,
        list: List<SectionGameBean.Game>?
    ) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val popup = NetworkMonitorPopup(activity, list)
        // Debounced clicks keep a quick double tap from applying the action twice.
        popup.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                when (view?.id) {
                    R.id.network_btn -> {
                        applyActionStatic(action, gameId, requestCode)
                    }
                    R.id.ext_cancel -> {
                        setTipShownStatic(true)
                    }
                }
                // Any debounced click on the popup, confirm or cancel, turns the network monitor
                // off for later launches.
                SharedPreferenceUtil.setShowNetworkMonitor(false)
            }
        })
        popup.showPopup()
    }

    fun showActionConfirmPopup(title: String?, message: String?, ddRid: String) {
        // The room id is not passed to joinRoomByType(21). It is kept in pendingDdRid, which is
        // set here before the popup shows.
        pendingDdRid = ddRid
        val activity = ActivityUtils.getTopActivity()
        val popup = CommonPopupV2(
            activity,
            title,
            message,
            "取消",
            "确定"
        )
        popup.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.tv_confirm) {
                    joinRoomByType(21)
                }
            }
        })
        PopupFactory.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup).show()
    }

    fun showConfirmDialog(
        title: String?,
        message: String?,
        actionType: Int,
        ddRid: String
    ) {
        // Both pending values are stored before the prompt and stay set even if the user cancels.
        // requestRoomAction(1, 20) receives neither of them directly.
        pendingAction = actionType
        pendingDdRid = ddRid
        val activity = ActivityUtils.getTopActivity()
        val confirmPopup = CommonPopupV2(
            activity,
            title,
            message,
            "取消",
            "确定"
        )
        confirmPopup.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.tv_confirm) {
                    requestRoomAction(1, 20)
                }
            }
        })
        PopupFactory.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(confirmPopup).show()
    }

    fun handleJsonResponse(response: ResponseItem<JsonObject>?, ddRid: String?) {
        // A join happens only on a successful response with a non-null ddRid. Anything else is
        // silently ignored.
        if (response != null) {
            if (response.isSuccess) {
                if (ddRid != null) {
                    joinRoomByDdRid(ddRid)
                }
            }
        }
    }
}
