/*
 * Starts a StandInServer, signs in, and registers a package by name with the shadow package
 * manager so the app finds it installed. Each test opens the half-screen popup with
 * MainActivity.showWebViewPopup and finds its WebView. It then takes the object Robolectric
 * recorded under the "android" JavaScript name and calls onPay by reflection with a JSON order, as
 * the page's script would. The first test also checks the loaded URL and waits for the "支付失败"
 * toast. The second signs in as another account and expects RealNameAuthPopup before any toast.
 * await keeps the first non-null result its finder returns.
 */
package com.valvavia.sly.android.dialog

import com.valvavia.sly.android.games.StandInFront
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File

/** The half-screen H5 pay popup loads its page; the page's pay call goes through the real-name check to native payment. */
@RunWith(RobolectricTestRunner::class)
class WebViewPopupV2Test {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" } })
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun payPopupPageOrdersAndShowsTheUnpaidResult() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showWebViewPopup("/fastPay?key=shop_card_yoodo")
        val popup = await { find(activity.window.decorView, WebViewPopupV2::class.java) }
        val web = find(popup, WebView::class.java)!!
        // The path given to showWebViewPopup ends the URL that the WebView loads.
        assertEquals("https://site.example/commonh5/fastPay?key=shop_card_yoodo", shadowOf(web).lastLoadedUrl)

        // The interface comes back as a plain object, so onPay is looked up on its runtime class
        // and made accessible before it is invoked.
        val bridge = shadowOf(web).getJavascriptInterface("android")
        bridge.javaClass.getMethod("onPay", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"goods_code":"coin_60","goods_num":"1","pay_method":"3"}""")
        await { toastText().takeIf { it == "支付失败" } }
    }

    /** An account without a real name is asked for it first; putting it off (取消) still pays. */
    @Test
    fun payOfAnAccountWithoutARealNameAsksForItAndCancelStillPays() {
        StandInFront.signIn("13800000005", "Star5678")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showWebViewPopup("/fastPay?key=shop_card_yoodo")
        val popup = await { find(activity.window.decorView, WebViewPopupV2::class.java) }
        val bridge = shadowOf(find(popup, WebView::class.java)!!).getJavascriptInterface("android")
        bridge.javaClass.getMethod("onPay", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"goods_code":"coin_60","goods_num":"1","pay_method":"3"}""")
        val auth = await { find(activity.window.decorView, RealNameAuthPopup::class.java)?.takeIf { it.isShown } }
        // No payment result may be toasted while the real-name popup is still waiting.
        assertEquals(null, toastText())
        StandIn.click(auth.findViewById(R.id.cancel_tv))
        await { toastText().takeIf { it == "支付失败" } }
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /**
     * Once found is non-null it is kept, so a later null from the finder cannot undo a match; the
     * value is returned non-null.
     */
    private fun <T> await(find: () -> T?): T {
        var found: T? = null
        StandIn.await { found = found ?: find(); found != null }
        return found!!
    }

    /**
     * Tests the view itself before its children and ignores visibility, which is why the real-name
     * lookup adds its own isShown filter.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
