/*
 * Drives the my tab to the play-time packages and then to one package's web page, where the page's
 * JavaScript bridge is called directly with a pay request. The test then checks for a failure
 * toast and for the goods code that the payment request carried. Order matters: the play-time
 * entry is tapped only after the account id shows, the package list is built from the for-result
 * intent, and the pay app's package is installed before onPay runs. StandIn.start and StandIn.stop
 * bracket each test, and stop logs the NIM auth service out before StandIn.stop.
 */
package com.valvavia.sly.android.fragment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The my tab's play time opens the play-time packages; one opens its page, whose buy reaches the pay app (a stand-in: unpaid). */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun packageBoughtFromTheMyTabIsLeftUnpaid() {
        // launch runs MainActivity.start(toMine = true) from a blank activity and builds the shell
        // from the intent it sent.
        val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toMine = true) }
        // The account id text showing means the profile has been drawn, so the play-time entry
        // below is in place.
        StandIn.await { shown(main, "ID:10001") != null }
        // The account has played under an hour: its play time shows in minutes.
        StandIn.click(main.findViewById(R.id.my_game_minute))
        // The entry starts its page for a result, so the intent is taken from
        // nextStartedActivityForResult, not nextStartedActivity.
        val packages = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { shown(packages, "畅玩月卡 60小时") != null && shown(packages, "畅玩周卡 15小时") != null }

        // clickFound taps the row holding the weekly package's title, and that row starts the web
        // page.
        StandIn.clickFound { StandIn.row(shown(packages, "畅玩周卡 15小时")!!) }
        val intent = shadowOf(packages).nextStartedActivity
        // The page's URL carries packageId 3102, the same number the goods code passed to onPay
        // below is built on.
        assertEquals("https://site.example/web/app/mobileh5/subscribeDetails?packageId=3102", intent.getStringExtra(WebViewActivity.EXTRA_URL))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Registers a package under the pay app's name in Robolectric's package manager, so the
        // app sees that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.eg.android.AlipayGphone"; applicationInfo = ApplicationInfo().apply { packageName = "com.eg.android.AlipayGphone" }
        })
        // The JSON is what a page would hand the bridge; the !! fails the test when no WebView
        // exposes an "android" interface.
        bridge(page.window.decorView)!!.onPay("""{"goods_code":"game_package_3102","goods_num":"1","pay_method":"3"}""")
        StandIn.await { "支付失败" in StandIn.toast() }
        // lastRequest gives the fields of the latest request to the goods path; its goods_code
        // must match the one sent to onPay.
        assertEquals("game_package_3102", StandIn.lastRequest("/api/v3/payment/goods")!!["goods_code"])
    }

    /**
     * Depth-first search in child order: a WebView returns its "android" interface (null if that
     * is not an AndroidInterface) and is checked before the ViewGroup branch, so its own children
     * are never searched; other views give null.
     */
    private fun bridge(view: View): WebViewActivity.AndroidInterface? {
        if (view is android.webkit.WebView) return shadowOf(view).getJavascriptInterface("android") as? WebViewActivity.AndroidInterface
        if (view is ViewGroup) for (i in 0 until view.childCount) bridge(view.getChildAt(i))?.let { return it }
        return null
    }
}
