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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.texts

/** The game ranking asks the server for the hot ranking and lists its games; the game library lists each category's own games. */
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
        // request gives the parameters sent to the ranking path, so the pair compares rank type
        // and limit in a single assertion.
        val asked = StandInFront.request("/api/web/v1/game/rank/list")!!
        assertEquals("1" to "20", asked["rank_type"] to asked["limit"])
    }

    /** The storefront's 全部游戏: 全部分类 lists every game, a category picked lists its own. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun eachLibraryCategoryListsItsOwnGames() {
        StandInFront.signIn()
        val shell = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toHome = false, toGame = true) }
        await { StandIn.shown(shell, "全部游戏") != null }
        StandIn.click(StandIn.shown(shell, "全部游戏")!!)
        // The shell starts the library for a result, so its intent is taken from
        // nextStartedActivityForResult and built into an activity here.
        val library = Robolectric.buildActivity(CommonActivity2::class.java, shadowOf(shell).nextStartedActivityForResult.intent).setup().get()
        await { StandIn.shown(library, "深海迷城") != null && StandIn.shown(library, "Casual") != null }
        // The tap goes to the label's parent, the view that acts as the category's clickable row.
        StandIn.click(StandIn.shown(library, "Casual")!!.parent as View)
        await { StandIn.shown(library, "Pixel Harbor") != null && StandIn.shown(library, "Harbor Lights") != null }
        // With Casual picked, a game from the full list must no longer be shown.
        assertEquals(null, StandIn.shown(library, "深海迷城"))
        // Tags -1 then 2 are the 全部分类 fetch and then the Casual fetch, in request order;
        // mapNotNull drops list fetches sent without tags_id.
        assertEquals(listOf("-1", "2"), StandInFront.requests.filter { it.first == "/api/web/v1/game/list" }.mapNotNull { it.second["tags_id"] })
    }
}
