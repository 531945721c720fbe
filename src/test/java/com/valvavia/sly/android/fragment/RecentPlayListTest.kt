/*
 * Opens CommonActivity2 on TYPE_RECENT_PLAY for a signed-in user. The first test expects the two
 * played games, a count of "2" and a request for types "1,3". It then clears the list through the
 * confirmation ok_tv, which must send the delete request and lead to a section batch request that
 * includes favorite_game. The second test points HttpClient at a host that does not answer until
 * the retry text shows. It then restores the saved host, and a tap on retry must list the games
 * with the no-network layout hidden.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recently played list (the my tab's recent row opens it): the user's games listed, the list cleared. */
@RunWith(RobolectricTestRunner::class)
class RecentPlayListTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun listsThePlayedGamesAndClearsThem() {
        val page = StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, CommonActivity2.TYPE_RECENT_PLAY) }
        val root = page.window.decorView
        StandIn.await { StandIn.shown(page, "星海远航") != null && StandIn.shown(page, "Iron Valley") != null }
        assertEquals("2", page.findViewById<TextView>(R.id.recent_text_count).text.toString())
        assertEquals("1,3", StandInFront.request("/api/v3/user/games/played")!!["type"])

        StandIn.click(page.findViewById(R.id.recent_clean_click))
        // The await requires a shown ok_tv; the click then takes the first ok_tv found in the
        // tree.
        StandIn.await { find(root) { it.id == R.id.ok_tv && it.isShown } != null }
        StandIn.click(find(root) { it.id == R.id.ok_tv }!!)
        StandIn.await { StandInFront.request("/api/v3/user/games/played/delete") != null }
        // Cleared, the page offers the games the user may like instead.
        StandIn.await { page.findViewById<View>(R.id.swipeRefreshLayoutAll).visibility == View.VISIBLE }
        // After clearing, the page asks for sections whose options include favorite_game.
        StandIn.await { StandInFront.request("/api/web/v1/section/batch")?.get("options")?.contains("favorite_game") == true }
    }

    @Test
    fun aRetryAfterANetworkErrorShowsTheGamesWithoutTheErrorPage() {
        // The current host is saved so the retry can reach the server again.
        val address = HttpClient.hostOverride
        // Offline: nothing answers.
        HttpClient.hostOverride = "http://127.0.0.1:9"
        val page = StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, CommonActivity2.TYPE_RECENT_PLAY) }
        StandIn.await { StandIn.shown(page, "点击重试") != null }
        // Restored before the retry tap, so only the first load fails.
        HttpClient.hostOverride = address
        StandIn.click(StandIn.shown(page, "点击重试")!!)
        StandIn.await { StandIn.shown(page, "星海远航") != null }
        // The no-network layout must be hidden once the games show.
        assertFalse(page.findViewById<View>(R.id.no_network_ll_recent).isShown)
    }
}
