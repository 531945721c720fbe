/*
 * Tests the home page's daily sign popup against a local StandInServer that serves files from
 * stubs/server/data. HttpClient.hostOverride points the app at that server and is cleared after
 * each test. Each test builds MainActivity and searches its view tree for a GamePartySignPopup of
 * a given type: type 0 is the sign list, and type 1 is the popup shown after signing. The local
 * await helper keeps the first popup it finds and returns that one.
 */
package com.valvavia.splay.android.fragment.home

import com.valvavia.sly.android.games.StandInFront
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.dialog.game.GamePartySignPopup
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/** Daily sign-in on the home page: the server's sign list pops up, the user signs, the server's reward is shown. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentSignTest {
    @Before
    fun start() {
        // The host is built from the port that start returns, so the app talks to this server.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
        SharedPreferenceUtil.partySignActivityId = 7
        // Each test is a new start of the app: the in-memory note of a sign popup closed today is gone.
        com.blankj.utilcode.util.CacheMemoryStaticUtils.remove("popup_game_party_sign_time")
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun signingFromThePopupShowsTheReward() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Type 0 is the list popup; its first day must read 今天.
        val list = await { popup(activity.window.decorView, 0) }
        assertEquals("今天", list.findViewById<View>(R.id.game_party_sign_day_1)
            .findViewById<TextView>(R.id.game_party_sign_day_title).text.toString())

        // Moves the clock on a second before tapping the sign button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewById<View>(R.id.game_party_sign).performClick()
        // After the tap, a type 1 popup carries the server's count and reward value.
        val signed = await { popup(activity.window.decorView, 1) }
        assertEquals("1", signed.findViewById<TextView>(R.id.game_party_sign_count).text.toString())
        assertEquals("5", signed.findViewById<TextView>(R.id.game_party_sign_value).text.toString())
    }

    /** Signed in, the home page's sign popup reads its title and its days, and its close button closes it. */
    @Test
    fun theSignPopupReadsAndItsCloseButtonClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = await { popup(activity.window.decorView, 0) }
        StandIn.await { list.isShow }
        // Blank texts are dropped, and the rest must come in the order StandIn.texts walks the
        // popup's view.
        assertEquals(listOf("派对签到", "小鱼干", "0", "0", "今天", "+5", "第2天", "+5", "立即签到"), StandIn.texts(list.popupImplView).filter { it.isNotBlank() })
        list.findViewById<View>(android.R.id.closeButton).performClick()
        // Passes only once the popup reports itself hidden and it is also gone from the window's
        // view tree.
        StandIn.await { !list.isShow && popup(activity.window.decorView, 0) == null }
    }

    /**
     * Depth first: the view itself is checked before its children, and the first match in child
     * order is returned.
     */
    private fun popup(view: View, type: Int): GamePartySignPopup? {
        if (view is GamePartySignPopup && view.type == type) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) popup(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * found ?: find() keeps the first non-null result, so the value returned is the one that ended
     * the wait.
     */
    private fun <T> await(find: () -> T?): T {
        var found: T? = null
        StandIn.await { found = found ?: find(); found != null }
        return found!!
    }
}
