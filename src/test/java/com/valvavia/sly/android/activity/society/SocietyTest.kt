/*
 * Exercises the society screens under Robolectric: the detail page, joining, the square with its
 * recruits and ranking, the announcement and member lists, join requests, creation and a failed
 * page of the square. Each test builds an activity from the intent another activity's shadow
 * reports and waits with StandIn.await for asynchronous loads to show. It then checks views,
 * started intents or the request StandIn reports for an endpoint path. StandIn.start and
 * StandIn.stop bracket every test, and tests that need another account call StandInFront.signIn
 * first. RecyclerViews are measured and laid out by hand before their children are read or tapped,
 * since rows exist only after layout.
 */
package com.valvavia.sly.android.activity.society

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.SocietySquareAdapter
import com.valvavia.sly.android.bean.society.NoticeBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area H: societies (clubs). */
@RunWith(RobolectricTestRunner::class)
class SocietyTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    private fun openSociety(): SocietyDetailActivity {
        // A bare Activity is the launcher, so the intent SocietyDetailActivity.start builds for
        // society 100100 can be taken from its shadow.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SocietyDetailActivity.start(caller, "100100")
        val activity = Robolectric.buildActivity(SocietyDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The name 星光社 appearing means the society's details have loaded.
        StandIn.await { activity.viewBinding?.tvSocietyName?.text?.toString() == "星光社" }
        return activity
    }

    @Test
    fun societyPageShowsTheSocietyAndItsManagers() {
        val activity = openSociety()
        StandIn.await {
            val rv = activity.viewBinding!!.rvManager
            // Layout runs inside the await, so each poll lays out whatever rows the adapter holds
            // by then; measure(0, 0) is unspecified in both dimensions.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 300)
            rv.findViewById<TextView>(R.id.society_manager_name)?.text?.toString() == "小岛"
        }
        // Its match medal shows as an image.
        val medals = activity.viewBinding!!.rvMatchMedal
        // The first child of the medal list must be an ImageView.
        StandIn.await { medals.measure(0, 0); medals.layout(0, 0, 1000, 300); medals.getChildAt(0) is android.widget.ImageView }
    }

