package com.valvavia.sly.android.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.HomeReserveHeaderAdapter
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.find

/** New games to reserve are listed, and the reserve button reserves the game on the server, its row then reading 已预约. */
@RunWith(RobolectricTestRunner::class)
class IndexNewGameReserveActivityTest {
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
    fun reservesAListedGame() {
        val activity = Robolectric.buildActivity(IndexNewGameReserveActivity::class.java).setup().get()
        var button: TextView? = null
        await {
            button = find(activity.window.decorView) { it.id == R.id.item_reserve_btn } as TextView?
            button != null
        }
        assertEquals("预约", button!!.text.toString())
        button!!.performClick()
        await { StandInFront.request("/japi/social/game/reserve") != null }
        assertEquals("202", StandInFront.request("/japi/social/game/reserve")!!["gameId"])
        // The list asked again marks the game reserved.
        await { (find(activity.window.decorView) { it.id == R.id.item_reserve_btn } as TextView?)?.text == "已预约" }
    }

    /** With the second page loaded, a reserve asks the list again from its first page: the reserved game reads 已预约 and each game is listed once. */
    @Test
    fun aReserveAfterTheSecondPageListsEachGameOnce() {
        val activity = Robolectric.buildActivity(IndexNewGameReserveActivity::class.java).setup().get()
        val names = { (activity.findViewById<RecyclerView>(R.id.reserve_recycler_view).adapter as HomeReserveHeaderAdapter?)?.data?.flatMap { it.rows.orEmpty().map { row -> row.name } } }
        await { names() == listOf("深空纪元", "Harbor Lights", "月岩工坊") }
        StandIn.clickFound { find(activity.window.decorView) { it.id == R.id.item_reserve_btn }!! }
        await { StandInFront.request("/japi/social/game/reserve") != null }
        await { (find(activity.window.decorView) { it.id == R.id.item_reserve_btn } as TextView?)?.text == "已预约" && names() == listOf("深空纪元", "Harbor Lights", "月岩工坊") }
    }
}
