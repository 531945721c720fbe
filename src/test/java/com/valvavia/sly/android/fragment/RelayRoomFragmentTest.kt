package com.valvavia.sly.android.fragment

import android.app.Activity
import android.os.Looper
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J48: the storefront's relay section title opens the shell's relay tab, which lists the rooms of every game
 * (asking once, then which rooms hold red packets); its recommend tab asks for the recommended room ids, then
 * their details, and lists those; a tap on one enters it.
 */
@RunWith(RobolectricTestRunner::class)
class RelayRoomFragmentTest {
    @Before
    fun start() {
        // A new app process starts with an empty memory cache: an earlier test's opened-room mark
        // would skip the list's reload.
        CacheMemoryStaticUtils.clear()
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun theStorefrontsRelayTitleOpensTheRelayTabWhoseRoomsAreEntered() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainActivity.start(from, toHome = false, toGame = true)
        val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val main = shell.get()
        await { settle(); shown(main, "一起接力") != null }
        StandIn.click(shown(main, "一起接力")!!)
        shell.newIntent(shadowOf(main).nextStartedActivity)

        await { settle(); shown(main, "Sea voyage room") != null && shown(main, "Night fleet") != null }
        val nav = StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!
        assertEquals(MainActivity.TAB_RELAY, nav.selectedItemId)
        assertEquals(main.getString(R.string.tab_relay), nav.menu.findItem(MainActivity.TAB_RELAY).title.toString())
        assertEquals(1, StandInFront.requests.count { it.first == "/japi/yoo/orm/relayList" })
        // The red-packet rooms are asked after the list; the front records a request when it arrives.
        await { settle(); StandInFront.request("/japi/social/red/rooms") != null }

        main.findViewById<RadioGroup>(R.id.iv_selected_group).check(R.id.iv_selected_recommend)
        await { settle(); shown(main, "Harbour lounge") != null && shown(main, "Midnight cruise") != null }
        assertEquals("9003,9004,", StandInFront.request("/japi/yoo/orm/relay/recommend/details")!!["roomIds"])

        StandIn.click(StandIn.row(shown(main, "Harbour lounge")!!))
        await { settle(); shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("9003", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RoomDetailActivityV2::class.java.name, intent.component?.className)
        // The room opens on the login the account was given, its owner seated.
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p0).text.toString() == "对面玩家" }
    }

    /** Lets posted work and layout frames run: the room page loads half a second after it shows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
