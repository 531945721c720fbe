package com.valvavia.sly.android.activity.room

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup
import com.valvavia.sly.android.dialog.room.RoomAvatarInfoPopup
import com.valvavia.internetbar.sdk.input.UsbDriverService
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.fragment.RelayRoomFragment
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.util.AgoraManagerV2
import io.agora.rtc2.RtcEngine
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.texts

/**
 * A room tapped in the relay room list is logged into, opens the relay room screen, which
 * enters that room: its details and seats are asked for, and the seats show who holds them.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDetailActivityV2Test {
    @Before
    fun start() {
        // A new app process starts with an empty memory cache: no sign-in answer of an earlier
        // test (the main screen would open the new account's profile set-up) and no opened-room mark.
        CacheMemoryStaticUtils.clear()
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
        AgoraManagerV2.instance.leaveChannel()
        AgoraManagerV2.instance.onDown()
        GameFloatBallManager.getInstance().markStopped()
        // The list marked the room as opened for its return; a next app process starts with an
        // empty memory cache.
        CacheMemoryStaticUtils.clear()
    }

    @Test
    fun entersTheRoomTappedInTheListAndShowsItsSeats() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = RelayRoomFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await { settle(); texts(fragment.requireView()).contains("Sea voyage room") }
        tapRow(fragment.requireView(), "Sea voyage room")

        await { settle(); shadowOf(host).peekNextStartedActivity() != null }
        assertEquals("9001", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RoomDetailActivityV2::class.java.name, intent.component?.className)

        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        // The room's details and its seats come in two answers.
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p1).text.toString() == "阿青" }
        await { settle(); room.findViewById<TextView>(R.id.rd_game_name_tv).text.toString() == "星海远航" }
        assertEquals("9001", StandInFront.request("/japi/yoo/v2/room/info")!!["ddRid"])
        assertEquals("9001", StandInFront.request("/japi/yoo/mike/list")!!["ddRid"])
        assertEquals("对面玩家", room.findViewById<TextView>(R.id.tv_name_p0).text.toString())
        assertEquals("2号位", room.findViewById<TextView>(R.id.tv_name_p2).text.toString())

        room.onBackPressed()
        assertTrue(room.isFinishing)
    }

    /** A seated user turns his microphone on and off in the voice engine, then leaves from the exit button. */
    @Test
    fun seatedUserTogglesTheMicAndLeavesTheRoom() {
        val login = com.google.gson.JsonParser.parseString("""{"ddRid":"9005","swToken":"sw-9005-10001"}""").asJsonObject
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005", login) }
        val voice = RtcEngine.create(room, "", null)
        assertEquals("9005", voice.channelId)
        val mic = room.findViewById<View>(R.id.mic_view)
        await { settle(); mic.visibility == View.VISIBLE }
        toggle(mic)
        assertEquals(listOf(RtcEngine.CLIENT_ROLE_BROADCASTER, false), listOf(voice.clientRole, voice.localAudioMuted))
        toggle(mic)
        assertTrue(voice.localAudioMuted)

        tap(room.findViewById(R.id.btn_room_exit))
        await { settle(); StandInFront.request("/japi/yoo/v2/room/exit") != null }
        await { settle(); room.isFinishing }
    }

    /**
     * The owner of a room opens its settings from the more menu; an empty name is refused,
     * a new name and a password (the lock) are saved on the server.
     */
    @Test
    fun ownerRenamesAndLocksTheRoomFromTheMoreMenu() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005") }
        await { settle(); room.findViewById<TextView>(R.id.rd_game_name_tv).text.toString() == "星海远航" }
        tap(room.findViewById(R.id.btn_more))
        await { settle(); textView(room.window.decorView, "房间设置") != null }
        tapRow(room.window.decorView, "房间设置")

        await { settle(); (room.window.decorView.findViewById<EditText>(R.id.et_room_name)?.text?.toString()) == "Harbour watch" }
        val name = room.window.decorView.findViewById<EditText>(R.id.et_room_name)
        name.setText("")
        tap(room.window.decorView.findViewById(R.id.save_btn))
        assertEquals("房间名称不能为空", toastText())

        name.setText("Harbour night")
        room.window.decorView.findViewById<EditText>(R.id.et_room_pw).setText("1234")
        tap(room.window.decorView.findViewById(R.id.save_btn))
        await { settle(); StandInFront.request("/japi/yoo/v2/room/edit") != null }
        val edit = StandInFront.request("/japi/yoo/v2/room/edit")!!
        assertEquals("Harbour night", edit["roomName"])
        assertEquals("MTIzNA==", edit["password"])
        assertEquals("501", edit["gameId"])
    }

    /** One tap on a guest's 我要一起玩 takes the first free seat and asks for the game's control. */
    @Test
    fun guestTakesASeatAndAsksToPlay() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9001") }
        val button = room.findViewById<TextView>(R.id.btn_request_control)
        await { settle(); button.isShown && button.text.toString() == "我要一起玩" }
        tap(room.findViewById(R.id.request_control))
        await { settle(); StandInFront.request("/japi/yoo/mike/upOrDown") != null }
        assertEquals(listOf("9001", "2"), StandInFront.request("/japi/yoo/mike/upOrDown")!!.let { listOf(it["ddRid"], it["action"]) })
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p2).text.toString() == "测试玩家" }
        // The seat taken shows its animation view; the free seats none.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mike_anim_p2, R.id.mike_anim_p3).map { room.findViewById<View>(it).visibility })

        await { settle(); StandInFront.request("/japi/yoo/control/apply") != null }
        assertEquals("RS-9001", StandInFront.request("/japi/yoo/control/apply")!!["roomSerial"])
    }

    /**
     * A tapped seat opens its holder's card in the room; its follow button follows the user: told so, his next
     * card reads 已关注, and he is in the follows list.
     */
    @Test
    fun seatHolderCardFollowsTheUser() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9001") }
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p0).text.toString() == "对面玩家" }
        tap(room.findViewById(R.id.ci_head_p0))

        val card = { StandIn.find(room.window.decorView) { it is RoomAvatarInfoPopup && it.isShow } }
        await { settle(); card()?.findViewById<TextView>(R.id.user_displayName)?.text?.toString() == "对面玩家" }
        assertEquals("10002", StandInFront.request("/japi/social/fw/profile")!!["followerId"])
        val follow = card()!!.findViewById<TextView>(R.id.room_avatar_action)
        assertEquals("＋关注", follow.text.toString())
        tap(follow)
        await { settle(); toastText() == "关注成功" }
        assertEquals(listOf("10002", "1"), StandInFront.request("/japi/social/fw/save")!!.let { listOf(it["followerId"], it["optionType"]) })

        await { settle(); card() == null }
        tap(room.findViewById(R.id.ci_head_p0))
        await { settle(); card()?.findViewById<TextView>(R.id.room_avatar_action)?.text?.toString() == "已关注" }

        val follows = StandInFront.launch(FollowsAndFansActivity::class.java) { FollowsAndFansActivity.start(it, 1) }
        await { settle(); texts(follows.window.decorView).contains("对面玩家") }
    }

    /** The owner allows a guest's control request: who has control now is told, and the request leaves the list. */
    @Test
    fun ownerAllowsAControlRequest() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005") }
        val list = room.findViewById<RecyclerView>(R.id.recycler_request_list)
        val names = { (0 until list.childCount).map { list.getChildAt(it) }.flatMap { texts(it) } }
        await { settle(); list.isShown && names().contains("阿青") }
        tap(textView(list.getChildAt(0), "允许")!!)
        await { settle(); toastText() == "阿青获得了游戏控制权" }
        assertEquals(listOf("10003", "1", "RS-9005"), StandInFront.request("/japi/yoo/control/assign")!!.let { listOf(it["assignUserId"], it["controlType"], it["roomSerial"]) })
        await { settle(); names().contains("阿澈") && !names().contains("阿青") }
    }

    /**
     * The room's owner opens a seat holder's card; its menu kicks the user out of the room (told 操作成功),
     * and opens the report form for him.
     */
    @Test
    fun ownerKicksAndReportsASeatHolderFromTheCardMenu() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005") }
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p1).text.toString() == "阿青" }
        openCardMenu(room)
        tapItem(room.window.decorView, "踢出")
        await { settle(); StandInFront.request("/japi/yoo/blacklist/kick") != null }
        assertEquals("10003", StandInFront.request("/japi/yoo/blacklist/kick")!!["kickUserId"])
        assertEquals("9005", StandInFront.request("/japi/yoo/blacklist/kick")!!["ddRid"])
        // Its answer (BlacklistKickCallback) tells the owner.
        await { settle(); toastText() == "操作成功" }

        openCardMenu(room)
        tapItem(room.window.decorView, "举报")
        await { settle(); room.window.decorView.findViewById<View>(R.id.report_btn)?.isShown == true }
    }

    /**
     * The room's effects, from its more menu on a screen turned sideways, open on their landscape panel. The game view
     * shows no full-screen button, which does nothing in a relay room.
     */
    @Test
    @Config(qualifiers = "land")
    fun effectsOpenOnTheLandscapePanel() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9002") }
        await { settle(); room.findViewById<TextView>(R.id.rd_game_name_tv).text.toString() == "星海远航" }
        assertEquals(false, room.slyGameView!!.getVideoControlView()!!.getFullscreenView()!!.isShown)
        tap(room.findViewById(R.id.btn_more))
        await { settle(); textView(room.window.decorView, "房间特效") != null }
        tapRow(room.window.decorView, "房间特效")
        await { settle(); room.window.decorView.findViewById<View>(R.id.switch_game_voice)?.isShown == true }
    }

    /**
     * The owner opening his room gets the guests asking for the game's control (asked with the room's
     * serial); the first shows under the seats, the arrow opens the list to all of them.
     */
    @Test
    fun ownerSeesTheControlRequests() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005") }
        val list = room.findViewById<RecyclerView>(R.id.recycler_request_list)
        val drawn = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.width > 0 && it.height > 0 && it.top >= 0 && it.top < list.height }.flatMap { texts(it) } }
        await { settle(); list.isShown && drawn().contains("阿青") }
        tap(room.findViewById(R.id.iv_room_request_pull_down))
        await { settle(); drawn().containsAll(listOf("阿青", "阿澈", "已接受")) }
    }

    /**
     * The room's owner mutes a seat holder from his card: 禁麦 asks for how long (取消 / 确定), 确定 mutes
     * his seat for the time picked (told 已成功禁麦), and his next card offers 解麦.
     */
    @Test
    fun ownerMutesASeatHolderFromTheCard() {
        val room = StandInFront.launch(RoomDetailActivityV2::class.java) { RoomDetailActivityV2.actionStart(it, "9005") }
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p1).text.toString() == "阿青" }
        val card = { StandIn.find(room.window.decorView) { it is RoomAvatarInfoPopup && it.isShow } }
        tap(room.findViewById(R.id.ci_head_p1))
        await { settle(); card()?.findViewById<TextView>(R.id.tv_disable_mike)?.text?.toString() == "禁麦" }
        tap(card()!!.findViewById(R.id.tv_disable_mike))
        await { settle(); room.window.decorView.findViewById<View>(R.id.room_mike_mute_cancel)?.isShown == true }
        tap(room.window.decorView.findViewById(R.id.room_mike_mute_ok))
        await { settle(); toastText() == "已成功禁麦" }
        assertEquals(listOf("2", "2", "180"), StandInFront.request("/japi/yoo/mike/operat")!!.let { listOf(it["action"], it["id"], it["times"]) })

        await { settle(); card() == null }
        tap(room.findViewById(R.id.ci_head_p1))
        await { settle(); card()?.findViewById<TextView>(R.id.tv_disable_mike)?.text?.toString() == "解麦" }
    }

    /**
     * In the room the owner made, its game played, the ball's panel 房间 tab lists 阿青's control request;
     * 拒绝 takes it off there and under the seats. Its 麦克风 reads as the room's own switch left it, and turns it.
     */
    @Test
    fun thePanelRejectsARequestAndReadsTheRoomsMicrophone() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UsbDriverService::class.java), Robolectric.setupService(UsbDriverService::class.java).onBind(null))
        GameFloatBallManager.getInstance().gameFloatBean = null
        val made = StandInFront.launch(CreateRoomActivityV2::class.java) { CreateRoomActivityV2.start(it) }
        await { settle(); made.findViewById<EditText>(R.id.et_room_name).text.toString() == "我的接力房" }
        StandIn.click(made.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1))
        StandIn.click(made.findViewById(R.id.start_relay))
        val nodes = { StandIn.find(made.window.decorView) { it is SelectNodePopup && it.isShown } }
        await { settle(); nodes() != null }
        StandIn.click(StandIn.find(nodes()!!) { it is TextView && it.text == "华东一区" }!!.parent as View)
        StandIn.click(nodes()!!.findViewById(R.id.btn_confirm))
        var started: android.content.Intent? = null
        await { settle(); started = started ?: shadowOf(made).nextStartedActivity?.takeIf { it.component?.className == RoomDetailActivityV2::class.java.name }; started != null }
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, started).setup().get()

        val seats = room.findViewById<RecyclerView>(R.id.recycler_request_list)
        val panel = { StandIn.find(room.window.decorView) { it is BaseRoomFloatSetPopup && it.isShown } as BaseRoomFloatSetPopup? }
        val chat = { panel()!!.mRoomChatFragment!!.requireView() }
        await { settle(); room.findViewById<View>(R.id.ball_fl)?.isShown == true && texts(seats).contains("阿青") }
        StandIn.click(room.findViewById(R.id.ball_fl))
        await { settle(); panel() != null }
        StandIn.click(panel()!!.findViewById(R.id.gp_room_fl))
        await { settle(); chat().findViewById<View>(R.id.linear_layout).isShown }
        StandIn.click(StandIn.find(chat()) { it is TextView && it.text == "拒绝" && it.isShown }!!)
        await { settle(); !chat().findViewById<View>(R.id.linear_layout).isShown && !texts(seats).contains("阿青") }

        StandIn.click(panel()!!.findViewById(R.id.gp_close))
        await { settle(); panel() == null }
        val mic = room.findViewById<CompoundButton>(R.id.mic_view)
        StandIn.click(mic)
        StandIn.click(room.findViewById(R.id.ball_fl))
        await { settle(); panel() != null }
        StandIn.click(panel()!!.findViewById(R.id.gp_room_fl))
        val switch = chat().findViewById<CompoundButton>(R.id.toggle_button1)
        await { settle(); switch.isShown && switch.isChecked }
        StandIn.click(switch)
        assertEquals(listOf(false, false), listOf(mic.isChecked, room.isMicOn))
    }

    private fun openCardMenu(room: RoomDetailActivityV2) {
        tap(room.findViewById(R.id.ci_head_p1))
        await { settle(); room.window.decorView.findViewById<TextView>(R.id.user_displayName)?.text?.toString() == "阿青" }
        tap(room.window.decorView.findViewById(R.id.room_info_more))
        await { settle(); textView(room.window.decorView, "踢出") != null }
    }

    /** A tap a second after the last, so the app's debounced listeners take it. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(view.performClick())
        settle()
    }

    /** A tap on a switch: it answers through its checked-change listener, not a click listener. */
    private fun toggle(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        settle()
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Taps the list row (the list's child) holding this text. */
    private fun tapRow(view: View, text: String) {
        var row: View = textView(view, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
    }

    /** Taps the item (the clickable view holding this text) of a popup's menu. */
    private fun tapItem(view: View, text: String) {
        var item: View = textView(view, text)!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        tap(item)
    }

    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
