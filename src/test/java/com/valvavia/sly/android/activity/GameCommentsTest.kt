package com.valvavia.sly.android.activity

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameDetailCommentListAdapter
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.find
import com.valvavia.sly.android.social.StandIn.row
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A game's reviews, from game detail's review tab: listed, one liked, one written (too short first), then deleted from the writer's reviews page. */
@RunWith(RobolectricTestRunner::class)
class GameCommentsTest {
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        com.valvavia.sly.android.common.GameFloatBallManager.getInstance().gameFloatBean = null
    }

    @After
    fun stop() {
        StandInFront.settle()
        screens.reversed().forEach { it.pause().stop().destroy() }
        StandInFront.stop()
        StandInFront.signOut()
    }

    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    @Test
    fun anotherUsersReviewIsNotShownAsTheUsersOwn() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameDetailActivity.start(from, 101L)
        val detail = opened(from, GameDetailActivity::class.java)
        await { StandInFront.requests.count { it.first == "/japi/yoo/game/marketGameInfo" } == 3 }
        tap(detail.viewBinding!!.detailTabLayout.getTabAt(2)!!.view)
        await { (detail.gameCommentFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as? GameDetailCommentListAdapter)?.data?.size == 2 }
        // Neither review is the user's: the detail page's own-review card shows none of them.
        val card = detail.viewBinding!!.commentRecyclerView
        assertFalse(StandIn.texts(card).any { it == "Smooth controls and a fine story." || it == "Plays well with friends." })
    }

    @Test
    fun reviewsAreListedLikedAndWritten() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameDetailActivity.start(from, 101L)
        val detail = opened(from, GameDetailActivity::class.java)
        await { detail.viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        // The page asks for the game twice as it opens; each answer sets its tabs up anew on the first one (and asks for
        // the market info, as the page's start does): the user picks a tab once both have come.
        await { StandInFront.requests.count { it.first == "/japi/yoo/game/marketGameInfo" } == 3 }
        tap(detail.viewBinding!!.detailTabLayout.getTabAt(2)!!.view)
        val reviews = { (detail.gameCommentFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as? GameDetailCommentListAdapter)?.data?.map { it.content } }
        await { reviews() == listOf("Smooth controls and a fine story.", "Plays well with friends.") }
        val tab = detail.gameCommentFragment!!.requireView()
        val first = { row(find(tab) { it is TextView && it.text.toString() == "Smooth controls and a fine story." && it.isShown }!!) }

        tap(first().findViewById(R.id.layout_item_star))
        await { StandInFront.request("/japi/cmnt/game/comment/star") != null }
        assertEquals("501", StandInFront.request("/japi/cmnt/game/comment/star")!!["comment_id"])
        await { first().findViewById<TextView>(R.id.tv_star_num).text.toString() == "13" }

        tap(detail.viewBinding!!.fabButton)
        await { StandInFront.request("/japi/cmnt/game/comment/verify") != null }
        await { shadowOf(detail).peekNextStartedActivity() != null }
        val write = opened(detail, CommentTestActivity::class.java)
        // The editor fills in the user's own entry first (its answer would set the rating back).
        await { write.findViewById<TextView>(R.id.tv_game_name).text.toString() == "星海" }
        write.findViewById<per.wsj.library.AndRatingBar>(R.id.ratingBar).rating = 4f
        val input = write.findViewById<EditText>(R.id.et_comment)
        input.setText("画面不错")
        assertFalse(write.findViewById<Button>(R.id.btn_commit).isEnabled)
        input.setText("画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。")
        tap(write.findViewById(R.id.btn_commit))
        await { StandInFront.request("/japi/cmnt/game/comment/submit") != null }
        val sent = StandInFront.request("/japi/cmnt/game/comment/submit")!!
        assertEquals(listOf("101", "4", "画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。"), listOf(sent["game_id"], sent["score"], sent["content"]))
        await { write.isFinishing }

        // The review is the account's own: the reviews page of its personal page lists it under its name.
        val mine = StandInFront.launch(PersonalGameCommentActivity::class.java) { PersonalGameCommentActivity.start(it, "10001") }
        await { StandIn.texts(mine.window.decorView).containsAll(listOf("测试玩家", "画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。")) }
        // It reads as just written.
        assertTrue("刚刚" in StandIn.texts(mine.window.decorView))

        // Deleted from its row's 更多 → 删除, confirmed: it leaves the page, and the page opened again has none.
        val review = row(find(mine.window.decorView) { it is TextView && it.text.toString() == "画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。" && it.isShown }!!)
        tap(review.findViewById(R.id.iv_more))
        val delete = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv_delete)
        assertEquals(android.view.View.VISIBLE, delete.visibility)
        tap(delete)
        await { StandIn.shown(mine, "删除评测") != null }
        tap(StandIn.shown(mine, "确定")!!)
        await { StandIn.shown(mine, "暂无评测") != null }
        assertEquals(null, StandIn.shown(mine, "画面不错，操作流畅，剧情也很吸引人，值得一玩再玩。"))
        assertEquals("10110001", StandInFront.request("/japi/cmnt/game/comment/delete")!!["comment_id"])
        val again = StandInFront.launch(PersonalGameCommentActivity::class.java) { PersonalGameCommentActivity.start(it, "10001") }
        await { StandIn.shown(again, "暂无评测") != null }
    }
}
