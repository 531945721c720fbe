/*
 * Checks that a red-packet entry in the gift records of MyBillActivity opens
 * RedPacketsDetailActivity with that packet's claim count and claimer list. StandInFront signs a
 * user in before the test and, after it, stops before signing out; its recorded requests let the
 * test check the parameters sent to the gift list and red-packet detail endpoints.
 */
package com.valvavia.sly.android.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.games.StandInFront.settle
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A red packet in the bill's gift records opens its detail: how many of its packets were
 * taken, and who took them.
 */
@RunWith(RobolectricTestRunner::class)
class RedPacketsDetailTest {
    @Before
    fun start() {
        StandInFront.start()
        // Signing in after start gives the bill screen a signed-in user when it loads.
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun aRedPacketInTheGiftRecordsOpensItsDetail() {
        // The bill is launched through MyBillActivity.start, so the test uses the intent that
        // start builds.
        val bill = StandInFront.launch(MyBillActivity::class.java) { MyBillActivity.start(it, 2) }
        // Each poll settles pending work before looking for the gift row, which only shows after
        // the list loads.
        await { settle(); StandIn.shown(bill, "星海船长 送给你 x1") != null }
        // The gift list is asked for with type 0.
        assertEquals("0", StandInFront.request("/api/v3/user/gift")!!["type"])
        StandIn.clickFound { StandIn.row(StandIn.shown(bill, "星海船长 送给你 x1")!!) }

        val intent = shadowOf(bill).nextStartedActivity
        assertEquals(RedPacketsDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(RedPacketsDetailActivity::class.java, intent).setup().get()
        // Waiting for a non-empty summary means the detail reply has been shown.
        await { settle(); detail.findViewById<TextView>(R.id.tv_receive_summary).text.isNotEmpty() }
        // The row's red packet id, 7001, is what the detail screen requests.
        assertEquals("7001", StandInFront.request("/japi/social/red/detail")!!["redId"])
        // The summary shows taken over total, 2 of 3, and the list below has one row per taker,
        // hence the item count of 2.
        assertEquals("已领取2/3个", detail.findViewById<TextView>(R.id.tv_receive_summary).text.toString())
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rv_records).adapter!!.itemCount)
    }
}
