/*
 * Checks server answers that now reach the screen asking for them. The real-name popup lists its
 * rewards, each after its days. The game tab's H5 sections show their games. Two JavaScript
 * bridges, one in the game tab's H5 page and one in a WebViewActivity, open the market page. A web
 * page's game share opens a share dialog. Each test signs in through StandInFront and reads the
 * recorded requests (request, requests) to check what was asked. Teardown stops StandInFront
 * before signing out.
 */
package com.valvavia.sly.android.activity

import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.homerecommend.H5HotView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Answers that reached no branch for the screen asking now show on it. */
@RunWith(RobolectricTestRunner::class)
class OtherAnswersTest {
    @Before
    fun start() {
        StandInFront.start()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun theRealNamePopupListsItsRewardsWithTheirDays() {
        StandInFront.signIn("13800000005", "Star5678")
        // The main screen reads the common config, which names the real-name reward.
        StandInFront.launch(MainActivity::class.java) { MainActivity.start(it) }
        // The popup's rewards come from this common config, so the main screen must have fetched
        // it before the settings screen opens.
        await { StandInFront.request("/japi/yoo/common/config/lists") != null }
        StandInFront.settle()
        val settings = StandInFront.launch(MineSettingListActivity::class.java) { MineSettingListActivity.start(it) }
        // The label's parent is the clickable setting row; clicking the bare text would not open
        // the popup.
        StandIn.click(StandIn.shown(settings, settings.getString(R.string.account_misc_set_real_name))!!.parent as View)
        await { StandIn.find(settings.window.decorView) { it is RealNameAuthPopup && it.isShown }?.findViewById<View>(R.id.reward_list)?.isShown == true }
        val rewards = StandIn.find(settings.window.decorView) { it is RealNameAuthPopup }!!.findViewById<View>(R.id.reward_list)
        // The expected list alternates duration and reward, so each reward reads after its own
        // days.
        await { StandIn.texts(rewards) == listOf("7天", "三倍经验卡", "7天", "金色声波") }
    }

    @Test
    fun theGameTabsH5SectionsShowTheirGames() {
        StandInFront.signIn()
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toGame = true) }
        await { StandIn.shown(main, "按住蓄力，跳得更远") != null && StandIn.shown(main, "合成大西瓜") != null }
        // last picks the newest request for the home_h5_one section, whose type field must be "1".
        assertEquals("1", StandInFront.requests.last { it.first == "/api/web/v1/section/game" && it.second["section_key"] == "home_h5_one" }.second["type"])
    }

    @Test
    fun theH5PagesBuyOpensTheMarketPage() {
        StandInFront.signIn()
        SharedPreferenceUtil.setThirdMarketConfig("")
        val home = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toHome = false, toGame = true) }
        await { StandIn.find(home.window.decorView) { it is H5HotView && it.isShown } != null }
        // Draining the started-activity queue leaves only the activity started by the retry tap
        // for the peek below.
        while (shadowOf(home).nextStartedActivity != null) Unit
        StandIn.click((StandIn.find(home.window.decorView) { it is H5HotView } as H5HotView).viewBinding!!.retryView!!)
        await { shadowOf(home).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(CommonActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<YsGameFragment>().single()
        // The fragment's WebView registers the bridge under the name "android"; the test calls it
        // directly, as the page's script would.
        val bridge = shadowOf(fragment.agentWeb!!.webCreator!!.webView.view as WebView).getJavascriptInterface("android") as YsGameFragment.JsBridge
        // The url field of the JSON argument becomes the market page's EXTRA_URL unchanged.
        bridge.supermarketBuy("""{"url":"https://market.example/m/item/5"}""")
        await { shadowOf(page).peekNextStartedActivity() != null }
        val market = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, market.component?.className)
        assertEquals("https://market.example/m/item/5", market.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun aWebPagesSupermarketOpensTheMarketPage() {
        StandInFront.signIn()
        val page = StandInFront.launch(WebViewActivity::class.java) { WebViewActivity.start(it, "https://site.example/commonh5/game/detail", "") }
        val bridge = shadowOf(StandIn.find(page.window.decorView, WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        // With no arguments, openSuperMarket builds the market address from the site's commonh5
        // base.
        bridge.openSuperMarket()
        await { shadowOf(page).peekNextStartedActivity() != null }
        val market = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, market.component?.className)
        assertEquals("https://site.example/commonh5/market/", market.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun aWebPagesGameShareOpensTheShareBoard() {
        StandInFront.signIn()
        val page = StandInFront.launch(WebViewActivity::class.java) { WebViewActivity.start(it, "https://site.example/commonh5/game/detail", "") }
        val bridge = shadowOf(StandIn.find(page.window.decorView, WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.shareGame("""{"gameId":"101"}""")
        // The share board appears as an AlertDialog, and its request carries the gameId taken from
        // the bridge's JSON.
        await { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        assertEquals("101", StandInFront.request("/japi/yoo/share/game/links")!!["gameId"])
    }
}
