/*
 * Drives MainActivity's start-up dialog chain against a StandInServer fed from stubs/server/data,
 * with a signed-in user. Cache entries and the privacy version are set so that the agreement and
 * member-expiry prompts stay closed and the home and activity dialogs count as unseen. The first
 * test closes one AppHomeDialogView and two ProcessAtyDialogView instances in turn. At each step
 * it checks that no CouponNoticePopup is up yet, then reads the coupon rows and confirms them. The
 * second test checks that CouponExpireNoticePopup waits until CouponNoticePopup's ok is clicked.
 * The two private finders walk the decor view depth-first for a showing popup of each type.
 */
package com.valvavia.sly.android.dialog

import com.valvavia.sly.android.games.StandInFront
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.activity.AppHomeDialogView
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.ProcessAtyDialogView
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

/** After start-up the main screen's home dialogs come one after another, the coupons the server gave last. */
@RunWith(RobolectricTestRunner::class)
class CouponNoticePopupTest {
    @Before
    fun start() {
        // The port is whatever start(0, ...) returns, so the app's HttpClient is pointed at this
        // server; stop() sets the override back to null.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
        // A user who took this agreement and closed today's member-expiry popup, the home and activity dialogs unseen.
        SharedPreferenceUtil.setPrivacyCurrentVersionAlert("1")
        CacheDiskUtils.getInstance().put("10001_me_closedToday", "${System.currentTimeMillis()}")
        // Each test removes these four keys first, so the dialogs count as unseen; the second test
        // puts two of them back.
        listOf("311", "321", "322", "SG_app_aty_dialog").forEach { CacheDiskUtils.getInstance().remove("10001_$it") }
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun homeDialogsComeOneAfterAnotherTheGivenCouponsLast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        var last: View? = null
        // The list order is the order the dialogs are expected to appear in; a dialog showing out
        // of turn would not match its pass.
        for (type in listOf(AppHomeDialogView::class.java, ProcessAtyDialogView::class.java, ProcessAtyDialogView::class.java)) {
            // The `!== last` check skips the view closed in the previous pass, so the second
            // ProcessAtyDialogView pass waits for a new instance rather than matching the first
            // one again.
            val next = { StandIn.find(root) { type.isInstance(it) && it !== last && (it as BasePopupView).isShow } }
            StandIn.await { next() != null }
            last = next()
            // No coupon popup may show while any of the three home dialogs is still up.
            assertEquals(null, find(root))
            StandIn.click(last!!.findViewById(R.id.app_home_dialog_close))
        }
        StandIn.await { find(root) != null }
        val list = find(root)!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring 1080 exactly by at most 1920, then laying out, binds the first rows so that
        // findViewHolderForAdapterPosition returns holders for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Each row reads face value, title and minimum-order text joined by spaces; for example,
        // row 0 must give "¥3 新人畅玩券 无门槛".
        assertEquals(listOf("¥3 新人畅玩券 无门槛", "¥8 周末畅玩券 满¥20可用"), (0..1).map { i ->
            listOf(R.id.tv_face_value, R.id.tv_good_title, R.id.tv_min_order_money).joinToString(" ") { list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(it).text }
        })
        val popup = find(root)!!

        popup.findViewById<View>(R.id.ok).performClick()
        // Runs main-looper work posted up to one second ahead before checking that the popup is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(null, find(activity.window.decorView))
    }

    @Test
    fun couponsAboutToExpireAreToldOnceTheGivenOnesAreConfirmed() {
        // With "1" under two of the removed keys, this test waits for the coupon popup straight
        // away and clicks through no home dialogs.
        listOf("311", "SG_app_aty_dialog").forEach { CacheDiskUtils.getInstance().put("10001_$it", "1") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { find(activity.window.decorView) != null }
        // The expiry notice must not show while the coupon popup is still up.
        assertEquals(null, findExpire(activity.window.decorView))
        find(activity.window.decorView)!!.findViewById<View>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        val popup = findExpire(activity.window.decorView)!!
        // The count "2" matches the two rows read below.
        assertEquals("2", popup.findViewById<TextView>(R.id.tv_number).text.toString())
        // Its 知道了 shows on the screen, under the rows.
        val ok = popup.findViewById<View>(R.id.ok)
        val at = IntArray(2)
        // getLocationInWindow has nothing useful to report before layout, so the test waits for a
        // positive height first.
        StandIn.await { ok.height > 0 }
        ok.getLocationInWindow(at)
        // at[1] is the top in window coordinates; top plus height must not pass the decor view's
        // bottom.
        assertTrue(at[1] + ok.height <= activity.window.decorView.height)
        val list = popup.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("畅玩时长券", "应用市场代金券"), rows.map { it.findViewById<TextView>(R.id.tv_good_title).text.toString() })
        assertEquals(listOf("满¥30可用", "无门槛"), rows.map { it.findViewById<TextView>(R.id.tv_min_order_money).text.toString() })
        // Today's coupon counts down the hours left, the other one the days.
        assertTrue(rows[0].findViewById<TextView>(R.id.tv_expire_time).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d 后到期")))
        assertTrue(rows[1].findViewById<TextView>(R.id.tv_expire_time).text.startsWith("4天"))

        popup.findViewById<View>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(null, findExpire(activity.window.decorView))
    }

    /**
     * Matches only a popup that reports isShow, so an instance that was closed but is still in the
     * tree is skipped; returns the first match in child order.
     */
    private fun findExpire(view: View): CouponExpireNoticePopup? {
        if (view is CouponExpireNoticePopup && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findExpire(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(view: View): CouponNoticePopup? {
        if (view is CouponNoticePopup && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
