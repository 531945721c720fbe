/*
 * Exercises MyCollectActivity end to end against StandInFront after a sign-in. The test waits for
 * both collected games, then long-presses the "Iron Valley" row twice. The first time it backs out
 * through iv_cancel, and no delete request is made. The second time it confirms through
 * collection_cancel, which sends the delete for id 102 and drops the row. Tapping "星海远航" then
 * starts GameDetailActivity with id 101 while the list stays open. Teardown stops StandInFront
 * before signing out.
 */
package com.valvavia.sly.android.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find

/** The games the user collected, opened from the "my" tab's collection entry: listed, one un-collected, one opened. */
@RunWith(RobolectricTestRunner::class)
class MyCollectActivityTest {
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
    fun listsCollectedGamesRemovesOneAndOpensAnother() {
        val collect = StandInFront.launch(MyCollectActivity::class.java) { MyCollectActivity.start(it) }
        val root = collect.window.decorView
        await { texts(root).containsAll(listOf("星海远航", "Iron Valley")) }

        // Un-collecting asks first; backing out of the sheet removes nothing.
        val valley = row(find(root) { it is TextView && it.text == "Iron Valley" }!!)
        valley.performLongClick()
        // Idling the main looper lets the sheet opened by the long click attach before the tree is
        // searched for its buttons.
        shadowOf(Looper.getMainLooper()).idle()
        // The isShown filter picks the visible sheet's button, since other views with the same id
        // may sit hidden in the tree.
        tap(find(root) { it.id == R.id.iv_cancel && it.isShown }!!)
        // Backing out must leave no recorded delete request; a null here proves nothing reached
        // the server.
        assertNull(StandInFront.request("/api/v3/user/games/collected/delete"))

        valley.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(find(root) { it.id == R.id.collection_cancel && it.isShown }!!)
        await { StandInFront.request("/api/v3/user/games/collected/delete") != null }
        // The request's id field is the collected game's id, 102 for "Iron Valley", not its list
        // position.
        assertEquals("102", StandInFront.request("/api/v3/user/games/collected/delete")!!["id"])
        await { !texts(root).contains("Iron Valley") }

        tap(row(find(root) { it is TextView && it.text == "星海远航" }!!))
        val detail = shadowOf(collect).nextStartedActivity
        assertEquals(GameDetailActivity::class.java.name, detail.component!!.className)
        // Opening a detail page must not finish the collection list, so going back returns to it.
        assertFalse(collect.isFinishing)
        assertEquals(101L, detail.getLongExtra(GameDetailActivity.GAME_ID_KEY, 0))
    }
}
