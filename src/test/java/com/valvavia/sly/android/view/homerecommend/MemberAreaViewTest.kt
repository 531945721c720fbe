package com.valvavia.sly.android.view.homerecommend

import com.valvavia.sly.android.games.StandInFront
import android.content.Intent
import android.os.Looper
import android.view.View
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.SectionHome
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.dialog.MemberExpirePopup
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
import java.time.Duration

/** The home page's members' area shows the server's member games and its "more" link opens the VIP page. */
@RunWith(RobolectricTestRunner::class)
class MemberAreaViewTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun showsMemberGamesAndOpensTheVipPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = MemberAreaView(activity)
        activity.findViewById<android.view.ViewGroup>(android.R.id.content).addView(view)
        view.mSectionHome = SectionHome(payload = SectionHome.Payload(vipSectionKey = "vip_banner")).apply { sectionKey = "vip_area" }
        view.loadSection("vip_area")
        StandIn.await { view.viewBinding?.recyclerView?.adapter != null }
        assertEquals(2, view.viewBinding!!.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.visibility)

        generateSequence { shadowOf(activity).nextStartedActivity }.count()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.viewBinding!!.moreTv.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals("https://site.example/commonh5/home/vip?gameKey=vip_area&bannerKey=vip_banner",
            intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    /** Signed in as a member two days from the end of the plan, the main screen tells so once the expiry worker has run. */
    @Test
    fun aMembershipNearItsEndIsToldOnStart() {
        StandInFront.signIn()
        // A user who took this agreement (the home dialogs wait for its popup to close).
        SharedPreferenceUtil.setPrivacyCurrentVersionAlert("1")
        // Closing the reminder keeps it away for the rest of the day: start as on a day it wasn't closed.
        CacheDiskUtils.getInstance().remove("10001_me_closedToday")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { find(activity.window.decorView) != null }
        val popup = find(activity.window.decorView)
        assertEquals("你的会员还有 2 天到期", popup!!.findViewById<TextView>(android.R.id.title).text.toString())
        // One start, one reminder: no second popup comes once the requests are answered.
        StandIn.settle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, StandIn.texts(activity.window.decorView).count { it == "你的会员还有 2 天到期" })
        assertEquals("会员到期后将失去以下特权", popup.findViewById<TextView>(android.R.id.content).text.toString())
        assertEquals(4, popup.findViewById<RecyclerView>(android.R.id.list).adapter!!.itemCount)

        // The renew bar carries its word; a tap on it opens the renewal page the server names.
        val renew = popup.findViewById<View>(android.R.id.button1)
        assertEquals(listOf("立即续费"), StandIn.texts(renew.parent as View).filter { it.isNotEmpty() })
        generateSequence { shadowOf(activity).nextStartedActivity }.count()
        StandIn.click(renew)
        StandIn.await { find(activity.window.decorView) == null }
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals("https://site.example/commonh5/home/vip", intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    private fun find(view: View): MemberExpirePopup? {
        if (view is MemberExpirePopup && view.isShow) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
