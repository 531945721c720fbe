/*
 * Drives the task centre through WebViewActivity's JavaScript bridge without running any page
 * script. The test opens the page, takes the "android" object registered on its WebView and calls
 * completeTask with JSON, as the page would. It then checks the native UI that follows: the
 * sign-in popup's texts, a toast, the reward list in TaskGetPopup and the request that was
 * recorded. StandIn is started before and stopped after each test.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.popup.personal.TaskGetPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The task centre page signs the user in for the day and claims a finished task's rewards. */
@RunWith(RobolectricTestRunner::class)
class TaskCentreTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun signingInAndClaimingTasksShowTheirRewards() {
        // A plain Activity serves as the caller so the intent that WebViewActivity.start fires can
        // be read back and used to build the page.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, HttpUtil.buildCommonH5Url("/everyTask"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The !! fails the test at once if no WebView in the tree carries an AndroidInterface
        // named "android".
        val bridge = bridge(page.window.decorView)!!
        val root = page.window.decorView

        // Status 0 with task type signIn leads to the sign-in popup, whose reward and streak texts
        // are checked next.
        bridge.completeTask("""{"taskClass":"daily","taskCode":"signIn","taskType":"signIn","status":0}""")
        StandIn.await { root.findViewById<View>(R.id.sign_in_time)?.isShown == true }
        assertEquals("+30分钟", root.findViewById<TextView>(R.id.sign_in_time).text.toString())
        assertEquals("已连续签到 3 天", root.findViewById<TextView>(R.id.sign_in_message).text.toString())
        StandIn.click(root.findViewById(R.id.sign_item_ok))
        // Waiting until the popup's view has left the tree keeps it from overlapping with what the
        // next call shows.
        StandIn.await { root.findViewById<View>(R.id.sign_in_time) == null }

        // A task whose reward was already taken: the server's notice is shown.
        bridge.completeTask("""{"taskClass":"daily","taskCode":"loginDaily","status":1}""")
        StandIn.await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() == "今日奖励已领取" }

        bridge.completeTask("""{"taskClass":"daily","taskCode":"shareGame","status":1}""")
        // The check re-finds the popup each time, since it may not exist yet, and passes once its
        // list holds two rewards.
        StandIn.await { find(root, TaskGetPopup::class.java)?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        assertEquals("daily", StandIn.lastRequest("/japi/social/tsk/receive")!!["taskClass"])
        val rewards = find(root, TaskGetPopup::class.java)!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is given a size and position so it creates its rows. Without a layout the
        // RecyclerView has no children to read.
        rewards.measure(0, 0); rewards.layout(0, 0, 1000, 400)
        // Empty texts are dropped, which leaves each reward's name followed by its count, in row
        // order.
        assertEquals(listOf("7天畅玩卡", "x1", "成长值", "x20"), StandIn.texts(rewards).filter { it.isNotEmpty() })
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the given type, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The page's "android" object, as its WebView hands it to the page's script. */
    private fun bridge(view: View): WebViewActivity.AndroidInterface? {
        // Returns null when the object registered under "android" is not an AndroidInterface. The
        // search goes on through child groups in order.
        if (view is android.webkit.WebView) return shadowOf(view).getJavascriptInterface("android") as? WebViewActivity.AndroidInterface
        if (view is ViewGroup) for (i in 0 until view.childCount) bridge(view.getChildAt(i))?.let { return it }
        return null
    }
}
