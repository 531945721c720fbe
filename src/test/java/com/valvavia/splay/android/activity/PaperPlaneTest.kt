/*
 * Drives the anonymous paper-plane screens against the StandIn backend, which is started before
 * and stopped after each test. Activities are chained by hand: each step builds the next activity
 * from the intent the previous one started, read through Robolectric's shadow. The order of the
 * nextStartedActivity reads therefore matters. The tests cover reaching the plane square from the
 * task page's JavaScript bridge, writing and sending a plane, and replying to a plane with no
 * replies. They check both what is shown and what the server received.
 */
package com.valvavia.splay.android.activity

import android.app.Activity
import android.widget.EditText
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.adapter.find.PaperPlaneCommentReplyAdapter
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area G: paper planes (anonymous posts). */
@RunWith(RobolectricTestRunner::class)
class PaperPlaneTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /** The task centre's paper plane task (the page's postPaperPlane) opens the shell on the paper plane square; its space entry opens the user's space. */
    @Test
    fun paperPlaneTaskOpensTheSquareAndTheSpace() {
        // A bare Activity serves only as the launcher whose started intents are captured.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, HttpUtil.buildCommonH5Url("/everyTask"))
        // Builds the WebViewActivity from the intent that start queued, so the activity receives
        // the task page URL.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The page's WebView exposes its bridge under the name "android"; calling it directly
        // takes the place of the page's script.
        val bridge = shadowOf(StandIn.find(page.window.decorView, android.webkit.WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        // A daily task with taskCode postPaperPlane; in reply the bridge starts the main shell,
        // which is built next from the page's started intent.
        bridge.completeTask("""{"taskClass":"daily","taskCode":"postPaperPlane","taskType":"postPaperPlane","status":0}""")
        val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // Waits until both a plane's text and the square's heading are on screen, so the square
        // has loaded.
        StandIn.await { StandIn.shown(shell, "有人也睡不着吗？想找人聊聊天。") != null && StandIn.shown(shell, "Paper Crane") != null }
        // Each plane's row names its writer (their anonymous name).
        StandIn.await { StandIn.shown(shell, "失眠的星星") != null }
        StandIn.click(shell.findViewById(R.id.anonymity_area))
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // launch from the following click.
        assertEquals(MyAnonymitySpaceActivity::class.java.name, shadowOf(shell).nextStartedActivity.component?.className)
        // The words beside the picture open it too.
        StandIn.click(StandIn.shown(shell, "我的空间")!!)
        assertEquals(MyAnonymitySpaceActivity::class.java.name, shadowOf(shell).nextStartedActivity.component?.className)

        // A plane's words open the plane, with its replies under it.
        StandIn.click(StandIn.shown(shell, "Sending this plane to whoever needs a smile today.")!!)
        // The detail screen is built from the intent the click on the plane's words started.
        val detail = Robolectric.buildActivity(PaperPlaneDetailActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        // The detail is ready once its reply adapter holds the plane's two replies.
        StandIn.await { (detail.viewBinding?.commentRecyclerView?.adapter as? PaperPlaneCommentReplyAdapter)?.data?.size == 2 }
    }

    @Test
    fun planeWrittenInTheSpaceIsSentAndItsFlightShown() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyAnonymitySpaceActivity.launch(caller)
        val space = Robolectric.buildActivity(MyAnonymitySpaceActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Tapping the floating plane in the space opens the editor, which is built from the
        // space's started intent.
        StandIn.click(space.viewBinding!!.airplaneFloat.root)
        val edit = Robolectric.buildActivity(PaperAirplaneEditActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()
        val binding = edit.viewBinding!!

        // Nothing written: the plane can't be sent.
        assertFalse(binding.airplaneBinding.root.isEnabled)

        binding.dashEditText.setText("今晚的星星很亮")
        StandIn.click(binding.airplaneBinding.root)
        // peekNextStartedActivity leaves the intent queued, so the check below can still read it.
        StandIn.await { shadowOf(edit).peekNextStartedActivity() != null }
        // The submit request's content field carries the typed text.
        assertEquals("今晚的星星很亮", StandIn.lastRequest("/japi/cmnt/paper/plane/submit")?.get("content"))
        // Sending the plane starts AnimActivity.
        assertEquals(AnimActivity::class.java.name, shadowOf(edit).nextStartedActivity.component?.className)
    }

    /** The first reply to a plane with none shows at once, dated just now, and again when the plane is opened anew. */
    @Test
    fun replyWrittenUnderAPlaneWithNoneIsShownAndKept() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A lambda, so that plane 2's detail can be opened a second time and show what the server
        // now keeps.
        val open = {
            PaperPlaneDetailActivity.start(caller, 2L)
            Robolectric.buildActivity(PaperPlaneDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        }
        val detail = open()
        val replies = { page: PaperPlaneDetailActivity -> page.viewBinding?.commentRecyclerView?.adapter as? PaperPlaneCommentReplyAdapter }
        // Plane 2 starts with an empty reply list.
        StandIn.await { replies(detail)?.data?.isEmpty() == true }

        StandIn.click(detail.viewBinding!!.saySomethingText)
        // The reply box is started for a result, so its request intent is kept for passing the
        // result back.
        val inputIntent = shadowOf(detail).nextStartedActivityForResult
        assertEquals(CommentInputActivity::class.java.name, inputIntent.intent.component?.className)
        val input = Robolectric.buildActivity(CommentInputActivity::class.java, inputIntent.intent).setup().get()
        // 发送 stays off on an empty field, also once words typed are cleared.
        input.findViewById<EditText>(R.id.input_message_et).apply { setText("接住"); setText("") }
        assertFalse(input.findViewById<android.view.View>(R.id.btn_send).isEnabled)
        input.findViewById<EditText>(R.id.input_message_et).setText("接住啦，谢谢你")
        StandIn.click(input.findViewById(R.id.btn_send))
        // The input activity's shadow holds the result code and intent it set on send.
        val result = shadowOf(input)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Delivers the input's result to the detail by hand, because Robolectric does not route it
        // on its own.
        shadowOf(detail).receiveResult(inputIntent.intent, result.resultCode, result.resultIntent)
        // Checks both the detail that got the result and a freshly opened one, so the reply is
        // shown at once and is also kept by the server.
        for (page in listOf(detail, open())) {
            StandIn.await { replies(page)?.data?.singleOrNull()?.content == "接住啦，谢谢你" && StandIn.shown(page, "刚刚") != null }
        }
        // The reply request names plane 2, sent as the string "2".
        assertEquals("2", StandIn.lastRequest("/japi/cmnt/paper/plane/reply/submit")?.get("plane_id"))
    }
}
