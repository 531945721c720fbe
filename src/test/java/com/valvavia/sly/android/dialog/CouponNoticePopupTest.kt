package com.valvavia.sly.android.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** After start-up the main screen tells a signed-in user of the coupons the server gave them. */
@RunWith(RobolectricTestRunner::class)
class CouponNoticePopupTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        SharedPreferenceUtil.token = "standin-token-10001"
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家"}"""
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun showsTheGivenCouponsUntilConfirmed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        var popup = find(activity.window.decorView)
        while (popup == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            popup = find(activity.window.decorView)
        }
        assertTrue("no coupon notice", popup != null)
        assertEquals(2, popup!!.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        popup.findViewById<View>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(null, find(activity.window.decorView))
    }

    private fun find(view: View): CouponNoticePopup? {
        if (view is CouponNoticePopup && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
