/*
 * Turns each RoomActionListener callback into an action on the running cloud game, working through
 * the GameHelp it is built with. Most callbacks do one of three things: open a popup wired to a
 * click listener that also receives gameHelp, start a request through HttpUtil or gameHelp with a
 * fixed numeric code, or call straight into the cloud game view. Shared state lives on gameHelp:
 * currentPopup, currentShareNo, floatSetPopup, connectDetail and roomOnlineInfo are read or set
 * here. Every lookup through activity.slyGameView uses safe calls, so a missing view makes that
 * callback do nothing.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import callback.RoomActionListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.bean.GameBoosterBean
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.helper.GamePopupListHelper
import com.valvavia.sly.android.dialog.GameBoosterPopup
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.dialog.ModifyPopup
import com.valvavia.sly.android.dialog.MyKeyListPopup
import com.valvavia.sly.android.dialog.PostDetailPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.json.JSONObject

/**
 * Holds no state of its own; flag is only forwarded to floatSetPopup.updateShowTab in onRoomHelp.
 */
class FloatSetActionListener(
    private val gameHelp: GameHelp,
    private val flag: Int?
) : RoomActionListener {

    override fun onRoomReport() {
        // Opens the booster popup only when AppUtil returns a list for this game; on null nothing
        // is shown.
        AppUtil.getGameBoosterList(gameHelp.gameId)?.let { boosterList ->
            // one entry per area, each carrying all nodes of that area
            val areaList = boosterList.distinctBy { it.areaId }
            LogUtils.iTag("GameHelp", "onOpenSelectGameBooster:" + GsonUtils.toJson(areaList))
            val groupList = ArrayList<GameBoosterBean>()
            for (area in areaList) {
                // The area objects are the first entries of boosterList for each areaId, so a node
                // list includes its own area entry. For example, [A(area 1), B(area 1), C(area 2)]
                // gives areaList [A, C], with A.nodeList = [A, B] and C.nodeList = [C].
                val nodeList = boosterList.filterTo(ArrayList<GameBoosterBean>()) { area.areaId == it.areaId }
                LogUtils.iTag("GameHelp", "onOpenSelectGameBooster:" + GsonUtils.toJson(nodeList))
                area.nodeList = nodeList
                groupList.add(area)
            }
            GameBoosterPopup(
                gameHelp.activity,
                groupList,
                boosterList.firstOrNull { it.using }
            ).apply {
                setOnMyClickListener(
                    BoosterButtonClickListener(
                        gameHelp,
                        this
                    )
                )
                showPopup()
            }
        }
    }

    override fun onRoomHelp() {
        // Each of the three calls is skipped on its own when floatSetPopup is null.
        gameHelp.floatSetPopup?.updateShowTab(flag)
        gameHelp.floatSetPopup?.initTabSelections()
        gameHelp.floatSetPopup?.setActivityIconVisible(SharedPreferenceUtil.getGamePopupSignAvailable(gameHelp.gameId))
    }

    override fun onRoomPosition(type: Int) {
        // The Int type is widened to Long for the popup and also passed unchanged to the click
        // listener.
        PostDetailPopup(gameHelp.activity, type.toLong()).apply {
            setOnMyClickListener(
                FloatWindowClickListener(
                    gameHelp,
                    type
                )
            )
            showPopup()
        }
    }

    override fun onRoomNoticeChange(voice: Int) {
        gameHelp.sendWaitRecord(
            voice,
            263,
            gameHelp.roomOnlineInfo?.serial
        )
    }

    override fun onRoomMemberChange(id: Long, type: Int) {
        // Only type 1 picks the reload wording for the title and message; every other value picks
        // the load wording.
        val title = if(type==1) "重载存档" else "载入存档"
        val text = String.format(
            "游戏将重新启动，确定%s吗？",
            if(type==1) "重载" else "载入"
        )
        // Kept on gameHelp.currentPopup, replacing any earlier popup stored there; the confirm
        // listener gets the archive id.
        gameHelp.currentPopup =  GamePopup(gameHelp.activity,
            title,
            text,
            "取消",
            "确定").apply {
            setOnMyClickListener(
                ResumeConfirmClickListener(
                    gameHelp,
                    id
                )
            )
        }
        // Back press and outside touch are both disabled, so the popup closes only through its
        // buttons.
        XPopup.Builder(gameHelp.activity).dismissOnBackPressed(false)
            .dismissOnTouchOutside(false).asCustom(gameHelp.currentPopup).show()
    }

    override fun onRoomModeChange(mode: Int) {
        gameHelp.startOnlineGame(
            mode,
            264,
            gameHelp.roomOnlineInfo?.serial
        )
    }

    override fun onRoomMute(enabled: Boolean) {

    }

    /**
     * The password is stored first because onRoomJoin later reloads the archive list with the same
     * stored value.
     */
    override fun onRoomPasswordInput(roomPassword: String?) {
        gameHelp.currentShareNo = roomPassword
        // A null value is sent as an empty shareNo.
        gameHelp.activity.slyGameView?.getCloudGameView()?.loadArchiveList(shareNo = gameHelp.currentShareNo?:"")
    }

    override fun onRoomCreate() {
        ModifyPopup(gameHelp.activity).apply {
            setOnMyClickListener(ControlButtonClickListener(gameHelp))
            // Here cs_tv goes back (refreshPopupList, as the return icon does), not to support.
            XPopup.Builder(gameHelp.activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).setPopupCallback(object : SimpleCallback() {
                    override fun onCreated(popupView: BasePopupView?) {
                        popupView?.findViewById<TextView>(R.id.cs_tv)?.text = "返回"
                    }
                }).asCustom(this).show()
        }
    }

    override fun onRoomExit() {
        // Inside RoomDetailActivityV2, a tap on the header action view replaces the close dialog
        // here; if that view is absent, nothing happens.
        if (gameHelp.activity is RoomDetailActivityV2) {
            gameHelp.activity.findViewById<View>(R.id.room_header_action)?.performClick()
        } else {
            GamePopup(gameHelp.activity,
                "关闭房间",
                gameHelp.activity.resources.getString(R.string.close_room_message),
                "再玩一会", "立即关闭").apply {
                setOnMyClickListener(
                    ConfirmClickListener(
                        gameHelp
                    )
                )
                XPopup.Builder(gameHelp.activity).asCustom(this)
                    .show()
            }
        }
    }

    override fun onRoomTypeChange(screenType: Int) {
        gameHelp.activity.slyGameView?.getCloudGameView()?.setScreenScaleType(screenType)
    }

    override fun onRoomKick(id: Long) {
        gameHelp.activity.slyGameView?.getCloudGameView()?.saveArchiveData(id)
        gameHelp.floatSetPopup?.dismiss()
    }

    override fun onRoomSettingsOpen() {
        // Starts SelectVkActivity only when both connectDetail and its zoneId are non-null; inside
        // apply, this is the zoneId.
        gameHelp.connectDetail?.zoneId?.apply {
            SelectVkActivity.start(
                gameHelp.activity,
                this,
                gameHelp.gameId
            )
        }
    }

    override fun onMyKeyList(allKeys: List<VbBean>?) {
        // A null or empty list triggers a fetch with code 273, the same request onRoomOwnerChange
        // makes, instead of opening the popup.
        if (allKeys.isNullOrEmpty()) {
            HttpUtil.fetchVbList(
                gameHelp,
                gameHelp.gameId,
                273
            )
        } else {
            var currentKeyId: Long? = null
            // currentUseKey is split on underscores. A first part starting with "personal" takes
            // the third part as the id, so "personal_a_42" gives 42. Otherwise the second part
            // picks -1 when it is 1 and -2 for any other number. With no key set, currentKeyId
            // stays null.
            gameHelp.activity.slyGameView?.getCloudGameView()?.gameConfigInfo?.currentUseKey?.apply {
                val split = this.split("_")
                currentKeyId = if (split[0].startsWith("personal")) {
                    split[2].toLong()
                } else {
                    if (split[1].toInt() == 1) -1L else -2L
                }
            }
            MyKeyListPopup(
                gameHelp.activity, allKeys,
                currentKeyId, gameHelp.connectDetail?.connectInfo?.supportGamePad ?: false
            ).apply {
                setOnMyClickListener(
                    AddKeyClickListener(
                        allKeys as MutableList<VbBean>?,
                        gameHelp,
                        this,
                        this@FloatSetActionListener
                    )
                )
                setOnItemClickListener(
                    KeySelectListener(
                        gameHelp
                    )
                )
                showPopup()
            }
        }
    }

    override fun onRoomRecommend(
        type: Int,
        emulator: RecommendShareVk
    ) {
        when (type) {
            1 -> {//试用
                // The shared entry is put in the process-wide memory cache before its share config
                // is requested; any type other than 1, 2 or 3 does nothing.
                CacheMemoryStaticUtils.put("key_try_out_vk", emulator)
                HttpUtil.getVbShareConfig(
                    gameHelp,
                    emulator.shareId,
                    274
                )
            }
            2 -> {
                gameHelp.handleRecommendVk(
                    emulator,
                    275
                )
            }
            3 -> {
                HttpUtil.loadMyVbShare(
                    gameHelp,
                    gameHelp.gameId,
                    emulator.shareId
                )
            }
        }
    }

    override fun onRoomClose() {
        // archive list is only requested when the game supports archives
        if (gameHelp.connectDetail?.archiveType != 0) {
            HttpUtil.getArchiveList(
                gameHelp,
                gameHelp.gameId,
                funcCode = 259
            )
        }
    }

    override fun onRoomLayoutChange(hookState: Int, hookType: Int, vipState: Int, remainTime: Int) {
        // With hookState 0, a non-member gets the membership dialog first. A member with less than
        // 30 remaining gets the no-time dialog; for example, vipState 1 and remainTime 20 reach
        // it. hookState 1 skips both checks whatever the remaining time.
        if (hookState == 0 && vipState == 0) {
            gameHelp.showMemberDialog("挂机模式为会员特权\n开通即可享受")
        } else if (hookState == 0 && remainTime < 30) {
            gameHelp.showNoTimeDialog()
        } else {
            val title = if (hookState == 1) "结束挂机模式" else "开启挂机模式"
            val confirmText = if (hookState == 1) "结束挂机" else "开启挂机"
            gameHelp.currentPopup = AfkStatusPopup(
                hookState,
                hookType,
                gameHelp.activity,
                title,
                confirmText
            )
            (gameHelp.currentPopup as GamePopup).setOnMyClickListener(
                AfkConfirmClickListener(
                    hookState,
                    gameHelp,
                    hookType
                )
            )
            XPopup.Builder(gameHelp.activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(gameHelp.currentPopup).show()
        }
    }

    override fun onRoomSeatChange(type: Int) {
        // The type argument is ignored; gameHelp is told of the reconnect with an empty payload
        // before the game view reconnects.
        gameHelp.onReconnectGameStart(JSONObject())
        gameHelp.activity.slyGameView?.getCloudGameView()?.reconnectGame()
    }

    override fun onSocietyRowClick(rowX: RowX) {
        HttpUtil.getShareVbDetail(
            gameHelp,
            rowX.gameId,
            rowX.shareNo
        )
    }

    override fun onMicStateChange(show: Boolean) {
        gameHelp.activity.slyGameView?.getGameNetworkDelayView()?.setDelayVisible(show)
    }

    override fun onRoomUnlock() {
        // Exits through the shared GameManager with zeros and no extra data.
        GameManager.instance.exitGame(0, 0, null)
    }

    override fun onRoomRefresh() {
        HttpUtil.getUserDuration(gameHelp, 309)
    }

    override fun onGameConfigLoaded(info: GameConfigInfo?) {
        gameHelp.activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(info)
    }

    override fun onRoomTitleChange(uri: String) {
        WebViewActivity.start(
            gameHelp.activity,
            HttpUtil.buildWebH5Url(uri + "&isPage=1"),
            null, others = 1
        )
    }

    override fun onRoomLock() {
        // A code of -1 is passed here, unlike the positive codes used elsewhere.
        HttpUtil.getGameConfig(gameHelp, gameHelp.gameId, -1)
    }

    override fun onSettingRoom(
        roomName: String,
        roomNotice: String,
        roomPassword: String,
        isPublic: Boolean,
        maxCount: Int
    ) {
        gameHelp.requestUpdateRoom(roomName, roomNotice, roomPassword, isPublic, maxCount)
    }

    override fun onRoomJoin() {
        // Reuses the share number stored by onRoomPasswordInput, or an empty one if none was
        // stored.
        gameHelp.activity.slyGameView?.getCloudGameView()?.loadArchiveList(shareNo = gameHelp.currentShareNo ?: "")
    }

    override fun onGameConfigChange(info: GameConfigInfo?) {
        gameHelp.onVirtualKeyboardChanged(info)
    }

    override fun onRoomFavorite() {
        gameHelp.showRecommendMoreKey(gameHelp.gameId)
    }

    override fun onRoomShare() {
        gameHelp.requestHelpKf()
    }

    override fun onOpenRoom(
        zoneId: Long,
        type: Int,
        relayId: Int,
        relayName: String,
        relayIp: String?,
        auto: Boolean,
        ping: Int
    ) {
        // All relay fields are forwarded unchanged, with code 310 added.
        gameHelp.requestStartRelay(zoneId, type, relayId, relayName, relayIp, auto, ping, 310)
    }

    override fun onMyKeySelect(customKeyBean: CustomKeyBean) {
        gameHelp.applyCustomKey(customKeyBean)
    }

    override fun onRoomVoiceToggle(show: Boolean) {
        gameHelp.activity.slyGameView?.getGameNetworkDelayView()?.setMicVisible(show)
    }

    override fun onRoomLevelChange(quality: Int) {
        // Only the first argument and the serial are given here; onRoomModeChange passes code 264
        // as well.
        gameHelp.startOnlineGame(quality, serial = gameHelp.roomOnlineInfo?.serial)
    }

    override fun onRoomOwnerChange(keyId: Long) {
        // The keyId argument is not used; the whole key list is fetched again.
        HttpUtil.fetchVbList(gameHelp, gameHelp.gameId, 273)
    }

    override fun onKeyTransparencyChange(transparency: Int) {
        gameHelp.activity.slyGameView?.getCloudGameView()?.setKeyTransparency(transparency)
    }

    // The game page goes to the background and keeps running; the float ball shows it meanwhile.
    override fun onSmallWindow() {
        // Passing true moves the task back even when this activity is not its root.
        gameHelp.activity.moveTaskToBack(true)
    }

    // The activity icon opens the sign popup: a type-1 request with the flag that shows it at once.
    override fun onOpenActivity(gameId: Long) {
        // GamePopupListHelper is created for the given gameId, not for gameHelp.gameId.
        GamePopupListHelper(gameHelp.activity, gameId).requestPopupTypes("1", true)
    }

}
