/*
 * Robolectric tests that launch the live-end summary for room serial RS-1 and check what it shows.
 * Each test signs in before it runs and signs out afterwards, and StandInFront answers and records
 * the page's requests in between. The first test waits for the live time, then checks the recorded
 * detail request and the gift total. The second opens the gift page through its tab title and
 * checks the list laid out there against that same total.
 */
package com.valvavia.sly.android.activity.room

import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valvavia.sly.android.social.StandIn

/** The end-of-live summary asks the server for the room's statistics and shows them. */
@RunWith(RobolectricTestRunner::class)
class RoomLiveEndActivityTest {
    @Before
    fun start() {
        // Started before signing in, so that the sign-in has something to talk to.
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        // Stopped before signing out, the reverse of the order in start.
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun showsTheRoomsLiveStatistics() {
        // The lambda gets the context that launch supplies, and startWithSerial turns it into the
        // intent that launch runs.
        val activity = StandInFront.launch(RoomLiveEndActivity::class.java) { RoomLiveEndActivity.startWithSerial(it, "RS-1") }
        val time = activity.findViewById<TextView>(R.id.tv_live_time)
        // The time appears only after the detail answer arrives, so reading the recorded request
        // before this wait could find none.
        await { time.text.toString() == "1小时30分钟" }
        // The serial given at launch must reach the server as roomSerial in the detail request.
        assertEquals("RS-1", StandInFront.request("/japi/yoo/v2/room/live/detail")!!["roomSerial"])
        assertEquals("共收到 12 个礼物", activity.findViewById<TextView>(R.id.tv_receive_gift).text.toString())
    }

    @Test
    fun theGiftPageListsTheGiftsItCounts() {
        val activity = StandInFront.launch(RoomLiveEndActivity::class.java) { RoomLiveEndActivity.startWithSerial(it, "RS-1") }
        await { StandIn.shown(activity, "礼物统计") != null }
        // The tab title's row is tapped, not the bare text, because that row is what reacts to the
        // tap.
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "礼物统计")!!) }
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Page 1 of the pager is the gift page, and page 0 is the summary.
        await { pager.currentItem == 1 }
        // The gift page's list, laid out whole: each sender with the gifts sent, 12 in all as the page counts.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val list = StandIn.find(page, RecyclerView::class.java)!!
        // The list gets a 1000 by 2000 box so that all four rows become children. Without a
        // layout, childCount would stay zero and both checks would pass on an empty list.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: android.view.View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("对面玩家", "阿青", "小岛", "阿澈"), rows.map { text(it, R.id.item_nick_tv) })
        // Each count reads like X3, so the X is stripped before the value is parsed and summed.
        assertEquals(12, rows.sumOf { text(it, R.id.item_gitf_num).removePrefix("X").toInt() })
        // 送我 and the counts read on the near-black page: light words.
        assertEquals(listOf(true), rows.flatMap { r -> listOf(R.id.tv_action, R.id.item_gitf_num).map { r.findViewById<TextView>(it).currentTextColor } }
            .map { android.graphics.Color.luminance(it) > 0.5f }.distinct())
        // The header total stays at 12 after the page turn and agrees with the rows' sum.
        assertEquals("共收到 12 个礼物", activity.findViewById<TextView>(R.id.tv_receive_gift).text.toString())
    }
}
