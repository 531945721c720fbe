/*
 * Tests of the medal wall, gift wall and guard rank screens, run under Robolectric with StandIn
 * started before each test and stopped after it. Screens open either from StandInFront.fromMyTab
 * intents or through open(), which builds each screen from the intent that its own start helper
 * fires. texts() forces a fixed full-screen layout before it reads the views, and drawn() keeps
 * only the list rows actually placed inside their RecyclerView. The tests check both what the
 * screens show and the parameters of the requests they sent.
 */
package com.valvavia.sly.android.activity.person

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GiftWallActivity
import com.valvavia.sly.android.activity.GuardRankActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.fragment.GiftGridFragment
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.splay.android.event.im.RefreshGiftEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Gift wall, medals and guardians. */
@RunWith(RobolectricTestRunner::class)
class HonoursTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * Builds a bare Activity only to act as the caller, so the screen's static start helper can
     * fire its intent. nextStartedActivity then returns that intent, and the target screen is
     * built and set up from it, so its extras are exactly those the helper put in.
     */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return Robolectric.buildActivity(type, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /**
     * Measures and lays out the whole decor view at exactly 1080x1920 on every call, so views
     * added since the last pass, such as popups or rows that arrive later, have sizes before
     * StandIn.texts reads them. Await blocks that call texts and ignore its result rely on this
     * layout pass.
     */
    private fun texts(activity: Activity): List<String> = activity.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        StandIn.texts(this)
    }

    /** The texts of the rows [list] draws: laid out with a size, inside the list. */
    private fun drawn(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.width > 0 && it.height > 0 && it.top >= 0 && it.top < list.height && it.right <= list.width }
        .flatMap { StandIn.texts(it) }

    @Test
    fun myMedalsGiftsAndGuardiansShow() {
        // The my tab's 我的勋章 opens the medal wall without a user id (jumpTo(4)): the signed-in user's medals.
        StandInFront.signIn("13800000001", "Test1234")
        val wall = StandInFront.fromMyTab("我的勋章 0")
        assertEquals(PersonMedalWallActivity::class.java.name, wall.component?.className)
        val medals = Robolectric.buildActivity(PersonMedalWallActivity::class.java, wall).setup().get()
        StandIn.await { texts(medals).containsAll(listOf("First win", "Night owl", "Team player")) }
        // The wall was opened without a user id, yet the medal list request must carry 10001 as
        // target_id, the account signed in above.
        assertEquals("10001", StandIn.lastRequest("/api/v3/user/medal/list")!!["target_id"])

        // Both screens go through open(), so each is built from the intent its own start helper
        // makes, for user 10001 and for user 20002.
        val gifts = open(GiftWallActivity::class.java) { GiftWallActivity.start(it, "10001") }
        StandIn.await { texts(gifts).containsAll(listOf("玫瑰", "火箭")) }

        val guards = open(GuardRankActivity::class.java) { GuardRankActivity.start(it, "20002") }
        StandIn.await { texts(guards).containsAll(listOf("小岛", "星海船长", "Yuki")) }
        // The guard value line is matched only by its prefix and suffix, so whatever sits between
        // the label and 520 cannot fail the check.
        assertTrue(texts(guards).any { it.startsWith("对Ta的守护值：") && it.endsWith("520") })
        // the fourth and later guards are listed under the top three
        StandIn.await { texts(guards); drawn(guards.findViewById(R.id.rv_guard_rank)).containsAll(listOf("测试玩家", "阿青", "星海新人")) }
    }

    /** An earned medal's 炫耀一下 opens its share popup: the card laid out with a size, its picture and the share actions. */
    @Test
    fun anEarnedMedalIsShared() {
        StandInFront.signIn("13800000001", "Test1234")
        val medals = Robolectric.buildActivity(PersonMedalWallActivity::class.java, StandInFront.fromMyTab("我的勋章 0")).setup().get()
        StandIn.await { texts(medals).contains("First win") }
        // The click goes to the parent of the medal's title text; the await that follows needs
        // 炫耀一下 to appear after it.
        StandIn.click(StandIn.shown(medals, "First win")!!.parent as View)
        StandIn.await { texts(medals).contains("炫耀一下") }
        StandIn.click(StandIn.shown(medals, "炫耀一下")!!.parent as View)
        // texts(medals) runs first to lay out the popup. The wait then lasts until the preview
        // ImageView holds a drawable with a height; a missing view or drawable counts as 0 and
        // keeps it waiting.
        StandIn.await { texts(medals); (medals.findViewById<ImageView>(R.id.preview)?.drawable?.intrinsicHeight ?: 0) > 0 }
        // The title container must have been given a height by that layout pass.
        assertTrue(medals.findViewById<View>(R.id.medal_title_container).height > 0)
        assertTrue(texts(medals).containsAll(listOf("测试玩家  获得此勋章", "Win a game", "QQ", "保存图片")))
    }

    /** The share on one's own medal wall puts the medals earned on its card, not the locked ones. */
    @Test
    fun theWallsShareCardShowsTheEarnedMedals() {
        StandInFront.signIn("13800000001", "Test1234")
        val medals = Robolectric.buildActivity(PersonMedalWallActivity::class.java, StandInFront.fromMyTab("我的勋章 0")).setup().get()
        StandIn.await { texts(medals).contains("First win") }
        StandIn.click(medals.findViewById(R.id.share))
        // card is a lambda, so each call searches the decor view anew for the share popup. With no
        // popup or no container it returns an empty list, which keeps the await below waiting.
        val card = { StandIn.find(medals.window.decorView, com.valvavia.sly.android.dialog.person.PersonMedalSharePopup::class.java)
            ?.findViewById<View>(R.id.container)?.let { StandIn.texts(it) } ?: emptyList() }
        StandIn.await { texts(medals); card().isNotEmpty() }
        // Only the four medal names are kept from the card's texts. The expected result is the
        // earned pair in this order, with Team player and Collector absent.
        assertEquals(listOf("First win", "Night owl"), card().filter { it in setOf("First win", "Night owl", "Team player", "Collector") })
    }

    /** A medal picture shared straight to QQ sends the pending share-success data and clears it. */
    @Test
    fun aPictureSharedStraightReportsTheShare() {
        // Share params are set before the share. After shareBitmap returns, the in-memory cache
        // key shareSuccessParams must be null.
        com.valvavia.sly.android.util.ShareUtil.setupClickAfterShare(mapOf("callbackFunctionName" to "onShared"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        com.valvavia.sly.android.util.ShareUtil.shareBitmap(activity, android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888), com.umeng.socialize.bean.SHARE_MEDIA.QQ)
        assertEquals(null, com.blankj.utilcode.util.CacheMemoryStaticUtils.get<Any>("shareSuccessParams"))
    }

    /** A tap on a guardian's picture in the guardian list opens that guardian's page. */
    @Test
    fun aGuardiansPictureOpensTheirPage() {
        val guards = open(GuardRankActivity::class.java) { GuardRankActivity.start(it, "20002") }
        val list = guards.findViewById<RecyclerView>(R.id.rv_guard_rank)
        // drawn limits the search to rows laid out inside the list, so 阿青 must be placed on
        // screen, not only present in the adapter.
        StandIn.await { texts(guards); drawn(list).contains("阿青") }
        val row = StandIn.row(StandIn.find(list) { it is android.widget.TextView && it.text.toString() == "阿青" }!!)
        StandIn.click(row.findViewById(R.id.avatar))
        val page = shadowOf(guards).nextStartedActivity
        assertEquals(com.valvavia.sly.android.activity.PersonalPageActivity::class.java.name, page.component?.className)
        // No extra key is fixed here: any extra whose string form is 10003 passes.
        assertTrue(page.extras!!.keySet().any { page.extras!!.get(it)?.toString() == "10003" })
    }

    /** On one's gift wall, a refresh asked while another is still on its way (the page back in front, then a
     *  gift-record refresh) lists each gift once. */
    @Test
    fun overlappingRefreshesListEachGiftOnce() {
        StandInFront.signIn("13800000001", "Test1234")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The personal page opens as open() would open it, but its controller is kept so the test
        // can pause and resume the page later.
        PersonalPageActivity.start(caller, "10001")
        val controller = Robolectric.buildActivity(PersonalPageActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val page = controller.get()
        StandIn.await { StandIn.shown(page, "礼物墙") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(page, "礼物墙")!!) }
        // Walks fragments depth-first through each child manager, because the gift grid can sit
        // nested under the page's fragments.
        fun grids(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + grids(it.childFragmentManager) }
        // Reads the gift names from the first GiftGridFragment's adapter data. It returns null
        // while there is no grid, view, list or adapter yet.
        val gifts = { (grids(page.supportFragmentManager).filterIsInstance<GiftGridFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as BaseQuickAdapter<*, *>?)?.data?.map { (it as GiftWallBean.GiftWallItem).gift_name } }
        StandIn.await { gifts()?.containsAll(listOf("玫瑰", "火箭")) == true }
        // The number of gift wall requests so far; the two refreshes below must add at least two
        // more.
        val asked = StandIn.requests("/api/v3/user/gift/wall").size
        // pause().resume() brings the page back to the front, and the event posted right after
        // asks for another refresh while the first is still on its way.
        controller.pause().resume()
        EventBus.getDefault().post(RefreshGiftEvent())
        StandIn.await { StandIn.requests("/api/v3/user/gift/wall").size >= asked + 2 }
        // Runs the main looper in 20 ms steps with a real 20 ms sleep each, so 100 rounds give 2 s
        // of looper time and about 2 s of wall time for both answers to land.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // A gift listed twice makes distinct() shorter than the list, so this check fails.
        assertEquals(gifts()!!.distinct(), gifts())
        assertTrue(gifts()!!.containsAll(listOf("玫瑰", "火箭")))
    }
}
