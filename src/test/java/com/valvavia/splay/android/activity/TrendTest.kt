/*
 * Runs the trend screens end to end under Robolectric, with StandIn started before each test and
 * stopped after it. Most tests start the screen from a plain activity and rebuild it from the
 * intent that the caller recorded. They then wait with StandIn.await on shown texts or views, not
 * on fixed sleeps, and finally read the requests that StandIn recorded. The tests cover a web
 * page's script bridge that opens the main shell, the trend detail and its comments, the colours
 * of a trend's menu, and publishing a trend with text or with a picture.
 */
package com.valvavia.splay.android.activity

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.splay.android.view.FindTrendView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area G: trends, their detail page and publishing one. */
@RunWith(RobolectricTestRunner::class)
class TrendTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /** A page's openMainPage 1 (the dynamic tab) opens the shell on the discover feed and its recommended trends. */
    @Test
    fun dynamicTabOfAPageOpensTheDiscoverFeed() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, HttpUtil.buildCommonH5Url("/everyTask"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Takes the object that the page's WebView registered under the script name "android", so
        // the call below is the same one the page's script makes.
        val bridge = shadowOf(StandIn.find(page.window.decorView, android.webkit.WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.openMainPage("""{"index":"1"}""")
        // The shell is built from the intent the page itself started, so it gets the tab index the
        // bridge put there.
        val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // Both conditions must hold together: the feed's text is shown, and a FindTrendView in the
        // shell is shown, not just attached.
        StandIn.await { StandIn.shown(shell, "Who sails tonight?") != null && StandIn.find(shell.window.decorView) { it is FindTrendView && it.isShown } != null }
    }

    /** An account recommended a single post finds it on the discover feed. */
    @Test
    fun discoverFeedListsASingleRecommendedPost() {
        // The same flow as the test above, but signed in first, so the feed is the one served to
        // this account.
        StandInFront.signIn("13800000005", "Star5678")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, HttpUtil.buildCommonH5Url("/everyTask"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val bridge = shadowOf(StandIn.find(page.window.decorView, android.webkit.WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        bridge.openMainPage("""{"index":"1"}""")
        val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(shell, "正文") != null && StandIn.find(shell.window.decorView) { it is FindTrendView && it.isShown } != null }
    }

    @Test
    fun trendDetailShowsTheTrendAndItsComments() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TrendDetailActivity.start(caller, 501L)
        val activity = Robolectric.buildActivity(TrendDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The second wait reads the comment list's adapter data. The safe casts turn a missing
        // binding, adapter or item into false, so polling goes on instead of throwing, until the
        // first item is a CommentBean with that content.
        StandIn.await { StandIn.texts(activity.viewBinding!!.findTrendView).any { it.contains("正文") } }
        StandIn.await {
            val comments = activity.viewBinding?.commentRecycler?.adapter as? BaseQuickAdapter<*, *>
            (comments?.data?.firstOrNull() as? GameCommentReplyListBean.CommentBean)?.content == "早到"
        }

        // Another trend shows its own author and words.
        TrendDetailActivity.start(caller, 502L)
        // The first started intent was already taken at the first build, so nextStartedActivity
        // now returns the one for trend 502.
        val other = Robolectric.buildActivity(TrendDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(other.viewBinding!!.findTrendView).let { t -> "Yuki" in t && t.any { it.contains("Who sails tonight?") } } }
    }

    /** A comment whose author is missing still lists its replies under it. */
    @Test
    fun aCommentWithoutItsAuthorShowsItsReplies() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TrendDetailActivity.start(caller, 506L)
        val activity = Robolectric.buildActivity(TrendDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Passes only when the comment's own text is shown and one of its replies appears inside
        // the comment list.
        StandIn.await { StandIn.shown(activity, "楼主在吗") != null && StandIn.texts(activity.viewBinding!!.commentRecycler).any { it.contains("在的") } }
    }

    /** A trend's menu on 小岛's page (动态, the trend's ⋯) shows 举报 and 取消 with no light bar between them on its dark ground. */
    @Test
    fun trendMenuShowsNoLightBarOnItsDarkGround() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PersonalPageActivity.start(caller, "20002")
        val page = Robolectric.buildActivity(PersonalPageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(page, "动态") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(page, "动态")!!) }
        // A lambda, so each call searches the tree again and picks up the button once the trend
        // list has loaded.
        val more = { StandIn.find(page.window.decorView) { it.id == R.id.iv_head && it.isShown } }
        StandIn.await { more() != null }
        StandIn.click(more()!!)
        StandIn.await { StandIn.shown(page, "举报") != null }
        // The menu is the parent of the 举报 label. Its divider and its background must both be
        // ColorDrawables, or the casts throw.
        val menu = StandIn.shown(page, "举报")!!.parent as android.view.View
        val bar = (menu.findViewById<android.view.View>(R.id.divider_b).background as ColorDrawable).color
        // A luminance under 0.1 keeps the bar near black. For example, a black bar (luminance 0)
        // on a ground of luminance 0.02 has a contrast of (0.02+0.05)/(0+0.05) = 1.4, which is
        // under 1.5 and passes.
        assertTrue(ColorUtils.calculateLuminance(bar) < 0.1 && ColorUtils.calculateContrast(bar, (menu.background as ColorDrawable).color) < 1.5)
    }

    @Test
    fun publishingATrendSendsItsTextAndClosesTheEditor() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDynamicActivity.start(caller)
        val activity = Robolectric.buildActivity(PublishDynamicActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        activity.viewBinding!!.inputEt.setText("今天开黑")
        StandIn.click(activity.viewBinding!!.pdImg)
        // The editor finishing is the sign that publishing went through; the request is only
        // checked after that.
        StandIn.await { activity.isFinishing }
        val sent = StandIn.lastRequest("/japi/cmnt/post/submit")
        assertEquals("今天开黑", sent?.get("content"))
        assertEquals("1", sent?.get("type"))
    }

    @Test
    fun publishingATrendWithAPictureSendsTheUploadedPicture() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDynamicActivity.start(caller)
        val activity = Robolectric.buildActivity(PublishDynamicActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Storage permissions are granted up front, so the photo tap goes straight to the picker.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.viewBinding!!.inputEt.setText("今晚开黑")
        StandIn.click(activity.viewBinding!!.photoImg)
        // The picker's intent is captured so the result can be answered against that same request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A real 8 by 8 PNG is written to the cache and returned as the picker's result through a
        // file Uri.
        val picture = java.io.File.createTempFile("trend", ".png", activity.cacheDir)
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picture)))
        StandIn.click(activity.viewBinding!!.pdImg)
        // The picture goes up first; the trend then carries the address the upload answered.
        StandIn.await { activity.isFinishing }
        // images is a JSON array string holding the one address that the upload answered.
        assertEquals("[\"https://site.example/upload/post/8801.png\"]", StandIn.lastRequest("/japi/cmnt/post/submit")?.get("images"))
    }
}
