package com.valvavia.sly.android.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn.texts

/** J33: the game ranking asks the server for the hot ranking and lists its games. */
@RunWith(RobolectricTestRunner::class)
class HomeGameRankListActivityTest {
    @Before
    fun start() {
        StandInFront.start()
    }

    @After
    fun stop() {
        StandInFront.stop()
    }

    @Test
    fun listsTheHotRanking() {
        val activity = Robolectric.buildActivity(HomeGameRankListActivity::class.java).setup().get()
        await { texts(activity.window.decorView).contains("星海远航") }
        val asked = StandInFront.request("/api/web/v1/game/rank/list")!!
        assertEquals("1" to "20", asked["rank_type"] to asked["limit"])
    }
}
