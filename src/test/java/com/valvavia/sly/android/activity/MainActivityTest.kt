/*
 * Tests the main shell under Robolectric against a StandInServer started from stub data, with
 * HttpClient pointed at it. The token is emptied first, so a test is signed in only if it signs in
 * itself. The tests cover the four bottom tabs and their Lottie icons, and recreation keeping a
 * single home fragment. They also cover the server config stored on start, the IM login with the
 * game-status socket, the back-press exit popup, and the my tab's profile and entries. The private
 * texts and find helpers walk the view tree for the texts of shown TextViews and for the first
 * view of a given type.
 */
package com.valvavia.sly.android.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.WebSocketHandler
import com.valvavia.sly.android.dialog.ExitPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import server.StandInServer
import java.io.File
import com.valvavia.sly.android.social.StandIn.await

/** The main shell: its tabs (among them the my tab), the server config it loads, IM sign-in and the echo socket. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun start() {
        // Port 0 lets the server take any free port, and the number it returns becomes the host
        // that HttpClient uses.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        // An empty token leaves the shell signed out; tests that need a user sign in themselves.
        SharedPreferenceUtil.token = ""
    }

    @After
    fun stop() {
        // Pending work is settled before the server stops and the override is cleared, so no
        // request reaches a stopped server or a later test.
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun showsTheFourTabsAndSwitchesPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = find(activity.window.decorView, BottomNavigationView::class.java)!!
        // The titles are read in menu order.
        assertEquals(listOf("首页", "消息", "社区", "我的"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        // Each tab's icon is an animation its asset gives.
        assertTrue((0 until nav.menu.size()).all { (nav.menu.getItem(it).icon as com.airbnb.lottie.LottieDrawable).composition != null })
        // Fragments are tagged tab_ plus the tab's index, and the home tab is the one shown first.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tab_0")!!.isVisible)

        // Setting selectedItemId to 3 must show tab_3, the fragment of the fourth tab.
        nav.selectedItemId = 3
        // Idling the main looper lets the fragment switch commit before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tab_3")!!.isVisible)
    }

    @Test
    fun turnedScreenShowsTheHomeTabOnce() {
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Recreating the activity stands in for a screen turn, after which the home fragment must
        // come back exactly once.
        shell.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = shell.get().supportFragmentManager.fragments.filter { it.tag == "tab_0" }
        assertEquals(1, tabs.size)
        assertTrue(tabs[0].isVisible)
    }

    @Test
    fun startStoresTheServerConfig() {
        // Both stores are cleared first, so the awaited values can only come from this start.
        SharedPreferenceUtil.androidUnionConfig = ""
        CacheDiskStaticUtils.remove("room_manager_limit")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { SharedPreferenceUtil.androidUnionConfig.contains("SG_privacy_agreement_version") }
        await { CacheDiskStaticUtils.getString("room_manager_limit") == "5" }
    }

    @Test
    fun signedInStartLogsIntoTheImAndOpensTheEchoSocket() {
        StandInFront.signIn("13800000005", "Star5678")
        // Logging the IM out and setting up the SDK again clears any earlier login, so LOGINED can
        // only come from this shell start.
        NIMClient.getService(AuthService::class.java).logout()
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { NIMClient.getStatus() == StatusCode.LOGINED }
        assertEquals("sly_10005", SharedPreferenceUtil.nimAccount)
        // The game-status socket opens on the stand-in server the host setting names.
        await { WebSocketHandler.getInstance()!!.connectStatus == WebSocketHandler.ConnectStatus.Open }
    }

    /** Back on the shell shows the exit popup of the "SG_app_exit" section; its exit button leaves the app. */
    @Test
    fun backShowsTheExitPopupWhoseExitButtonLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.settle()
        // Start-up work is settled and the looper idled, so the back press acts on a fully started
        // shell.
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressed()
        // The popup is found in the window by its type, and isShow turns true once it is showing.
        await { StandIn.find(activity.window.decorView, ExitPopup::class.java)?.isShow == true }
        val popup = StandIn.find(activity.window.decorView, ExitPopup::class.java)!!
        assertEquals(listOf("退出", "再玩一会"), listOf(R.id.btnConfirm, R.id.onessTv).map { popup.findViewById<TextView>(it).text.toString() })
        // The task is still in front before the tap, so the check after it proves that the exit
        // button moved the task back.
        assertFalse(shadowOf(activity).isTaskMovedToBack)

        StandIn.click(popup.findViewById(R.id.btnConfirm))

        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    /**
     * Signed in, the shell opened on the my tab (the home tab never asked for the profile): the tab's own
     * profile request fills in name, ID, balance and membership, its points request the points; a tap on the avatar opens
     * the personal page.
     */
    @Test
    fun myTabShowsTheSignedInUser() {
        StandInFront.signIn()
        val activity = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toMine = true) }
        await { listOf("测试玩家", "ID:10001", "120", "35", "标准会员VIP").all { it in texts(activity.window.decorView) } }
        // No home fragment exists, since the shell opened straight on the my tab.
        assertNull(activity.supportFragmentManager.findFragmentByTag("tab_0"))

        activity.findViewById<View>(R.id.avatar).performClick()

        assertEquals(PersonalPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Each entry of the my tab shows its word on the screen, and a tap on the word opens its page. */
    @Test
    fun myTabEntriesShowTheirWordsAndOpenTheirPages() {
        StandInFront.signIn()
        val activity = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toMine = true) }
        // Settling first lets every entry lay out before its size is read.
        StandInFront.settle()
        for (word in listOf("个人主页 ›", "好友", "关注", "粉丝", "收藏", "我的资产", "背包", "装扮", "小金库", "福利中心", "社团", "荣誉", "粉丝团", "手游", "联系客服", "设置", "关于我们")) {
            // A missing word fails with the word itself as the message.
            var entry: View = StandIn.shown(activity, word) ?: throw AssertionError(word)
            assertTrue(word, entry.width > 0 && entry.height > 0)
            // Climbs to the nearest clickable ancestor, since the word's own view may not take
            // clicks.
            while (!entry.isClickable) entry = entry.parent as View
            StandIn.click(entry)
            // A tap that starts nothing fails with a message naming the entry.
            runCatching { StandIn.await { shadowOf(activity).peekNextStartedActivity() != null } }.onFailure { throw AssertionError("$word opened nothing") }
            // Drains every started intent, so the next entry's wait sees only its own start.
            while (shadowOf(activity).nextStartedActivity != null) Unit
        }
    }

    /**
     * Only shown TextViews count; hidden ones and other views give nothing, and a group joins its
     * children's texts in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first: returns the view itself if it is of the type, otherwise the first match among
     * its children in order, and null when nothing matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
