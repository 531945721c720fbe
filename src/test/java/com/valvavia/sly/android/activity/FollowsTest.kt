/*
 * Opens the follows and blacklist activities under Robolectric and drives them through their lists
 * and popups, checking toasts and the requests StandIn recorded. open starts a page from a bare
 * caller and builds it from the intent that start queued. list forces a layout pass so pagers and
 * RecyclerViews bind rows before any lookup. shown waits for a visible text in the window or in
 * any showing dialog and returns its clickable ancestor for tapping. Row buttons are limited by
 * the wall clock, so the follows test sleeps between taps. A remark saved to the local store is
 * reset after each test.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.BlackListAdapter
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.FollowRemarkPopup
import com.valvavia.sly.android.social.StandIn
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
import com.valvavia.sly.android.social.StandIn.find
import com.valvavia.sly.android.games.StandInFront

/** Follows and the blacklist. */
@RunWith(RobolectricTestRunner::class)
class FollowsTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // The remark stays in the app's store, which outlives the test: cleared, the name shows again.
        RemarkDBManager.getInstance()?.saveRemark(RemarkDBInfo().apply { userID = 20002; remark = "" })
        StandIn.stop()
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // The caller is a bare Activity that only receives start's intent. The target is built
        // from that intent, so the extras start set reach it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return Robolectric.buildActivity(type, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /** Lays the screen out (so pagers and lists make their pages and rows) and finds the list showing [adapter] with rows. */
    private fun list(activity: Activity, adapter: Class<*>): RecyclerView? {
        val root = activity.window.decorView
        // Measures the decor view at exactly 1080 by 1920 pixels and lays it out at that size.
        // Without this layout pass, lists bind no rows and findViewHolderForAdapterPosition finds
        // none.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // A list matches only if its adapter is of the given class and has more than one item; a
        // list with one item or none gives null.
        return find(root) { it is RecyclerView && adapter.isInstance(it.adapter) && it.adapter!!.itemCount > 1 } as RecyclerView?
    }

    /** The row of [list] for user [uid]. */
    private fun row(list: RecyclerView, uid: Long): View {
        val adapter = list.adapter as FollowsListAdapter
        // Positions in data leave out the headers, so headerLayoutCount is added to get the
        // adapter position. Only entries with itemType 0 are user rows.
        val position = adapter.data.indexOfFirst { it.itemType == 0 && it.followerId == uid } + adapter.headerLayoutCount
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The view showing [text] in the popups shown. */
    private fun visible(view: View): Boolean = generateSequence(view) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    private fun Activity.shown(text: String): View {
        // This is a lambda so the roots are read afresh each time: dialogs that show after the
        // wait began are searched too, and dismissed ones are dropped.
        val roots = { listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } }
        // A text counts only if it and every ancestor are VISIBLE, so a copy in a hidden page or
        // tab does not match.
        StandIn.await { roots().any { root -> find(root) { it is TextView && it.text.toString() == text && visible(it) } != null } }
        // firstNotNullOf searches the window first and then the showing dialogs, in the order they
        // were shown.
        var view: View = roots().firstNotNullOf { root -> find(root) { it is TextView && it.text.toString() == text && visible(it) } }
        // A tap lands on the row that takes it.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }

    @Test
    fun followsListRemarksAndUnfollows() {
        val activity = open(FollowsAndFansActivity::class.java) { FollowsAndFansActivity.start(it, 1) }
        // Counts only user rows, which have itemType 0, so headers and other entries do not make
        // up the three.
        StandIn.await { (list(activity, FollowsListAdapter::class.java)?.adapter as FollowsListAdapter?)?.data?.count { it.itemType == 0 } == 3 }
        val list = list(activity, FollowsListAdapter::class.java)!!
        assertTrue(StandIn.texts(list).containsAll(listOf("小岛", "星海船长")))
        // Each row shows its user's growth badge.
        StandIn.await { listOf(20002L, 20003L).all { "LV1" in StandIn.texts(row(list(activity, FollowsListAdapter::class.java)!!, it)) } }
        // 阿青's face fits her row.
        val face = row(list, 10003).findViewById<View>(R.id.avatar)
        // The avatar must be shown, with a height of at least one pixel and no more than its row's
        // height.
        assertTrue(face.isShown && face.height in 1..row(list, 10003).height)

        StandIn.click(row(list, 20002).findViewById(R.id.tv_follow_btn))
        // The follow button opens a menu, and the remark entry is picked by its string resource.
        StandIn.click(activity.shown(activity.getString(R.string.str_set_remarks)))
        // Climbs from the confirm button to the FollowRemarkPopup that holds it, so the input is
        // taken from that same popup.
        val popup = generateSequence(activity.shown("确定")) { it.parent as? View }.first { it is FollowRemarkPopup }
        val remark = popup.findViewById<EditText>(R.id.et_input)
        // The remark ends with a word joiner (U+2060), which the popup rejects with the
        // invalid-characters toast.
        remark.setText("老友\u2060")
        StandIn.click(activity.shown("确定"))
        StandIn.await { toastText() == "备注包含无效字符" }
        remark.setText("老友")
        StandIn.click(activity.shown("确定"))
        StandIn.await { StandIn.requests("/japi/social/fw/remark").isNotEmpty() }
        // Only followerId and remark are compared, so other parameters in the request do not
        // affect the check.
        assertEquals(mapOf("followerId" to "20002", "remark" to "老友"), StandIn.lastRequest("/japi/social/fw/remark")!!.filterKeys { it == "followerId" || it == "remark" })

        // The row buttons take one tap a second, by the wall clock.
        Thread.sleep(1000)
        StandIn.click(row(list(activity, FollowsListAdapter::class.java)!!, 20003).findViewById(R.id.tv_follow_btn))
        StandIn.click(activity.shown(activity.getString(R.string.str_cancel_follow)))
        StandIn.await { toastText() == "已取消关注" }
        // An unfollow is sent as optionType 2, together with that user's id.
        assertEquals("2", StandIn.lastRequest("/japi/social/fw/save")!!["optionType"])
        assertEquals("20003", StandIn.lastRequest("/japi/social/fw/save")!!["followerId"])
    }

    /** The my tab's 粉丝 opens the follows page; its tabs read, and the 粉丝 tab lists the user's fans. */
    @Test
    fun fansTabFromTheMyTabListsTheFans() {
        StandInFront.signIn("13800000001", "Test1234")
        // The intent comes from StandInFront.fromMyTab for the fans entry, and the activity is
        // built from it directly.
        val activity = Robolectric.buildActivity(FollowsAndFansActivity::class.java, StandInFront.fromMyTab("粉丝")).setup().get()
        StandIn.click(activity.shown("粉丝"))
        // The fans tab's query is the typeList request with queryType 2.
        StandIn.await { StandIn.requests("/japi/social/fw/typeList").any { it["queryType"] == "2" } }
        StandIn.await { list(activity, FollowsListAdapter::class.java)?.let { StandIn.texts(it).containsAll(listOf("小岛", "星海船长")) } == true }
    }

    /** A second account's page lists none of the first's friends, follows or fans: each tab tells it has none. */
    @Test
    fun secondAccountsTabsListNoneOfTheFirstsUsers() {
        // This account has no friends, follows or fans.
        StandInFront.signIn("13800000005", "Star5678")
        val activity = Robolectric.buildActivity(FollowsAndFansActivity::class.java, StandInFront.fromMyTab("粉丝")).setup().get()
        // Each tab is tapped in turn and its empty-state text awaited, so a tab that lists users
        // instead holds the test at that step.
        for ((tab, none) in listOf("好友" to "暂无好友", "关注" to "暂未关注他人", "粉丝" to "暂无他人关注我")) {
            StandIn.click(activity.shown(tab))
            activity.shown(none)
        }
        // With every tab empty, no follows list has more than one item, so list finds none.
        assertEquals(null, list(activity, FollowsListAdapter::class.java))
    }

    @Test
    fun blacklistRemovesAUserOnceConfirmed() {
        val activity = open(BlackListActivity::class.java) { BlackListActivity.start(it) }
        StandIn.await { (list(activity, BlackListAdapter::class.java)?.adapter as BlackListAdapter?)?.data?.size == 2 }
        val list = list(activity, BlackListAdapter::class.java)!!
        val adapter = list.adapter as BlackListAdapter
        // The first row after the headers is the first blacklisted user, and its remove button
        // opens a confirm.
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.findViewById<View>(R.id.btn_remove).performClick()
        StandIn.click(activity.findViewById<TextView>(R.id.ok_tv))
        // The adapter drops to one entry. The delete request names the removed user, and the other
        // user is the one that remains.
        StandIn.await { adapter.data.size == 1 }
        assertEquals("20002", StandIn.lastRequest("/japi/social/black/del")!!["blackUserId"])
        assertEquals(20003L, adapter.data.single().blackUserId)
    }

    /** A face in the follows list opens that user's page. */
    @Test
    fun aFollowedUsersFaceOpensTheirPage() {
        val activity = open(FollowsAndFansActivity::class.java) { FollowsAndFansActivity.start(it, 1) }
        StandIn.await { (list(activity, FollowsListAdapter::class.java)?.adapter as FollowsListAdapter?)?.data?.any { it.itemType == 0 && it.followerId == 10003L } == true }
        // Tapping the avatar starts PersonalPageActivity with the user's id in TARGET_USER_ID.
        StandIn.click(row(list(activity, FollowsListAdapter::class.java)!!, 10003).findViewById(R.id.avatar))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, page?.component?.className)
        // getLongExtra falls back to 0, so a missing extra fails this check.
        assertEquals(10003L, page.getLongExtra("TARGET_USER_ID", 0))
    }
}
