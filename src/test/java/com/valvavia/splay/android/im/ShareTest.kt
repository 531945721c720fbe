package com.valvavia.splay.android.im

import android.app.Activity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.TrendDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J81: sharing a post from its page to friends in the app. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    private fun openPost(caller: Activity, id: Long): TrendDetailActivity {
        TrendDetailActivity.start(caller, id)
        val trend = Robolectric.buildActivity(TrendDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(trend.viewBinding!!.findTrendView).any { it.contains("正文") } }
        return trend
    }

    @Test
    fun sharingAPostToFriendsOpensTheSharePageWithItsFriends() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A post under review (status 0) is not shared.
        StandIn.click(openPost(caller, 501L).viewBinding!!.shareLayout)
        assertEquals(null, ShadowDialog.getLatestDialog())

        val trend = openPost(caller, 502L)
        StandIn.click(trend.viewBinding!!.shareLayout)
        val board = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val items = (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }
        board.listView.performItemClick(null, items.indexOf("p2p_message"), 0)
        val next = shadowOf(trend).nextStartedActivity
        val args = next.getBundleExtra("args")!!
        assertEquals("502", args.getString("actionContent"))
        assertEquals(1, args.getInt("actionType"))
        val share = Robolectric.buildActivity(CommonActivity::class.java, next).setup().get()
        StandIn.await { StandIn.texts(share.window.decorView).count { it == "邀请" } == 2 }
    }
}
