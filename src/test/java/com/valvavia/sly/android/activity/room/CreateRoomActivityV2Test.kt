package com.valvavia.sly.android.activity.room

import android.content.ComponentName
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valvavia.internetbar.sdk.input.UsbDriverService
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AgoraManagerV2
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/**
 * Creating a room offers the server's games and name; an empty name is refused; with the game not running, one
 * 创建房间 starts the game on the node picked, sending the typed name, and opens the room made, which bears that name.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRoomActivityV2Test {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // No game runs yet; the room's game view binds the USB controller service as Android binds it.
        GameFloatBallManager.getInstance().gameFloatBean = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, UsbDriverService::class.java),
            Robolectric.setupService(UsbDriverService::class.java).onBind(null)
        )
    }

    private var room: ActivityController<RoomDetailActivityV2>? = null

    @After
    fun stop() {
        // The room is left as the user leaves it (its game stream ends with it) once the answers on their way have landed.
        StandInFront.settle()
        room?.pause()?.stop()?.destroy()
        GameFloatBallManager.getInstance().markStopped()
        StandInFront.stop()
        StandInFront.signOut()
        // The room opened joined its voice channel; a next app process has none.
        AgoraManagerV2.instance.leaveChannel()
        AgoraManagerV2.instance.onDown()
        NIMClient.getService(AuthService::class.java).logout()
    }

    @Test
    fun namedRoomIsMadeAndOpenedWithOneTap() {
        val activity = StandInFront.launch(CreateRoomActivityV2::class.java) { CreateRoomActivityV2.start(it) }
        val name = activity.findViewById<EditText>(R.id.et_room_name)
        await { name.text.toString() == "我的接力房" }
        assertEquals("飞行棋", activity.findViewById<TextView>(R.id.tv_choose_name).text.toString())
        // The other game sits beside the first in the chooser, on screen, and is picked with a tap.
        val games = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        assertTrue(games.getChildAt(1).right <= games.width)
        StandIn.click(games.getChildAt(1))
        assertEquals("星海远航", activity.findViewById<TextView>(R.id.tv_choose_name).text.toString())

        name.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.start_relay).performClick()
        await { toastText() == "请输入房间名称！" }
        assertNull(StandInFront.request("/api/v3/user/authorize/pre-check"))

        name.setText("周末开黑")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.start_relay).performClick()
        await { StandIn.find(activity.window.decorView) { it is SelectNodePopup && it.isShown } != null }
        val nodes = StandIn.find(activity.window.decorView) { it is SelectNodePopup }!!
        StandIn.click(StandIn.find(nodes) { it is TextView && it.text == "华东一区" }!!.parent as View)
        StandIn.click(nodes.findViewById(R.id.btn_confirm))

        var started: android.content.Intent? = null
        await { started = started ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == RoomDetailActivityV2::class.java.name }; started?.component?.className == RoomDetailActivityV2::class.java.name }
        assertEquals(listOf("101", "周末开黑", "2"), StandInFront.request("/japi/yoo/game/start")!!.let { listOf(it["gameId"], it["roomName"], it["isApplyRelay"]) })
        assertEquals("9010", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])

        // The room made is the account's: its settings, from the more menu, bear the typed name.
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, started).setup().also { this.room = it }.get()
        await { room.findViewById<TextView>(R.id.rd_game_name_tv).text.toString() == "星海远航" }
        StandIn.click(room.findViewById(R.id.btn_more))
        await { StandIn.shown(room, "房间设置") != null }
        StandIn.click(StandIn.shown(room, "房间设置")!!.let { if (it.isClickable) it else it.parent as View })
        await { room.window.decorView.findViewById<EditText>(R.id.et_room_name)?.text?.toString() == "周末开黑" }
        // Once its game runs and the room's answers have landed, no 服务异常 toast has shown.
        await { StandInFront.request("/japi/yoo/game/gameDuration") != null }
        StandInFront.settle()
        assertTrue(!ShadowToast.showedCustomToast("服务异常，请稍后重试", R.id.toast_text))
    }

    /**
     * In the room made, its game played, the ball's 房间 tab holds the room chat: its live time and, for the
     * owner, the guests' control requests; 允许 there gives 阿青 the game's control.
     */
    @Test
    fun thePanelsRoomChatAssignsAControlRequest() {
        // The IM the room's chat goes over is signed in, as the main screen does once the terms are accepted.
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { NIMClient.getStatus() == StatusCode.LOGINED }
        val activity = StandInFront.launch(CreateRoomActivityV2::class.java) { CreateRoomActivityV2.start(it) }
        val name = activity.findViewById<EditText>(R.id.et_room_name)
        await { name.text.toString() == "我的接力房" }
        StandIn.click(activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.start_relay).performClick()
        await { StandIn.find(activity.window.decorView) { it is SelectNodePopup && it.isShown } != null }
        val nodes = StandIn.find(activity.window.decorView) { it is SelectNodePopup }!!
        StandIn.click(StandIn.find(nodes) { it is TextView && it.text == "华东一区" }!!.parent as View)
        StandIn.click(nodes.findViewById(R.id.btn_confirm))
        var started: android.content.Intent? = null
        await { started = started ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == RoomDetailActivityV2::class.java.name }; started != null }
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, started).setup().also { this.room = it }.get()

        await { room.findViewById<View>(R.id.ball_fl)?.isShown == true }
        StandIn.click(room.findViewById(R.id.ball_fl))
        val panel = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup && it.isShown } as com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup? }
        await { panel() != null }
        StandIn.click(panel()!!.findViewById(R.id.gp_room_fl))
        val chat = { panel()!!.mRoomChatFragment?.view }
        await { chat()?.isShown == true && StandIn.texts(chat()!!).any { it.startsWith("直播时间：00:") } && StandIn.texts(chat()!!).contains("阿青") }
        StandIn.click(StandIn.find(chat()!!) { it is TextView && it.text == "允许" && it.isShown }!!)
        await { StandInFront.request("/japi/yoo/control/assign") != null }
        assertEquals(listOf("10003", "1", "RS-9010"), StandInFront.request("/japi/yoo/control/assign")!!.let { listOf(it["assignUserId"], it["controlType"], it["roomSerial"]) })
        // Told so, and with no request left the list goes.
        await { toastText() == "阿青获得了游戏控制权" && !chat()!!.findViewById<View>(R.id.linear_layout).isShown }
        // A message typed in the room while the tab shows joins the tab's chat.
        StandIn.click(chat()!!.findViewById(R.id.text_view4))
        room.window.decorView.findViewById<EditText>(R.id.et_input).setText("谁来一局")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        await { chat()!!.isShown && StandIn.texts(chat()!!).any { "谁来一局" in it } }
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
}
