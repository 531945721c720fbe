package com.valvavia.sly.android.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.adapter.GameDetailCommentListAdapter
import com.valvavia.sly.android.adapter.GameDetailCommentReplyAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.find
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * J42: a game's reviews, from game detail's review tab: listed and liked, one written (too short first), one opened
 * with its replies, liked there, the thread of a reply opened, and answered.
 */
@RunWith(RobolectricTestRunner::class)
class GameCommentsTest {
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // The app starts with no game known online; other tests in this process may have left one.
        com.valvavia.sly.android.common.GameFloatBallManager.getInstance().gameFloatBean = null
    }

    @After
    fun stop() {
        // The answers still on their way land before the screens close (a polling screen of an earlier test may keep
        // asking, so this waits for the calls under way rather than for the requests to stop).
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screens.reversed().forEach { it.pause().stop().destroy() }
        StandInFront.stop()
        StandInFront.signOut()
    }

    /** Opens the screen [from] started, as Android does. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    private fun text(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text && it.isShown }

    @Test
    fun reviewsAreListedLikedWrittenAndAnswered() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameDetailActivity.start(from, 101L)
        val detail = opened(from, GameDetailActivity::class.java)
        await { detail.viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        tap(detail.viewBinding!!.detailTabLayout.getTabAt(2)!!.view)
        val reviews = { (detail.commentFragment3!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as? GameDetailCommentListAdapter)?.data?.map { it.content } }
        await { reviews() == listOf("Smooth controls and a fine story.", "Plays well with friends.") }
        val tab = detail.commentFragment3!!.requireView()
        assertEquals("101", StandInFront.request("/japi/cmnt/game/comment/list")!!["game_id"])

        // Liked from the list: the server is told and the count goes up.
        tap(row(text(tab, "Smooth controls and a fine story.")!!).findViewById(R.id.layout_item_star))
        await { StandInFront.request("/japi/cmnt/game/comment/star") != null }
        assertEquals("501", StandInFront.request("/japi/cmnt/game/comment/star")!!["comment_id"])
        await { row(text(tab, "Smooth controls and a fine story.")!!).findViewById<TextView>(R.id.tv_star_num).text.toString() == "13" }

        // Writing a review: the server lets this user review the game, the page opens on the user's own entry.
        tap(detail.viewBinding!!.fabButton)
        await { StandInFront.request("/japi/cmnt/game/comment/verify") != null }
        await { shadowOf(detail).peekNextStartedActivity() != null }
        val write = opened(detail, CommentTestActivity::class.java)
        await { write.findViewById<TextView>(R.id.tv_game_name).text.toString() == "星海" }
        write.findViewById<per.wsj.library.AndRatingBar>(R.id.ratingBar).rating = 4f
        val input = write.findViewById<EditText>(R.id.et_comment)
        val send = write.findViewById<Button>(R.id.btn_commit)
        input.setText("画面不错")
        assertFalse(send.isEnabled)
        input.setText("画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。")
        tap(send)
        await { StandInFront.request("/japi/cmnt/game/comment/submit") != null }
        val sent = StandInFront.request("/japi/cmnt/game/comment/submit")!!
        assertEquals(listOf("101", "4", "画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。"), listOf(sent["game_id"], sent["score"], sent["content"]))
        await { write.isFinishing }
        assertEquals("评测成功", texts(ShadowToast.getLatestToast().view!!).last())

        // The review opened: its replies listed, liked there; a reply's own answers open in its thread.
        tap(text(tab, "Smooth controls and a fine story.")!!)
        val comment = opened(detail, CommentDetailActivity::class.java)
        val replies = { (comment.findViewById<RecyclerView>(R.id.recycler_view).adapter as? GameDetailCommentReplyAdapter)?.data?.map { it.content } }
        await { replies() == listOf("同意，操作很顺", "剧情也不错") }
        assertEquals("Smooth controls and a fine story.", comment.findViewById<TextView>(R.id.tv_comment).text.toString())
        tap(comment.findViewById(R.id.vg_star))
        await { StandInFront.requests.count { it.first == "/japi/cmnt/game/comment/star" } == 2 }

        tap(find(comment.window.decorView) { it.id == R.id.tv_reply && it.isShown }!!)
        val thread = opened(comment, ReplyListActivity::class.java)
        assertEquals("同意，操作很顺", thread.findViewById<TextView>(R.id.tv_comment).text.toString())
        await { StandInFront.requests.any { it.first == "/japi/cmnt/game/comment/reply/list" && it.second["reply_id"] == "81" } }
        await { (thread.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) >= 2 }

        // Answered: the reply reaches the server and heads the list.
        tap(comment.findViewById(R.id.tv_comment_reply))
        val asked = shadowOf(comment).nextStartedActivityForResult
        val box = Robolectric.buildActivity(CommentInputActivity::class.java, asked.intent).setup().also { screens += it }.get()
        box.findViewById<EditText>(R.id.input_message_et).setText("我也喜欢这段剧情")
        tap(box.findViewById(R.id.btn_send))
        shadowOf(comment).receiveResult(asked.intent, shadowOf(box).resultCode, shadowOf(box).resultIntent)
        await { StandInFront.request("/japi/cmnt/game/comment/reply/submit") != null }
        val reply = StandInFront.request("/japi/cmnt/game/comment/reply/submit")!!
        assertEquals(listOf("501", "我也喜欢这段剧情"), listOf(reply["comment_id"], reply["content"]))
        assertNull(reply["reply_id"])
        await { replies()?.firstOrNull() == "我也喜欢这段剧情" }
    }
}
