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
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn.texts

/** The headline centre lists the headlines the server gives. */
@RunWith(RobolectricTestRunner::class)
class HeadLineCenterActivityTest {
    @Before
    fun start() {
        StandInFront.start()
    }

    @After
    fun stop() {
        StandInFront.stop()
    }

    @Test
    fun listsTheServersHeadlines() {
        val activity = StandInFront.launch(HeadLineCenterActivity::class.java) { HeadLineCenterActivity.start(it) }
        await { texts(activity.window.decorView).contains("购买了星海礼包") }
        await { texts(activity.window.decorView).contains("星海船长") }
    }

    /** A headline without a goods name reads 发了, not 发了null. */
    @Test
    fun aHeadlineWithoutGoodsNameReadsNoNull() {
        val activity = StandInFront.launch(HeadLineCenterActivity::class.java) { HeadLineCenterActivity.start(it) }
        // Waiting for any 发了 text first keeps the exact check below from running before the list
        // is filled.
        await { texts(activity.window.decorView).any { it.startsWith("发了") } }
        // Exactly one text may start with 发了, and it must be 发了 itself, so anything appended after
        // the verb, such as null, fails.
        assertEquals(listOf("发了"), texts(activity.window.decorView).filter { it.startsWith("发了") })
    }
}
