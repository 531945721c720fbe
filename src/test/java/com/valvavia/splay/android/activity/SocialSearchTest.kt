/*
 * Drives the search screen under Robolectric. A plain activity starts SearchActivity, and the
 * screen is rebuilt from that recorded intent. The test then types a keyword, fires the keyboard's
 * search action and waits until the laid-out window shows matching users. It switches the pager to
 * the second tab to wait for rooms, and finally checks the keyword in StandIn's recorded requests.
 */
package com.valvavia.splay.android.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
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
import java.time.Duration

/** Social search: a keyword finds users, and rooms on the next tab. */
@RunWith(RobolectricTestRunner::class)
class SocialSearchTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * The whole window is measured and laid out at exactly 1080 by 1920 on each call, so views
     * changed by answers that came in later have a layout when StandIn.texts walks them.
     */
    private fun texts(activity: Activity): List<String> = activity.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        StandIn.texts(this)
    }

    @Test
    fun searchingAKeywordShowsMatchingUsersAndRooms() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchActivity.start(caller)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val binding = activity.viewBinding!!
        // Moves the main looper's clock one second on before any input is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.searchInput.setText("summer")
        binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StandIn.await { texts(activity).containsAll(listOf("夏岛", "夏夜星海")) }

        // Page 1 is the rooms tab; the wait below needs its room IDs and labels on screen.
        binding.searchPager.currentItem = 1
        StandIn.await { texts(activity).containsAll(listOf("房间ID：880101", "房间ID：880102", "新手", "高手")) }
        assertEquals("summer", StandIn.lastRequest("/japi/yoo/v2/room/search")!!["keyword"])
        // Every recorded user search must carry the keyword; with no request recorded, all() is
        // true on the empty list.
        assertTrue(StandIn.requests("/api/v3/user/search").all { it["keyword"] == "summer" })
    }
}
