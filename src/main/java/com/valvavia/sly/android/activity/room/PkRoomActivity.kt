package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.view.RoomPkOperationArea
import com.valvavia.sly.android.view.game.SlyGameView
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.room.PKUserBean
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import com.valvavia.sly.android.bean.room.RoomPKMineUserBean
import com.valvavia.sly.android.bean.room.RoomPkFightInfoBean
import com.valvavia.sly.android.bean.room.RoomPkSettlementBean
import com.valvavia.sly.android.bean.room.RoomPkSurrenderCheckBean
import com.valvavia.sly.android.bean.room.RoomPkUserInfo
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.dialog.room.RoomPkActionPopup
import com.valvavia.sly.android.dialog.room.RoomPkSettlementPopup
import callback.DebouncedClickListener
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.splay.android.util.IMLoginController

/**
 * 对战房间
 */
class PkRoomActivity : BaseRoomActivity() {

    /** Serial of the current pk round. */
    var rbSerial: String? = null

    /** The signed-in user is fighting in the current round. */
    var mCurrentUserPkGaming = false

    var mPkUserInfo: RoomPkUserInfo? = null

    var mMineUser: RoomPKMineUserBean? = null

    var mFightInfo: RoomPkFightInfoBean? = null

    var mSoldiers: List<RoomPKGameSoldierBean>? = null

    override fun getLayoutResId(): Int = R.layout.activity_pk_room

    /** The room the opener logged into (actionStart's extras, as the relay room reads them). */
    override fun processExtraData(savedInstanceState: Bundle?) {
        super.processExtraData(savedInstanceState)
        chatRoomId = intent.getStringExtra("login_room_ddid")
        mOpenRoomId = chatRoomId
    }

    /**
     * The operation area (dispatch troops, tasks, mine) under the video, the room's messages below it; the exit
     * button leaves the room.
     */
    override fun initRoomViews() {
        super.initRoomViews()
        findViewById<RecyclerView>(R.id.recycler_message).adapter = msgAdapter
        findViewById<RoomPkOperationArea>(R.id.pk_oper_area).bindHostActivity(this)
        findViewById<View>(R.id.btn_pk_exit).setOnClickListener { exitPkRoom() }
        findViewById<View>(R.id.btn_pk_surrender).setOnClickListener { HttpUtil.checkSurrender(this, REQ_SURRENDER) }
    }

    override fun createSlyGameView(): SlyGameView? = findViewById(R.id.sly_game_view)

    /** Entering the room also asks for the round's two teams and enters its chat room (the soldiers are called there). */
    override fun enterRoom(changeRoom: Boolean) {
        super.enterRoom(changeRoom)
        chatRoomId?.let { HttpUtil.getRbInfo(this, it, 0) }
        chatRoomId?.let { IMLoginController.instance.sendActionAfterLogin(it, SessionTypeEnum.ChatRoom, null, null) }
    }

    override fun onRelayMessage(relayMsg: RelayMsg, isHistory: Boolean) {
        msgAdapter.addData(relayMsg)
    }

    fun isCurrentUserPkGaming(): Boolean = mCurrentUserPkGaming

    /** The float ball's fix: the game is repaired as the setting tab's repair does. */
    fun fixGame(reconnect: Boolean) = openModify(false, reconnect)

    /**
     * Mends the running game (the repair popup's choices): restart restarts it, repair starts it
     * again on the same connection.
     */
    fun openModify(restart: Boolean, repair: Boolean) {
        if (restart) slyGameView?.getCloudGameView()?.restartGame()
        if (repair) slyGameView?.getCloudGameView()?.retryStartGame(gameHelp)
    }

    /**
     * Leaves the PK room (the room is left on the server, then the screen closes).
     */
    fun exitPkRoom() {
        exitRoom()
    }

