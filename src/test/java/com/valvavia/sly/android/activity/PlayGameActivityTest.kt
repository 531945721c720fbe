package com.valvavia.sly.android.activity

import android.content.ComponentName
import android.view.View
import com.valvavia.internetbar.sdk.input.UsbDriverService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.content.Intent
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.sdk.view.SlyVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.os.Looper
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.FloatSetPopup
import com.valvavia.sly.android.dialog.GameSignPopup
import com.valvavia.sly.android.dialog.GameSignRewardPopup
import com.valvavia.sly.android.dialog.GameRecommendPopup
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.dialog.RecommendMoreKeyPopup
import com.valvavia.sly.android.dialog.SelectKeyModePopup
import com.valvavia.sly.android.sdk.view.VirtualRockerView
import com.valvavia.sly.android.dialog.SearchGamePopup
import com.valvavia.sly.android.dialog.SwitchGamePopup
import com.valvavia.sly.android.dialog.ShareVkPopup
import com.valvavia.sly.android.dialog.ShareSocietyConfirmPopup
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.util.AppUtil
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Before
import android.app.Activity
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find
import android.view.KeyEvent
import java.nio.ByteBuffer
import server.SignalServer
import com.valvavia.sly.android.dialog.GameBoosterPopup
import com.valvavia.sly.android.adapter.SelectGameAdapter
import com.valvavia.sly.android.dialog.SelectAccountPopup
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.social.StandIn.click as tap

