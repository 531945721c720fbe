/*
 * Robolectric tests of a member's society home, society 100100, and the pages reached from it.
 * Most tests open the home through openHome, which starts SocietyMainActivity from a caller and
 * waits for the society's name. Each later page is built from the intent that the page before it
 * recorded, through nextStartedActivity or nextStartedActivityForResult depending on how that page
 * was started. Requests are checked through StandIn.lastRequest and StandIn.requests. After each
 * test, the NIM session is logged out and the stored society flag is cleared.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.society.SocietyMadelSharePopup
import com.valvavia.sly.android.fragment.society.SocietyPostFragment
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Area H: a member's society home and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
class SocietyHomeTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // Logs out before StandIn.stop, because the invite test logs in to NIM through
        // MainActivity.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
        // The stand-in user's society was stored as theirs; other tests begin without one.
        SharedPreferenceUtil.setMySociety(false)
    }

    /**
     * By default the caller is a bare Activity. The invite test passes MainActivity instead, so
     * the home is started from the page that logged in to NIM.
     */
    private fun openHome(caller: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): SocietyMainActivity {
        SocietyMainActivity.start(caller, "100100")
        // Building the home from the recorded intent carries the 100100 society number into it.
        val activity = Robolectric.buildActivity(SocietyMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The name appears only once the home's data has loaded, so later checks see a filled
        // page.
        StandIn.await { activity.binding!!.societyName.text.toString() == "星光社" }
        return activity
    }

    @Test
    fun societyHomeShowsTheSocietyAndItsManagersAndOpensTheMembers() {
        val activity = openHome()
        val binding = activity.binding!!
        // The second manager slot going GONE marks that the manager data has been applied, which
        // makes the first slot's state worth checking.
        StandIn.await { binding.societyManager2.visibility == View.GONE }
        assertEquals(View.VISIBLE, binding.societyManager1.visibility)
        assertEquals("周末活动", binding.societyAnnouncement.tvContent.text.toString())

        // Each click queues one intent, and nextStartedActivity takes it, so the archive check
        // reads only its own intent.
        StandIn.click(binding.societyMembers)
        assertEquals(ClubMemberActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // 存档 opens the society's archives, as its siblings open their pages.
        StandIn.click(binding.societyArchive)
        assertEquals(ClubArchiveActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * The home's invite icon shares the society's link; the board copies it, and its in-app entry lists the friends to
     * invite. 邀请 on a friend sends the society's card to the chat with that friend, and the row reads 已邀请.
     */
    @Test
    fun invitingFromTheSocietyHomeSharesItsLinkAndSendsTheCardToTheFriendInvited() {
        // The SDK is set up before MainActivity so that its login can run. The test waits for both
        // the LOGINED status and the cached account.
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        val home = openHome(main)
        // Taps the invite icon and waits for an AlertDialog other than previous. Without that
        // check, getLatestDialog could still return the board that was shown before.
        val board = { previous: Any? ->
            StandIn.click(home.binding!!.inviteMember)
            StandIn.await { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== previous } }
            ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Finds the entry by its toString key. A missing key gives an index of -1.
        val pick = { dialog: AlertDialog, key: String ->
            val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
            dialog.listView.performItemClick(null, items.indexOf(key), 0)
        }
        val first = board(null)
        pick(first, "copy_link")
        // The share-links answer lands in the clipboard as the first item of the primary clip.
        val clip = home.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("https://share.example/society?societyNo=100100", clip)
        assertEquals("100100", StandIn.lastRequest("/japi/social/society/share/links")?.get("societyNo"))

        // Passing the first board makes the wait ignore it and pick up the new one.
        pick(board(first), "p2p_message")
        StandIn.await { StandIn.find(home.window.decorView, ChooseFollowPortraitPopup::class.java)?.let { StandIn.texts(it).contains("星海船长") } == true }
        val picker = StandIn.find(home.window.decorView, ChooseFollowPortraitPopup::class.java)!!
        // The button is looked up again on each call, so every read sees the friend's current row.
        val action = { StandIn.row(StandIn.find(picker) { (it as? TextView)?.text?.toString() == "星海船长" && it.isShown }!!).findViewById<TextView>(R.id.action_btn) }
        assertEquals("邀请", action().text.toString())
        StandIn.click(action())
        StandIn.await { action().text.toString() == "已邀请" }
        // The check request names the invited friend as target_user_id.
        assertEquals("20003", StandIn.lastRequest("/japi/cmnt/post/share/check")?.get("target_user_id"))

        // Opening the chat with 20003 shows whether the society card arrived there.
        P2PChatActivity.startWithUserId(main, "20003")
        val chat = Robolectric.buildActivity(P2PChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(chat, "邀请你加入社团") != null && StandIn.shown(chat, "玩家测试玩家邀请你加入「星光社」") != null }
    }

    @Test
    fun societyHomeShowsItsPostsAndOneWrittenFromItGoesToTheSociety() {
        val home = openHome()
        // Reads the post adapter of the first SocietyPostFragment. The result is null until that
        // fragment and its adapter exist.
        val posts = { home.supportFragmentManager.fragments.filterIsInstance<SocietyPostFragment>().firstOrNull()?.postBase?.adapter?.data }
        // mapNotNull skips posts that have no title, and the titles must match in this exact
        // order.
        StandIn.await { posts()?.mapNotNull { it.title } == listOf("周末开黑集合", "新人报到") }
        // A post opens on its own page.
        StandIn.await { StandIn.shown(home, "新人报到") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(home, "新人报到")!!) }
        val post = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StandIn.await { post.viewBinding?.tvTitle?.text?.toString() == "新人报到" }

        StandIn.click(home.binding!!.groupFloat)
        // groupFloat opens the publish page with the society already set as its zone.
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("星光社", publish.findViewById<TextView>(R.id.tv_zone_name).text.toString())
        // The editor's content reaches the page through its richEditorImage JavaScript interface.
        // The test calls onContentChange on that interface by reflection, as the page's script
        // would.
        val page = shadowOf(publish.findViewById<RichEditor>(R.id.rich_Editor)).getJavascriptInterface("richEditorImage")
        page.javaClass.getMethod("onContentChange", String::class.java).apply { isAccessible = true }.invoke(page, "<p>今晚见</p>")
        StandIn.click(publish.findViewById(R.id.btn_commit))
        StandIn.await { StandIn.lastRequest("/japi/cmnt/post/submit") != null }
        val sent = StandIn.lastRequest("/japi/cmnt/post/submit")!!
        // The post goes to society 100100 as type 4, with the editor's HTML as its content.
        assertEquals(listOf("100100", "4", "<p>今晚见</p>"), listOf(sent["target_id"], sent["type"], sent["content"]))
    }

    /** A post whose summary runs past its three lines is cut short with "..." in the society's posts. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // lines wrapped as drawn
    fun aLongPostSummaryIsCutShortWithDots() {
        val home = openHome()
        StandIn.await { StandIn.shown(home, "新人报到") != null }
        val summary = StandIn.row(StandIn.shown(home, "新人报到")!!).findViewById<TextView>(R.id.tv_summary)
        // Under native graphics the summary is cut at three drawn lines, so it starts with its own
        // words and ends in the dots.
        StandIn.await { summary.text.startsWith("大家好") && summary.text.endsWith("...") }
    }

    /** The society's posts hold a card of its relay rooms; a room tapped there is entered. */
    @Test
    fun societyPostsShowItsRelayRoomsAndEnterTheOneTapped() {
        val home = openHome()
        val list = { home.supportFragmentManager.fragments.filterIsInstance<SocietyPostFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Each poll scrolls to the last item so that the relay-room card gets bound and shown.
        StandIn.await { list()?.run { scrollToPosition(adapter!!.itemCount - 1) }; StandIn.shown(home, "Night fleet") != null }
        // The room row's parent is the card's own list, and its two rooms are checked in order.
        val rooms = StandIn.row(StandIn.shown(home, "Night fleet")!!).parent as RecyclerView
        assertEquals(listOf("Sea voyage room", "Night fleet"), (0 until rooms.childCount).map { rooms.getChildAt(it).findViewById<TextView>(R.id.item_room_name).text.toString() })
        StandIn.clickFound { StandIn.row(StandIn.shown(home, "Night fleet")!!) }
        StandIn.await { shadowOf(home).peekNextStartedActivity() != null }
        val room = shadowOf(home).nextStartedActivity
        // The tapped room is passed to RoomDetailActivityV2 as login_room_ddid 9002.
        assertEquals(listOf(RoomDetailActivityV2::class.java.name, "9002"), listOf(room.component?.className, room.getStringExtra("login_room_ddid")))
    }

    @Test
    fun honourPageShowsTheTopMembersAndMedalsAndOpensTheRanking() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyHonorActivity.start(caller, "100100")
        // SocietyHonorActivity is started for a result, so its intent is read from
        // nextStartedActivityForResult.
        val activity = Robolectric.buildActivity(SocietyHonorActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        val binding = activity.viewBinding!!
        StandIn.await { binding.firstAssistantNickName.text.toString() == "阿澈" }
        assertEquals("小岛", binding.societyLeaderNickName.text.toString())
        assertTrue(StandIn.texts(binding.root).containsAll(listOf("百人社团", "热心", "开心果")))

        StandIn.click(binding.societyRanking)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SocietyMemberRankingActivity::class.java.name, next.component?.className)
        // The ranking's rows show the members' names.
        val list = Robolectric.buildActivity(SocietyMemberRankingActivity::class.java, next).setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        // The list is measured and laid out on each poll so that rows become children once the
        // data arrives.
        StandIn.await { list.measure(0, 0); list.layout(0, 0, 1000, 2000); StandIn.texts(list).containsAll(listOf("小岛", "Yuki")) }
    }

    /** An interaction medal held by four opens a page listing its holders by name. */
    @Test
    fun interactionMedalHeldByFourOpensTheListOfItsHolders() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyHonorActivity.start(caller, "100100")
        val activity = Robolectric.buildActivity(SocietyHonorActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { StandIn.shown(activity, "热心") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "热心")!!) }
        // The medal tap opens CommonActivity2, which lists the medal and its four holders.
        val page = Robolectric.buildActivity(CommonActivity2::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(page.window.decorView).containsAll(listOf("热心", "小岛", "阿澈", "星海船长", "测试玩家")) }
    }

    /** The medal wall's 分享 opens the share popup with the society's medal card as a picture. */
    @Test
    fun medalWallShareShowsTheSocietysMedalCard() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyHonorActivity.start(caller, "100100")
        val honour = Robolectric.buildActivity(SocietyHonorActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { honour.viewBinding!!.firstAssistantNickName.text.toString() == "阿澈" }
        StandIn.click(honour.viewBinding!!.societyMedalWall)
        val wall = Robolectric.buildActivity(SocietyMadelWallActivity::class.java, shadowOf(honour).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { StandIn.shown(wall, "百人社团") != null }
        // top gives a title's y in the window, so 赛事勋章 must lie below 成长勋章.
        val top = { title: String -> IntArray(2).also { StandIn.shown(wall, title)!!.getLocationInWindow(it) }[1] }
        assertTrue(top("赛事勋章") > top("成长勋章"))
        StandIn.click(StandIn.shown(wall, "分享")!!)
        // The preview drawable is set once the medal card has been made into a picture, so the
        // popup is read only after that.
        StandIn.await { StandIn.find(wall.window.decorView, SocietyMadelSharePopup::class.java)?.findViewById<ImageView>(R.id.preview)?.drawable != null }
        val popup = StandIn.find(wall.window.decorView, SocietyMadelSharePopup::class.java)!!
        assertTrue(StandIn.texts(popup).containsAll(listOf("星光社", "获得 2 枚勋章", "百人社团", "春季联赛冠军", "QQ")))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // 去完成's button as drawn
    fun signingInFromTheSocietyTasksIsSentAndTheTasksReload() {
        val home = openHome()
        StandIn.click(home.binding!!.societyTask)
        // The task page is started for a result, like the honour page.
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.recycler_view) }
        StandIn.await { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        // Laying out the list turns both tasks into children that can be read by index.
        list().measure(0, 0); list().layout(0, 0, 1000, 2000)
        assertEquals("每日签到", list().getChildAt(0).findViewById<TextView>(R.id.iv_title).text.toString())
        // The game task is under way: one of its three rounds done.
        assertEquals(listOf("去完成", "已完成1/3"), listOf(R.id.iv_status_btn, R.id.society_task_count).map { list().getChildAt(1).findViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() })
        assertTrue(StandIn.contrast(list().getChildAt(1).findViewById(R.id.iv_status_btn)) >= 4.5) // white on its button

        StandIn.click(list().getChildAt(0).findViewById<TextView>(R.id.iv_status_btn))
        // Three task-list requests mark the reload after the sign-in. Exactly one sign request was
        // sent.
        StandIn.await { StandIn.requests("/japi/social/society/task/list").size == 3 }
        assertEquals(1, StandIn.requests("/japi/social/society/task/sign").size)
        assertTrue(StandIn.texts(ShadowToast.getLatestToast().view).contains("签到成功"))
    }

    @Test
    fun playingAGameTogetherFromTheSocietyTasksOpensTheHomePage() {
        val home = openHome()
        StandIn.click(home.binding!!.societyTask)
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.recycler_view) }
        StandIn.await { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        list().measure(0, 0); list().layout(0, 0, 1000, 2000)
        StandIn.click(list().getChildAt(1).findViewById<TextView>(R.id.iv_status_btn)) // 一起玩一局's 去完成
        // The game task's button sends the user to MainActivity to play.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun societySquareListsTheSocietiesAndOpensOne() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietySquareActivity.start(caller)
        val square = Robolectric.buildActivity(SocietySquareActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The list is taken from whichever fragment first has a recycler_view.
        val list = { square.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) } }
        val adapter = { list()?.adapter as? BaseQuickAdapter<*, *> }
        StandIn.await { adapter()?.data?.map { (it as SocietySquareItem).name } == listOf("星光社", "夜航社") }

        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 3000)
        // Tapping the second row opens that society's detail page with number 100200.
        StandIn.click(list()!!.getChildAt(1))
        val next = shadowOf(square).nextStartedActivity
        assertEquals(SocietyDetailActivity::class.java.name, next.component?.className)
        assertEquals("100200", next.getStringExtra("societyNo"))
        // Its 活动 icon opens the activities list.
        StandIn.click(square.findViewById(R.id.society_activity))
        // The activities icon opens CommonActivity with the activities key as its property.
        assertEquals(CommonActivity.activities, shadowOf(square).nextStartedActivity.getStringExtra(CommonActivity.propertyKey))
    }

    /** The recommended societies: each row shows the society's picture at the row's 48dp beside its name and counts. */
    @Test
    fun recommendedSocietiesShowTheirPictureBesideTheirNames() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyRecommendationActivity.start(caller)
        val page = Robolectric.buildActivity(SocietyRecommendationActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(page, "夜航社") != null }
        val row = StandIn.row(StandIn.shown(page, "星光社")!!)
        val face = row.findViewById<View>(R.id.societyAvatar)
        // 48dp converted to pixels by density. For example, a density of 2.0 gives 96 px for both
        // sides.
        val size = (48 * page.resources.displayMetrics.density).toInt()
        assertEquals(listOf(size, size), listOf(face.width, face.height))
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[0] }
        // The name's left edge must be at least one picture width past the picture's left edge, so
        // the name stands beside the picture.
        assertTrue(at(StandIn.shown(page, "星光社")!!) >= at(face) + size)
        assertTrue(StandIn.texts(row).containsAll(listOf("星光社", "社长：小岛", "12/50")))
    }

    @Test
    fun societyActivitiesListTheActivitiesAndOpenOnlyOneStillRunning() {
        val home = openHome()
        StandIn.click(home.binding!!.societyActivity)
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = { page.findViewById<RecyclerView>(R.id.recycler_view) }
        StandIn.await { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        list().measure(0, 0); list().layout(0, 0, 1000, 2000)
        assertEquals("周末开黑赛", list().getChildAt(0).findViewById<TextView>(R.id.activity_name).text.toString())

        StandIn.click(list().getChildAt(1))
        // Tapping the second activity starts nothing, while the first opens the web page.
        assertEquals(null, shadowOf(page).nextStartedActivity)
        StandIn.click(list().getChildAt(0))
        val web = shadowOf(page).nextStartedActivity
        assertEquals(com.valvavia.sly.android.activity.WebViewActivity::class.java.name, web.component?.className)
    }

    @Test
    fun impeachingTheLongAbsentLeaderFromTheSocietyHomeBeginsTheMembersVote() {
        val home = openHome()
        val binding = home.binding!!
        // The impeach button shows only once the impeach data has loaded.
        StandIn.await { home.mImpeachBean != null && binding.societyImpeach.visibility == View.VISIBLE }
        StandIn.click(binding.societyImpeach)
        val invite = home.mImpeachPopup!!
        // Idling runs the popup's pending work before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, invite.findViewById<View>(R.id.society_impeach_send).visibility)
        assertEquals(View.GONE, invite.findViewById<View>(R.id.society_impeach_progress).visibility)

        StandIn.click(invite.findViewById(R.id.society_impeach_send))
        // After the create request the invite popup is replaced by the vote popup.
        StandIn.await { home.mImpeachPopup !== invite }
        assertEquals("100100", StandIn.lastRequest("/japi/social/society/impeach/create")?.get("societyNo"))
        val vote = home.mImpeachPopup!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, vote.findViewById<View>(R.id.society_impeach_progress).visibility)
        assertEquals("1人已参与投票", vote.findViewById<TextView>(R.id.society_impeach_member).text.toString())
        // With one vote out of one, the red side reads 1人（100%）.
        assertEquals("1人（100%）", vote.findViewById<TextView>(R.id.society_impeach_progress_red_des).text.toString())
    }

    @Test
    fun aMemberVotesOnTheOpenImpeachmentFromTheSocietyHome() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Society 100200 already has an open impeachment, so the home is started directly with
        // that number instead of through openHome.
        SocietyMainActivity.start(caller, "100200")
        val home = Robolectric.buildActivity(SocietyMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val binding = home.binding!!
        StandIn.await { home.mImpeachBean != null && binding.societyImpeach.visibility == View.VISIBLE }
        StandIn.click(binding.societyImpeach)
        val ballot = home.mImpeachPopup!!
        shadowOf(Looper.getMainLooper()).idle()
        // Not voted yet: the counts stay hidden.
        assertEquals(View.GONE, ballot.findViewById<View>(R.id.society_impeach_progress_red_des).visibility)

        // Tapping the red bar casts vote option 1 on impeachment 7.
        StandIn.click(ballot.findViewById(R.id.society_impeach_progress_red))
        StandIn.await { home.mImpeachPopup !== ballot }
        val sent = StandIn.lastRequest("/japi/social/society/impeach/voting")!!
        assertEquals(listOf("7", "1"), listOf(sent["impeachId"], sent["votOption"]))
        val result = home.mImpeachPopup!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3人已参与投票", result.findViewById<TextView>(R.id.society_impeach_member).text.toString())
        // Two of three votes is 66.7%, shown here as 67%.
        assertEquals("2人（67%）", result.findViewById<TextView>(R.id.society_impeach_progress_red_des).text.toString())
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.society_impeach_red_selected).visibility)
    }
}