    /** The round's teams and serial: the user fights while his seat's status is 12 (fight). */
    fun handlePkUserInfo(response: ResponseItem<RoomPkUserInfo?>?, position: Int) {
        response?.data?.let { mPkUserInfo = it; rbSerial = it.serialNo }
        val team = findUserTeam(myUid(), mPkUserInfo)
        mCurrentUserPkGaming = team?.second?.status == 12
        findViewById<RoomPkOperationArea>(R.id.pk_oper_area).updateUI(true, true, true, mCurrentUserPkGaming, team?.first != 2, 0)
    }

    fun handleMineUserResponse(response: ResponseItem<RoomPKMineUserBean>?) {
        mMineUser = response?.data
    }

    fun updatePkFightInfo(item: ResponseItem<RoomPkFightInfoBean>?, code: Int) {
        item?.data?.let { mFightInfo = it }
    }

    fun handleSoldierList(item: ResponseItem<List<RoomPKGameSoldierBean>>?, extras: Bundle, index: Int) {
        mSoldiers = item?.data
    }

    fun handleActionResult(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    /** The surrender was taken: the round's settlement is asked. */
    fun handleJsonResponse(item: ResponseItem<JsonObject>?, requestCode: Int) {
        if (requestCode == REQ_SURRENDER) HttpUtil.loadRbBudget(this, rbSerial.orEmpty(), requestCode)
    }

    fun handleOperationResult(item: ResponseItem<JsonObject>?, operation: Int) {}

    fun handleRoomRefreshResult(response: ResponseItem<JsonObject>?, requestId: Int) {}

    fun handlePkEndCheck(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun handleGameStatusResult(item: ResponseItem<GameStatusBean>?, requestCode: Int) {}

    fun onPkStatusResult(item: ResponseItem<JsonObject>?, requestCode: Int) {}

    fun onPkSettlementResult(item: ResponseItem<RoomPkSettlementBean>?, requestId: Int) {
        if (item != null) RoomPkSettlementPopup(this).showPopup()
    }

    /** The check allowed it: the surrender is confirmed, then submitted. */
    fun showSurrenderDialog(content: ResponseItem<RoomPkSurrenderCheckBean>?, requestCode: Int) {
        content ?: return
        RoomPkActionPopup(this, 0, Bundle().apply {
            putString("content", getString(R.string.pk_surrender_confirm))
            putInt("buttonRight", 1)
        }).apply {
            mClickFastListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (v?.id == R.id.button_right) HttpUtil.submitSurrender(this@PkRoomActivity, requestCode)
                }
            }
            showWithCallback()
        }
    }

    fun onLiveEndCountResult(response: ResponseItem<LiveEndCountBean>?) {}

    companion object {
        const val REQ_SURRENDER = 50

        fun actionStart(activity: Activity, ddRid: String?, loginInfo: JsonObject?) {
            activity.startActivity(Intent(activity, PkRoomActivity::class.java)
                .putExtra("login_room_ddid", ddRid).putExtra("login_info", loginInfo?.toString()))
        }

        /**
         * The team (1 = red, 2 = blue) and seat of the user in the round, or null when not seated.
         */
        fun findUserTeam(uid: Long, info: RoomPkUserInfo?): Pair<Int, PKUserBean>? {
            info?.redUsers?.firstOrNull { it.userId == uid }?.let { return Pair(1, it) }
            info?.blueUsers?.firstOrNull { it.userId == uid }?.let { return Pair(2, it) }
            return null
        }

        /**
         * The first seat of the team (1 = red, 2 = blue), or null when the team is empty.
         */
        fun getFirstUserOfTeam(info: RoomPkUserInfo?, team: Int): Pair<Int, PKUserBean>? {
            val users = if (team == 1) info?.redUsers else info?.blueUsers
            return users?.firstOrNull()?.let { Pair(team, it) }
        }

        /**
         * Whether both teams have someone seated (the float ball reads it as the round being full).
         */
        fun hasEmptySeat(info: RoomPkUserInfo?): Boolean =
            !info?.redUsers.isNullOrEmpty() && !info?.blueUsers.isNullOrEmpty()
    }
}
