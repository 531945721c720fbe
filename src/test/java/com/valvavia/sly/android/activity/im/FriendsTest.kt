/*
 * Tests the friend flows: approving an application from the new-friends page, searching users by
 * id and applying with a greeting, and clearing that greeting. Activities are chained by building
 * each one from the Intent its predecessor started. Results are checked through StandIn.texts on
 * the view tree, through on-screen geometry, and through the parameters StandIn.lastRequest
 * recorded for the follow-save and user-search paths.
 */
package com.valvavia.sly.android.activity.im

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.AddFriendsActivity
import com.valvavia.sly.android.activity.SearchFriendsActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.NewFriendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Find a user by id and apply as a friend; approve an application. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    /**
     * Starts StandIn before every test.
     */
    @Before
    fun start() = StandIn.start()

    /**
     * Stops StandIn after every test.
     */
    @After
    fun stop() = StandIn.stop()

    @Test
    fun searchByIdApplyAndApproveAnApplication() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewFriendActivity.start(caller)
        val newFriends = Robolectric.buildActivity(NewFriendActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val applications = newFriends.findViewById<RecyclerView>(R.id.recycler_view)
        // The page is ready once both applicants' names and an "加好友" button appear.
        StandIn.await { StandIn.texts(newFriends.window.decorView).containsAll(listOf("小岛", "Yuki", "加好友")) }
        applications.measure(0, 0); applications.layout(0, 0, 1000, 2000)
        StandIn.click(applications.getChildAt(0).findViewById(R.id.friend_status))
        // After approval no "加好友" text remains anywhere on the page.
        StandIn.await { "加好友" !in StandIn.texts(newFriends.window.decorView) }
        // 已添加 reads in white on the dark page.
        assertEquals(listOf("已添加", android.graphics.Color.WHITE), applications.getChildAt(0).findViewById<TextView>(R.id.friend_status).let { listOf(it.text.toString(), it.currentTextColor) })
        // The approval is sent to the same save path as an application, carrying the applicant's
        // id as followerId.
        assertEquals("20002", StandIn.lastRequest("/japi/social/fw/save")?.get("followerId"))

        StandIn.click(newFriends.findViewById(R.id.item_tv))
        val add = Robolectric.buildActivity(AddFriendsActivity::class.java, shadowOf(newFriends).nextStartedActivity).setup().get()
        StandIn.click(add.findViewById(R.id.et_input))
        val search = Robolectric.buildActivity(SearchFriendsActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        val input = search.findViewById<EditText>(R.id.et_input)
        // Input containing "/" must not cause a user search; the null assertion below checks that
        // no request was recorded.
        input.setText("30/01")
        StandIn.await { true }
        assertNull(StandIn.lastRequest("/api/v3/user/search"))
        input.setText("3000")
        StandIn.await { StandIn.texts(search.window.decorView).containsAll(listOf("夜行猫", "晨跑狗")) }

        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        results.measure(0, 0); results.layout(0, 0, 1000, 2000)
        // Each row reads as one user: face, then name and badge over the ID, its button at the end of the name's line.
        for ((i, user) in listOf(listOf("夜行猫", "ID：300001", "LV8"), listOf("晨跑狗", "ID：300002", "LV21")).withIndex()) {
            val row = results.getChildAt(i)
            // Each view's window position and size become a Rect, so the layout checks below
            // compare real positions rather than layout parameters.
            val (face, name, id, action) = listOf(R.id.avatar_image, R.id.tv_nickname, R.id.user_id, R.id.action).map { v ->
                row.findViewById<View>(v).let { view -> IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) } } }
            assertTrue(StandIn.texts(row).containsAll(user))
            // The face lies left of the name, the ID lies below the name, and the button starts
            // right of the name.
            assertTrue(face.right <= name.left && name.bottom <= id.top && action.left >= name.right)
            // The button and the name overlap vertically, which places the button on the name's
            // line.
            assertTrue(action.top < name.bottom && action.bottom > name.top)
        }
        StandIn.click(results.getChildAt(0).findViewById(R.id.action))
        search.findViewById<EditText>(R.id.message).setText("一起开黑")
        StandIn.click(search.findViewById(R.id.ok))
        // Applying sends the chosen user's id and the typed greeting as applyRemark.
        StandIn.await { StandIn.lastRequest("/japi/social/fw/save")?.get("followerId") == "300001" }
        assertEquals("一起开黑", StandIn.lastRequest("/japi/social/fw/save")?.get("applyRemark"))
    }

    /** A greeting typed in the add popup and wiped with its ✕ leaves the ✕ hidden. */
    @Test
    fun wipedGreetingHidesItsClearButton() {
        // Built without an Intent, so the search page opens directly, without the new-friends and
        // add pages before it.
        val search = Robolectric.buildActivity(SearchFriendsActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.et_input).setText("3000")
        StandIn.await { StandIn.texts(search.window.decorView).contains("夜行猫") }
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        results.measure(0, 0); results.layout(0, 0, 1000, 2000)
        StandIn.click(results.getChildAt(0).findViewById(R.id.action))
        search.findViewById<EditText>(R.id.message).setText("一起开黑")
        StandIn.click(search.findViewById(R.id.message_clean))
        // Compared as a pair so a failure shows both the text and the visibility of the clear
        // button.
        assertEquals("" to false, search.findViewById<EditText>(R.id.message).text.toString() to search.findViewById<View>(R.id.message_clean).isShown)
    }
}
