/*
 * Runs party-game room requests one at a time: enqueueTask queues a Runnable, and runNextTask
 * posts the oldest one to the main looper while busy blocks new starts. Each task either creates a
 * room (auth pre-check, conflict check, room login request) or, when a room is already known,
 * sends a party-game enter message for it. The replies come back through onRoomLoginResult,
 * onRoomPartyEnter and updatePartyGameDetail, which store roomId, open a screen and call
 * runNextTask. Failure paths call reset instead. roomId carries across queued tasks until the
 * queue drains or reset runs.
 */
package com.valvavia.sly.android.helper

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import callback.GenericClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.bean.room.RoomPartyEnterBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.RequestLoadingCallback
import java.util.LinkedList

/**
 * description : 派对游戏辅助类
 */
class PartyGameHelper : RequestLoadingCallback {

    /**
     * True from when a task is posted until runNextTask finds the queue empty or reset runs; while
     * it is true, enqueueTask only queues.
     */
    @Volatile
    private var busy = false

    private val taskQueue = LinkedList<Runnable>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Room of the current session; while it is non-empty, later tasks join this room instead of
     * creating a new one.
     */
    @Volatile
    private var roomId: String? = ""

    /**
     * 将创建房间任务加入队列
     */
    @Synchronized
    fun enqueueTask(gameId: String?, operatorUserId: String?, gameLevel: Int = 1) {
        // The task captures only its arguments; the create-or-join choice is made when it runs, so
        // it sees any roomId that earlier tasks left.
        val task = Runnable {
            runCreateRoomTask(this, operatorUserId, gameId, gameLevel)
        }
        taskQueue.add(task)
        if (!busy) {
            runNextTask()
        }
    }

    /**
     * Posts the task instead of running it inline, so it runs after the current callback returns.
     * Example: two enqueueTask calls in a row; the first creates a room and onRoomLoginResult sets
     * roomId, then the second takes the join branch with that roomId.
     */
    fun runNextTask() {
        val next = taskQueue.pollFirst()
        if (next != null) {
            busy = true
            handler.post(next)
        } else {
            busy = false
            roomId = null // 清理旧 session
        }
    }

    fun requestRoomPartyCreate(gameId: String?, operatorUserId: String, gameLevel: Int) {
        val onCreateListener = CreateRoomListener(gameId,this, operatorUserId, gameLevel)

        // The conflict check and the room creation run only inside the pre-check callback.
        GameStartRequester.preCheckAuth(this, 279)
        {
            // When the pair's first value reports a conflict, the task ends here and busy is
            // cleared.
            if(GameManager.instance.checkPlayConflict(1, null, null, onCreateListener).first){
                reset()
                return@preCheckAuth
            }

            // Fires the listener directly, which sends the room login request with operatorUserId
            // and gameLevel as args.
            onCreateListener.onClick(null)
        }
    }

