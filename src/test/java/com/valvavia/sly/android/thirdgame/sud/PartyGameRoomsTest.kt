package com.valvavia.sly.android.thirdgame.sud

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.dialog.room.RoomListPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.dialog.BilliardsGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.GoBangGameSettlementPopup
import com.valvavia.sly.android.thirdgame.dialog.SharkGameSettlementPopup
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.valvavia.BubbleGameActivity
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.popup.personal.UserCardGameDataPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The third-party games' rooms and their settlement: a room created in a game's detail opens that game's own
 * room screen; when the round's result is announced in the room, the settlement shows its ranks, and play-again
 * closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the rooms draw their game pack's pictures from files
class PartyGameRoomsTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun goBangRoomFromItsDetailShowsTheSettlementAndPlaysAgain() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        // The pack loads under its cover first, as a user sees it; the room then finds it whole.
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }

        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == GoBangGameActivity::class.java.name }; next != null }
        assertEquals(GoBangGameActivity::class.java.name, next!!.component?.className)

        val room = Robolectric.buildActivity(GoBangGameActivity::class.java, next).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/party/info") != null }
        assertEquals("880005", StandIn.lastRequest("/japi/yoo/v2/room/party/info")?.get("ddRid"))
        val chat = room.findViewById<RoomChatMessageView>(R.id.room_msg_view)
        StandIn.await { room.gameRoom?.room?.roomName == "五子棋小屋" && chat.mMessagePanelHandler != null }

        // The input row opened from the bottom bar: its 发送 sends the typed words to the room's chat.
        StandIn.click(room.findViewById<View>(R.id.room_bottom_view).findViewById(R.id.text_input))
        room.findViewById<View>(R.id.room_input_view).findViewById<TextView>(R.id.edit_text).text = "来一局"
        StandIn.click(StandIn.shown(room, "发送")!!)
        StandIn.await { StandIn.texts(chat).any { it.contains("来一局") } }

        // The round's result is announced in the room's chat room.
        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomCustomMessage("880005", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":1020,"data":{"serialNo":"G880005-1"}}"""
        }))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/party/game/settle/info") != null }
        assertEquals(mapOf("playerName" to "R880005", "userId" to "G880005-1"),
            StandIn.lastRequest("/japi/yoo/v2/room/party/game/settle/info")!!.filterKeys { it == "playerName" || it == "userId" })
        val popup = { StandIn.find(room.window.decorView) { it is GoBangGameSettlementPopup } }
        StandIn.await { popup() != null }
        val ranks = popup()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        StandIn.await { ranks.adapter?.itemCount == 2 && ranks.childCount == 2 }
        // Each player's line (name, growth, 云贝, follow picture) lies whole within the window at once.
        val whole = { v: View -> android.graphics.Rect().let { r -> v.isShown && v.height > 0 && v.getGlobalVisibleRect(r) && r.height() == v.height && r.width() == v.width } }
        assertEquals(listOf(true, true), (0 until 2).map { i -> listOf(R.id.tv_nick_name, R.id.tv_grow_value, R.id.tv_yun_bei, R.id.iv_follow).all { whole(ranks.getChildAt(i).findViewById(it)) } })

        StandIn.click(popup()!!.findViewById<View>(R.id.iv_play_again))
        StandIn.await { popup() == null }
    }

    /** Told of a change in its users, the go-bang room asks its super managers (880005: 夜猫子), so 夜猫子's words
     *  in its chat carry 超管. */
    /** A game's room detail opened while the network is down, its game's detail not to be had, closes rather than stay on an empty screen. */
    @Test
    fun roomDetailWhoseGameCannotBeHadCloses() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        base.HttpClient.hostOverride = "http://127.0.0.1:1" // nothing answers there
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.isFinishing }
    }

    @Test
    fun goBangRoomsChatMarksItsSuperManager() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == GoBangGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(GoBangGameActivity::class.java, next).setup().get()
        val chat = room.findViewById<RoomChatMessageView>(R.id.room_msg_view)
        StandIn.await { chat.mMessagePanelHandler != null }
        // The room's chat room tells of a change in its users: the room asks its super managers.
        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomCustomMessage("880005", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":1000,"data":{}}"""
        }))
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/manager/super/ids") != null }
        StandIn.settle()
        LocalImServer.receive("sly_10004", ChatRoomMessageBuilder.createChatRoomTextMessage("880005", "我来看看").apply {
            remoteExtension = mapOf<String, Any>("id" to 10004)
        })
        var words: TextView? = null
        StandIn.await { words = StandIn.find(chat) { (it as? TextView)?.text?.endsWith("我来看看") == true } as TextView?; words != null }
        val label = (words!!.text as android.text.Spanned).getSpans(0, 1, com.valvavia.sly.android.thirdgame.view.ViewMarginSpan::class.java)
        assertEquals(listOf("超管"), label.map { (it.view as TextView).text.toString() })
    }

    /** The billiards room, created in its detail; its round's result shows the billiards settlement with
     *  both players' names and growth, both lines within the window at once, the pack's pictures drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun billiardsRoomShowsItsSettlementPlayers() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1007")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BilliardsGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "台球对决" && room.findViewById<RoomChatMessageView>(R.id.room_msg_view).mMessagePanelHandler != null }

        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomCustomMessage("880009", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":1020,"data":{"serialNo":"G880009-1"}}"""
        }))
        val popup = { StandIn.find(room.window.decorView) { it is BilliardsGameSettlementPopup } }
        StandIn.await { popup()?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 2 }
        val rows = popup()!!.findViewById<RecyclerView>(R.id.recycler_view).let { list -> (0 until 2).map { list.getChildAt(it) } }
        // The players seated in 880009.
        StandIn.await { rows.map { it.findViewById<TextView>(R.id.tv_nick_name).text.toString() } == listOf("测试玩家", "阿青") }
        // The round's rewards: the winner's growth and 云贝 more than the loser's.
        assertEquals(listOf("+20", "+10"), rows.map { it.findViewById<TextView>(R.id.tv_growth).text.toString() })
        assertEquals(listOf("+10", "+5"), rows.map { it.findViewById<TextView>(R.id.tv_yun_bei).text.toString() })
        // Both players' lines lie whole within the window at once, each with its name, growth, 云贝 and follow picture.
        val whole = { v: View -> android.graphics.Rect().let { r -> v.isShown && v.height > 0 && v.getGlobalVisibleRect(r) && r.height() == v.height && r.width() == v.width } }
        assertEquals(listOf(true, true), rows.map { row -> listOf(R.id.iv_item_bg, R.id.tv_nick_name, R.id.tv_growth, R.id.tv_yun_bei, R.id.iv_follow).all { whole(row.findViewById(it)) } })
        // The ground, title, play-again, close, the lines' grounds, winner mark and follow/self pictures come from the game's pack.
        val drawn = { v: View -> v is ImageView && v.isShown && v.drawable != null }
        assertEquals(listOf(true, true, true, true), listOf(R.id.iv_popup_bg, R.id.iv_title, R.id.iv_play_again, R.id.iv_popup_close).map { drawn(popup()!!.findViewById(it)) })
        assertEquals(listOf(true, true, true), listOf(R.id.iv_item_bg, R.id.iv_win, R.id.iv_follow).map { drawn(rows[0].findViewById(it)) })
        assertEquals(listOf(true, true), listOf(R.id.iv_item_bg, R.id.iv_follow).map { drawn(rows[1].findViewById(it)) })
    }

    /** A billiards room whose info tells no open time (880011): a player's chat message shows in its chat. */
    @Test
    fun billiardsRoomWithoutOpenTimeShowsChat() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BilliardsGameActivity.start(caller, android.os.Bundle().apply { putString(BilliardsGameActivity.EXTRA_LOGIN_INFO,
            """{"ddRid":"880011","gameId":1007,"gameAssociatedType":2,"gameCode":"1739914495960793090","imUsername":"sly_10001","impassword":"standin-im-10001","swToken":"sw-880011"}""") })
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val chat = room.findViewById<RoomChatMessageView>(R.id.room_msg_view)
        StandIn.await { room.gameRoom?.room?.roomName == "台球新手房" && chat.mMessagePanelHandler != null }
        LocalImServer.receive("sly_10003", ChatRoomMessageBuilder.createChatRoomTextMessage("880011", "来一局").apply {
            remoteExtension = mapOf<String, Any>("id" to 10003)
        })
        StandIn.await { StandIn.find(chat) { (it as? TextView)?.text?.endsWith("来一局") == true } != null }
    }

    /** A settled billiards round has the room's owner (测试玩家, first seat of 880009) leave the seat: the rooms'
     *  mike request with the leave action; the open room, and the room entered again, show the first seat free (1号位),
     *  阿青 still seated. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun billiardsRoundSettledLeavesTheOwnersSeatFree() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1007")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BilliardsGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        val seats = { r: BilliardsGameActivity -> StandIn.texts(r.findViewById(R.id.room_mic_view)) }
        StandIn.await { room.gameRoom?.room?.roomName == "台球对决" && seats(room).containsAll(listOf("测试玩家", "阿青")) }

        // The game reports the round settled (the stand-in game plays no round of its own).
        room.gameViewModel.onGameMGCommonGameSettle(null, tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState.MGCommonGameSettle())
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/upOrDown") != null }
        assertEquals(mapOf("ddRid" to "880009", "action" to "3"), StandIn.lastRequest("/japi/yoo/mike/upOrDown")!!.filterKeys { it == "ddRid" || it == "action" })
        StandIn.await { seats(room).containsAll(listOf("1号位", "阿青")) && !seats(room).contains("测试玩家") }

        val again = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        StandIn.await { seats(again).containsAll(listOf("1号位", "阿青")) }
        assertEquals(false, seats(again).contains("测试玩家"))
    }

    /** The billiards room's owner (测试玩家, first seat of 880009) stands up (站起), then 坐下并准备 seats him
     *  again, ready: back on his seat beside 阿青, the room waits for the other players. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun billiardsOwnerWhoStoodUpSitsAndReadiesAgain() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1007")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BilliardsGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        val seats = { StandIn.texts(room.findViewById(R.id.room_mic_view)) }
        StandIn.await { room.gameRoom?.room?.roomName == "台球对决" && seats().containsAll(listOf("测试玩家", "阿青")) && room.findViewById<View>(R.id.btn_up_seat).isShown }

        StandIn.click(room.findViewById(R.id.btn_up_seat))
        StandIn.await { seats().containsAll(listOf("1号位", "阿青")) && !seats().contains("测试玩家") }
        StandIn.click(room.findViewById(R.id.btn_ready))
        StandIn.await { seats().containsAll(listOf("测试玩家", "阿青")) && room.findViewById<TextView>(R.id.tv_count_down_des).text.toString() == "等待其他玩家准备..." }
    }

    /** The billiards room's owner (测试玩家, seated in 880009) readies (准备), then cancels it: the button offers 准备 again
     *  and the ready countdown shows running above it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun billiardsOwnerWhoCancelsReadySeesTheReadyCountdown() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1007")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BilliardsGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        val des = { room.findViewById<TextView>(R.id.tv_count_down_des).text.toString() }
        StandIn.await { room.gameRoom?.room?.roomName == "台球对决" && room.findViewById<View>(R.id.btn_up_seat).isShown && des() == "请准备游戏" }

        StandIn.click(room.findViewById(R.id.btn_ready))
        StandIn.await { des() == "等待其他玩家准备..." }
        StandIn.click(room.findViewById(R.id.btn_ready))
        StandIn.await { des() == "请准备游戏" && room.findViewById<TextView>(R.id.tv_count_down).text.isNotEmpty() }
        assertEquals(listOf(true, true), listOf(R.id.timer_layout, R.id.tv_count_down).map { room.findViewById<View>(it).isShown })
    }

    /** The go-bang room's owner (测试玩家, seated in 880005) readies (准备), then cancels it: the button offers 准备 again
     *  and the auto-ready countdown shows running above it. */
    @Test
    fun goBangOwnerWhoCancelsReadySeesTheReadyCountdown() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == GoBangGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(GoBangGameActivity::class.java, next).setup().get()
        val des = { room.findViewById<TextView>(R.id.tv_count_down_des).text.toString() }
        StandIn.await { room.gameRoom?.room?.roomName == "五子棋小屋" && room.findViewById<View>(R.id.btn_up_seat).isShown && des() == "请准备游戏" }

        StandIn.click(room.findViewById(R.id.btn_ready))
        StandIn.await { des() == "等待其他玩家准备..." }
        StandIn.click(room.findViewById(R.id.btn_ready))
        StandIn.await { des() == "请准备游戏" && room.findViewById<TextView>(R.id.tv_count_down).text.isNotEmpty() }
        assertEquals(listOf(true, true), listOf(R.id.timer_layout, R.id.tv_count_down).map { room.findViewById<View>(it).isShown })
    }

    /** In the go-bang room the user count lists the room's users; a row's tap opens that user's card, which
     *  shows the user's name and game data and asks (not kicks) the user's status. */
    @Test
    fun goBangRoomsUserCountListsItsUsers() {
        StandInFront.signIn("13800000001", "Test1234")
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == GoBangGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(GoBangGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "五子棋小屋" }

        StandIn.click(room.findViewById(R.id.tv_user_count))
        val list = { StandIn.find(room.window.decorView) { it is RoomListPopup }?.findViewById<RecyclerView>(R.id.recyclerView) }
        StandIn.await { list()?.getChildAt(0)?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "对面玩家" }
        assertEquals(listOf("对面玩家", "测试玩家"), (list()!!.adapter as UserListAdapter).data.map { it.nickname })
        StandIn.click(list()!!.getChildAt(0))
        val card = { StandIn.find(room.window.decorView) { it is UserCardGameDataPopup } }
        StandIn.await { card() != null && StandIn.lastRequest("/japi/yoo/mityoo/gameDetail/otherUserDetail") != null }
        assertEquals("10002", StandIn.lastRequest("/japi/yoo/mityoo/gameDetail/otherUserDetail")?.get("otherUid"))
        // The card asks the user's status in the room, and kicks no one.
        StandIn.await { StandIn.texts(card()!!).containsAll(listOf("对面玩家", "五子棋游戏数据")) && StandIn.lastRequest("/japi/yoo/v2/room/userStatus") != null }
        assertEquals("10002", StandIn.lastRequest("/japi/yoo/v2/room/userStatus")?.get("queryUserId"))
        assertEquals(null, StandIn.lastRequest("/japi/yoo/v2/room/kick"))
    }

    /** The shark game's room, created in its detail, opens the shark room on that room. */
    @Test
    fun sharkRoomFromItsDetailOpensTheSharkRoom() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1004")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == SharkGameActivity::class.java.name }; next != null }
        assertEquals(SharkGameActivity::class.java.name, next!!.component?.className)

        val room = Robolectric.buildActivity(SharkGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "鲨鱼牙派对" }
        assertEquals("880006", StandIn.lastRequest("/japi/yoo/v2/room/party/info")?.let { it["ddRid"] ?: it["serial"] })
        assertEquals(true, StandIn.texts(room.window.decorView).contains("鲨鱼牙派对"))
        // The bottom bar's sound and microphone switches read their state.
        assertEquals(listOf("声音 开", "麦克风 关"), listOf(R.id.toggle_audio, R.id.toggle_microphone).map { room.findViewById<TextView>(it).text.toString() })
    }
    /** The shark room (880006) shows its owner (测试玩家) its seats, 踢 drawn on 阿青's; its tap kicks 阿青,
     *  whose seat then shows empty (2号位). The round's result then settles the players still seated: 测试玩家 alone. */
    @Test
    fun sharkRoomsOwnerKicksASeatedPlayer() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1004")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == SharkGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(SharkGameActivity::class.java, next).setup().get()
        val seats = room.findViewById<com.valvavia.sly.android.thirdgame.view.shark.SharkRoomMicView>(R.id.room_mic_view)
        StandIn.await { StandIn.texts(seats).containsAll(listOf("测试玩家", "阿青")) }
        val kick = seats.getMicViewByIndex(1)!!.findViewById<ImageView>(R.id.iv_kick)
        assertEquals(true, kick.isShown && kick.drawable != null)
        StandIn.click(kick)
        StandIn.await { StandIn.lastRequest("/japi/yoo/blacklist/kick") != null }
        assertEquals(mapOf("ddRid" to "880006", "kickUserId" to "10003"), StandIn.lastRequest("/japi/yoo/blacklist/kick")!!.filterKeys { it == "ddRid" || it == "kickUserId" })
        StandIn.await { StandIn.texts(seats).contains("2号位") && !StandIn.texts(seats).contains("阿青") }

        StandIn.await { room.findViewById<RoomChatMessageView>(R.id.room_msg_view).mMessagePanelHandler != null }
        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomCustomMessage("880006", object : MsgAttachment {
            override fun toJson(send: Boolean) = """{"typeNew":1020,"data":{"serialNo":"G880006-1"}}"""
        }))
        val ranks = { StandIn.find(room.window.decorView) { it is SharkGameSettlementPopup }?.findViewById<RecyclerView>(R.id.recycler_view) }
        StandIn.await { ranks()?.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_nick_name).text.toString() } } == listOf("测试玩家") }
    }
    /** A Sud game's room, created in its detail, opens that game's Sud room, whose game session asks the Sud login code
     *  and loads the game. */
    @Test
    fun flightChessRoomFromItsDetailStartsItsSudSession() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1005")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == FlightChessGameActivity::class.java.name }; next != null }
        assertEquals(FlightChessGameActivity::class.java.name, next!!.component?.className)

        val room = Robolectric.buildActivity(FlightChessGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "飞行棋擂台" && StandIn.lastRequest("/api/v3/game/party/sud/getcode") != null }
        assertEquals("880007", StandIn.lastRequest("/japi/yoo/v2/room/party/info")?.get("ddRid"))
        StandIn.await { StandIn.texts(room.window.decorView).contains("飞行棋擂台") }
        // The SDK loads the game: its view is in the room and the loading mask goes.
        StandIn.await { room.findViewById<android.view.ViewGroup>(R.id.game_container).childCount == 1 && room.findViewById<View>(R.id.game_loading_view).visibility == View.GONE }
        // Its room chat entered, the room stays open.
        assertEquals(false, room.isFinishing)
    }
    /** In the flight-chess room, back opens its side menu, whose 最小化 puts the app behind with the room still open. */
    @Test
    fun flightChessRoomsMenuMinimizesTheRoom() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1005")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == FlightChessGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(FlightChessGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "飞行棋擂台" }

        // Back opens the side menu. Here the menu is measured 0 wide until the first back's capture of the screen lays
        // it out anew, and a menu with no width stays shut, so the second back opens it (an open menu it leaves open).
        room.onBackPressedDispatcher.onBackPressed()
        awaitDrawn(room) { room.findViewById<View>(R.id.room_menu_view).width > 0 }
        room.onBackPressedDispatcher.onBackPressed()
        awaitDrawn(room) { room.findViewById<View>(R.id.icon_minimize).isShown }
        StandIn.click(room.findViewById(R.id.icon_minimize))
        assertEquals(listOf(true, false), listOf(shadowOf(room).isTaskMovedToBack, room.isFinishing))
    }
    /** In the shark room, back opens its side menu, whose 最小化 puts the app behind with the room still open. */
    @Test
    fun sharkRoomsMenuMinimizesTheRoom() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1004")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == SharkGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(SharkGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "鲨鱼牙派对" }

        room.onBackPressedDispatcher.onBackPressed()
        awaitDrawn(room) { room.findViewById<View>(R.id.icon_minimize).isShown }
        StandIn.click(room.findViewById(R.id.icon_minimize))
        assertEquals(listOf(true, false), listOf(shadowOf(room).isTaskMovedToBack, room.isFinishing))
    }
    /** The bubble game's room, created in its detail, opens the bubble room on that room. */
    @Test
    fun bubbleRoomFromItsDetailOpensTheBubbleRoom() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1006")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BubbleGameActivity::class.java.name }; next != null }
        assertEquals(BubbleGameActivity::class.java.name, next!!.component?.className)

        val room = Robolectric.buildActivity(BubbleGameActivity::class.java, next).setup().get()
        StandIn.await { room.gameRoom?.room?.roomName == "泡泡龙大作战" }
        assertEquals("880008", StandIn.lastRequest("/japi/yoo/v2/room/party/info")?.get("ddRid"))
        StandIn.await { StandIn.texts(room.window.decorView).contains("泡泡龙大作战") }
    }

    /** Waits for [shown] while the room's screen draws its frames (Robolectric draws none), as the drawer slides open in them. */
    private fun awaitDrawn(room: android.app.Activity, shown: () -> Boolean) {
        val screen = room.window.decorView
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        StandIn.await { screen.draw(frame); shown() }
    }
}
