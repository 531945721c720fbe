/*
 * Covers the community pages: post details, comments and replies, deleting one's own posts and
 * replies, topic lists and following. Each test opens its screens from a plain caller Activity by
 * replaying the intent captured through nextStartedActivity. It hands results back with
 * receiveResult and checks both the views and the requests StandIn recorded. Views are read after
 * StandIn.await conditions, and lists are laid out by hand wherever their rows must exist. Native
 * graphics mode gives real text measurement, which the size and contrast checks rely on.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.widget.EditText
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.adapter.GameDetailCommentReplyAdapter
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.TopicSquareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area G: posts, comments, topics, trends. */
@RunWith(RobolectricTestRunner::class)
// Native graphics: 发送's text is measured against its button.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CommunityTest {
    /**
     * StandIn is started before each test and stopped after it, so recorded requests and served
     * data do not carry over between tests.
     */
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * Opens post [id] from a throwaway caller and returns once the title shows [title]. The
     * defaults are post 501 and its title, and tests compare against those.
     */
    private fun openPost(id: Long = 501L, title: String = "第一帖"): PostDetailActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostDetailActivity.start(caller, id)
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { activity.viewBinding?.tvTitle?.text?.toString() == title }
        return activity
    }

    @Test
    fun postDetailShowsThePostAndItsComments() {
        val activity = openPost()
        // The first comment from the server must be bound into the adapter before the layout
        // checks that follow.
        StandIn.await { (activity.viewBinding?.recyclerView?.adapter as? GameDetailCommentReplyAdapter)?.data?.firstOrNull()?.content == "早到" }
        // Each commenter's growth badge reads its level.
        StandIn.await { StandIn.texts(activity.viewBinding!!.recyclerView).containsAll(listOf("LV12", "LV3")) }
        // The bottom bar's comment count stands apart from the like's.
        assertTrue(activity.viewBinding!!.tvReplyNum.right < activity.viewBinding!!.starLayout.left)
        // 阿青's comment shows her face no taller than the texts beside it.
        val list = activity.viewBinding!!.recyclerView
        // Scrolling to the last row makes the RecyclerView bind the row holding that comment.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A positive avatar height shows the row has been laid out. Before that, comparing heights
        // would pass trivially with zero.
        StandIn.await { StandIn.shown(activity, "我也来")?.let { StandIn.row(it).findViewById<android.view.View>(R.id.iv_avatar).height > 0 } == true }
        val row = StandIn.row(StandIn.shown(activity, "我也来")!!)
        // The avatar's height must not exceed that of the container holding tv_time.
        assertTrue(row.findViewById<android.view.View>(R.id.iv_avatar).height <= (row.findViewById<android.view.View>(R.id.tv_time).parent as android.view.View).height)
    }

    /** A comment tapped opens its writer's personal page, with their name. */
    @Test
    fun commentTappedOpensItsWritersPersonalPage() {
        val activity = openPost(502L, "Night fleet meetup")
        StandIn.await { StandIn.shown(activity, "说得好") != null }
        // clickFound receives a lambda, so the row is found again when the click happens rather
        // than captured once.
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "说得好")!!).findViewById(R.id.ll_comment) }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(PersonalPageActivity::class.java, next).setup().get()
        StandIn.await { StandIn.shown(page, "星海船长") != null }
    }

    @Test
    fun commentWrittenInTheInputScreenIsPostedAndShownFirst() {
        val activity = openPost()
        // A lambda re-reads the adapter at each call instead of holding one instance for the whole
        // test.
        val adapter = { activity.viewBinding?.recyclerView?.adapter as? GameDetailCommentReplyAdapter }
        StandIn.await { adapter()?.data?.isNotEmpty() == true }

        StandIn.click(activity.viewBinding!!.tvSaySomething)
        // nextStartedActivityForResult keeps the request intent, which receiveResult needs below
        // to route the result back.
        val inputIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommentInputActivity::class.java.name, inputIntent.intent.component?.className)
        val input = Robolectric.buildActivity(CommentInputActivity::class.java, inputIntent.intent).setup().get()
        input.findViewById<EditText>(R.id.input_message_et).setText("写得好")
        StandIn.click(input.findViewById<android.view.View>(R.id.btn_send))
        val result = shadowOf(input)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Hands the input screen's result code and intent to the post page, as the framework does
        // when the started activity finishes.
        shadowOf(activity).receiveResult(inputIntent.intent, result.resultCode, result.resultIntent)
        StandIn.await { adapter()?.data?.firstOrNull()?.content == "写得好" }

        // A reply to a comment shows under it at once, and both are kept: the post opened again lists them.
        val list = activity.viewBinding!!.recyclerView
        // A 4000-pixel height gives room for rows down to the comment being replied to.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "早到")!!).findViewById(R.id.tv_content) }
        val replyIntent = shadowOf(activity).nextStartedActivityForResult
        val reply = Robolectric.buildActivity(CommentInputActivity::class.java, replyIntent.intent).setup().get()
        // 发送 reads whole on its own ground while off and once text is typed, the two told apart.
        val send = reply.findViewById<android.widget.TextView>(R.id.btn_send)
        // sendReads measures the button, so it must wait until the button has a height.
        StandIn.await { send.height > 0 }
        // The colours read while the button is off are compared after typing, and the two pairs
        // must differ.
        val off = sendReads(send)
        reply.findViewById<EditText>(R.id.input_message_et).setText("我也这么想")
        StandIn.await { send.isEnabled }
        assertTrue(sendReads(send) != off)
        StandIn.click(reply.findViewById<android.view.View>(R.id.btn_send))
        // Sends the reply screen's result back to the post page under the reply's own request
        // intent.
        shadowOf(activity).receiveResult(replyIntent.intent, shadowOf(reply).resultCode, shadowOf(reply).resultIntent)
        StandIn.await { adapter()?.data?.find { it.content == "早到" }?.replies?.data?.any { it.content == "我也这么想" } == true }
        // A new page for the same default post reloads from the server, so the new comment and the
        // reply must still be there.
        val again = openPost()
        StandIn.await {
            val rows = (again.viewBinding?.recyclerView?.adapter as? GameDetailCommentReplyAdapter)?.data
            rows?.firstOrNull()?.content == "写得好" && rows.find { it.content == "早到" }?.replies?.data?.any { it.content == "我也这么想" } == true
        }
    }

    /** 发送 in one line within the button, its word against its ground at contrast 4.5 or more; gives (word, ground). */
    private fun sendReads(send: android.widget.TextView): Pair<Int, Int> {
        // The text must fit on one line within the inner height, which is the height minus the top
        // and bottom padding.
        assertTrue(send.lineCount == 1 && send.layout.height <= send.height - send.totalPaddingTop - send.totalPaddingBottom)
        // The background's current drawable must be a GradientDrawable. Its colour list is
        // resolved for the button's present state, with 0 when no colour matches.
        val ground = (send.background.current as android.graphics.drawable.GradientDrawable).color!!.getColorForState(send.drawableState, 0)
        // The text colour is blended over the background, so translucent text is measured as it
        // actually appears.
        val word = androidx.core.graphics.ColorUtils.compositeColors(send.currentTextColor, ground)
        // The contrast between the blended text colour and the background must be at least 4.5.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(word, ground) >= 4.5)
        return word to ground
    }

    /** The post bar gives each count the room of its digits (602's 128 shares read whole), 说点什么 under half of it. */
    @Test
    fun postBarShowsEachCountWhole() {
        // Post 602 is the one whose share count is 128.
        val activity = openPost(602L, "分享我的键位")
        val share = activity.viewBinding!!.tvShareNum
        StandIn.await { share.text.toString() == "128" && share.width > 0 }
        val bar = share.parent as android.view.View
        // The inner width is the width minus the left and right padding, and it must hold "128" as
        // measured by the button's own paint. The right edge must also stay inside the bar.
        assertTrue(share.width - share.totalPaddingLeft - share.totalPaddingRight >= share.paint.measureText("128") && share.right <= bar.width)
        // For example, a bar 1000 pixels wide leaves the prompt less than 500.
        assertTrue(activity.viewBinding!!.tvSaySomething.width < bar.width / 2)
    }

    /** A post by a user one follows (小岛) reads 已关注 on opening; another poster is followed by a tap. */
    @Test
    fun followingThePostersUserShowsFollowed() {
        val followed = openPost(501L, "第一帖")
        StandIn.await { followed.viewBinding?.btnPersonFollow?.text?.toString() == "已关注" }
        val activity = openPost(603L, "周末开黑集合")
        // Waits for the profile request about user 20003, then settles StandIn, so the tap below
        // comes after the page has its follow state.
        StandIn.await { StandIn.lastRequest("/japi/social/fw/profile")?.get("followerId") == "20003" }
        StandIn.settle()
        StandIn.click(activity.viewBinding!!.btnPersonFollow)
        StandIn.await { activity.viewBinding?.btnPersonFollow?.text?.toString() == "已关注" }
    }

    @Test
    fun ownReplyIsDeletedOnceTheDeletionIsConfirmed() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A comment marked self, id 8, by user 10001. Its id is what the delete request must
        // carry.
        val mine = GameCommentReplyListBean.CommentBean().apply {
            id = 8; self = true; content = "写得好"; user = com.valvavia.sly.android.bean.UserProfile().apply { id = 10001 }
        }
        ReplyListActivity.start(caller, 501L, mine, isPost = true)
        val activity = Robolectric.buildActivity(ReplyListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.click(activity.findViewById(R.id.iv_more_oper))
        StandIn.await { StandIn.shown(activity, "删除") != null }
        // Walks up from the text view through its parents, starting with the view itself, and
        // clicks the first clickable one.
        StandIn.click(generateSequence<android.view.View>(StandIn.shown(activity, "删除")) { it.parent as? android.view.View }.first { it.isClickable })
        // The confirm button must be shown before it is clicked.
        StandIn.await { activity.mCommonPopupV2?.findViewById<android.view.View>(R.id.ok_tv)?.isShown == true }
        StandIn.click(activity.mCommonPopupV2!!.findViewById(R.id.ok_tv))
        StandIn.await { StandIn.lastRequest("/japi/cmnt/post/reply/delete")?.get("reply_id") == "8" }
    }

    /** One's own post deleted from its menu (删除, 确定) closes its page and leaves one's own posts on the stand-in. */
    @Test
    fun ownPostDeletedFromItsMenuIsGone() {
        val activity = openPost(505L, "My first game night")
        StandIn.click(activity.viewBinding!!.ivMore)
        StandIn.await { StandIn.shown(activity, "删除") != null }
        StandIn.click(generateSequence<android.view.View>(StandIn.shown(activity, "删除")) { it.parent as? android.view.View }.first { it.isClickable })
        StandIn.await { activity.mCommonPopupV2?.findViewById<android.view.View>(R.id.ok_tv)?.isShown == true }
        StandIn.click(activity.mCommonPopupV2!!.findViewById(R.id.ok_tv))
        // The page finishing is how its closing shows up here.
        StandIn.await { activity.isFinishing }
        assertEquals("505", StandIn.lastRequest("/japi/cmnt/post/delete")?.get("post_id"))
    }

    @Test
    fun topicListShowsTheHotTopicsAndOpensOne() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopicAllListActivity.start(caller)
        val activity = Robolectric.buildActivity(TopicAllListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // A count of 2 shows the topic list has arrived.
        StandIn.await { activity.viewBinding?.topicCount?.text?.toString() == "2" }

        val list = activity.viewBinding!!.recyclerView
        // The list is laid out so it has child rows, and the second one is clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(1))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TopicGroupActivity::class.java.name, next.component?.className)
        // The second row stands for topic 12, which is passed in the EXTRA_ARGS extra. The
        // fallback of 0 would fail the check.
        assertEquals(12L, next.getLongExtra(TopicGroupActivity.EXTRA_ARGS, 0))
    }

    @Test
    fun topicFollowedFromItsPageReadsFollowed() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TopicSquareActivity.start(caller)
        val square = Robolectric.buildActivity(TopicSquareActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(square, "Weekend plans") != null }
        // The row is looked up at click time, once the square shows its topics.
        StandIn.clickFound { StandIn.row(StandIn.shown(square, "Party games")!!) }
        val page = Robolectric.buildActivity(TopicGroupActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
        val follow = page.viewBinding!!.groupAction
        StandIn.await { page.viewBinding!!.groupName.text.toString() == "Party games" && follow.text.toString() == "关注" }

        StandIn.click(follow)
        StandIn.await { follow.text.toString() == "已关注" }
        // Exactly one follow request must be sent, and it must carry topic_id 13.
        assertEquals(listOf("13"), StandIn.requests("/japi/cmnt/post/topic/follow").map { it["topic_id"] })
    }
}
