/*
 * Tests the mention pickers: the contacts picker returning chosen friends through an EventBus
 * event, the picker surviving recreation, the @ list feeding a game review's comment and draft,
 * and the popup picker in a zone post. The test class registers itself on the default EventBus so
 * onInsert records what the contacts picker posts. Review tests pass the picker's result back with
 * receiveResult and then check the submitted content, where a mention becomes an anchor carrying
 * the user id.
 */
package com.valvavia.sly.android.activity.im

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.AtListActivity
import com.valvavia.sly.android.activity.CommentTestActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.dialog.AitChooseFansFollowPopup
import com.valvavia.sly.android.fragment.ChooseFollowsListFragment
import com.valvavia.sly.android.view.RichEditor
import android.widget.TextView
import per.wsj.library.AndRatingBar
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.ContactsActivity
import com.valvavia.splay.android.event.InsertAtUserEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mention pickers hand the chosen friends back. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {
    /**
     * Null until an InsertAtUserEvent arrives; JUnit makes a new instance per test, so no value
     * carries over between tests.
     */
    private var picked: Set<Long>? = null

    @Subscribe
    fun onInsert(event: InsertAtUserEvent) {
        // Copies the set of ids from the event so the assertion compares against a Set.
        picked = event.atUserSet.toSet()
    }

    @Before
    fun start() {
        StandIn.start()
        // Registered after StandIn starts and unregistered before it stops, so events are received
        // only during the test body.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        StandIn.stop()
    }

    @Test
    fun mentionPickerHandsBackTheChosenFriends() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactsActivity.start(caller, ContactsActivity.TYPE_FOLLOW)
        val picker = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = picker.findViewById<ViewGroup>(R.id.fragment_container).findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("小岛", list.getChildAt(0).findViewById<TextView>(R.id.iv_title).text.toString())
        StandIn.click(list.getChildAt(0))
        StandIn.click(list.getChildAt(1))
        // The confirm label shows the number of friends selected, so two taps give "(2)".
        StandIn.await { "选好了(2)" in StandIn.texts(picker.window.decorView) }
        StandIn.click(picker.findViewById(R.id.tv_confirm))
        // Confirming posts the event with both chosen ids and then finishes the picker.
        assertEquals(setOf(20002L, 30001L), picked)
        assert(picker.isFinishing)
    }

    /** Turned, the picker still shows one list of friends. */
    @Test
    fun mentionPickerTurnedShowsOneList() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactsActivity.start(caller, ContactsActivity.TYPE_FOLLOW)
        val controller = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Waits for the list fragment's view to be attached before recreating.
        StandIn.await { controller.get().findViewById<ViewGroup>(R.id.fragment_container).childCount > 0 }
        // Recreation tears the activity down and builds it again, as a configuration change does.
        controller.recreate()
        StandIn.await { StandIn.shown(controller.get(), "小岛") != null }
        // After recreation the container must still hold a single child, not a second list added
        // on top of the first.
        assertEquals(1, controller.get().findViewById<ViewGroup>(R.id.fragment_container).childCount)
    }

    @Test
    fun mentionInAGameReviewPicksASearchedFollowAndSendsIt() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommentTestActivity.start(caller, 101L)
        val review = Robolectric.buildActivity(CommentTestActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.click(review.findViewById(R.id.iv_input_at))
        // The @ icon starts the list for a result; the Intent is reused both to build the picker
        // and to deliver its result.
        val forResult = shadowOf(review).nextStartedActivityForResult
        assertEquals(AtListActivity::class.java.name, forResult.intent.component?.className)

        val picker = Robolectric.buildActivity(AtListActivity::class.java, forResult.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view_full)
        // Maps the adapter data to display names, or to an empty list while there is no adapter.
        val shown = { (list.adapter as? BaseQuickAdapter<*, *>)?.data.orEmpty().map { (it as RoomAvatarInfoBean).userProfile?.displayName } }
        StandIn.await { shown() == listOf("小岛", "星海船长") }
        // The rows show the names of the profiles fetched for them (none were cached).
        StandIn.await {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.iv_title).text.toString() } == listOf("小岛", "星海船长")
        }
        // A keyword with a character the search refuses is not sent.
        val searches = StandIn.requests("/japi/social/fw/search").size
        picker.findViewById<EditText>(R.id.et_search).setText("星/")
        assertEquals(searches, StandIn.requests("/japi/social/fw/search").size)
        picker.findViewById<EditText>(R.id.et_search).setText("星海")
        StandIn.await { shown() == listOf("星海船长") }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))
        // Tapping a row sets RESULT_OK and finishes the picker at once.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assert(picker.isFinishing)

        // Feeds the picker's result code and data back to the review as the result of its original
        // request.
        shadowOf(review).receiveResult(forResult.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val comment = review.findViewById<EditText>(R.id.et_comment)
        assertEquals("@星海船长", comment.text.toString())
        comment.append(" 一起来玩这个游戏吧，关卡设计很有意思")
        review.findViewById<AndRatingBar>(R.id.ratingBar).rating = 4f
        StandIn.click(review.findViewById(R.id.btn_commit))
        StandIn.await { StandIn.lastRequest("/japi/cmnt/game/comment/submit") != null }
        // On submit the mention becomes an anchor carrying the user's id in data-uid, followed by
        // the typed text.
        assertEquals("<a data-uid=\"20003\">@星海船长</a> 一起来玩这个游戏吧，关卡设计很有意思",
            StandIn.lastRequest("/japi/cmnt/game/comment/submit")?.get("content"))
    }

    @Test
    fun mentionInAGameReviewIsKeptInItsDraft() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommentTestActivity.start(caller, 101L)
        val review = Robolectric.buildActivity(CommentTestActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.click(review.findViewById(R.id.iv_input_at))
        val forResult = shadowOf(review).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AtListActivity::class.java, forResult.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view_full)
        StandIn.await { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Picks the first row, whose id then appears in the draft's anchor.
        StandIn.click(list.getChildAt(0))
        shadowOf(review).receiveResult(forResult.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        review.findViewById<EditText>(R.id.et_comment).append(" 先存个草稿")
        StandIn.click(review.findViewById(R.id.btn_draft))
        StandIn.await { StandIn.lastRequest("/japi/cmnt/game/comment/draft/submit") != null }
        assertEquals("<a data-uid=\"20002\">@小岛</a> 先存个草稿",
            StandIn.lastRequest("/japi/cmnt/game/comment/draft/submit")?.get("content"))
    }

    @Test
    fun mentionInAZonePostPicksAFriendFromThePopup() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { publish.findViewById<TextView>(R.id.tv_zone_name).text.toString() == "综合" }
        StandIn.click(publish.findViewById(R.id.iv_input_at))
        StandIn.await { StandIn.find(publish.window.decorView, AitChooseFansFollowPopup::class.java) != null && StandIn.shown(publish, "小岛") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(publish, "小岛")!!) }
        val editor = publish.findViewById<RichEditor>(R.id.rich_Editor)
        // The editor receives the mention through JavaScript, so the check reads the last script
        // it evaluated for the name and then the id.
        StandIn.await { shadowOf(editor).lastEvaluatedJavascript?.contains("@小岛") == true }
        assert(shadowOf(editor).lastEvaluatedJavascript!!.contains("20002"))
    }

    /** The popup's follows page: a search finding no one shows its empty view; the search cleared brings the list back. */
    @Test
    fun aFollowSearchFindingNoOneThenClearedShowsTheListAgain() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { publish.findViewById<TextView>(R.id.tv_zone_name).text.toString() == "综合" }
        StandIn.click(publish.findViewById(R.id.iv_input_at))
        StandIn.await { StandIn.shown(publish, "小岛") != null }
        // Clicks the row holding "关注" to switch the popup to its follows page, whose fragment is
        // then found by type.
        StandIn.clickFound { StandIn.row(StandIn.shown(publish, "关注")!!) }
        val follows = publish.supportFragmentManager.fragments.first { it is ChooseFollowsListFragment }.requireView()
        val search = follows.findViewById<EditText>(R.id.et_input)
        search.setText("无此人")
        // A keyword that finds no one shows the empty view.
        StandIn.await { follows.findViewById<View>(R.id.search_empty_view)?.isShown == true }
        search.setText("")
        // Clearing the keyword shows the list again and hides the empty view; the safe call lets a
        // missing empty view count as not hidden.
        StandIn.await { follows.findViewById<View>(R.id.recycler_view).isShown && follows.findViewById<View>(R.id.search_empty_view)?.isShown == false }
    }
}
