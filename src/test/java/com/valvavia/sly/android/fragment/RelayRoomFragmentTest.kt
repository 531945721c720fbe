package com.valvavia.sly.android.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.texts

/**
 * J48: relay room discovery lists the rooms of every game (asking once, then which rooms hold red
 * packets), and on its recommend tab asks for the
 * recommended room ids, then their details, and lists those. Nothing in the tree shows the
 * fragment yet; it is placed over the main shell.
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
    fun listsTheRoomsAndTheRecommendedRooms() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = RelayRoomFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await { settle(); texts(fragment.requireView()).containsAll(listOf("Sea voyage room", "Night fleet")) }
        assertEquals(1, StandInFront.requests.count { it.first == "/japi/yoo/orm/relayList" })
        // The red-packet rooms are asked after the list; the front records a request when it arrives.
        await { settle(); StandInFront.request("/japi/social/red/rooms") != null }

        fragment.requireView().findViewById<RadioGroup>(R.id.iv_selected_group).check(R.id.iv_selected_recommend)
        await { settle(); texts(fragment.requireView()).containsAll(listOf("Harbour lounge", "Midnight cruise")) }
        assertEquals("9003,9004,", StandInFront.request("/japi/yoo/orm/relay/recommend/details")!!["roomIds"])
    }

    /** Lets posted work and layout frames run: the room page loads half a second after it shows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
