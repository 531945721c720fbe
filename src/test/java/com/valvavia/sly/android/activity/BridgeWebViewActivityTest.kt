/*
 * Drives the web hosts under Robolectric with StandInFront started and signed in for each test.
 * Each test builds a WebViewActivity on a page, takes the JavaScript object registered as
 * "android" from the WebView in its view tree, and calls that object's methods as page script
 * would. Results are read from three places: the intent the activity starts next, the script the
 * bridged WebView last evaluated, and the requests StandInFront recorded. The market test chains
 * two activities by building BridgeWebViewActivity from the very intent WebViewActivity started,
 * so the URL extra is checked both in that intent and as the WebView's last loaded URL.
 */
package com.valvavia.sly.android.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An H5 page's "buy" opens the third market in the bridged page; the market page asks the app for the exchange-card token and gets the server's answer. */
@RunWith(RobolectricTestRunner::class)
class BridgeWebViewActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // Each test starts with an empty third-market config, and the expected market URL and
        // empty proxy below are checked against that state.
        SharedPreferenceUtil.setThirdMarketConfig("")
    }

    @After
    fun stop() {
        // StandInFront is stopped and then signed out, so the next test's start and signIn run
        // from a clean state.
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun marketPageGetsTheCardTokenThroughTheBridge() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/accelerator")
        val h5 = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The object is looked up on the WebView's shadow by the name page script uses. It is then
        // cast to the activity's interface so its methods can be called directly from the test
        // thread.
        val buy = shadowOf(find(h5.window.decorView)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        // A relative item path is passed, and the check below shows item/5 appended under the
        // market path on the same host as the opening page.
        buy.supermarketBuy("""{"url":"item/5"}""")
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity can still
        // take it on the next line.
        await { shadowOf(h5).peekNextStartedActivity() != null }
        val next = shadowOf(h5).nextStartedActivity
        assertEquals(BridgeWebViewActivity::class.java.name, next.component?.className)
        assertEquals("https://site.example/commonh5/market/item/5", next.getStringExtra(BridgeWebViewActivity.EXTRA_URL))

        // The market activity is built from the started intent itself, so the URL it loads shows
        // that the extra was read.
        val market = Robolectric.buildActivity(BridgeWebViewActivity::class.java, next).setup().get()
        val web = shadowOf(find(market.window.decorView)!!)
        assertEquals("https://site.example/commonh5/market/item/5", web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("android") as BridgeWebViewActivity.JsBridge
        // The page asks without a card id first: the request goes without one.
        bridge.getSteamCdkToken("")
        // The round ends when the answer is handed back into the page as a call to
        // onNativeResponse.
        await { web.lastEvaluatedJavascript?.startsWith("javascript:onNativeResponse(") == true }
        assertFalse(StandInFront.request("/api/v3/user/steamcdk/token")!!.containsKey("cid"))
        // The server's token comes back wrapped in a JSON object and passed as the only argument
        // of onNativeResponse.
        assertEquals("javascript:onNativeResponse({\"token\":\"standin-steamcdk-token\"})", web.lastEvaluatedJavascript)

        bridge.getSteamCdkToken("c1")
        // This waits on the count of token requests rather than on evaluated script, because the
        // script left by the first call already meets the earlier condition.
        await { StandInFront.requests.count { it.first == "/api/v3/user/steamcdk/token" } == 2 }
        assertEquals("c1", StandInFront.requests.last { it.first == "/api/v3/user/steamcdk/token" }.second["cid"])
    }

    /** A web page's 退出登录 asks first; its 确定 signs the user out. */
    @Test
    fun webPagesLogoutSignsOutOnConfirm() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/setting")
        val h5 = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val page = shadowOf(find(h5.window.decorView)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        page.exitLogin()
        // exitLogin only brings up the confirm question; the token check that follows shows nobody
        // has been signed out yet.
        await { com.valvavia.sly.android.social.StandIn.shown(h5, "确定要退出登录吗？") != null }
        assertTrue(SharedPreferenceUtil.token.isNotEmpty())
        // Tapping the dialog's ok view clears the stored token, and the test ends once the token
        // is empty.
        com.valvavia.sly.android.social.StandIn.click(h5.window.decorView.findViewById(com.valvavia.sly.android.R.id.ok_tv))
        await { SharedPreferenceUtil.token.isEmpty() }
    }

    /**
     * Searches the view tree depth-first for the first WebView and returns null if there is none;
     * callers turn that null into a failure with !!.
     */
    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** A page opening another page with a proxy of its own: the new page opens without it, as no server config names it. */
    @Test
    fun pagesOwnProxyIsNotSetForTheNextPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://site.example/commonh5/accelerator")
        val h5 = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val page = shadowOf(find(h5.window.decorView)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        page.startActivityV2("""{"url":"https://site.example/commonh5/setting","title":"设置","proxyUrl":"203.0.113.9:8888"}""")
        // There is no await here, so startActivityV2 must queue the intent before it returns.
        val next = shadowOf(h5).nextStartedActivity
        assertEquals("https://site.example/commonh5/setting", next.getStringExtra(WebViewActivity.EXTRA_URL))
        // The proxy extra is present but empty, not the address the page asked for.
        assertEquals("", next.getStringExtra(WebViewActivity.EXTRA_PROXY_URL))
    }
}
