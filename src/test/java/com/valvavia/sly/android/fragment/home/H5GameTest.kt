package com.valvavia.sly.android.fragment.home

import android.app.Activity
import android.view.View
import android.app.AlertDialog
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.robolectric.shadows.ShadowDialog
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.h5.H5Activity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.view.homerecommend.H5HotView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The H5 mini-game page, opened from the home tab's H5 section, loads its page; the page's bridge starts a
 * mini-game (one without a number is ignored) and the game's own page opens; leaving it from its bar asks first.
 */
@RunWith(RobolectricTestRunner::class)
class H5GameTest {
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        // The answers still on their way land before the screens close (a polling screen of an earlier test may keep
        // asking, so this waits for the calls under way rather than for the requests to stop).
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screens.reversed().forEach { it.pause().stop().destroy() }
        NIMClient.getService(AuthService::class.java).logout()
        StandInFront.stop()
        StandInFront.signOut()
    }

    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    /** The game tab's H5 section (免排专区) opens the mini-game page; it and the page's bridge, once the page has loaded. */
    private fun openGameCenter(): Pair<CommonActivity2, YsGameFragment.JsBridge> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        MainActivity.start(caller, toHome = false, toGame = true)
        val home = opened(caller, MainActivity::class.java)
        await { StandIn.find(home.window.decorView) { it is H5HotView && it.isShown } != null }
        while (shadowOf(home).nextStartedActivity != null) Unit
        tap((StandIn.find(home.window.decorView) { it is H5HotView } as H5HotView).viewBinding!!.retryView!!)
        await { shadowOf(home).peekNextStartedActivity() != null }
        val page = opened(home, CommonActivity2::class.java)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<YsGameFragment>().single()
        val view = fragment.agentWeb!!.webCreator!!.webView.view as WebView
        await { shadowOf(view).lastLoadedUrl == "https://site.example/commonh5/h5/game/center" }
        return page to shadowOf(view).getJavascriptInterface("android") as YsGameFragment.JsBridge
    }

    @Test
    fun theMiniGamePageLoadsAndItsBridgeStartsAGame() {
        val (page, bridge) = openGameCenter()
        bridge.startH5Game("""{"gameId":"next"}""")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        com.valvavia.sly.android.social.StandIn.settle()
        assertNull(StandInFront.request("/japi/yoo/game/getMiniGame"))

        bridge.startH5Game("""{"gameId":"401"}""")
        await { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("401", StandInFront.request("/japi/yoo/game/getMiniGame")!!["gameId"])
        val game = opened(page, H5Activity::class.java)
        assertEquals(401L, game.intent.getBundleExtra("others")!!.getLong("gameId"))
        await { game.agentWeb?.webCreator?.webView?.view?.let { shadowOf(it as WebView).lastLoadedUrl } == "https://site.example/commonh5/h5/game/play/401" }

        // 退出 on the game's bar asks first, with other mini-games to try (not the one being left).
        tap(game.findViewById<View>(R.id.task_close))
        await { StandIn.find(game.window.decorView, GameSortQueueExitPopup::class.java)?.isShown == true }
        val exit = StandIn.texts(StandIn.find(game.window.decorView, GameSortQueueExitPopup::class.java)!!)
        assertTrue(exit.toString(), exit.containsAll(listOf("确定要退出当前游戏吗？", "再玩一会", "立即退出", "合成大西瓜", "开心消消乐")) && "跳一跳" !in exit)
    }

    /**
     * The page's shareGame opens the share board with the game's links; its in-app entry lists the friends,
     * and 分享 on one sends the game's card to the chat with that friend.
     */
    @Test
    fun aGameSharedFromThePageToAFriendShowsItsCardInTheirChat() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        val (page, bridge) = openGameCenter()
        bridge.shareGame("""{"gameId":"101"}""")
        await { ShadowDialog.getLatestDialog() is AlertDialog }
        val board = ShadowDialog.getLatestDialog() as AlertDialog
        board.listView.performItemClick(null, (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }.indexOf("p2p_message"), 0)
        await { StandIn.find(page.window.decorView, ChooseFollowPortraitPopup::class.java)?.let { StandIn.texts(it).contains("星海船长") } == true }
        val picker = StandIn.find(page.window.decorView, ChooseFollowPortraitPopup::class.java)!!
        val action = { StandIn.row(StandIn.find(picker) { (it as? TextView)?.text?.toString() == "星海船长" && it.isShown }!!).findViewById<TextView>(R.id.action_btn) }
        tap(action())
        await { action().text.toString() == "已分享" }

        P2PChatActivity.startWithUserId(main, "20003")
        val chat = opened(main, P2PChatActivity::class.java)
        await { StandIn.shown(chat, "来玩星海远航") != null && StandIn.shown(chat, "测试玩家邀请你一起玩星海远航") != null }
    }
}
