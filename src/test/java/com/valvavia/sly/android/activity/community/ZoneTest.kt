/*
 * Robolectric tests for zones: opening a followed zone and unfollowing it, reordering the followed
 * zones by dragging in manage mode, searching zones, and opening a zone's top posts. Each test
 * brackets its work with StandIn.start and StandIn.stop. It then drives real activities by taking
 * each started Intent from the shadow of the launching activity and building the next activity
 * from it. StandIn.await holds the test until the screen or the recorded request state matches,
 * and StandIn.lastRequest reads the parameters last sent to an API path, which the assertions then
 * check.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Area G: zones (game communities). */
@RunWith(RobolectricTestRunner::class)
class ZoneTest {
    /**
     * Runs before every test so each one starts against a freshly started StandIn.
     */
    @Before
    fun start() = StandIn.start()

    /**
     * Stops StandIn after every test, pass or fail, so the next test does not see its state.
     */
    @After
    fun stop() = StandIn.stop()

    @Test
    fun followedZoneOpensWithItsPostsAndCanBeUnfollowed() {
        // A bare Activity serves only as the launcher; the Intent that start() fires is read back
        // from its shadow on the next line.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommunityGroupListActivity.start(caller)
        val zones = Robolectric.buildActivity(CommunityGroupListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = zones.viewBinding!!.b as RecyclerView
        // Waits for the adapter to exist and hold both followed zones; the safe casts let the
        // condition be false, not throw, while the list is still empty.
        StandIn.await { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        // A RecyclerView has no children until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))

        val zone = Robolectric.buildActivity(CommunityGroupActivity::class.java, shadowOf(zones).nextStartedActivity).setup().get()
        val binding = zone.viewBinding!!
        // The name and the posts arrive asynchronously, so each is awaited rather than read once.
        StandIn.await { binding.groupName.text.toString() == "综合" }
        StandIn.await { zone.mPostBase.adapter.data.map { it.title } == listOf("第一帖", "Night fleet meetup") }
        assertEquals("已关注", binding.groupAction.text.toString())

        // Tapping the action toggles the follow state; the request to the follow path must carry
        // this zone's id.
        StandIn.click(binding.groupAction)
        StandIn.await { binding.groupAction.text.toString() == "关注" }
        assertEquals("1", StandIn.lastRequest("/japi/cmnt/zone/follow")?.get("zone_id"))
        // Asserted right after the toggle without waiting, so the follow count must already be
        // updated when the label changes.
        assertEquals("127", binding.groupFollows.text.toString())

        // Reopened, the followed zones no longer list it.
        CommunityGroupListActivity.start(caller)
        // Builds a second list activity from the same caller; it must load its data again and no
        // longer contain the unfollowed zone.
        val again = (Robolectric.buildActivity(CommunityGroupListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get().viewBinding!!.b as RecyclerView).adapter as BaseQuickAdapter<*, *>
        StandIn.await { again.data.map { (it as com.valvavia.sly.android.bean.community.group.CommunityGroup).name } == listOf("开黑") }
    }

    /**
     * Opens the followed zones list the same way the first test does and returns once its two
     * items are loaded, so callers can assume the data is present.
     */
    private fun openFollowedZones(): CommunityGroupListActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommunityGroupListActivity.start(caller)
        val zones = Robolectric.buildActivity(CommunityGroupListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = zones.viewBinding!!.b as RecyclerView
        StandIn.await { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        return zones
    }

    /**
     * Collects every view of the given class in pre-order, the view itself before its descendants.
     * For example, a FrameLayout holding two TextViews gives [first, second] for TextView. A view
     * that is not a ViewGroup and does not match gives an empty list.
     */
    private fun <T : View> find(view: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(view)) listOf(cls.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), cls) } } ?: emptyList())

