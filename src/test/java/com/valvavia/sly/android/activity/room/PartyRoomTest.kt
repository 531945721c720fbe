package com.valvavia.sly.android.activity.room

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PartyRoomListActivity
import com.valvavia.sly.android.social.StandIn
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.util.AppUtil
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J60 the party room: opened from the party room list, it shows its game and seats; a visitor sits down, then leaves; a full room has no seat to take; a text typed in the room input reaches the room chat (a blank one is refused); a seated player gets ready and the room starts its game. */
@RunWith(RobolectricTestRunner::class)
class PartyRoomTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun roomFromTheListShowsSeatsTakesOneAndLeaves() {
        val rooms = Robolectric.buildActivity(PartyRoomListActivity::class.java).setup().get()
        val room = partyRoomFromList(0, rooms)
        val seat = { n: Int -> room.findViewById<View>(R.id.party_player_list).let { (it as android.view.ViewGroup).getChildAt(n) } }
        val name = { n: Int -> seat(n).findViewById<TextView>(R.id.role_name).text.toString() }
        // The names come with the mike list, the seats shown with the room's info: two answers in either order.
        StandIn.await { name(0) == "对面玩家" && name(2) == "3号位" && seat(3).visibility == View.VISIBLE }
        assertEquals(listOf("对面玩家", "Yuki", "3号位", "4号位"), (0..3).map(name))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), (0..5).map { seat(it).visibility })
        assertEquals("已准备", seat(1).findViewById<TextView>(R.id.role_status).text.toString())
        assertEquals(true, StandIn.texts(room.window.decorView).contains("飞行棋"))

        // Sitting down takes the first free seat (the fourth is locked).
        StandIn.click(room.findViewById(R.id.party_status))
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/upOrDown") != null }
        assertEquals(mapOf("ddRid" to "880001", "action" to "1", "position" to "2"),
            StandIn.lastRequest("/japi/yoo/mike/upOrDown")!!.filterKeys { it in setOf("ddRid", "action", "position") })

        // Leaving through the room menu.
        StandIn.click(room.findViewById(R.id.room_header_action))
        StandIn.click(room.findViewById(R.id.layout_exit))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/exit") != null }

        // The second room of the list has its two seats taken: no seat is asked for.
        val full = partyRoomFromList(1, rooms)
        StandIn.await { StandIn.texts(full.window.decorView).contains("小岛") }
        StandIn.click(full.findViewById(R.id.party_status))
        assertEquals("当前无可用空位", ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.firstOrNull { it.isNotEmpty() })
        assertEquals(1, StandIn.requests("/japi/yoo/mike/upOrDown").size)
    }

    @Test
    fun roomChatSendsTheTypedTextAndRefusesABlankOne() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val room = partyRoomFromList()
        StandIn.await { StandIn.texts(room.window.decorView).contains("对面玩家") }
        val chat = { room.getRoomMsgList().map { (it as RelayMsg).msgBody.let { m -> m.userName + ": " + m.content } } }

        // The room input, as the game menu's text field opens it: blanks only are refused.
        room.clickInputText()
        val input = room.window.decorView.findViewById<EditText>(R.id.et_input)
        input.setText("   ")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        assertEquals("不支持发送全部是空格的文本~", ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.firstOrNull { it.isNotEmpty() })

        input.setText("大家好，一起来")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        StandIn.await { chat().isNotEmpty() }
        assertEquals(listOf("测试玩家: 大家好，一起来"), chat())
        assertEquals("", input.text.toString())
    }
    /** The room's game: a seated player gets ready at the game icon; when the room announces the start, the room asks the game's start for itself. */
    @Test
    fun seatedPlayerGetsReadyAndTheRoomStartsItsGame() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomActivity.start(caller, android.os.Bundle().apply { putString("login_room_ddid", "880003") })
        val room = Robolectric.buildActivity(PartyRoomActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val icon = room.findViewById<View>(R.id.party_game_start)
        // The seats named, and the room's level (the second of the game's two) chosen.
        StandIn.await { StandIn.texts(room.window.decorView).contains("测试玩家") && icon.visibility == View.VISIBLE && room.selectedLevel?.id == 32 }

        StandIn.click(icon)
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/ready") != null }
        assertEquals(mapOf("id" to "32", "status" to "1"), StandIn.lastRequest("/japi/yoo/mike/ready")!!.filterKeys { it == "id" || it == "status" })

        // All are ready: the room's chat room announces the start.
        LocalImServer.receive("sly_30001", ChatRoomMessageBuilder.createChatRoomCustomMessage("880003", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":2014}"""
        }))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/party/game/start") != null }
        assertEquals(mapOf("ddRid" to "880003", "gameId" to "1003", "levelId" to "32"),
            StandIn.lastRequest("/japi/yoo/v2/room/party/game/start")!!.filterKeys { it in setOf("ddRid", "gameId", "levelId") })
    }
}
