/*
 * Walks the party game flow from the game list to a game's detail screen and on to rooms, with
 * StandIn answering and recording each request for the assertions. The first test opens the first
 * listed game and waits for the detail to fetch game 1001 and draw its pack art on the three
 * buttons. It then uses create, match and search in turn, catching each started room intent
 * through the shared next variable. Search is tried first with an empty field, then with numbers
 * that open billiards and shark rooms, and last with one that is refused. The second test opens
 * the detail directly and checks the user card's gender and badge views.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Party game detail: a game of the catalogue opens its detail, drawn from the game's resource pack, which creates, quick-matches and searches rooms. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PartyGameDetailTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun detailCreatesMatchesAndSearchesRooms() {
        val games = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        // Both games must be loaded first. The list is then measured and laid out by hand so its
        // rows exist as children that can be clicked.
        StandIn.await { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        StandIn.click(list.getChildAt(0))
        // The click starts the detail at once, so the intent is read without waiting.
        val opened = shadowOf(games).nextStartedActivity
        assertEquals(PartyRoomDetailV3Activity::class.java.name, opened.component?.className)

        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, opened).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        assertEquals("1001", StandIn.lastRequest("/japi/yoo/game/party/detail")?.get("gameId"))
        // The game's pack is downloaded and unzipped: its buttons show the pack's art, a word on each.
        StandIn.await { listOf(R.id.iv_button_match, R.id.iv_button_create, R.id.iv_button_search).all { detail.findViewById<ImageView>(it).drawable != null } }
        var next: Intent? = null
        // Each call pops one started intent and drops any that are for other screens. Once a
        // PartyRoomActivity intent is held, it is kept until next is set back to null.
        val room = { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == PartyRoomActivity::class.java.name }; next }

        StandIn.click(detail.findViewById(R.id.iv_button_create))
        StandIn.await { room() != null }
        assertEquals("1001", StandIn.lastRequest("/japi/yoo/v2/room/party/create")?.get("gameId"))
        // The created room's id arrives as the login_room_ddid extra.
        assertEquals("880001", next!!.getStringExtra("login_room_ddid"))

        // Cleared so the match click's intent is not taken for the one from create.
        next = null
        StandIn.click(detail.findViewById(R.id.iv_button_match))
        StandIn.await { room() != null }
        assertEquals("1001", StandIn.lastRequest("/japi/yoo/partyGame/matching")?.get("gameId"))
        assertEquals("880002", next!!.getStringExtra("login_room_ddid"))

        StandIn.click(detail.findViewById(R.id.iv_button_search))
        // Idles the main looper before the lookup, so pending main-thread work such as showing the
        // popup has run.
        val input = { shadowOf(android.os.Looper.getMainLooper()).idle(); findInput(detail) }
        StandIn.await { input() != null }
        // The popup is drawn from the pack: its title, close, field, 取消 and 确定 sit on its ground.
        val parts = listOf(R.id.iv_title, R.id.iv_close, R.id.et_content, R.id.iv_continue, R.id.iv_ok)
        val popup = detail.window.decorView
        StandIn.await { (parts + R.id.iv_popup_bg).all { popup.findViewById<android.view.View>(it).width > 0 } }
        // box gives window coordinates, so every part is compared with the popup ground in the
        // same frame.
        val ground = box(popup.findViewById(R.id.iv_popup_bg))
        assertNotNull(popup.findViewById<ImageView>(R.id.iv_popup_bg).drawable)
        assertNotNull(input()!!.background)
        for (id in parts) {
            val view = popup.findViewById<android.view.View>(id)
            assertTrue(ground.contains(box(view)) && view.isShown)
            if (view is ImageView) assertNotNull(view.drawable)
        }
        // Pressing OK with an empty field must show the toast and send no search request.
        StandIn.click(findOk(detail)!!)
        assertEquals(true, ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.contains("请输入房间ID！"))
        assertNull(StandIn.lastRequest("/japi/yoo/v2/room/party/search"))

        // Each room the stand-in holds is found by its number and opens as its game's room; a number with none is refused.
        for ((number, name) in listOf("880009" to "台球对决", "880006" to "鲨鱼牙派对", "889999" to null)) {
            next = null
            // After a room opens the field may be gone, so search is clicked again only when the
            // field is missing.
            if (input() == null) StandIn.click(detail.findViewById(R.id.iv_button_search))
            StandIn.await { input() != null }
            input()!!.setText(number)
            StandIn.click(findOk(detail)!!)
            // The unknown number opens no room, so the loop ends here and the toast is checked
            // after it.
            if (name == null) break
            // Of the numbers that are found, only 880009 opens billiards; the other opens the
            // shark screen.
            val screen = if (number == "880009") BilliardsGameActivity::class.java else SharkGameActivity::class.java
            StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == screen.name }; next != null }
            // Found rooms are looked up through partyGame/search by ddRid. The refused number is
            // checked below against room/party/search instead.
            assertEquals(number, StandIn.lastRequest("/japi/yoo/partyGame/search")?.get("ddRid"))
            val room = Robolectric.buildActivity(screen, next).setup().get()
            StandIn.await { room.gameRoom?.room?.roomName == name }
        }
        StandIn.await { ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.contains("房间不存在") == true }
        assertEquals("889999", StandIn.lastRequest("/japi/yoo/v2/room/party/search")?.get("ddRid"))
    }

    /** The detail's user card shows the signed-in user's gender mark (测试玩家 is male) and no badge, as he has none. */
    @Test
    fun detailCardShowsTheUsersGender() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opens the detail straight from a plain caller activity, skipping the game list, with
        // game id 1001.
        PartyRoomDetailV3Activity.start(caller, "1001")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // A drawable on the create button shows the pack has loaded before the card views are
        // read.
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        assertEquals(android.view.View.VISIBLE, detail.findViewById<ImageView>(R.id.iv_user_gender).visibility)
        assertEquals(android.view.View.GONE, detail.findViewById<ImageView>(R.id.iv_user_badge).visibility)
    }

    /**
     * The view's rectangle in window coordinates, built from getLocationInWindow plus its current
     * width and height.
     */
    private fun box(view: android.view.View): android.graphics.Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /**
     * Searches the activity's decor view and is null when no et_content view is attached there.
     * The room loop relies on that null to reopen search.
     */
    private fun findInput(activity: android.app.Activity): EditText? =
        activity.window.decorView.findViewById(R.id.et_content)

    /**
     * Looked up the same way as the field; null while the search popup is not attached.
     */
    private fun findOk(activity: android.app.Activity): android.view.View? =
        activity.window.decorView.findViewById(R.id.iv_ok)
}