    @Test
    fun joiningAnOpenSocietyOpensItsHomePage() {
        // An account in no society (13800000001 is in 星光社).
        StandInFront.signIn("13800000005", "Star5678")
        val activity = openSociety()
        // The apply button brings up an input (apply_content) and a send action (apply_action).
        // For this open society, sending must start SocietyMainActivity for the same society
        // number.
        StandIn.click(activity.viewBinding!!.btnApply)
        val content = activity.findViewById<EditText>(R.id.apply_content)
        content.setText("想加入")
        StandIn.click(activity.findViewById<TextView>(R.id.apply_action))
        // peekNextStartedActivity waits without consuming, so nextStartedActivity below still
        // returns that intent.
        StandIn.await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SocietyMainActivity::class.java.name, next.component?.className)
        assertEquals("100100", next.getStringExtra(SocietyMainActivity.EXTRA_SOCIETY_NO))
    }

    @Test
    fun applyingFromTheSquaresRecruitsReachesTheSociety() {
        StandInFront.signOut()
        StandInFront.signIn("13800000005", "Star5678")
        val square = StandInFront.launch(SocietySquareActivity::class.java) { SocietySquareActivity.start(it) }
        StandIn.click(square.viewBinding!!.recruitButton)
        val recruits = Robolectric.buildActivity(SocietyRecruitActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(recruits, "夜航社") != null }
        // 星光社's recruit shows both games it asks for.
        val games = StandIn.row(StandIn.shown(recruits, "星光社")!!).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.game_require)
        StandIn.await { games.childCount == 2 }
        // Tapping join on the 夜航社 row shows the same apply input. The request must carry 夜航社's
        // number 100200 and the typed summary.
        StandIn.clickFound { StandIn.row(StandIn.shown(recruits, "夜航社")!!).findViewById(R.id.item_recruits_join) }
        recruits.findViewById<EditText>(R.id.apply_content).setText("想上船")
        StandIn.click(recruits.findViewById<TextView>(R.id.apply_action))
        StandIn.await { StandIn.toast().contains("申请成功") }
        assertEquals(listOf("100200", "想上船"), StandIn.lastRequest("/japi/social/society/apply/req")!!.let { listOf(it["societyNo"], it["summary"]) })
    }

    @Test
    fun squaresRankingListsTheMembersOfTheWeekAndOfTheMonth() {
        val square = StandInFront.launch(SocietySquareActivity::class.java) { SocietySquareActivity.start(it) }
        StandIn.await { StandIn.shown(square, "夜航社") != null }
        StandInFront.settle()
        StandIn.click(square.viewBinding!!.rankButton)
        val ranking = Robolectric.buildActivity(SocietyRankingActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
        // The weekly view comes first: 小岛 is listed with 周活跃：860.
        StandIn.await { StandIn.shown(ranking, "小岛") != null && StandIn.shown(ranking, "周活跃：860") != null }
        // The user's own bar under the list: their rank, name and society.
        val bar = ranking.findViewById<android.view.View>(R.id.llyt_bar)
        // The user's bar must show rank 3, the name, 我, the society and the weekly score 120
        // together.
        StandIn.await { bar.isShown && StandIn.texts(bar).containsAll(listOf("3", "测试玩家", "我", "星光社", "周活跃：120")) }
        StandIn.click(ranking.findViewById(R.id.society_rank_type_month))
        StandIn.await { StandIn.shown(ranking, "小岛") != null && StandIn.shown(ranking, "月活跃：3100") != null }
        // After the month tab, the ranking request must carry cycle "2" and the list must show
        // monthly scores.
        assertEquals("2", StandIn.lastRequest("/japi/social/society/member/ranking")?.get("cycle"))
    }

    @Test
    fun aSocietyTappedInTheMembersRankingOpensItsPageAndASecondTapToo() {
        val square = StandInFront.launch(SocietySquareActivity::class.java) { SocietySquareActivity.start(it) }
        StandIn.await { StandIn.shown(square, "夜航社") != null }
        StandInFront.settle()
        StandIn.click(square.viewBinding!!.rankButton)
        val ranking = Robolectric.buildActivity(SocietyRankingActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(ranking, "小岛") != null }
        // 小岛 is in the user's own society (星光社): its home page opens, on the first tap and on the next.
        repeat(2) {
            StandIn.clickFound { StandIn.row(StandIn.shown(ranking, "小岛")!!) }
            StandIn.await { shadowOf(ranking).peekNextStartedActivity() != null }
            val home = shadowOf(ranking).nextStartedActivity
            assertEquals(SocietyMainActivity::class.java.name, home.component?.className)
            assertEquals("100100", home.getStringExtra(SocietyMainActivity.EXTRA_SOCIETY_NO))
        }
    }

    @Test
    fun announcementListShowsTheSocietysNoticesAndOpensOne() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SocietyNoticeListActivity.start(caller, "100100")
        val activity = Robolectric.buildActivity(SocietyNoticeListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.viewBinding!!.recyclerView
        // Reads the list's adapter afresh on every call instead of keeping one instance.
        val adapter = { list.adapter as BaseQuickAdapter<*, *> }
        StandIn.await { (adapter().data.firstOrNull() as? NoticeBean)?.content == "周末活动" }

        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SocietyNoticeDetailActivity::class.java.name, next.component?.className)
        // Notice id 5 must be passed; the default 0 would mean the extra is missing.
        assertEquals(5, next.getIntExtra(SocietyNoticeDetailActivity.EXTRA_NOTICE_ID, 0))

        // Its manager (10001) sees, under the announcement, who has not confirmed it and, on the other tab, who has.
        val detail = Robolectric.buildActivity(SocietyNoticeDetailActivity::class.java, next).setup().get()
        // Counts a name only if it is shown, has a visible rectangle on screen and sits in a row
        // of rv_confirm. The same name elsewhere therefore does not count.
        fun drawn(name: String) = StandIn.find(detail.window.decorView) { it is TextView && it.text.toString() == name && it.isShown &&
            it.getGlobalVisibleRect(android.graphics.Rect()) && (StandIn.row(it).parent as? android.view.View)?.id == R.id.rv_confirm } != null
        StandIn.await { drawn("阿澈") }
        // Switching to the 已确认（2） tab must replace 阿澈 with 小岛.
        StandIn.clickFound { StandIn.row(StandIn.shown(detail, "已确认（2）")!!) }
        StandIn.await { drawn("小岛") && !drawn("阿澈") }
    }

    @Test
    fun memberListShowsTheMembersAndOpensTheirPage() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ClubMemberActivity.start(caller, SocietyInfoBean(society = Society(societyNo = "100100"), memberType = 0))
        val activity = Robolectric.buildActivity(ClubMemberActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.viewBinding!!.recyclerView
        // Waits until member 20002 is among the loaded data, which the test expects in the first
        // row.
        StandIn.await { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.any { (it as SocietyMember).userId == 20002L } == true }

        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Tapping the first row must open PersonalPageActivity with TARGET_USER_ID 20002.
        StandIn.click(list.getChildAt(0))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, next.component?.className)
        assertEquals(20002L, next.getLongExtra("TARGET_USER_ID", 0))
    }

    /** The owner's join requests, from the member page's menu; a refusal and an approval change their own rows. */
    @Test
    fun approvingAndRefusingJoinRequestsChangeTheirRows() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ClubMemberActivity.start(caller, SocietyInfoBean(society = Society(societyNo = "100300"), memberType = 0))
        val members = Robolectric.buildActivity(ClubMemberActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // item_img_02 opens the members menu, whose 用户申请 entry leads to the join requests.
        StandIn.click(members.findViewById(R.id.item_img_02))
        StandIn.await { StandIn.shown(members, "用户申请") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(members, "用户申请")!!) }
        val applies = Robolectric.buildActivity(ApplyClubActivity::class.java, shadowOf(members).nextStartedActivity).setup().get()
        val list = applies.viewBinding!!.recyclerView
        // Society 100300 is expected to have three pending requests.
        StandIn.await { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 3 }
        // Lays the list out again before each lookup, so holders exist for rows whose content has
        // just changed; otherwise findViewHolderForAdapterPosition could return null.
        fun row(i: Int): android.view.View { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.findViewHolderForAdapterPosition(i)!!.itemView }

        StandIn.click(row(0).findViewById(R.id.refuse_tv))
        val sheet = StandIn.find(applies.window.decorView, com.lxj.xpopup.impl.BottomListPopupView::class.java)!!
        // Walks up from the 拒绝 label to the first ancestor with a click listener and taps that.
        StandIn.click(generateSequence(StandIn.find(sheet) { it is TextView && it.text == "拒绝" }) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })
        StandIn.await { StandIn.texts(row(0)).contains("已拒绝") }
        StandIn.click(row(2).findViewById(R.id.agree_tv))
        StandIn.await { StandIn.texts(row(2)).contains("已同意") }
        // Calls must come in tap order: applyId 11 refused with status "2", then applyId 13
        // accepted with status "1".
        assertEquals(listOf("11" to "2", "13" to "1"), StandIn.requests("/japi/social/society/apply/review").map { it["applyId"] to it["status"] })
    }

    @Test
    fun creatingASocietyHandsItsNumberBack() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SocietyCreationActivity.start(caller, 1)
        val started = shadowOf(caller).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(SocietyCreationActivity::class.java, started.intent).setup().get()
        // The text put into m is expected back as the introduction of the create request.
        activity.viewBinding!!.r.text = "新社团"
        activity.viewBinding!!.m.text = "一起玩"
        StandIn.click(activity.viewBinding!!.d)
        // Success is seen as RESULT_OK, with the new society's number 100200 in the result intent.
        StandIn.await { shadowOf(activity).resultCode == android.app.Activity.RESULT_OK }
        assertEquals("100200", shadowOf(activity).resultIntent.getStringExtra("societyNo"))
        assertEquals("一起玩", StandIn.lastRequest("/japi/social/society/create")?.get("introduction"))
    }

    /** Creating a society, the avatar's 相册 entry opens the album picker. */
    @Test
    fun creatingASocietyTheAvatarsAlbumEntryOpensThePicker() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SocietyCreationActivity.start(caller, 1)
        val activity = Robolectric.buildActivity(SocietyCreationActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        // Both storage permissions are granted first, so the album entry is expected to start its
        // intent directly.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StandIn.click(activity.viewBinding!!.p)
        StandIn.click(activity.findViewById(R.id.photo_selected))
        assertEquals("image/*", shadowOf(activity).nextStartedActivity?.type)
    }

    @Test
    fun aSquarePageThatFailedToLoadIsAskedForAgain() {
        // The second account's square holds 12 societies, 10 a page.
        StandInFront.signIn("13800000005", "Star5678")
        val square = StandInFront.launch(SocietySquareActivity::class.java) { SocietySquareActivity.start(it) }
        StandIn.await { StandIn.shown(square, "广场社1") != null }
        // Picks the shown RecyclerView backed by SocietySquareAdapter, leaving out any other lists
        // in the window.
        val list = StandIn.find(square.window.decorView) { it is RecyclerView && it.adapter is SocietySquareAdapter && it.isShown } as RecyclerView
        // The network is down when the user scrolls to the end: the next page fails.
        val host = HttpClient.hostOverride
        // Nothing is expected to listen on port 1 of the loopback address, so the next page
        // request fails to connect.
        HttpClient.hostOverride = "http://127.0.0.1:1"
        // Scrolling to the last of the 10 loaded items triggers loading of the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val retry = { list.findViewById<android.view.View>(com.chad.library.R.id.load_more_load_fail_view) }
        // The load-more footer switches to its failure view once that request fails.
        StandIn.await { retry()?.isShown == true }
        // Back online, a tap on the footer's retry asks for that page again and lists its societies.
        HttpClient.hostOverride = host
        // Taps the footer row that holds the failure view.
        StandIn.click(StandIn.row(retry()!!))
        StandIn.await { (list.adapter as SocietySquareAdapter).data.any { it.name == "广场社11" } }
        // The retry must ask again for page "2", whose societies include 广场社11.
        assertEquals("2", StandIn.lastRequest("/japi/social/society/square")?.get("page"))
    }
}
