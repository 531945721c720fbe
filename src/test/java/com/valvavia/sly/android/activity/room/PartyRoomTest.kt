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

/** The party room: opened from the party room list, it shows its game and seats; a visitor sits down, then leaves; a full room has no seat to take; a text typed in the room input reaches the room chat (a blank one is refused); a seated player gets ready and the room starts its game. */
@RunWith(RobolectricTestRunner::class)
// Native graphics for the whole class, one sandbox: the game's pack art is drawn from files (a second, native sandbox
// beside the first aborted the forked VM now and then).
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PartyRoomTest {
    @Before
    fun start() {
        StandIn.start()
        // A new app process shows no guide: a guide an earlier test's room left on screen (that room never closed)
        // would keep this test's room from showing its own.
        com.valvavia.sly.android.activity.SlyActivity.guidePopupRef = null
    }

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
        // The visitor's action button shows its picture from the game's pack (坐下), not a blank square.
        StandIn.await { room.findViewById<android.widget.ImageView>(R.id.party_game_action).drawable != null }

        // Sitting down takes the first free seat (the fourth is locked).
        StandIn.click(room.findViewById(R.id.party_status))
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/upOrDown") != null }
        assertEquals(mapOf("ddRid" to "880001", "action" to "1", "position" to "2"),
            StandIn.lastRequest("/japi/yoo/mike/upOrDown")!!.filterKeys { it in setOf("ddRid", "action", "position") })

        // Leaving through the room menu.
        StandIn.click(room.findViewById(R.id.room_header_action))
        awaitDrawn(room) { room.findViewById<View>(R.id.layout_exit).isShown }
        StandIn.click(room.findViewById(R.id.layout_exit))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/exit") != null }

        // The second room of the list has its two seats taken: its free-seat button is off, and 坐下 asks for no seat.
        val full = partyRoomFromList(1, rooms)
        StandIn.await { StandIn.texts(full.window.decorView).contains("小岛") && !full.findViewById<View>(R.id.party_status).isEnabled }
        StandIn.click(full.findViewById(R.id.party_game_action))
        assertEquals("当前无可用空位", ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.firstOrNull { it.isNotEmpty() })
        assertEquals(1, StandIn.requests("/japi/yoo/mike/upOrDown").size)
    }

    /** A visitor's 坐下 on the game bar, with seats free, asks for the first free seat. */
    @Test
    fun visitorsSitDownOnTheGameBarTakesAFreeSeat() {
        val room = partyRoomFromList()
        StandIn.await { room.findViewById<View>(R.id.party_status).isEnabled && room.findViewById<android.widget.ImageView>(R.id.party_game_action).drawable != null }
        StandIn.click(room.findViewById(R.id.party_game_action))
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/upOrDown") != null }
        assertEquals(mapOf("action" to "1", "position" to "2"),
            StandIn.lastRequest("/japi/yoo/mike/upOrDown")!!.filterKeys { it in setOf("action", "position") })
    }

    /** The header's drawer lists the game's other rooms under 房间; a row's 进入 enters that room. */
    @Test
    fun anotherRoomIsEnteredFromTheDrawersRooms() {
        val room = partyRoomFromList()
        StandIn.await { StandIn.texts(room.window.decorView).contains("飞行棋") }
        StandIn.click(room.findViewById(R.id.room_header_action))
        val rooms = room.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rooms_rlv)
        val enter = { rooms.getChildAt(0)?.findViewById<TextView>(R.id.tv_follow) }
        awaitDrawn(room) { rooms.adapter?.itemCount == 2 && enter()?.isShown == true }
        assertEquals("进入", enter()!!.text.toString())
        StandIn.click(enter()!!)
        StandIn.await { shadowOf(room).peekNextStartedActivity() != null }
        assertEquals("880004", StandIn.lastRequest("/japi/yoo/partyGame/search")!!["ddRid"])
        val next = shadowOf(room).nextStartedActivity
        assertEquals(listOf(PartyRoomActivity::class.java.name, "880004"), listOf(next.component?.className, next.getStringExtra("login_room_ddid")))
    }

    /** One's own seat change shows: 坐下 seats one on the seat taken and the bar's action stands up; 站起 frees the seat and 坐下 is offered again. */
    @Test
    fun sittingDownAndStandingUpShowOnTheSeats() {
        val room = partyRoomFromList()
        val name = { n: Int -> (room.findViewById<View>(R.id.party_player_list) as android.view.ViewGroup).getChildAt(n).findViewById<TextView>(R.id.role_name).text.toString() }
        StandIn.await { name(2) == "3号位" && room.findViewById<View>(R.id.party_status).isEnabled }
        StandIn.click(room.findViewById(R.id.party_status))
        StandIn.await { name(2) == "测试玩家" && !room.findViewById<View>(R.id.party_status).isEnabled }

        // The bar's action now stands one up.
        StandIn.click(room.findViewById(R.id.party_game_action))
        StandIn.await { name(2) == "3号位" && room.findViewById<View>(R.id.party_status).isEnabled }
        assertEquals(listOf("1", "3"), StandIn.requests("/japi/yoo/mike/upOrDown").map { it["action"] })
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

    /** Leaving a seat: a seated player whose mic is on (the panel's 房间 switch) stands up at the panel's 起身 and confirms; once the seat is left the mic goes off and the seat is shown free. */
    @Test
    fun standingUpFromTheGamePanelTurnsTheMicOff() {
        val room = roomWithItsGameBall()
        val ball = { room.findViewById<View>(R.id.ball_fl) }
        StandIn.click(ball()!!)
        val panel = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.PartFloatSetPopup } as com.valvavia.sly.android.dialog.room.PartFloatSetPopup? }
        StandIn.await { panel()?.isShown == true }
        StandIn.click(panel()!!.findViewById(R.id.gp_room_fl))
        StandIn.await { panel()!!.mPartRoomInfoFragment?.view?.isShown == true }
        StandIn.click(panel()!!.findViewById(R.id.toggleButton1))
        assertEquals(true, StandIn.texts(panel()!!.findViewById(R.id.fragment_container)).contains("麦克风 开"))
        assertEquals(true, room.isMicOn)

        StandIn.click(panel()!!.findViewById(R.id.stand_up_tv))
        val confirm = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomPartyActionPopup && it.isShown } }
        StandIn.await { confirm() != null }
        assertEquals(true, StandIn.texts(confirm()!!).contains("站起后会下麦，你将会变为游客，\n确定要站起吗？"))
        StandIn.click(confirm()!!.findViewById(R.id.ok))
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/upOrDown") != null }
        assertEquals(mapOf("ddRid" to "880003", "action" to "3"), StandIn.lastRequest("/japi/yoo/mike/upOrDown")!!.filterKeys { it == "ddRid" || it == "action" })
        // Once the seat is left, the mic is off and the seat no longer shows the player.
        StandIn.await { !room.isMicOn && !StandIn.texts(room.findViewById(R.id.party_player_list)).contains("测试玩家") }
    }

    /**
     * The party room's panel: a room searched from a party game's detail (the home tab's 派对游戏) starts its cloud
     * game once all are ready; the game's ball opens the room's panel, its seats (the seated players) below: 画质 shows its choices, 操控 its
     * keys, 房间 the room's mic, sound and chat switches, 退出 the room's actions.
     */
    @Test
    fun roomGameBallOpensThePanelAndEachTab() {
        val room = roomWithItsGameBall()
        // 键盘 reads over the game view's ground.
        val keys = room.findViewById<TextView>(R.id.keyboard_tv)
        StandIn.await { keys.isShown }
        var behind: View = keys
        while (behind.background !is android.graphics.drawable.ColorDrawable) behind = behind.parent as View
        assertEquals(true, androidx.core.graphics.ColorUtils.calculateContrast(keys.currentTextColor, (behind.background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
        val ball = { room.findViewById<View>(R.id.ball_fl) }
        StandIn.click(ball()!!)
        val panel = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.PartFloatSetPopup } as com.valvavia.sly.android.dialog.room.PartFloatSetPopup? }
        StandIn.await { panel()?.isShown == true }
        val p = panel()!!
        StandIn.await { p.mPartMikeFragment?.view?.isShown == true }
        // The seats below list the room's two seated players by their mikes.
        val seats = p.mPartMikeFragment!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        StandIn.await { seats.childCount == 2 }
        assertEquals(listOf("1麦", "2麦"), (0..1).map { seats.getChildAt(it).findViewById<TextView>(R.id.item_tv).text.toString() })
        assertEquals(listOf(true, true), (0..1).map { seats.getChildAt(it).findViewById<View>(R.id.item_img).isShown })
        val tab = { id: Int -> assertEquals(true, p.findViewById<View>(id).isShown); StandIn.click(p.findViewById(id)) }
        tab(R.id.gp_picture_fl)
        assertEquals(true, p.findViewById<View>(R.id.picture_layout).isShown)
        assertEquals(true, StandIn.texts(p.findViewById(R.id.picture_layout)).containsAll(listOf("流畅", "均衡", "清晰", "硬解", "软解")))
        tab(R.id.gp_control_fl)
        assertEquals(true, p.findViewById<View>(R.id.control_layout).isShown)
        assertEquals(true, StandIn.texts(p.findViewById(R.id.control_layout)).containsAll(listOf("鼠标模式1", "隐藏按键")))
        tab(R.id.gp_room_fl)
        StandIn.await { p.mPartRoomInfoFragment?.view?.isShown == true }
        assertEquals(true, StandIn.texts(p.findViewById(R.id.fragment_container)).containsAll(listOf("麦克风 关", "声音 开", "弹幕 开")))
        tab(R.id.gp_exit_fl)
        val confirm = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomPartyActionPopup && it.isShown } }
        StandIn.await { confirm() != null }
        // Entering the room, its game and its panel showed no 服务异常 toast once their answers landed.
        StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, ShadowToast.showedCustomToast("服务异常，请稍后重试", R.id.toast_text))
        // 退出's confirm stands on the game pack's ground, its title and two buttons drawn from the pack: 继续游戏 keeps the room, 退出 leaves it.
        val c = confirm()!!
        assertEquals(true, c.findViewById<View>(R.id.bg_popup_room_party_action).background != null)
        assertEquals(listOf(true, true, true), listOf(R.id.title, R.id.balk, R.id.ok).map { c.findViewById<android.widget.ImageView>(it).let { v -> v.isShown && v.drawable != null } })
        assertEquals(true, StandIn.texts(c).contains("确定要退出当前派对游戏吗？"))
        StandIn.click(c.findViewById(R.id.balk))
        StandIn.await { confirm() == null }
        assertEquals(null, StandIn.lastRequest("/japi/yoo/v2/room/party/exit"))
        tab(R.id.gp_exit_fl)
        StandIn.await { confirm() != null }
        StandIn.click(confirm()!!.findViewById(R.id.ok))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/party/exit") != null }
    }

    /** Waits for [shown] while the room's screen draws its frames (Robolectric draws none), as the drawer slides open in them. */
    private fun awaitDrawn(room: PartyRoomActivity, shown: () -> Boolean) {
        val screen = room.window.decorView
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        StandIn.await { screen.draw(frame); shown() }
    }

    /** The room searched from a party game's detail (the home tab's 派对游戏), its cloud game started once all are ready and its ball shown, the guides tapped away. */
    private fun roomWithItsGameBall(): PartyRoomActivity {
        // The game view binds the USB controller service as Android binds it.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, com.valvavia.internetbar.sdk.input.UsbDriverService::class.java),
            Robolectric.setupService(com.valvavia.internetbar.sdk.input.UsbDriverService::class.java).onBind(null))
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val games = { (StandIn.shown(main, "派对游戏")?.parent as? View)?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_game) }
        StandIn.await { games()?.adapter?.itemCount == 2 }
        while (shadowOf(main).nextStartedActivity != null) Unit
        StandIn.click(games()!!.getChildAt(0))
        val detail = Robolectric.buildActivity(com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<android.widget.ImageView>(R.id.iv_button_search).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_search))
        StandIn.await { detail.window.decorView.findViewById<EditText>(R.id.et_content) != null }
        detail.window.decorView.findViewById<EditText>(R.id.et_content).setText("880003")
        StandIn.click(detail.window.decorView.findViewById(R.id.iv_ok))
        var opened: android.content.Intent? = null
        StandIn.await { opened = opened ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == PartyRoomActivity::class.java.name }; opened != null }
        val room = Robolectric.buildActivity(PartyRoomActivity::class.java, opened).setup().get()
        StandIn.await { room.findViewById<View>(R.id.party_game_start).visibility == View.VISIBLE && room.selectedLevel?.id == 32 }
        StandIn.click(room.findViewById(R.id.party_game_start))
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/ready") != null }
        LocalImServer.receive("sly_30001", ChatRoomMessageBuilder.createChatRoomCustomMessage("880003", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":2014}"""
        }))

        // The room's game connects on the machine its start was given; its ball opens the panel.
        val ball = { room.findViewById<View>(R.id.ball_fl) }
        StandIn.await { ball()?.isShown == true }
        // The game's first-play guide and the room's guide are tapped away.
        val guide = { StandIn.find(room.window.decorView) { it.isShown && (it is com.valvavia.sly.android.dialog.NoviceGuidePopup || it is com.valvavia.sly.android.dialog.GuidePopup) } }
        val tapAt = { g: View -> g.findViewById<View>(if (g is com.valvavia.sly.android.dialog.GuidePopup) R.id.container else R.id.novice_guide_root) }
        StandIn.await { guide() != null }
        // Each goes away before the next is tapped.
        repeat(5) { guide()?.let { g -> StandIn.click(tapAt(g)); StandIn.await { !g.isShown } } }
        assertEquals(null, guide())
        return room
    }
}
