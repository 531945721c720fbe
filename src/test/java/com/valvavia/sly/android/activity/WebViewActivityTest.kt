package com.valvavia.sly.android.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.io.File
import java.time.Duration

/** The H5 container loads its page and its `android` bridge hands pay orders to the native payment flow. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        SharedPreferenceUtil.token = "standin-token-10001"
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家"}"""
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" } })
    }

    @After
    fun stop() {
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun bridgeOnPaySendsTheOrderAndOpensTheServersPayPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/home/vip")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = find(activity.window.decorView, android.webkit.WebView::class.java)!!
        assertTrue(shadowOf(web).lastLoadedUrl.contains("/commonh5/home/vip"))

        val bridge = shadowOf(web).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.onPay("""{"goods_code":"h5_pay_page","goods_num":"1","pay_method":"3"}""")
        val started = mutableListOf<Intent>()
        await {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started)
            started.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://pay.example/h5?order=T2" }
        }
    }

    @Test
    fun bridgeOnPaySdkSendsTheExternalOrder() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/h5/game/inside/9")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val bridge = shadowOf(find(activity.window.decorView, android.webkit.WebView::class.java)!!)
            .getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.onPaySdk("""{"pay_method":"3","external":"game_9_order_1"}""")
        val started = mutableListOf<Intent>()
        await {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started)
            started.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://pay.example/h5?order=T3" }
        }
    }

    @Test
    fun bridgeSupermarketBuyOpensTheMarketPageInTheBridgedWebView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/steam/index")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val bridge = shadowOf(find(activity.window.decorView, android.webkit.WebView::class.java)!!)
            .getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.supermarketBuy("""{"url":"item/5"}""")
        val started = mutableListOf<Intent>()
        await {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started)
            started.any { it.component?.className == BridgeWebViewActivity::class.java.name }
        }
        val open = started.first { it.component?.className == BridgeWebViewActivity::class.java.name }
        assertEquals("https://market.example/m/item/5", open.getStringExtra(BridgeWebViewActivity.EXTRA_URL))

        val page = Robolectric.buildActivity(BridgeWebViewActivity::class.java, open).setup().get()
        val web = find(page.window.decorView, android.webkit.WebView::class.java)!!
        assertEquals("https://market.example/m/item/5", shadowOf(web).lastLoadedUrl)
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        var met = false
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            met = condition()
            if (!met) Thread.sleep(10)
        }
        assertTrue("timed out", met)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
