package com.valvavia.sly.android.activity

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web page's confirms: a pay by an account without a real name, through the real-name popup; unbinding an intimate friend. */
@RunWith(RobolectricTestRunner::class)
class WebPageConfirmsTest {
    @Before
    fun start() {
        StandIn.start()
        // The pay app the pages' pays ask for (a stand-in, which leaves each order unpaid).
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.eg.android.AlipayGphone"; applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
        })
    }

    @After
    fun stop() = StandIn.stop()

    /** A web page opened from the running app, and its "android" object as the page's script has it. */
    private fun page(path: String): Pair<WebViewActivity, WebViewActivity.AndroidInterface> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        WebViewActivity.start(main, HttpUtil.buildCommonH5Url(path), "")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return page to shadowOf(StandIn.find(page.window.decorView, WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
    }

    /** Put off (取消), the pay goes on (auth type 1); asked again and the name sent (提交), the pay goes on after it. */
    @Test
    fun payOfAnAccountWithoutARealNameGoesOnWhetherTheNameIsPutOffOrSent() {
        StandInFront.signIn("13800000005", "Star5678")
        val (page, bridge) = page("/fastPay?key=shop_card_yoodo")
        val pay = { bridge.onPay("""{"goods_code":"coin_60","goods_num":"1","pay_method":"3"}""") }
        val asked = {
            StandIn.await { StandIn.find(page.window.decorView) { it is RealNameAuthPopup && it.isShown } != null }
            StandIn.find(page.window.decorView) { it is RealNameAuthPopup && it.isShown }!!
        }
        pay()
        var popup = asked()
        assertNull(StandIn.lastRequest("/api/v3/payment/goods"))
        StandIn.click(popup.findViewById(R.id.cancel_tv))
        StandIn.await { StandIn.requests("/api/v3/payment/goods").size == 1 }
        assertEquals("coin_60", StandIn.lastRequest("/api/v3/payment/goods")!!["goods_code"])
        // The pay app (a stand-in) leaves it unpaid.
        StandIn.await { toastText() == "支付失败" }

        pay()
        popup = asked()
        assertEquals(1, StandIn.requests("/api/v3/payment/goods").size)
        popup.findViewById<EditText>(R.id.real_name_et).setText("李四")
        popup.findViewById<EditText>(R.id.card_id_et).setText("110101200105050022")
        StandIn.click(popup.findViewById(R.id.ok_tv))
        StandIn.await { StandIn.requests("/api/v3/payment/goods").size == 2 }
        assertEquals("李四", StandIn.lastRequest("/api/user/v1/info/idauth")!!["real_name"])
    }

    @Test
    fun unbindingAnIntimateFriendFromTheWebPageSendsTheUnbind() {
        val (_, bridge) = page("/intimacy")
        bridge.unBindFriendShip("""{"userFriendshipId":"72"}""")
        // The popup opens over the top activity.
        val top = { com.blankj.utilcode.util.ActivityUtils.getTopActivity() }
        StandIn.await { StandIn.shown(top(), "解绑") != null }
        assertNull(StandIn.lastRequest("/japi/social/ship/del"))
        StandIn.click(StandIn.shown(top(), "解绑")!!)
        StandIn.await { StandIn.lastRequest("/japi/social/ship/del") != null }
        assertEquals("72", StandIn.lastRequest("/japi/social/ship/del")!!["id"])
    }

    private fun toastText() = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
}
