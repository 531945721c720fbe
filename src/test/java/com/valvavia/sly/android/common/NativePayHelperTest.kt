/*
 * Runs NativePayHelper.startPay from a WebViewActivity against StandInServer, started for each
 * test, with HttpClient.hostOverride pointing the app's requests at it. Each test decides which
 * pay apps look installed through the shadow package manager. It then waits for what the user
 * would see: a toast, a started activity or a CommonPopupV2. In the JSON given to startPay,
 * goods_code picks the order and pay_method picks the pay app; "2" and "3" lead to two different
 * missing-client toasts. Setup signs in before the activity is built, and teardown lets pending
 * work settle before the server stops.
 */
package com.valvavia.sly.android.common

import com.valvavia.sly.android.games.StandInFront
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.PayQueryEvent
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/** Native payment: the order goes to the server, the pay app (a stand-in that answers unpaid) gets it, the user sees the result. */
@RunWith(RobolectricTestRunner::class)
class NativePayHelperTest {
    private lateinit var activity: WebViewActivity

    @Before
    fun start() {
        // The server is started on port 0 and its return value is used as the port in the
        // override, so the app's requests go to this local server serving stubs/server/data.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/vipCenter")
        activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @After
    fun stop() {
        // Settling runs first so that work left by the test finishes while the server is still up;
        // the override is cleared only after the server is stopped.
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun alipayOrderLeftUnpaidShowsPaymentFailed() {
        // With the package present, startPay gets past the installed check to the order, whose
        // unpaid answer must end in the 支付失败 toast.
        install("com.eg.android.AlipayGphone")
        NativePayHelper.instance.startPay(activity, """{"goods_code":"vip_month","goods_num":"1","pay_method":"3"}""")
        await { toastText().takeIf { it == "支付失败" } }
    }

    @Test
    fun payAppMissingStopsBeforeTheOrder() {
        NativePayHelper.instance.startPay(activity, """{"goods_code":"vip_month","goods_num":"1","pay_method":"2"}""")
        // Idling the main looper for 100 ms lets the toast show; nothing is installed here, so the
        // flow stops at the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("未发现\"微信客户端\"，请安装后重试", toastText())
        NativePayHelper.instance.startPay(activity, """{"goods_code":"vip_month","goods_num":"1","pay_method":"3"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("未发现\"支付宝客户端\"，请安装后重试", toastText())
    }

    @Test
    fun unpaidOrderOnReturnAsksTheUserAndOffersCustomerService() {
        install("com.eg.android.AlipayGphone")
        NativePayHelper.instance.startPay(activity, """{"goods_code":"h5_pay_page","goods_num":"1","pay_method":"3"}""")
        // nextStartedActivity removes one intent per call, so generateSequence drains the queue
        // until null and firstOrNull keeps the intent for the h5 pay page with order T2.
        await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.dataString == "https://pay.example/h5?order=T2" } }

        // back from the pay page: the foreground tracker's event asks for the order's state
        EventBus.getDefault().post(PayQueryEvent(NativePayHelper::class.java))
        // The popup appears only after the posted PayQueryEvent, which makes the helper query the
        // order's state.
        val popup = await { find(activity.window.decorView) }
        assertEquals("支付完成后，请根据你支付的情况点击下方按钮", popup.findViewById<TextView>(R.id.message_tv).text.toString())
        // Clicking cancel_tv must open customer service: a WebViewActivity whose title and
        // help-center URL are checked below.
        popup.findViewById<View>(R.id.cancel_tv).performClick()
        val help = await { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == WebViewActivity::class.java.name } }
        assertEquals("客服", help.getStringExtra(WebViewActivity.EXTRA_TITLE))
        assertEquals("https://site.example/commonh5/helpCenter/new", help.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    /**
     * Depth-first, parent before children, returns the first CommonPopupV2 in the tree, or null if
     * there is none.
     */
    private fun find(view: View): CommonPopupV2? {
        if (view is CommonPopupV2) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Registers the package, with an ApplicationInfo of the same name, so the app's
     * installed-client check finds it.
     */
    private fun install(name: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = name; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name } })

    /**
     * Reads only the most recent toast, through the toast_text view of its custom layout; null
     * while no toast has been shown.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private fun <T> await(find: () -> T?): T {
        var found: T? = null
        // found ?: find() keeps the first non-null result, so a later call that returns null, as a
        // draining nextStartedActivity does, cannot lose it.
        StandIn.await { found = found ?: find(); found != null }
        // If StandIn.await returns while found is still null, this throws NullPointerException.
        return found!!
    }
}