/** The game started from its page opens the play screen, which asks for the allotted machine's connection and hands it to the signalling stage. */
@RunWith(RobolectricTestRunner::class)
class PlayGameActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        GameFloatBallManager.getInstance().gameFloatBean = null
        // The USB controller service binds as Android binds it (the screen binds it on start).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, UsbDriverService::class.java),
            Robolectric.setupService(UsbDriverService::class.java).onBind(null)
        )
    }

    private var screen: ActivityController<PlayGameActivity>? = null
    private var gamePage: ActivityController<GameDetailActivity>? = null

    @After
    fun stop() {
        // The play screen is closed as the user leaves it (its stream, timers and sockets end with it), once the
        // answers on their way have landed, so none of them reaches the next test.
        StandInFront.settle()
        screen?.pause()?.stop()?.destroy()
        gamePage?.pause()?.stop()?.destroy()
        GameFloatBallManager.getInstance().markStopped()
        MyAccountDBManager.getInstance()?.let { db -> db.findAllAccounts()?.forEach { db.deleteAccountById(it.id) } }
        StandInFront.stop()
        StandInFront.signOut()
        NIMClient.getService(AuthService::class.java).logout()
    }

    @Test
    fun asksForTheConnectionAndReachesTheSignalServer() {
        val activity = started()

        val video = find(activity.window.decorView, SlyVideoView::class.java)!!
        await { video.mConnectBean != null }
        // The machine the server allotted the started game.
        val asked = StandInFront.request("/sdk/connect/info")!!["json"]!!
        assertTrue(asked, asked.contains("\"serial\":\"S-101\"") && asked.contains("\"acid\":7"))
        assertTrue(video.mConnectBean!!.signalAddr!!.matches(Regex("ws://127\\.0\\.0\\.1:\\d+/signal")))
        // The host answers the offer sent through the signal server: the stream is connected.
        await { video.mConnectionState == "CONNECTED" }
    }

    /**
     * The streaming host answers the play screen's login on the data channel with its start-up report: the game is up
     * (no 游戏启动失败 once the start timeout has passed) and a key typed on the keyboard goes out to the host.
     */
    @Test
    fun theHostsStartUpReportArrivesAndKeysGoOut() {
        val activity = started()
        val sent = { cmd: Int -> SignalServer.taken.count { ByteBuffer.wrap(it).int == cmd } }
        // The booster data is asked for once the start-up report is read.
        await { sent(0x200115) == 1 }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_A))
        await { sent(0x200002) == 2 }
        // A goes out as its virtual-key code and scan code.
        assertEquals(0x41001E, SignalServer.taken.map { ByteBuffer.wrap(it) }.first { it.int == 0x200002 }.getInt(8))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        assertTrue(texts(activity.window.decorView).none { it.startsWith("游戏启动失败") })
    }

    /**
     * Signed in through the login page, 启动 tapped on 星海远航's page with 华东一区 picked, where a machine is free: the
     * play screen the start opens.
     */
    private fun started(gameId: Long = 101L, name: String = "星海远航"): PlayGameActivity {
        StandInFront.signIn("13800000001", "Test1234")
        gamePage = Robolectric.buildActivity(GameDetailActivity::class.java, Intent().putExtra(GameDetailActivity.GAME_ID_KEY, gameId)).setup()
        val page = gamePage!!.get()
        await { page.viewBinding?.titleDesText?.text?.toString() == name }
        StandInFront.startGame(page, "华东一区")
        var play: Intent? = null
        await { play = play ?: shadowOf(page).nextStartedActivity?.takeIf { it.component?.className == PlayGameActivity::class.java.name }; play?.component?.className == PlayGameActivity::class.java.name }
        screen = Robolectric.buildActivity(PlayGameActivity::class.java, play).setup()
        return screen!!.get()
    }

    /** Sky Forge (104) started from its page logs in to the host as 104, the game the connection info names. */
    @Test
    fun aStarted104LogsInToTheHostAs104() {
        started(104L, "Sky Forge")
        val login = { SignalServer.taken.firstOrNull { ByteBuffer.wrap(it).int == 0x200001 } }
        await { login() != null }
        // [cmd][length][acid: long][platformId][gameId]
        assertEquals(104, ByteBuffer.wrap(login()!!).getInt(20))
    }

    /** The play screen the start opens, once its stream is connected and the loading cover has gone. */
    private fun playing(gameId: Long = 101L, name: String = "星海远航"): PlayGameActivity {
        val activity = started(gameId, name)
        val video = find(activity.window.decorView, SlyVideoView::class.java)!!
        await { video.mConnectionState == "CONNECTED" }
        // The host's start-up report is read (the booster data is asked for then): on a loaded machine it came now and
        // then after the loading cover had gone, and it confirms the start and closes the key editor's head.
        await { SignalServer.taken.any { ByteBuffer.wrap(it).int == 0x200115 } }
        // The game's popups, asked for once connected, are in before its loading cover has gone (6 s).
        await { StandInFront.request("/api/v3/game/popup/list") != null }
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        await { activity.findViewById<View>(R.id.ball_fl).isShown }
        return activity
    }

    /** The game's sign-in popup shows over the started game; today's reward is claimed from it. */
    @Test
    fun theSignInPopupShowsOverTheGameAndClaimsToday() {
        val activity = playing()
        val root = activity.window.decorView
        await { find(root, GameSignPopup::class.java)?.isShown == true }
        val popup = find(root, GameSignPopup::class.java)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(texts(popup).toString(), texts(popup).containsAll(listOf("星海七日签到", "10分钟时长")))
        assertEquals("101", StandInFront.request("/api/v3/game/popup/list")!!["game_id"])

        // The days further on come into view along the row of days. A locked day is not claimed; today's is.
        val list = popup.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rowOf(find(list) { it is TextView && it.text == "30分钟时长" }!!).findViewById<View>(R.id.tv_sign_status).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(StandInFront.request("/api/v3/game/popup/sign/award/apply"))
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rowOf(find(list) { it is TextView && it.text == "加速卡" }!!).findViewById<View>(R.id.tv_sign_status).performClick()
        await { StandInFront.request("/api/v3/game/popup/sign/award/apply") != null }
        val claim = StandInFront.request("/api/v3/game/popup/sign/award/apply")!!
        assertEquals(listOf("51", "512"), listOf(claim["popup_id"], claim["popup_sign_id"]))
    }

    /** 奖励记录 on the sign-in popup lists the game's claimed rewards, each row whole on the screen; its close button closes it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // words measured as drawn: each row's lines checked
    fun theRewardRecordsShowEachRecordWholeAndClose() {
        val root = rewardRecords(playing())
        val popup = find(root, GameSignRewardPopup::class.java)!!
        val list = popup.findViewById<RecyclerView>(R.id.recycler_view)
        val screen = android.graphics.Rect(0, 0, root.width, root.height)
        fun whole(v: View) = android.graphics.Rect().let { r -> v.isShown && v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height && screen.contains(r) }
        fun oneLine(t: TextView) = t.layout != null && t.lineCount == 1 && t.layout.getLineWidth(0) <= t.width
        await { list.childCount == 3 && (0 until 3).all { i -> val row = list.getChildAt(i); whole(row) && listOf(R.id.tv_title, R.id.tv_time).all { oneLine(row.findViewById(it)) } } }
        assertEquals(listOf("10分钟时长", "加速卡", "10分钟时长"), (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        assertTrue(whole(popup.findViewById<TextView>(R.id.tv_desc)) && !popup.findViewById<View>(R.id.tv_empty).isShown)
        assertEquals("101", StandInFront.request("/api/v3/game/popup/sign/award/list")!!["gameId"])
        val close = popup.findViewById<View>(R.id.iv_dismiss)
        assertTrue(whole(close))
        tap(close)
        await { find(root, GameSignRewardPopup::class.java) == null }
    }

    /** A game whose sign-in has no claimed rewards says so in its 奖励记录. */
    @Test
    fun aGameWithoutRewardRecordsSaysSo() {
        val popup = find(rewardRecords(playing(102L, "Iron Valley")), GameSignRewardPopup::class.java)!!
        await { popup.findViewById<TextView>(R.id.tv_empty).let { it.isShown && it.text.toString() == "暂无奖励记录" } }
        assertTrue(!popup.findViewById<View>(R.id.recycler_view).isShown && !popup.findViewById<View>(R.id.tv_desc).isShown)
    }

    /** The game's sign-in popup, shown once it plays, with its 奖励记录 tapped: the screen with the records popup over it. */
    private fun rewardRecords(activity: PlayGameActivity): View {
        val root = activity.window.decorView
        await { find(root, GameSignPopup::class.java)?.isShown == true }
        tap(find(root, GameSignPopup::class.java)!!.findViewById(R.id.ll_my_reward))
        await { find(root, GameSignRewardPopup::class.java)?.isShown == true }
        return root
    }

    /**
     * Once the streamed game shows, its ball opens the control panel; each tab shows its page: 画质 its quality
     * and decode choices (a quality asks the server for it, a decode closes the panel and the stream reconnects), 操控 its keys,
     * 攻略 the game's guides, 房间 the open-room form; closing the room from it asks first, then ends the game with its room.
     */
    @Test
    fun theGameBallOpensTheControlPanel() {
        val activity = playing()
        val root = activity.window.decorView
        val panel = panelOf(activity)
        val tab = { id: Int -> assertTrue(panel.findViewById<View>(id).isShown); panel.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        tab(R.id.gp_picture_fl)
        assertTrue(panel.findViewById<View>(R.id.picture_layout).isShown)
        assertTrue(texts(panel.findViewById(R.id.picture_layout)).containsAll(listOf("流畅", "均衡", "清晰", "自动", "硬解", "软解")))
        // The stream asked for its first quality once connected; 均衡 asks for its own (one less than its place).
        val asked = { StandInFront.requests.filter { it.first == "/japi/yoo/game/gameQuality" }.map { it.second["quality"] } }
        val before = asked().size
        panel.findViewById<View>(R.id.pl_quality_02).performClick()
        await { asked().size > before }
        assertEquals("1", asked().last())

        tab(R.id.gp_control_fl)
        assertTrue(panel.findViewById<View>(R.id.control_layout).isShown)
        assertTrue(texts(panel.findViewById(R.id.control_layout)).containsAll(listOf("鼠标模式1", "隐藏按键", "震动反馈")))
        tab(R.id.gp_guide_fl)
        await { texts(panel.findViewById(R.id.fragment_container)).containsAll(listOf("新手入门", "进阶技巧")) }
        tab(R.id.gp_room_fl)
        await { panel.findViewById<View>(R.id.fragment_container).isShown && StandInFront.request("/japi/yoo/v2/room/params") != null }

        panel.findViewById<View>(R.id.gp_exit_fl).performClick()
        await { texts(root).contains("关闭房间") }
        assertNull(StandInFront.request("/japi/yoo/game/over"))

        // 软解 closes the panel and the stream reconnects: its new data channel logs in to the host again.
        val logins = { SignalServer.taken.count { ByteBuffer.wrap(it).int == 0x200001 } }
        val loggedIn = logins()
        tab(R.id.gp_picture_fl)
        panel.findViewById<View>(R.id.decode_03).performClick()
        await { !panel.isShown && logins() > loggedIn }

        // 立即关闭 ends the game with its room at the stand-in, and the play screen closes.
        find(root) { it is TextView && it.text == "立即关闭" }!!.performClick()
        await { StandInFront.request("/japi/yoo/game/over")?.get("closeRoom") == "true" && activity.isFinishing }
        assertEquals("9101", StandInFront.request("/japi/yoo/game/over")!!["id"])
    }

    /** The panel's 游戏修复 popup names the button that leaves the game by what it does, 返回. */
    @Test
    fun theRepairPopupsBackLeavesThePlayScreen() {
        val activity = playing()
        panelOf(activity).findViewById<View>(R.id.fp_repair_tv).performClick()
        val back = { find(activity.window.decorView) { it is TextView && it.text == "返回" } }
        await { back()?.isShown == true }
        back()!!.performClick()
        await { activity.isFinishing }
    }

    /** The texts of the rows [list] draws: laid out with a size, inside the list. */
    private fun drawn(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.width > 0 && it.height > 0 && it.top >= 0 && it.top < list.height && it.right <= list.width }
        .flatMap { texts(it) }

    /** Sky Forge's popups, shown once it plays, recommend its keys and its guides, each list drawing its rows. */
    @Test
    fun theRecommendPopupListsItsKeysAndItsGuides() {
        val root = playing(104L, "Sky Forge").window.decorView
        await { find(root, GameRecommendPopup::class.java)?.isShown == true }
        val popup = find(root, GameRecommendPopup::class.java)!!
        await { drawn(popup.findViewById(R.id.key_recycler_view)).containsAll(listOf("一键连招", "128人在用", "手柄布局", "小岛", "星海船长")) }
        await { drawn(popup.findViewById(R.id.strategy_recycler_view)).containsAll(listOf("新手三步通关", "Boss 打法详解", "960")) }
    }

    /** The control panel the playing game's ball opens. */
    private fun panelOf(activity: PlayGameActivity): FloatSetPopup {
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { find(activity.window.decorView, FloatSetPopup::class.java)?.isShown == true }
        return find(activity.window.decorView, FloatSetPopup::class.java)!!
    }

    /**
     * The panel's booster row opens the booster popup with the host's areas and the first area's lines.
     * A line picked, 一键加速 asks 游戏加速, and its 立即加速 restarts the game on that line.
     */
    @Test
    fun thePanelsBoosterRowListsTheHostsLines() {
        val activity = playing()
        val panel = panelOf(activity)
        await { panel.findViewById<View>(R.id.booster_ll).isShown }
        panel.findViewById<View>(R.id.booster_ll).performClick()
        await { find(activity.window.decorView, GameBoosterPopup::class.java)?.let { texts(it).containsAll(listOf("华东区", "华南区", "上海线路", "杭州线路")) } == true }
        val booster = find(activity.window.decorView, GameBoosterPopup::class.java)!!
        tap(rowOf(find(booster) { it is TextView && it.text == "杭州线路" }!!))
        tap(booster.findViewById(R.id.booster_btn))
        await { com.valvavia.sly.android.social.StandIn.shown(activity, "游戏加速需重新启动游戏，是否加速？") != null }
        tap(com.valvavia.sly.android.social.StandIn.shown(activity, "立即加速")!!)
        // The restart sent to the host names 杭州线路's area and node (华东区 1, line 12).
        val restart = { SignalServer.taken.firstOrNull { ByteBuffer.wrap(it).int == 0x200013 } }
        await { restart() != null }
        assertEquals(listOf(1, 12), ByteBuffer.wrap(restart()!!).let { listOf(it.getInt(24), it.getInt(28)) })
    }

    /**
     * Two accounts saved for 星海远航 on the add-account screen are listed by the in-game keyboard's 数字助手;
     * picking one closes it.
     */
    @Test
    fun theNumberAssistantListsTheAccountsSavedForTheGame() {
        val activity = playing()
        MyAccountDBManager.getInstance()!!.let { db -> db.findAllAccounts()?.forEach { db.deleteAccountById(it.id) } }
        addAccount(activity, "captain_01")
        addAccount(activity, "captain_02")
        tap(activity.findViewById(R.id.keyboard_tv))
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.number_assistant_tv))
        await { find(activity.window.decorView, SelectAccountPopup::class.java)?.isShown == true }
        val popup = find(activity.window.decorView, SelectAccountPopup::class.java)!!
        await { texts(popup.findViewById(R.id.recycler_view)) == listOf("captain_01", "captain_02", "添加账号") }
        tap(rowOf(find(popup) { it is TextView && it.text == "captain_02" }!!))
        await { !popup.isShown }
    }

    /** An account for 星海远航 saved on the add-account screen as the user fills it in (the first visit consents to its terms). */
    private fun addAccount(from: Activity, name: String) {
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, AddAccountActivity.createIntent(from)).setup().get()
        find(add.window.decorView) { it.id == R.id.ok_tv && it.isShown }?.let { tap(it) }
        tap(add.findViewById(R.id.tv_game))
        val toPick = shadowOf(add).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ChoosePlatformGameActivity::class.java, toPick.intent).setup().get()
        val games = picker.findViewById<RecyclerView>(R.id.recycler_view)
        await { (games.adapter as? SelectGameAdapter)?.data?.size == 3 }
        games.scrollToPosition(1)
        await { find(picker.window.decorView) { it is TextView && it.text == "星海远航" } != null }
        tap(rowOf(find(picker.window.decorView) { it is TextView && it.text == "星海远航" }!!))
        shadowOf(add).receiveResult(toPick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        add.findViewById<EditText>(R.id.et_account).setText(name)
        add.findViewById<EditText>(R.id.et_psw).setText("Secret88")
        // The first save fetches the server's public key; the password is stored only encrypted with it.
        tap(add.findViewById(R.id.tv_add))
        await { add.isFinishing || SharedPreferenceUtil.accountPublic.contains("publicKey") }
        if (!add.isFinishing) tap(add.findViewById(R.id.tv_add))
        assertTrue(add.isFinishing)
    }

    /**
     * From the panel's key tab the player's key layouts open; one is renamed and a shared one chosen and shared
     * from the share sheet to a chat, the player's society and the game's zone.
     */
    @Test
    fun theKeyLayoutsAreRenamedChosenAndShared() {
        AppUtil.initNimSdk()
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        val root = activity.window.decorView
        await { find(root, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(root, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_control_fl).performClick()
        panel.findViewById<View>(R.id.share_key_tv).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectVkActivity::class.java.name, started.component!!.className)
        val keys = Robolectric.buildActivity(SelectVkActivity::class.java, started).setup().get()
        val list = keys.findViewById<RecyclerView>(R.id.vk_recycler_view)
        await { texts(list).containsAll(listOf("Default keys", "Racing layout")) }
        // The layouts of the game being played (its category).
        assertTrue(StandInFront.requests.any { it.first == "/japi/yoo/vb/list" && it.second["id"] == "101" })
        // The switch-game picture lists the zone's two games by name; picking one loads its layouts, then back.
        val pick = { name: String ->
            keys.findViewById<View>(R.id.switch_game_iv).performClick()
            await { find(keys.window.decorView, SwitchGamePopup::class.java)?.isShown == true }
            val games = find(keys.window.decorView, SwitchGamePopup::class.java)!!
            await { texts(games.findViewById(R.id.recycler_view)) == listOf("星海远航", "Iron Valley") }
            rowOf(find(games) { it is TextView && it.text == name }!!).performClick()
        }
        val first = list.adapter
        pick("Iron Valley")
        await { StandInFront.requests.any { it.first == "/japi/yoo/vb/list" && it.second["id"] == "102" } && list.adapter !== first }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val other = list.adapter
        pick("星海远航")
        await { list.adapter !== other && texts(list).containsAll(listOf("Default keys", "Racing layout")) }

        // Renamed from its edit mark; an empty name is refused first.
        val shown = list.adapter
        list.getChildAt(1).findViewById<View>(R.id.edit_img).performClick()
        await { find(keys.window.decorView, CommonInputPopup::class.java)?.isShown == true }
        val input = find(keys.window.decorView, CommonInputPopup::class.java)!!
        input.findViewById<EditText>(R.id.message_text).setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.findViewById<View>(R.id.ok_tv).performClick()
        assertNull(StandInFront.request("/japi/yoo/vb/save"))
        input.findViewById<EditText>(R.id.message_text).setText("赛道键位")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.findViewById<View>(R.id.ok_tv).performClick()
        await { StandInFront.request("/japi/yoo/vb/save") != null }
        assertEquals("赛道键位", StandInFront.request("/japi/yoo/vb/save")!!["name"])
        // The list reloads after the rename.
        await { list.adapter !== shown && list.getChildAt(0) != null }

        // A shared layout is chosen: its share option opens.
        list.getChildAt(0).performClick()
        assertTrue(keys.findViewById<View>(R.id.share_tv).isEnabled)
        assertTrue(keys.findViewById<View>(R.id.option_layout).isShown)

        // Shared, once its keys are drawn, to a chat, to the society the player is in (星光社) and to the game's zone,
        // each from the share sheet.
        await { texts(list).containsAll(listOf("W", "跳", "攻")) }
        val share = { target: Int, type: String ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            keys.findViewById<View>(R.id.share_tv).performClick()
            await { find(keys.window.decorView, ShareVkPopup::class.java)?.isShown == true }
            val sheet = find(keys.window.decorView, ShareVkPopup::class.java)!!
            assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("分享到圈子", "分享到社团", "分享给好友")))
            val before = StandInFront.requests.count { it.first == "/japi/yoo/vb/share" }
            sheet.findViewById<View>(target).performClick()
            await { StandInFront.requests.count { it.first == "/japi/yoo/vb/share" } > before }
            assertEquals(type, StandInFront.requests.last { it.first == "/japi/yoo/vb/share" }.second["type"])
        }
        share(R.id.sx_tv, "2")
        await { find(keys.window.decorView, ChooseFollowPortraitPopup::class.java)?.let { texts(it).contains("小岛") } == true }
        find(keys.window.decorView, ChooseFollowPortraitPopup::class.java)!!.dismiss()
        share(R.id.st_tv, "3")
        await { find(keys.window.decorView, ShareSocietyConfirmPopup::class.java)?.let { texts(it).contains("分享按键到社团") } == true }
        find(keys.window.decorView, ShareSocietyConfirmPopup::class.java)!!.findViewById<View>(R.id.ok_btn).performClick()
        await { NIMClient.getService(MsgService::class.java).queryLastMessage("100100", SessionTypeEnum.Team)?.content == "分享给你一套好用的游戏按键" }
        share(R.id.qz_tv, "1")
        // The zone's post editor opens in its place, given the share.
        var post: Intent? = null
        await { post = post ?: shadowOf(keys).nextStartedActivity?.takeIf { it.component?.className == PublishDiscussActivity::class.java.name }; post?.component?.className == PublishDiscussActivity::class.java.name }
        assertEquals(7201, post!!.getBundleExtra(PublishDiscussActivity.EXTRA_BUNDLE)!!.getInt(SelectVkActivity.VK_SHARE_ID_EXTRA))
        assertTrue(keys.isFinishing)

        // 更多按键 lists the game's recommended layouts with their authors and buttons, with no game search opened.
        panel.findViewById<View>(R.id.more_key_tv).performClick()
        await { find(root, RecommendMoreKeyPopup::class.java)?.let { texts(it).containsAll(listOf("星海推荐键位", "小岛", "手柄双摇杆", "星海船长", "试用", "获取")) } == true }
        assertEquals("101", StandInFront.request("/japi/yoo/vb/share/pages")!!["gameId"])
        assertNull(find(root, SearchGamePopup::class.java))
    }

    /** A layout got from 更多按键 (获取, its author's 立即关注) is saved; 按键已保存's 立即使用 puts it in use. */
    @Test
    fun aLayoutGotFromMoreKeysIsPutInUse() {
        val activity = playing()
        val root = activity.window.decorView
        val panel = panelOf(activity)
        panel.findViewById<View>(R.id.gp_control_fl).performClick()
        panel.findViewById<View>(R.id.more_key_tv).performClick()
        await { find(root, RecommendMoreKeyPopup::class.java)?.let { texts(it).contains("星海推荐键位") } == true }
        val more = find(root, RecommendMoreKeyPopup::class.java)!!
        tap(rowOf(find(more) { it is TextView && it.text == "星海推荐键位" }!!).findViewById(R.id.item_btn_02))
        await { com.valvavia.sly.android.social.StandIn.shown(activity, "立即关注") != null }
        tap(com.valvavia.sly.android.social.StandIn.shown(activity, "立即关注")!!)
        await { com.valvavia.sly.android.social.StandIn.shown(activity, "立即使用") != null }
        tap(com.valvavia.sly.android.social.StandIn.shown(activity, "立即使用")!!)
        await { StandInFront.request("/japi/yoo/vb/share/my") != null }
        assertEquals(listOf("101", "7101"), StandInFront.request("/japi/yoo/vb/share/my")!!.let { listOf(it["gameId"], it["shareId"]) })
    }

    /** 添加按键's 手柄模式 opens the key editing with the default gamepad layout: its stick and A, B, X, Y. */
    @Test
    fun theGamepadModeShowsTheGamepadKeys() {
        val activity = playing()
        val root = activity.window.decorView
        val panel = panelOf(activity)
        panel.findViewById<View>(R.id.gp_control_fl).performClick()
        tap(panel.findViewById(R.id.add_key_tv))
        await { find(root, SelectKeyModePopup::class.java)?.isShown == true }
        // The panel, closed as the chooser shows, puts its layout back (asked again): that answer lands first.
        StandInFront.settle()
        tap(find(find(root, SelectKeyModePopup::class.java)!!) { it is TextView && it.text == "手柄模式" }!!.parent as View)
        await { find(root, VirtualRockerView::class.java) != null && texts(root).containsAll(listOf("A", "B", "X", "Y")) }
    }

    /**
     * 清晰, 铺满 and 软解 chosen in the panel are kept: the settings page shows 软解码, and the play screen opened
     * again starts with them (asks for 清晰) and has them marked in its panel.
     */
    @Test
    fun thePanelKeepsItsPictureChoices() {
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { find(activity.window.decorView, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(activity.window.decorView, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_picture_fl).performClick()
        val quality = { StandInFront.requests.filter { it.first == "/japi/yoo/game/gameQuality" }.map { it.second["quality"] } }
        panel.findViewById<View>(R.id.pl_quality_03).performClick()
        // Marked once the server has switched it.
        await { quality().last() == "2" && panel.findViewById<View>(R.id.pl_quality_03).isSelected }
        panel.findViewById<View>(R.id.scale_02).performClick()
        panel.findViewById<View>(R.id.decode_03).performClick()
        await { !panel.isShown }
        // The stream reconnects with it: its ball shows again.
        await { activity.findViewById<View>(R.id.ball_fl).isShown }
        val settings = StandInFront.launch(MineSettingListActivity::class.java) { MineSettingListActivity.start(it) }
        assertEquals("软解码", settings.viewBinding!!.k.text.toString())

        val asked = quality().size
        screen!!.pause().stop().destroy()
        GameFloatBallManager.getInstance().markStopped()
        screen = Robolectric.buildActivity(PlayGameActivity::class.java, activity.intent).setup()
        val again = screen!!.get()
        await { quality().size > asked }
        assertEquals("2", quality().last())
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        await { again.findViewById<View>(R.id.ball_fl).isShown }
        again.findViewById<View>(R.id.ball_fl).performClick()
        await { find(again.window.decorView, FloatSetPopup::class.java)?.isShown == true }
        val reopened = find(again.window.decorView, FloatSetPopup::class.java)!!
        reopened.findViewById<View>(R.id.gp_picture_fl).performClick()
        assertTrue(listOf(R.id.pl_quality_03, R.id.scale_02, R.id.decode_03).all { reopened.findViewById<View>(it).isSelected })
    }

    /** The mouse sensitivity set on the panel's bar reads the same in the panel of the play screen opened again. */
    @Test
    fun thePanelKeepsItsMouseSensitivity() {
        val activity = playing()
        val panel = panelOf(activity)
        // Once the answers on their way have landed: the panel's settings are then those it keeps.
        StandInFront.settle()
        panel.findViewById<android.widget.SeekBar>(R.id.cl_ms_seekbar).progress = 4
        assertEquals("5", panel.findViewById<TextView>(R.id.cl_ms_tv).text.toString())
        panel.findViewById<View>(R.id.gp_close).performClick()
        await { !panel.isShown }

        screen!!.pause().stop().destroy()
        GameFloatBallManager.getInstance().markStopped()
        screen = Robolectric.buildActivity(PlayGameActivity::class.java, activity.intent).setup()
        val again = screen!!.get()
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        await { again.findViewById<View>(R.id.ball_fl).isShown }
        assertEquals("5", panelOf(again).findViewById<TextView>(R.id.cl_ms_tv).text.toString())
    }

    private fun rowOf(view: View): View {
        var v = view
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The panel's 房间 tab shows its modes and its open button; an empty name is refused, a typed one opens the room. */
    @Test
    fun theRoomTabOpensANamedRoom() {
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        val root = activity.window.decorView
        await { find(root, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(root, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_room_fl).performClick()
        await { panel.findViewById<EditText>(R.id.firstEditText)?.text?.toString() == "我的接力房" }
        assertTrue(texts(panel.findViewById(R.id.fragment_container)).containsAll(listOf("接力", "搭手", "普通", "开启房间")))
        val name = panel.findViewById<EditText>(R.id.firstEditText)
        val open = panel.findViewById<View>(R.id.seventhTextView)
        name.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        open.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(StandInFront.request("/japi/yoo/v2/room/relay"))
        name.setText("周末开黑")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        open.performClick()
        await { StandInFront.request("/japi/yoo/v2/room/relay") != null }
        assertEquals(listOf("101", "周末开黑"), StandInFront.request("/japi/yoo/v2/room/relay")!!.let { listOf(it["gameId"], it["roomName"]) })
        // The room the server made is entered.
        var room: Intent? = null
        await { room = room ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == com.valvavia.sly.android.activity.room.RoomDetailActivityV2::class.java.name }; room?.component?.className == com.valvavia.sly.android.activity.room.RoomDetailActivityV2::class.java.name }
        assertEquals("100010101", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
    }

    /** The play screen opened and its ball opening the panel show no 服务异常 toast: every answer they ask for is read. */
    @Test
    fun thePlayScreenAndItsPanelShowNoServiceError() {
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { StandInFront.requests.count { it.first == "/japi/yoo/game/gameDuration" } >= 2 }
        StandInFront.settle()
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowToast.showedCustomToast("服务异常，请稍后重试", R.id.toast_text))
        assertEquals("66", find(activity.window.decorView, FloatSetPopup::class.java)!!.findViewById<TextView>(R.id.gp_available_yoodo).text.toString())
    }

    /** The room the 房间 tab opens bears the name typed, and its creator is its owner, seated first and not asked to 我要一起玩. */
    @Test
    fun theRoomTabsRoomIsItsCreatorsOwn() {
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { find(activity.window.decorView, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(activity.window.decorView, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_room_fl).performClick()
        await { panel.findViewById<EditText>(R.id.firstEditText)?.text?.toString() == "我的接力房" }
        panel.findViewById<EditText>(R.id.firstEditText).setText("周五夜战")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        panel.findViewById<View>(R.id.seventhTextView).performClick()
        val roomClass = com.valvavia.sly.android.activity.room.RoomDetailActivityV2::class.java
        var opened: Intent? = null
        await { opened = opened ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == roomClass.name }; opened != null }
        val entered = Robolectric.buildActivity(roomClass, opened).setup()
        val room = entered.get()
        await { room.findViewById<TextView>(R.id.tv_name_p0).text.toString() == "测试玩家" }
        StandInFront.settle()
        com.valvavia.sly.android.social.StandIn.click(room.findViewById(R.id.btn_more))
        await { com.valvavia.sly.android.social.StandIn.shown(room, "房间设置") != null }
        com.valvavia.sly.android.social.StandIn.click(com.valvavia.sly.android.social.StandIn.shown(room, "房间设置")!!.let { if (it.isClickable) it else it.parent as View })
        await { room.window.decorView.findViewById<EditText>(R.id.et_room_name)?.text?.toString() == "周五夜战" }
        org.junit.Assert.assertFalse(room.findViewById<View>(R.id.btn_request_control).isShown)
        StandInFront.settle()
        entered.pause().stop().destroy()
        com.valvavia.sly.android.util.AgoraManagerV2.instance.leaveChannel()
        com.valvavia.sly.android.util.AgoraManagerV2.instance.onDown()
    }

    /** The key tab's 全部 opens the player's key layouts in the my-keys popup, with 添加按键 and its delete picture. */
    @Test
    fun allOnTheKeyTabOpensMyKeys() {
        val activity = playing()
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { find(activity.window.decorView, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(activity.window.decorView, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_control_fl).performClick()
        await { panel.findViewById<View>(R.id.cl_all_tv).isShown }
        tap(panel.findViewById(R.id.cl_all_tv))
        await { find(activity.window.decorView, com.valvavia.sly.android.dialog.MyKeyListPopup::class.java)?.isShown == true }
        val keys = find(activity.window.decorView, com.valvavia.sly.android.dialog.MyKeyListPopup::class.java)!!
        await { texts(keys).containsAll(listOf("添加按键", "Default keys", "Racing layout", "Sniper layout")) }
        assertTrue(keys.findViewById<View>(R.id.delete_key_iv).isShown)
        assertEquals(3, keys.findViewById<RecyclerView>(R.id.recycler_view).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<View>(R.id.item_set_fl) }.count { it.isShown && it.width > 0 && it.right <= l.width } })
    }

    /**
     * 编辑 on a layout of 我的按键 opens the key editor, its head shown, with that layout's keys drawn. A key
     * moved and 保存 tapped, the layout's next 编辑 shows the key where it was saved.
     */
    @Test
    fun editOnALayoutShowsItsKeysInTheEditor() {
        val activity = playing()
        val root = activity.window.decorView
        val video = find(root, SlyVideoView::class.java)!!
        val edit = {
            val panel = panelOf(activity)
            panel.findViewById<View>(R.id.gp_control_fl).performClick()
            await { panel.findViewById<View>(R.id.cl_all_tv).isShown }
            tap(panel.findViewById(R.id.cl_all_tv))
            await { find(root, com.valvavia.sly.android.dialog.MyKeyListPopup::class.java)?.let { it.isShown && texts(it).contains("Racing layout") } == true }
            // The panel, closed as the list shows, puts its layout back (asked again): that answer lands first.
            StandInFront.settle()
            val keys = find(root, com.valvavia.sly.android.dialog.MyKeyListPopup::class.java)!!
            tap(rowOf(find(keys) { it is TextView && it.text == "Racing layout" }!!).findViewById(R.id.item_set_fl))
            await { video.findViewById<View>(R.id.cvk_head).isShown && texts(video).containsAll(listOf("油门", "刹车")) }
            // The answers on their way land, and the layout's keys stay drawn in the editor.
            StandInFront.settle()
            assertTrue(texts(video).toString(), video.findViewById<View>(R.id.cvk_head).isShown && texts(video).containsAll(listOf("油门", "刹车", "保存")))
        }
        edit()
        // 油门 dragged 100 px right and 50 down, then saved.
        val key = { find(video) { it is com.valvavia.sly.android.sdk.view.BaseFloatView && texts(it).contains("油门") }!! }
        val moved = key().let { it.left + it.translationX + 100 }
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, x) in listOf(android.view.MotionEvent.ACTION_DOWN to 10f, android.view.MotionEvent.ACTION_MOVE to 110f, android.view.MotionEvent.ACTION_UP to 110f)) {
            key().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, x / 2, 0))
        }
        tap(video.findViewById(R.id.cvk_save))
        await { StandInFront.request("/japi/yoo/vb/save") != null && !video.findViewById<View>(R.id.cvk_head).isShown }
        StandInFront.settle()
        edit()
        assertEquals(moved, key().left + key().translationX, 1f)
        // A finger on the editor's ✕ (no other control of the game view over it) leaves the editor.
        val close = video.findViewById<View>(R.id.cvk_close)
        val game = activity.findViewById<View>(R.id.sly_game_view)
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        val x = at(close)[0] - at(game)[0] + close.width / 2f
        val y = at(close)[1] - at(game)[1] + close.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            game.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0))
        }
        await { !video.findViewById<View>(R.id.cvk_head).isShown }
    }

    /**
     * Once the game's room is open (开启房间 on the 房间 tab) and the stream has come back (软解 reconnects it,
     * asking for the ball's state again), the 房间 tab shows the room's settings; a new name is saved from the visible 保存.
     */
    @Test
    fun theRoomSettingsSaveFromTheirSave() {
        val activity = playing()
        val root = activity.window.decorView
        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { find(root, FloatSetPopup::class.java)?.isShown == true }
        val panel = find(root, FloatSetPopup::class.java)!!
        panel.findViewById<View>(R.id.gp_room_fl).performClick()
        await { panel.findViewById<EditText>(R.id.firstEditText)?.text?.toString() == "我的接力房" }
        panel.findViewById<EditText>(R.id.firstEditText).setText("周五夜战")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        panel.findViewById<View>(R.id.seventhTextView).performClick()
        await { StandInFront.request("/japi/yoo/v2/room/loginRelayRoom") != null }
        val balls = StandInFront.requests.count { it.first == "/japi/yoo/game/floatBall" }
        panel.findViewById<View>(R.id.gp_picture_fl).performClick()
        panel.findViewById<View>(R.id.decode_03).performClick()
        await { StandInFront.requests.count { it.first == "/japi/yoo/game/floatBall" } > balls && activity.findViewById<View>(R.id.ball_fl).isShown }
        StandInFront.settle()

        activity.findViewById<View>(R.id.ball_fl).performClick()
        await { panel.isShown }
        panel.findViewById<View>(R.id.gp_room_fl).performClick()
        await { panel.findViewById<EditText>(R.id.et_room_name)?.text?.toString() == "周五夜战" }
        panel.findViewById<EditText>(R.id.et_room_name).setText("周六夜战")
        val save = panel.findViewById<TextView>(R.id.tv_save)
        assertTrue(save.isShown && save.text.toString() == "保存")
        tap(save)
        await { StandInFront.request("/japi/yoo/v2/room/edit") != null }
        assertEquals(listOf("101", "周六夜战"), StandInFront.request("/japi/yoo/v2/room/edit")!!.let { listOf(it["gameId"], it["roomName"]) })
    }

    /** Sky Forge's sign-in has every day claimed: no sign-in popup shows, and its recommend popup still does. */
    @Test
    fun aFullyClaimedSignInStillShowsTheRecommendPopup() {
        val root = playing(104L, "Sky Forge").window.decorView
        await { find(root, GameRecommendPopup::class.java)?.isShown == true }
        assertNull(find(root, GameSignPopup::class.java))
    }
}
