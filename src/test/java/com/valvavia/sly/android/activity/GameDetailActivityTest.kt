package com.valvavia.sly.android.activity

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.PlayTimeWarningPopup
import android.widget.EditText
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.dialog.SelfProvidAccountPopup
import com.valvavia.sly.android.dialog.FastInBottomPopup
import com.valvavia.sly.android.dialog.GameOtherVersionsPopup
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.FixMethodOrder
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.service.GlobalFloatBallService
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.util.AppUtil

/** Game detail; starting the game from it (GameManager's start chain up to PlayGameActivity), and the real-name gate on that chain. */
@RunWith(RobolectricTestRunner::class)
// By name: the started game stays with the process (GameManager, the float ball), and a detail page opened after it in
// the same process loses its tab pages' views under their answers; the start runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GameDetailActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        // The app starts with no game known online and no ball; other tests in this process may have left them.
        GameFloatBallManager.getInstance().gameFloatBean = null
        GameFloatBallManager.getInstance().markStopped()
    }

    private var screen: org.robolectric.android.controller.ActivityController<GameDetailActivity>? = null

    @After
    fun stop() {
        // The answers still on their way land on this screen, then it is closed as the user leaves it,
        // so neither reaches the next test's screen.
        StandInFront.settle()
        screen?.pause()?.stop()?.destroy()
        NIMClient.getService(AuthService::class.java).logout()
        StandInFront.stop()
        StandInFront.signOut()
    }

    private fun open(gameId: Long = 101L, name: String = "星海远航"): GameDetailActivity {
        val intent = Intent().putExtra(GameDetailActivity.GAME_ID_KEY, gameId)
        screen = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup()
        val activity = screen!!.get()
        await { activity.viewBinding?.titleDesText?.text?.toString() == name }
        // The user reads the page a moment before tapping (the buttons ignore taps within a second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun showsTheGameTheServerDescribes() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        assertEquals("101", StandInFront.request("/api/web/v1/game/item")!!["id"])
        assertEquals("Star Voyage", activity.viewBinding!!.gameNameEnText.text.toString())
        await { activity.viewBinding!!.tvExclusiveTime.text.toString() == "可用专属时长：1小时30分钟" }
        // The title bar's collect icon collects the game and takes its collected look.
        activity.viewBinding!!.collect.performClick()
        await { StandInFront.request("/api/web/v1/game/collect") != null && activity.viewBinding!!.collect.isActivated }
        assertEquals("101", StandInFront.request("/api/web/v1/game/collect")!!["id"])
    }

    @Test
    fun aPictureOfTheGameOpensInItsGallery() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(105L, "风暴前线")
        val list = activity.viewBinding!!.detailRecyclerView
        await { (0 until (list.adapter?.itemCount ?: 0)).any { list.adapter!!.getItemViewType(it) == 1 } }
        val first = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 1 }
        list.scrollToPosition(first)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(first)!!.itemView.performClick()

        val gallery = Robolectric.buildActivity(GameBannerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("1/2", gallery.findViewById<TextView>(R.id.tv_index).text.toString())
    }

    /**
     * In one's own race room with its game running, the game view's full-screen button (shown once the game
     * has connected) puts the game in full screen: the game's ball shows, and its panel's 房间 offers the
     * race's 开始比赛 and, once started, 结束对局, as the room's own action does. The button is gone while in full screen,
     * and back once back leaves it (back leaves full screen, not the room).
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun raceRoomsGameInFullScreenShowsTheBallWhosePanelStartsTheRace() {
        val (entered, first) = ownRaceRoomPlayingItsGame(relayMode = false)
        val room = entered.get()
        val fullScreen = { r: RaceRoomActivity -> r.slyGameView!!.getVideoControlView()!!.getFullscreenView()!! }
        // The full-screen button shows only where the room's game has connected: not in the room first opened.
        assertEquals(listOf(false, false), first.get().slyGameView!!.getCloudGameView()!!.isConnected().let { listOf(it, fullScreen(first.get()).isShown) })
        await { StandInFront.settle(); fullScreen(room).isShown }
        assertTrue(room.slyGameView!!.getCloudGameView()!!.isConnected() && fullScreen(room).width > 0 && fullScreen(room).height > 0)
        StandIn.click(fullScreen(room))
        val ball = { find(room.window.decorView) { it.id == R.id.ball_fl && it.isShown } }
        await { StandInFront.settle(); room.slyGameView!!.getCloudGameView()!!.isFullScreen && ball() != null }
        // In full screen the button, whose tap would do nothing there, is gone.
        assertEquals(false, fullScreen(room).isShown)
        StandIn.click(ball()!!)
        val panel = { find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup && it.isShown } }
        await { StandInFront.settle(); panel() != null }
        StandIn.click(panel()!!.findViewById(R.id.gp_room_fl))
        val start = { panel()?.findViewById<TextView>(R.id.race_action_text) }
        await { StandInFront.settle(); start()?.isShown == true && start()!!.text.toString() == "开始比赛" }
        // The room in 搭手 mode, its tap starts the race on the room's serial at once; the panel then reads 结束对局.
        StandIn.click(start()!!)
        await { StandInFront.settle(); StandInFront.request("/japi/yoo/control/competition/paused") != null }
        assertEquals(listOf(room.getRoomSerial(), "1"), StandInFront.request("/japi/yoo/control/competition/paused")!!.let { listOf(it["roomSerial"], it["status"]) })
        await { StandInFront.settle(); start()?.isShown == true && start()!!.text.toString() == "结束对局" }
        // Back leaves full screen, not the room, and shows the button again.
        room.onBackPressed()
        await { StandInFront.settle(); fullScreen(room).isShown }
        assertFalse(room.isFinishing)
        StandInFront.settle()
        listOf(entered, first).forEach { it.pause().stop().destroy() }
        com.valvavia.sly.android.util.AgoraManagerV2.instance.leaveChannel()
        com.valvavia.sly.android.util.AgoraManagerV2.instance.onDown()
    }

    /**
     * The relay tab's 延迟开房 → 竞速 → 开启房间 opens one's race room; the game then started from its detail's 开始游戏 opens
     * in that race room, on the room's id, and runs there: the room entered again, then the first one.
     */
    private fun ownRaceRoomPlayingItsGame(relayMode: Boolean): Pair<ActivityController<RaceRoomActivity>, ActivityController<RaceRoomActivity>> {
        StandInFront.signIn("13800000001", "Test1234")
        val raceRoom = com.valvavia.sly.android.activity.room.RaceRoomActivity::class.java
        // The room's game view binds the USB controller service as Android binds it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, com.valvavia.internetbar.sdk.input.UsbDriverService::class.java),
            Robolectric.setupService(com.valvavia.internetbar.sdk.input.UsbDriverService::class.java).onBind(null)
        )
        // The app's IM, signed in by the shell: the room enters its chat room, where the race's changes are told.
        AppUtil.initNimSdk()
        val shell = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { StandInFront.settle(); NIMClient.getStatus() == StatusCode.LOGINED && StandInFront.shown(shell, R.id.room_delay_btn) != null }
        StandIn.click(StandInFront.shown(shell, R.id.room_delay_btn)!!)
        val create = { find(shell.window.decorView) { it is com.valvavia.sly.android.dialog.StartRoomPopup && it.isShown } }
        await { StandInFront.settle(); create()?.let { p -> find(p) { it is TextView && it.text == "星海远航" && it.isShown } } != null }
        StandIn.click(find(create()!!) { it is TextView && it.text == "星海远航" }!!.let { if (it.isClickable) it else it.parent as View })
        create()!!.findViewById<EditText>(R.id.et_room_name).setText("周末竞速")
        StandIn.click(create()!!.findViewById(R.id.room_type_race))
        if (relayMode) StandIn.click(create()!!.findViewById(R.id.relay_mode_tv))
        StandIn.click(create()!!.findViewById(R.id.start_relay))
        var opened: Intent? = null
        await { StandInFront.settle(); opened = opened ?: shadowOf(shell).nextStartedActivity?.takeIf { it.component?.className?.contains("Room") == true }; opened != null }
        assertEquals(raceRoom.name, opened!!.component!!.className)
        assertEquals(listOf("101", "2", if (relayMode) "2" else "4"), StandInFront.request("/japi/yoo/v2/room/relay")!!.let { listOf(it["gameId"], it["type"], it["mode"]) })
        val ddRid = StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"]
        val first = Robolectric.buildActivity(raceRoom, opened).setup()
        StandInFront.settle()

        // The game's detail: 开始游戏 starts the room's game, which opens in the race room, on the room's id.
        val activity = open()
        StandInFront.startGame(activity, "华东一区")
        var again: Intent? = null
        await { StandInFront.settle(); again = again ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className?.let { n -> "Room" in n || "PlayGame" in n } == true }; again != null }
        assertEquals(raceRoom.name, again!!.component!!.className)
        assertEquals(ddRid, again!!.getBundleExtra("args")!!.getString("login_room_ddid"))
        val entered = Robolectric.buildActivity(raceRoom, again).setup()
        await { StandInFront.settle(); StandInFront.request("/sdk/connect/info") != null && entered.get().findViewById<View>(R.id.room_race_action)?.isEnabled == true }
        return entered to first
    }

    /**
     * The relay tab's 延迟开房 → 竞速 → 开启房间 opens one's race room; the game then started from its detail's
     * 开始游戏 plays in that race room (not the relay room), whose 开始比赛 is enabled once the game runs and, the room made
     * in 接力 mode, opens the controller that starts the race; the same room is told of it (结束对局), which ends it.
     */
    @Test
    fun raceRoomsGameStartedFromTheDetailPlaysInTheRaceRoom() {
        val (entered, first) = ownRaceRoomPlayingItsGame(relayMode = true)
        val room = entered.get()
        val action = room.findViewById<TextView>(R.id.room_race_action_des)
        assertEquals("开始比赛", action.text.toString())
        // 开始比赛 opens the controller: the owner's seat picked and confirmed starts the race on the room's serial.
        StandIn.click(room.findViewById(R.id.room_race_action))
        val controls = { find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRaceMikeControllerPopup } }
        await { StandInFront.settle(); controls()?.isShown == true }
        StandIn.click(controls()!!.findViewById(R.id.room_race_controller_avatar1))
        StandIn.click(controls()!!.findViewById(R.id.room_race_yes))
        await { StandInFront.settle(); StandInFront.request("/japi/yoo/control/competition/paused") != null }
        assertEquals(listOf(room.getRoomSerial(), "1"), StandInFront.request("/japi/yoo/control/competition/paused")!!.let { listOf(it["roomSerial"], it["status"]) })
        // The same room is told the race is under way: 结束对局, whose confirm ends the race: 开始比赛 again.
        await { StandInFront.settle(); action.text.toString() == "结束对局" }
        StandIn.click(room.findViewById(R.id.room_race_action))
        val prompt = { find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRacePopup } }
        await { StandInFront.settle(); prompt()?.isShown == true }
        StandIn.click(prompt()!!.findViewById(R.id.room_race_yes))
        await { StandInFront.settle(); action.text.toString() == "开始比赛" }
        assertEquals(listOf("1", "0"), StandInFront.requests.filter { it.first == "/japi/yoo/control/competition/paused" }.map { it.second["status"] })
        // The rooms are left as the user leaves them (the game stream and voice channel end with them).
        StandInFront.settle()
        listOf(entered, first).forEach { it.pause().stop().destroy() }
        com.valvavia.sly.android.util.AgoraManagerV2.instance.leaveChannel()
        com.valvavia.sly.android.util.AgoraManagerV2.instance.onDown()
    }

    @Test
    fun startsTheGameOnTheChosenNodeAndOpensThePlayScreen() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        activity.viewBinding!!.startGameLayout.performClick()
        val root = activity.window.decorView
        await { find(root) { it is SelectNodePopup } != null }
        val popup = find(root) { it is SelectNodePopup } as SelectNodePopup
        assertEquals(listOf("华东一区", "华南二区", "华北三区"), texts(popup).filter { it.startsWith("华") })

        // Confirming without a node keeps the popup and starts nothing.
        popup.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请选择游戏区服", texts(ShadowToast.getLatestToast().view!!).last())
        assertNull(StandInFront.request("/japi/yoo/game/start"))

        // 华东一区 has a machine free: the game is allotted one at once and the play screen opens with its connection.
        find(popup) { it is TextView && it.text == "华东一区" }!!.let { it.parent as View }.performClick()
        popup.findViewById<View>(R.id.btn_confirm).performClick()
        await { StandInFront.request("/japi/yoo/game/floatBall") != null }
        assertEquals("1", StandInFront.request("/japi/yoo/game/start")!!["nodeId"])
        var started: Intent? = null
        await { started = started ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PlayGameActivity::class.java.name }; started?.component?.className == PlayGameActivity::class.java.name }
        val detail = started!!.getSerializableExtra("connect_detail") as ConnectDetail
        assertEquals(101L, detail.gameId)
        assertEquals(listOf("S-101", 7L, "play-token-101"), listOf(detail.connectInfo!!.serial, detail.connectInfo!!.acid, detail.connectInfo!!.token))
    }

    /** The page's version row opens 查看其他版本, which lists the game's versions by name. */
    @Test
    fun aGamesVersionRowListsItsVersionsByName() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        val binding = activity.viewBinding!!
        await { binding.gameVersionsLayout.isShown || binding.gameVersionsShortLayout.isShown }
        listOf(binding.gameVersionsLayout, binding.gameVersionsShortLayout).first { it.isShown }.performClick()
        await { find(activity.window.decorView) { it is GameOtherVersionsPopup && it.isShown } != null }
        val popup = find(activity.window.decorView) { it is GameOtherVersionsPopup }!!
        await { texts(popup.findViewById(R.id.iv_recyclerView)) == listOf("星海远航", "Iron Valley") }
    }

    @Test
    fun aGamesRankingTabNamesTheCreatorOfItsFirstSociety() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        await { StandInFront.requests.count { it.first == "/japi/yoo/game/marketGameInfo" } == 3 }
        activity.viewBinding!!.detailTabLayout.getTabAt(1)!!.view.performClick()
        await { texts(activity.window.decorView).contains("社长：小岛") }
        // The 讨论 tab lists the posts of the game's zone under the entry to it.
        activity.viewBinding!!.detailTabLayout.getTabAt(3)!!.view.performClick()
        await { texts(activity.window.decorView).containsAll(listOf("进入圈子", "今晚玩哪张图？")) }
    }

    /** A start that comes with a tip: the user reads it and taps 我知道了, and the game goes on to start (its info asked). */
    @Test
    fun aStartTipConfirmedGoesOnToStartTheGame() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(103L, "深海迷城")
        StandIn.click(activity.viewBinding!!.startGameLayout)
        await { StandInFront.shown(activity, R.id.known_tv) != null }
        StandIn.click(StandInFront.shown(activity, R.id.known_tv)!!)
        await { StandInFront.requests.any { it.first == "/japi/yoo/game/info" && it.second["gameId"] == "103" } }
    }

    @Test
    fun aUserWithoutRealNameIsStoppedAndAskedToVerify() {
        // This account has not verified its real name: the server's pre-check asks for it before any game.
        StandInFront.signIn("13800000005", "Star5678")
        val activity = open()
        activity.viewBinding!!.startGameLayout.performClick()
        val root = activity.window.decorView
        await { find(root) { it is RealNameAuthPopup } != null }
        assertNull(StandInFront.request("/japi/yoo/game/selectNode"))
        assertNull(StandInFront.request("/japi/yoo/game/start"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** With no play time left (no yoodo, no membership, none of Sky Forge's own) the start tip warns, 确定 closes it. */
    @Test
    fun noPlayTimeLeftTheStartWarnsAndOkClosesIt() {
        StandInFront.signIn("13800000005", "Star5678")
        val activity = open(104L, "Sky Forge")
        val root = activity.window.decorView
        activity.viewBinding!!.startGameLayout.performClick()
        await { find(root) { it is RealNameAuthPopup && it.isShown } != null }
        val auth = find(root) { it is RealNameAuthPopup }!!
        auth.findViewById<EditText>(R.id.real_name_et).setText("王小明")
        auth.findViewById<EditText>(R.id.card_id_et).setText("110101199003070016")
        StandIn.click(auth.findViewById(R.id.ok_tv))
        await { StandInFront.request("/api/user/v1/info/idauth") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandInFront.startGame(activity, "华南二区")
        await { find(root) { it is PlayTimeWarningPopup && it.isShown } != null }
        val warning = find(root) { it is PlayTimeWarningPopup } as PlayTimeWarningPopup
        assertEquals("你的可用游戏时长已用完，获取时长后再来玩吧～", warning.findViewById<TextView>(R.id.tv_message).text.toString())
        assertNull(StandInFront.request("/japi/yoo/game/start"))
        StandIn.click(warning.findViewById(R.id.btn_ok))
        await { !warning.isShow }
    }

    @Test
    fun startQueuesTheGameAtItsPlaceAndLeavingAsksFirstThenClearsIt() {
        // 华南二区 has no machine free: the started game waits third in its queue.
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        await { find(root) { it is FastInBottomPopup } != null }
        val queue = find(root) { it is FastInBottomPopup } as FastInBottomPopup
        await { queue.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "3" }
        assertNull(shadowOf(activity).nextStartedActivity)

        // Start tapped again while the game waits: the game's market answer leads to the account choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.viewBinding!!.startGameLayout.performClick()
        await { find(root) { it is SelfProvidAccountPopup && it.isShown } != null }
        find(root) { it.id == R.id.closeImg && it.isShown }!!.performClick()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        queue.findViewById<View>(R.id.btn_leave_sort).performClick()
        await { find(root) { it is TextView && it.text == "确定退出排队吗？" && it.isShown } != null }
        assertNull(StandInFront.request("/japi/yoo/game/cancelQue"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find(root) { it.id == R.id.ok_tv && it.isShown }!!.performClick()
        await { StandInFront.request("/japi/yoo/game/cancelQue") != null }
        assertEquals("101", StandInFront.request("/japi/yoo/game/cancelQue")!!["id"])
        // The server no longer holds the game: the app's next look finds none, the queue popup is gone and the button
        // offers the start again.
        await { GameFloatBallManager.getInstance().gameFloatBean?.let { it.onlineGame == null } == true }
        await { !queue.isShow && texts(activity.viewBinding!!.startGameLayout).contains(activity.getString(R.string.st_game_start)) }
    }

    /** Sky Forge's title bar offers its start; queued, start tapped again answers from its own market info. */
    @Test
    fun startAgainWhileAnotherGameWaitsLeadsToItsAccountChoice() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(104L, "Sky Forge")
        await { activity.viewBinding!!.startGameTitleButton.text.toString() == activity.getString(R.string.st_game_start) }
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        await { find(root) { it is FastInBottomPopup } != null }
        val queue = find(root) { it is FastInBottomPopup } as FastInBottomPopup
        await { queue.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "3" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.viewBinding!!.startGameLayout.performClick()
        await { find(root) { it is SelfProvidAccountPopup && it.isShown } != null }
        // The choice reads over its own ground, its close button a picture.
        val choice = find(root) { it is SelfProvidAccountPopup } as SelfProvidAccountPopup
        assertNotNull(choice.popupImplView.background)
        assertNotNull(choice.findViewById<android.widget.ImageView>(R.id.closeImg).drawable)
        assertEquals("开始游戏 不再提示", listOf(R.id.direct_go_tv, R.id.check_box).joinToString(" ") { choice.findViewById<TextView>(it).text.toString() })
        assertEquals("104", StandInFront.requests.last { it.first == "/japi/yoo/game/marketGameInfo" }.second["gameId"])
    }

    /** Queued in Sky Forge's fast lane (华北三区), the queue popup's words and its leave button read. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the button's picture as drawn
    fun inTheFastLaneTheQueuePopupsWordsRead() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(104L, "Sky Forge")
        await { activity.viewBinding!!.startGameTitleButton.text.toString() == activity.getString(R.string.st_game_start) }
        StandInFront.startGame(activity, "华北三区")
        val root = activity.window.decorView
        await { (find(root) { it is FastInBottomPopup } as? FastInBottomPopup)?.findViewById<TextView>(R.id.tv_sort_type)?.text?.toString() == "速进队列" }
        val leave = find(root) { it is FastInBottomPopup }!!.findViewById<TextView>(R.id.btn_leave_sort)
        await { leave.isShown && leave.width > 0 }
        assertTrue(StandIn.contrast(leave) >= 4.5)
        val words = listOf("排队中", "速进队列", "当前排在第", "2", "位", "已享速进通道").map { w -> find(root) { it is TextView && it.text.toString() == w && it.isShown } as TextView }
        words.forEach { assertTrue(it.text.toString(), StandIn.contrast(it) >= 4.5) }
    }

    @Test
    fun queuedGamesBallShowsItsPlaceOnAnotherScreenAndLeadsBack() {
        // Queued third on 华南二区, the app keeps the game ball over its screens.
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        await { started = started ?: shadowOf(app).nextStartedService; started?.component?.className == GlobalFloatBallService::class.java.name }

        // The user leaves for another screen while the game waits; the service Android starts puts the ball there.
        val otherScreen = Robolectric.buildActivity(MyCollectActivity::class.java).setup()
        val other = otherScreen.get()
        val service = Robolectric.buildService(GlobalFloatBallService::class.java, started).create().startCommand(0, 1)
        try {
            await { other.getInAppFloatBall()?.let { ball -> find(other.window.decorView) { it.id == R.id.tv_float_rank && it.isShown } } != null }
            val rank = find(other.window.decorView) { it.id == R.id.tv_float_rank } as TextView
            assertEquals("排 3 位", rank.text.toString())

            // A tap on the ball leads back to the game's page.
            val game = find(other.window.decorView) { it.id == R.id.rl_game_float }!!
            val ball = game.parent as View
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val t = android.os.SystemClock.uptimeMillis()
            ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0))
            val back = shadowOf(other).nextStartedActivity
            assertEquals(GameDetailActivity::class.java.name, back.component!!.className)
            assertEquals(101L, back.getLongExtra(GameDetailActivity.GAME_ID_KEY, 0))
        } finally {
            service.destroy()
            // That screen too is left once its answers have landed.
            StandInFront.settle()
            otherScreen.pause().stop().destroy()
        }
    }

    /** Queued, the popup offers the user's two queue cards (使用 keeps it open) and two mini games to pass the wait. */
    @Test
    // A phone's height: on the default 470dp screen the member's queue panel leaves the games no room.
    @Config(qualifiers = "w360dp-h760dp")
    fun queuedThePopupOffersTheUsersCardsAndMiniGames() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        await { find(root) { it is FastInBottomPopup } != null }
        val queue = find(root) { it is FastInBottomPopup } as FastInBottomPopup
        val cards = queue.findViewById<RecyclerView>(R.id.ll_not_fast_area)
        val games = queue.findViewById<RecyclerView>(R.id.h5_game_recommend)
        await { cards.isShown && cards.childCount == 2 && games.isShown && games.childCount == 2 }
        assertEquals(listOf("速进卡", "使用", "速进卡", "使用"), texts(cards))
        assertEquals(listOf("跳一跳", "合成大西瓜"), texts(games).filter { it.isNotEmpty() })
        cards.getChildAt(0).findViewById<View>(R.id.btn_use).performClick()
        assertTrue(queue.isShow)
    }

    /** The account choice says what each choice does, inside its ground, its close picture at the ground's corner. */
    @Test
    fun startAgainWhileQueuedTheAccountChoiceSaysWhatEachDoes() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(104L, "Sky Forge")
        await { activity.viewBinding!!.startGameTitleButton.text.toString() == activity.getString(R.string.st_game_start) }
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        await { (find(root) { it is FastInBottomPopup } as? FastInBottomPopup)?.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "3" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.viewBinding!!.startGameLayout.performClick()
        await { find(root) { it is SelfProvidAccountPopup && it.isShown } != null }
        val ground = (find(root) { it is SelfProvidAccountPopup } as SelfProvidAccountPopup).popupImplView
        fun shown(v: View): List<String> = if (!v.isShown) emptyList() else if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()
        assertEquals(listOf("暂无账号", activity.getString(R.string.get_account_info_message), "获取", "已有账号", activity.getString(R.string.bind_account_info_message), "绑定", "不再提示", "开始游戏"), shown(ground))
        val close = ground.findViewById<View>(R.id.closeImg)
        assertTrue(close.top <= ground.paddingTop && close.right >= ground.width - ground.paddingRight)
    }

    /** The account choice's close only closes it; its 获取 opens the game's market page while the game waits on. */
    @Test
    fun theAccountChoicesCloseOnlyClosesAndGetOpensTheMarket() {
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open(104L, "Sky Forge")
        await { activity.viewBinding!!.startGameTitleButton.text.toString() == activity.getString(R.string.st_game_start) }
        StandInFront.startGame(activity, "华南二区")
        val root = activity.window.decorView
        await { (find(root) { it is FastInBottomPopup } as? FastInBottomPopup)?.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "3" }
        fun choice(): View {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.viewBinding!!.startGameLayout.performClick()
            await { find(root) { it is SelfProvidAccountPopup && it.isShown } != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return (find(root) { it is SelfProvidAccountPopup && it.isShown } as SelfProvidAccountPopup).popupImplView
        }
        val close = choice().findViewById<View>(R.id.closeImg)
        val asked = StandInFront.requests.size
        close.performClick()
        StandInFront.settle()
        assertNull(find(root) { it is SelfProvidAccountPopup && it.isShown })
        assertEquals(emptyList<String>(), StandInFront.requests.drop(asked).map { it.first }.filter { it in listOf("/japi/yoo/game/info", "/japi/yoo/game/selectNode", "/japi/yoo/game/over") })
        while (shadowOf(activity).nextStartedActivity != null) Unit

        choice().findViewById<View>(R.id.get_account_tv).performClick()
        var market: Intent? = null
        await { market = market ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == BridgeWebViewActivity::class.java.name }; market != null }
        assertTrue(market!!.getStringExtra(BridgeWebViewActivity.EXTRA_URL)!!.endsWith("/commonh5/market/104"))
        assertNull(StandInFront.request("/japi/yoo/game/over"))
    }

    /** The game's market offer floats over the page a moment after it opens; its 购买 opens the game's market page. */
    @Test
    fun theMarketFloatsBuyOpensTheGamesMarketPage() {
        // The device's clock reads today (Robolectric's starts in 1970, which the float takes for the day it was shown).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        StandInFront.signIn("13800000001", "Test1234")
        val activity = open()
        val root = activity.window.decorView
        await { find(root) { it is GDMarketFloatPopup && it.isShown } != null }
        val float = find(root) { it is GDMarketFloatPopup && it.isShown } as GDMarketFloatPopup
        assertTrue(texts(float).containsAll(listOf("购买", "星海远航", "68")))
        assertTrue(float.findViewById<View>(R.id.iv_close).isShown)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        float.findViewById<View>(R.id.tv_buy).performClick()
        var market: Intent? = null
        await { market = market ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == WebViewActivity::class.java.name }; market != null }
        assertTrue(market!!.getStringExtra(WebViewActivity.EXTRA_URL)!!.endsWith("/commonh5/market/101"))
    }

    /** Signed in as 13800000001, the relay tab's 延迟开房 tapped: its room start popup opens on the returned shell. */
    private fun openDelayedRoomStart(): MainActivity {
        StandInFront.signIn("13800000001", "Test1234")
        val shell = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { StandInFront.settle(); StandInFront.shown(shell, R.id.room_delay_btn) != null }
        StandIn.click(StandInFront.shown(shell, R.id.room_delay_btn)!!)
        return shell
    }

    /** The relay tab's 延迟开房 with a password of two digits typed: 开启房间 is refused with 请输入4位数字密码, and no room is made. */
    @Test
    fun aRoomPasswordNotOfFourDigitsIsRefusedOnStart() {
        val shell = openDelayedRoomStart()
        val create = { find(shell.window.decorView) { it is com.valvavia.sly.android.dialog.StartRoomPopup && it.isShown } }
        await { StandInFront.settle(); create()?.let { p -> find(p) { it is TextView && it.text == "星海远航" && it.isShown } } != null }
        create()!!.findViewById<EditText>(R.id.et_room_name).setText("周末竞速")
        create()!!.findViewById<EditText>(R.id.et_room_password).setText("12")
        StandIn.click(create()!!.findViewById(R.id.start_relay))
        StandInFront.settle()
        assertNull(StandInFront.request("/japi/yoo/v2/room/relay"))
        assertEquals("请输入4位数字密码", texts(ShadowToast.getLatestToast().view!!).last())
    }

    /** The relay tab's 延迟开房 with cover 2 picked: a cover before it deleted, the list reloads with none picked by the
     *  server, and cover 2, now first, is still the one submitted. */
    @Test
    fun aPickedCoverStaysPickedWhenACoverBeforeItIsDeleted() {
        val shell = openDelayedRoomStart()
        val create = { find(shell.window.decorView) { it is com.valvavia.sly.android.dialog.StartRoomPopup && it.isShown } as com.valvavia.sly.android.dialog.StartRoomPopup? }
        await { StandInFront.settle(); create() != null }
        val covers = { list: List<com.valvavia.sly.android.bean.CoverBean> -> com.valvavia.sly.android.http.ResponseItem<List<com.valvavia.sly.android.bean.CoverBean>>().apply { data = list } }
        create()!!.handleCoverResponse(covers(listOf(com.valvavia.sly.android.bean.CoverBean(1, 1), com.valvavia.sly.android.bean.CoverBean(2, 2))))
        create()!!.handleCoverResponse(covers(listOf(com.valvavia.sly.android.bean.CoverBean(2, 1))))
        assertEquals(2, create()!!.roomCoverId)
    }
}
