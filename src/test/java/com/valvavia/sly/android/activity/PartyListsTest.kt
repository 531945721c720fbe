/*
 * Robolectric tests that open the party game list, the party room list and the search screen, wait
 * until each list holds what the server returned, and check the rows' text or the intent a tap
 * starts. StandIn.start and StandIn.stop bracket every test. List contents are read from the
 * BaseQuickAdapter's data list. A list is measured and laid out by hand before a row's view holder
 * is asked for, because RecyclerView only has holders for rows it has laid out.
 */
package com.valvavia.sly.android.activity

import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.bean.SectionImageBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.await

/** The party game catalogue and the party room list show what the server lists. */
@RunWith(RobolectricTestRunner::class)
class PartyListsTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun gameCatalogueShowsTheSectionsGames() {
        val activity = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter may not be set until the screen has loaded, hence the safe call; the test
        // goes on once both games are in.
        await { list.adapter?.itemCount == 2 }
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(listOf("飞行棋", "你画我猜"), adapter.data.map { (it as SectionImageBean.SectionBean).title })
    }

    @Test
    fun enterButtonMatchesTheGameAndOpensItsDetail() {
        // A new process: no game of an earlier test is running, which would hold the entry back.
        com.valvavia.sly.android.common.GameFloatBallManager.getInstance().gameFloatBean = null
        val activity = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        await { list.adapter?.itemCount == 2 }
        // measure(0, 0) passes unspecified specs and layout gives a 1080 by 1920 frame, so the
        // first row is bound and findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        StandIn.click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_enter))
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up before
        // nextStartedActivity takes it.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity::class.java.name, next.component?.className)
        assertEquals("1001", next.getStringExtra(com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity.EXTRA_GAME_ID))
    }

    @Test
    fun roomListShowsTheServersRooms() {
        val activity = Robolectric.buildActivity(PartyRoomListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The safe cast keeps the wait from throwing while the adapter is missing or not yet a
        // BaseQuickAdapter.
        await { (list.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size == 2 }
        val rooms = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
        assertEquals(listOf("880001", "880004"), rooms.map { (it as PartyRoomListBean.PartyRoomListRowBean).ddRid })
        // A row shows its host; a tap on the host's avatar opens the host's page.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The host's name can arrive after the row is bound, so the tap waits for it.
        await { StandIn.texts(row).contains("对面玩家") }
        StandIn.click(row.findViewById(R.id.avatar))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, next.component?.className)
        // The extra is compared by its string form, so any type that prints as 10002 passes, and a
        // missing extra reads as null.
        assertEquals("10002", next.extras?.get("TARGET_USER_ID").toString())
    }

    @Test
    fun hotPlaymatesShowEachFaceAtItsRowsSize() {
        val activity = Robolectric.buildActivity(com.valvavia.splay.android.activity.SearchActivity::class.java).setup().get()
        // Looked up again on each call, since the row holding the name can be rebound; null until
        // the name is shown.
        val face = { StandIn.shown(activity, "阿青")?.let { StandIn.row(it).findViewById<android.view.View>(R.id.avatar_image) } }
        await { (face()?.width ?: 0) > 0 }
        // 阿青 has a 64 px picture: her face keeps the row's 40dp, beside her name and state.
        val size = (40 * activity.resources.displayMetrics.density).toInt()
        assertEquals(size to size, face()!!.width to face()!!.height)
        assertEquals(true, StandIn.texts(StandIn.row(face()!!)).containsAll(listOf("阿青", "闲逛中")))
    }
}
