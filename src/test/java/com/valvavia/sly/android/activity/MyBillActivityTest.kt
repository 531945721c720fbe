/*
 * Checks that MyBillActivity lists the signed-in user's orders from the server and that tapping
 * the first order opens its detail page in a WebViewActivity. Before each test, StandInServer is
 * started with data from stubs/server/data, HttpClient.hostOverride is pointed at it, and the user
 * signs in. Teardown runs in reverse: settle outstanding work, stop the server, then clear the
 * override. The private find walks the view tree depth-first and returns the first RecyclerView
 * whose adapter is an OrderRecordsAdapter.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.games.StandInFront
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.valvavia.sly.android.adapter.OrderRecordsAdapter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/** The bill lists the user's orders from the server; tapping one opens its detail page. */
@RunWith(RobolectricTestRunner::class)
class MyBillActivityTest {
    @Before
    fun start() {
        // Port 0 lets the server take any free port; the number it returns becomes the host
        // HttpClient sends to.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
    }

    @After
    fun stop() {
        // Settling comes before the server stops, so work still queued by the activity finishes
        // while the server is up.
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun listsOrdersAndOpensTheDetail() {
        val activity = Robolectric.buildActivity(MyBillActivity::class.java).setup().get()
        // The list only exists once the activity has inflated it, so the test polls the tree
        // rather than reading it right after setup.
        StandIn.await { find(activity.window.decorView) != null }
        val list = find(activity.window.decorView)
        val adapter = list!!.adapter as OrderRecordsAdapter
        // Rows keep the server's order, so T9001 is the first data row the click below hits.
        assertEquals(listOf("T9001", "T9002"), adapter.data.map { (it as com.valvavia.sly.android.bean.UserOrderBean.DataBean).order_no })

        // Without measure and layout the RecyclerView has no size and binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Data rows sit after any header rows, so the first order's adapter position is
        // headerLayoutCount, which is 0 when there is no header.
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, detail.component?.className)
        assertEquals("https://site.example/commonh5/user/orderDetails?order_no=T9001", detail.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    /**
     * Recursion stops at the first match, so a second order list deeper in the tree is never
     * returned.
     */
    private fun find(view: View): RecyclerView? {
        if (view is RecyclerView && view.adapter is OrderRecordsAdapter) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
