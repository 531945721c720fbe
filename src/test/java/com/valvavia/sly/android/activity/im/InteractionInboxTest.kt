/*
 * Tests the interaction inbox pages: the likes and replies page, the @-mention list, and the
 * comment replies list. Each page is started from a bare caller activity, built from the Intent it
 * fired, and checked by the texts StandIn finds in its view tree. A second test signs in another
 * account and scrolls the mention list until a later page appears.
 */
package com.valvavia.sly.android.activity.im

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.activity.MessageAitListActivity
import com.valvavia.sly.android.activity.MessageCenterCommentActivityV2
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.InteractMessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interaction inbox lists likes and replies, @-mentions and comment replies. */
@RunWith(RobolectricTestRunner::class)
class InteractionInboxTest {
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
    fun inboxPagesListLikesRepliesAndMentions() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        InteractMessageActivity.start(caller)
        val interact = Robolectric.buildActivity(InteractMessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(interact.window.decorView).containsAll(listOf("liked your post", "Count me in next time!")) }
        // A row opens the post it tells of.
        StandIn.clickFound { StandIn.row(StandIn.shown(interact, "liked your post")!!) }
        // The started Intent must carry the liked post's id as its trend_id extra; the default of
        // 0 would fail this assertion.
        assertEquals(505L, shadowOf(interact).nextStartedActivity.getLongExtra("trend_id", 0))

        MessageAitListActivity.start(caller)
        val mentions = Robolectric.buildActivity(MessageAitListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(mentions.window.decorView).containsAll(listOf("@测试玩家 come join our room tonight", "@测试玩家 thanks for the carry!")) }

        MessageCenterCommentActivityV2.start(caller)
        val replies = Robolectric.buildActivity(MessageCenterCommentActivityV2::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(replies.window.decorView).containsAll(listOf("Looks fun, I'm in!", "Same time tomorrow?")) }
    }

    @Test
    fun mentionsScrolledToTheEndShowTheirNextPage() {
        // Signs in the second account before the page opens, so the mention list loads that
        // account's mentions.
        StandInFront.signIn("13800000005", "Star5678")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MessageAitListActivity.start(caller)
        val mentions = Robolectric.buildActivity(MessageAitListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { "@星星 mention 1" in StandIn.texts(mentions.window.decorView) }
        val list = StandIn.find(mentions.window.decorView, RecyclerView::class.java)!!
        // Scrolls to the last loaded item on every poll, so each new page extends the list and the
        // next poll scrolls further until the 21st mention is shown.
        StandIn.await { list.scrollToPosition(list.adapter!!.itemCount - 1); StandIn.shown(mentions, "@星星 mention 21") != null }
    }
}
