package com.valvavia.sly.android.activity

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn

/** A player's game record page shows the server's totals under the player's name; the bill's live records open their detail. */
@RunWith(RobolectricTestRunner::class)
class GameRecentRecordActivityTest {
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
    fun showsThePlayersTotals() {
        val activity = StandInFront.launch(GameRecentRecordActivity::class.java) { GameRecentRecordActivity.start(it, "30001") }
        // The title reading Yuki is taken as the sign that the record has loaded, so the totals
        // are read only after it.
        await { activity.viewBinding.recordTitleText.text.toString() == "Yuki" }
        assertEquals("8", activity.viewBinding.totalGamesText.text.toString())
        // The expected time text ends in a space, and the match is exact, trailing space included.
        assertEquals("1 小时 30 分钟 ", activity.viewBinding.totalTimeText.text.toString())
    }

    @Test
    fun liveRecordOpensItsDetail() {
        val bill = StandInFront.launch(MyBillActivity::class.java) { MyBillActivity.start(it, 1) }
        // The safe call with == true keeps the wait polling while the tab is still missing from
        // the layout or not yet shown.
        await { bill.findViewById<View>(R.id.rb_live_record)?.isShown == true }
        StandIn.click(bill.findViewById(R.id.rb_live_record))
        await { StandIn.texts(bill.window.decorView).contains("记录编号：RS-1") }
        val detail = StandIn.find(bill.window.decorView) { it is TextView && it.text == "详情" && it.isShown }!!
        // A positive width checks that the button is laid out with room to tap, not merely present
        // in the tree.
        assertTrue(detail.width > 0)
        StandIn.click(detail)
        // nextStartedActivity takes the intent that the tap started off the shadow's queue.
        val started = shadowOf(bill).nextStartedActivity
        assertEquals(RoomLiveEndActivity::class.java.name, started.component?.className)
        assertEquals("RS-1", started.getStringExtra(RoomLiveEndActivity.EXTRA_ROOM_SERIAL))
    }
}