    /**
     * Sends one synthetic touch at x 100 to the list. All events of a gesture must share the
     * downTime of its ACTION_DOWN, and the event is recycled once dispatched so it must not be
     * reused.
     */
    private fun touch(list: View, action: Int, downTime: Long, y: Float) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100f, y, 0)
        list.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun followedZoneDraggedBelowTheNextInManageModeSendsItsNewPlace() {
        val zones = openFollowedZones()
        val list = zones.viewBinding!!.b as RecyclerView
        // This icon opens a menu; the manage entry is then found by its string resource, since it
        // has no id to look up.
        StandIn.click(zones.findViewById(R.id.item_img_02))
        val manage = find(zones.window.decorView, TextView::class.java).first { it.text.toString() == zones.getString(R.string.collect_manage) }
        // The matched TextView may not be clickable itself, so the walk climbs its parents to the
        // first one with a click listener; first() throws if none has one.
        StandIn.click(generateSequence<View>(manage) { it.parent as? View }.first { it.hasOnClickListeners() })
        // Manage mode counts as entered once item_tv becomes visible.
        StandIn.await { zones.findViewById<View>(R.id.item_tv).visibility == View.VISIBLE }

        // Exact specs give the list fixed bounds and give each row a real height, which the touch
        // coordinates below are computed from.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0).height.toFloat()
        val down = SystemClock.uptimeMillis()
        touch(list, MotionEvent.ACTION_DOWN, down, row / 2)
        // Idling the main looper past the long-press timeout lets a drag that starts on a long
        // press begin before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The moves step a quarter row at a time: with row height r the finger goes from r/2 to
        // r/2 + 8r/4 = 2.5r, past the second row, which spans r to 2r.
        for (step in 1..8) touch(list, MotionEvent.ACTION_MOVE, down, row / 2 + row * step / 4)
        touch(list, MotionEvent.ACTION_UP, down, row * 2.5f)
        StandIn.await { StandIn.lastRequest("/japi/cmnt/zone/follow/sort") != null }

        // Only keys containing "zone" are compared, so any other parameters in the sort request do
        // not affect the assertion.
        assertEquals(mapOf("zone_id" to "1", "target_zone_id" to "2"), StandIn.lastRequest("/japi/cmnt/zone/follow/sort")!!.filterKeys { it.contains("zone") })
        assertEquals(listOf("开黑", "综合"), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as com.valvavia.sly.android.bean.community.group.CommunityGroup).name })
    }

    @Test
    fun zoneSearchFromTheFollowedZonesListsTheZonesFound() {
        val zones = openFollowedZones()
        StandIn.click(zones.findViewById(R.id.item_img_01))
        val search = Robolectric.buildActivity(SimpleSearchActivity::class.java, shadowOf(zones).nextStartedActivity).setup().get()
        val input = search.viewBinding!!.etSearch

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(StandIn.lastRequest("/japi/cmnt/zone/search"))

        input.setText("开黑")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val result = search.supportFragmentManager.findFragmentByTag(SimpleSearchActivity.TYPE_GROUP) as SearchGroupResultFragment
        StandIn.await { result.mAdapter.data.map { it.name } == listOf("开黑", "开黑车队") }
        assertEquals("开黑", StandIn.lastRequest("/japi/cmnt/zone/search")?.get("keyword"))
    }

    @Test
    fun zoneTopPostsListTheirTitlesAndOpenTheOneTapped() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommunityGroupTopActivity.start(caller, 1L)
        val top = Robolectric.buildActivity(CommunityGroupTopActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The top posts list is ready once both titles are shown.
        StandIn.await { StandIn.shown(top, "第一帖") != null && StandIn.shown(top, "My first game night") != null }
        // Clicks the row containing the title, not the title text view, which may not be the view
        // with the click listener.
        StandIn.clickFound { StandIn.row(StandIn.shown(top, "My first game night")!!) }
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(top).nextStartedActivity).setup().get()
        StandIn.await { detail.viewBinding?.tvTitle?.text?.toString() == "My first game night" }
    }
}