    /**
     * Handles the room login reply: any missing piece resets, otherwise it sends the enter
     * message, opens screen 100003 with the login data and advances the queue.
     */
    fun onRoomLoginResult(item: ResponseItem<RoomLoginInfo>?, bundle: Bundle?) {
        if (item == null || !item.isSuccess) {
            reset()
            return
        }

        val login = item.data
        if (login == null) {
            reset()
            return
        }

        val operatorUserId = bundle?.getString("operatorUserId") ?: ""
        // Bundle.getInt returns 0 for a missing key, so the default of 1 applies only when the
        // bundle itself is null.
        val gameLevel = bundle?.getInt("gameLevel") ?: 1

        roomId = login.ddRid ?: ""
        if (operatorUserId.isEmpty() || roomId.isNullOrEmpty()) {
            reset()
            return
        }

        val account = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account").account
        val userId = AppUtil.buildNimUserName(operatorUserId, account)

        if (userId != null) {
            NimMsgUtils.sendPartyGameEnter(userId, roomId!!)
        }

        (ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(100003, Bundle().apply {
            putString("login_room_ddid", login.ddRid)
            putInt("launch_mode", 0x20)
            putBoolean("invite_play", true)
            putInt("game_level", gameLevel)
            putInt("associated_type", login.gameAssociatedType ?: 1)
            putString("game_code", login.gameCode)
            putLong("game_id", login.gameId ?: 0L)
            putString("login_info", GsonUtils.toJson(login))
        })

        runNextTask()
    }

    /**
     * Clears the flag and session without polling the queue; tasks still waiting start on the next
     * enqueueTask call.
     */
    fun reset() {

        busy = false
        roomId = null
    }

    /**
     * A null bundle leaves operatorUserId empty and resets, so putAll below runs only with a
     * non-null bundle.
     */
    fun onRoomPartyEnter(item: ResponseItem<RoomPartyEnterBean>?, bundle: Bundle? = null) {
        val operatorUserId = (bundle?.getString("operatorUserId") ?: "")
        roomId = item?.data?.ddRid ?: ""
        if (operatorUserId.isEmpty() || roomId.isNullOrEmpty()) {
            reset()
            return
        }

        val account = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account").account
        val userId = AppUtil.buildNimUserName(operatorUserId, account)

        if (userId != null) {
            NimMsgUtils.sendPartyGameEnter(userId, roomId!!)
        }

        (ActivityUtils.getTopActivity() as? SlyActivity)?.jumpTo(100004, Bundle().apply {
            putLong("game_id", item?.data?.gameId ?: 0L)
            // Copied after game_id, so a game_id key in the caller's bundle overrides the one from
            // the reply.
            putAll(bundle)
        })

        runNextTask()
    }

    fun updatePartyGameDetail(item: ResponseItem<PartyGameDetailBean>?, args: Bundle? = null) {
        val gameDetailBean = item?.data
        val gameId = gameDetailBean?.gameId ?: ""
        val createRoomClick = object : GenericClickListener<Any>(){
            override fun onDataClick(v: View?, t: Any?) {
                HttpUtil.createPartyGameRoom(this@PartyGameHelper, gameId.toString(), args = args)
            }
        }

        val onNewCreateListener = object : GenericClickListener<Any>() {
            override fun onDataClick(v: View?, t: Any?) {
                GameStartRequester.preCheckAuth(this@PartyGameHelper, 279)
                {
                    HttpUtil.createPartyGameRoom(this@PartyGameHelper, gameId.toString(), args = Bundle().apply {
                        putSerializable("game_detail", gameDetailBean)
                        putAll(args)
                    })
                }
            }
        }

        (gameDetailBean?.gameAssociatedType == 6).let {
            // Type 6 goes through the auth pre-check and adds the detail bean as game_detail; any
            // other type, including a null detail, creates the room at once with the given args
            // and an empty game id if none was sent.
            if (it){
                onNewCreateListener.onClick(null)
            }else{
                createRoomClick.onClick(null)
            }
        }
    }

    /**
     * Sends the room login for one task; the keys operatorUserId and gameLevel match those read
     * back in onRoomLoginResult. An empty game id ends the task through reset.
     */
    class CreateRoomListener(
        private val gameId: String?, private val helper: PartyGameHelper,
        private val operatorUserId: String, private val gameLevel: Int
    ) : GenericClickListener<Any>() {
        override fun onDataClick(v: View?, t: Any?) {
            val bundle = Bundle().apply {
                putString("operatorUserId", operatorUserId)
                putInt("gameLevel", gameLevel)
            }
            if (!gameId.isNullOrEmpty()) {
                HttpUtil.requestRoomLogin(helper, gameId, args = bundle)
            } else {
                helper.reset()
            }
        }
    }

    companion object {
        private fun runCreateRoomTask(
            helper: PartyGameHelper, operatorUserId: String?,
            gameId: String?, gameLevel: Int
        ) {
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            val onlineRoom = floatBean?.onlineRoom
            // Type 4 on the float ball's online room forces the join branch even when no roomId is
            // stored.
            val jumpLastRoom = onlineRoom?.type == 4
            if (!jumpLastRoom && helper.roomId.isNullOrEmpty()) {
                if (!operatorUserId.isNullOrEmpty()) {
                    helper.requestRoomPartyCreate(gameId, operatorUserId, gameLevel)
                } else {
                    helper.reset()
                }
            } else {
                val roomId = helper.roomId
                // Prefers the session roomId and falls back to the float ball room; with neither,
                // no message is sent but the queue still advances.
                val rid = if (roomId.isNullOrEmpty()) onlineRoom?.ddRid else roomId
                val account = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account").account
                val userId = AppUtil.buildNimUserName(operatorUserId, account)
                if (userId != null && rid != null) {
                    NimMsgUtils.sendPartyGameEnter(userId, rid)
                }
                helper.runNextTask()
            }
        }
    }
}
