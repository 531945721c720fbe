/*
 * Drives PublishDiscussActivity through Robolectric to check how a zone post is composed, saved as
 * a draft and published. Each test opens the editor (from a plain caller activity via openDiscuss,
 * or from MainActivity's community tab), acts on its views, and checks what was sent by reading
 * the requests StandIn records under API paths. StandIn.start runs before each test, and
 * StandIn.stop runs after it once the NIM user is logged out. When a test opens the image picker,
 * vote creator or draft box, it builds that activity itself from the started intent and hands the
 * result back with receiveResult.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDraftBoxActivity
import com.valvavia.sly.android.bean.community.h5.PostSelectBean
import com.valvavia.sly.android.dialog.InsertPostCardPopup
import callback.DataClickListener
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.RichEditor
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
import java.io.File

/** Area G: publishing a zone post. */
@RunWith(RobolectricTestRunner::class)
class PublishDiscussTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // Logging out first keeps the NIM session from carrying into the next test before StandIn
        // shuts down.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /** What the editor page reports as the user types into it. */
    private fun typeInto(editor: RichEditor, html: String) {
        // The editor page reaches the activity through a JavaScript interface named
        // richEditorImage, so the test calls its onContentChange directly as the page would.
        val page = shadowOf(editor).getJavascriptInterface("richEditorImage")
        // The method is looked up by reflection and made accessible because only the interface
        // object's runtime class is known here.
        page.javaClass.getMethod("onContentChange", String::class.java).apply { isAccessible = true }.invoke(page, html)
        // Idling the main looper runs anything onContentChange posted, so the activity has the new
        // content before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun zonePostWithAnImageAndAVoteIsSavedAsADraftThenPublished() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The zone id 1 passed here is the one expected as target_id when the post is submitted at
        // the end.
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Waits until the zone name loads as 综合, so later steps run against a page that has its
        // zone.
        StandIn.await { publish.findViewById<TextView>(R.id.tv_zone_name).text.toString() == "综合" }
        val editor = publish.findViewById<RichEditor>(R.id.rich_Editor)

        // Committing with no title or content must not reach the submit endpoint, which the null
        // on the next line checks.
        StandIn.click(publish.findViewById(R.id.btn_commit))
        assertNull(StandIn.lastRequest("/japi/cmnt/post/submit"))

        publish.findViewById<EditText>(R.id.edit_title).setText("周末开黑")
        typeInto(editor, "<p>今晚一起开黑</p>")

        StandIn.click(publish.findViewById(R.id.iv_insert_image))
        // The image button starts a picker for a result, which the test answers itself with a
        // temporary file's Uri.
        val pick = shadowOf(publish).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File.createTempFile("post", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload is finished once the editor has evaluated JavaScript that carries the URL
        // returned for the image.
        StandIn.await { shadowOf(editor).lastEvaluatedJavascript?.contains("https://site.example/upload/post/8801.png") == true }
        // The picked file is sent inline as a base64 data URL in the image field, not as a
        // multipart file.
        assertTrue(StandIn.lastRequest("/japi/cmnt/post/image/upload")!!["image"]!!.startsWith("data:image/png;base64,"))

        StandIn.click(publish.findViewById(R.id.iv_insert_vote))
        val voteIntent = shadowOf(publish).nextStartedActivityForResult
        val vote = Robolectric.buildActivity(CreateVoteActivity::class.java, voteIntent.intent).setup().get()
        vote.viewBinding!!.d.text = "玩哪个"
        val options = vote.viewBinding!!.e
        options.measure(0, 0); options.layout(0, 0, 1000, 1000)
        options.getChildAt(0).findViewById<EditText>(R.id.et_option).setText("王者")
        options.getChildAt(1).findViewById<EditText>(R.id.et_option).setText("吃鸡")
        // Tapping item_tv in the vote screen submits the vote and, on success, sets RESULT_OK.
        StandIn.click(vote.findViewById(R.id.item_tv))
        StandIn.await { shadowOf(vote).resultCode == Activity.RESULT_OK }
        assertEquals("玩哪个", StandIn.lastRequest("/japi/cmnt/vote/submit")?.get("title"))
        // Passing the vote screen's result intent back is the only way the editor learns the vote
        // id.
        shadowOf(publish).receiveResult(voteIntent.intent, Activity.RESULT_OK, shadowOf(vote).resultIntent)
        // The vote id 5 read from that result is the vote_id sent with the post at the end.
        assertEquals(5, publish.mVoteId)

        // Kept outside the await block so class names gathered on earlier polls are not lost when
        // the draft box is started later.
        val started = mutableListOf<String?>()
        StandIn.click(publish.findViewById(R.id.btn_draft))
        StandIn.await {
            // generateSequence drains every activity started for a result until none is left,
            // since saving may start more than one.
            generateSequence { shadowOf(publish).nextStartedActivityForResult }.forEach { started += it.intent.component?.className }
            PostDraftBoxActivity::class.java.name in started
        }
        // Exactly one draft save is expected, and its content is the HTML typed earlier, unchanged
        // by the image or vote steps.
        assertEquals(listOf("<p>今晚一起开黑</p>"), StandIn.requests("/japi/cmnt/post/draft/submit").map { it["content"] })

        StandIn.click(publish.findViewById(R.id.btn_commit))
        StandIn.await { publish.isFinishing }
        val sent = StandIn.lastRequest("/japi/cmnt/post/submit")!!
        // draft_id 71 comes from the draft saved above, so publishing refers to that draft;
        // vote_id 5 comes from the vote screen.
        assertEquals(
            listOf("1", "周末开黑", "<p>今晚一起开黑</p>", "71", "5"),
            listOf(sent["target_id"], sent["title"], sent["content"], sent["draft_id"], sent["vote_id"])
        )
    }

    /** The draft button of an empty editor opens the draft box; a draft picked there comes back with its zone and is published. */
    @Test
    fun draftPickedFromTheDraftBoxIsOpenedAgainAndPublished() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val zone = publish.findViewById<TextView>(R.id.tv_zone_name)
        StandIn.await { zone.text.toString() == "综合" }

        // With nothing typed, the draft button only opens the draft box and saves nothing, which
        // the next line checks.
        StandIn.click(publish.findViewById(R.id.btn_draft))
        assertNull(StandIn.lastRequest("/japi/cmnt/post/draft/submit"))
        val boxIntent = shadowOf(publish).nextStartedActivityForResult
        val box = Robolectric.buildActivity(PostDraftBoxActivity::class.java, boxIntent.intent).setup().get()
        StandIn.await { StandIn.shown(box, "新手求带") != null }
        assertTrue(StandIn.shown(box, "周末开黑") != null && StandIn.shown(box, "今晚一起开黑") != null)

        // clickFound retries the tap on the row holding the title until it can be found and
        // clicked.
        StandIn.clickFound { StandIn.row(StandIn.shown(box, "新手求带")!!) }
        StandIn.await { box.isFinishing }
        // Picking a draft loads it by id before the box finishes, and 72 is the id expected for
        // 新手求带.
        assertEquals("72", StandIn.lastRequest("/japi/cmnt/post/draft/item")?.get("id"))
        // The box's own result code and intent are handed back, so the editor is filled from what
        // the box returned.
        shadowOf(publish).receiveResult(boxIntent.intent, shadowOf(box).resultCode, shadowOf(box).resultIntent)
        assertEquals("新手求带", publish.findViewById<EditText>(R.id.edit_title).text.toString())
        // The zone comes back with the draft, so the label moves from 综合 to 开黑 and the post is
        // sent to zone 2.
        StandIn.await { zone.text.toString() == "开黑" }

        StandIn.click(publish.findViewById(R.id.btn_commit))
        StandIn.await { publish.isFinishing }
        val sent = StandIn.lastRequest("/japi/cmnt/post/submit")!!
        assertEquals(listOf("2", "新手求带", "<p>有人带带我吗</p>", "72"), listOf(sent["target_id"], sent["title"], sent["content"], sent["draft_id"]))
    }

    /** The draft box's 全部清空, confirmed with 清空草稿, empties it; opened again it stays empty. */
    @Test
    fun clearingTheDraftBoxEmptiesIt() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { publish.findViewById<TextView>(R.id.tv_zone_name).text.toString() == "综合" }
        StandIn.click(publish.findViewById(R.id.btn_draft))
        val boxIntent = shadowOf(publish).nextStartedActivityForResult.intent
        val box = Robolectric.buildActivity(PostDraftBoxActivity::class.java, boxIntent).setup().get()
        StandIn.await { StandIn.shown(box, "周末开黑") != null && StandIn.shown(box, "全部清空") != null }

        StandIn.click(StandIn.shown(box, "全部清空")!!)
        StandIn.await { StandIn.shown(box, "清空草稿") != null }
        StandIn.click(StandIn.shown(box, "清空草稿")!!)
        StandIn.await { StandIn.shown(box, "周末开黑") == null && StandIn.shown(box, "新手求带") == null }
        // All of them: no ids named.
        assertNull(StandIn.lastRequest("/japi/cmnt/post/draft/delete")!!["ids"])

        // Rebuilding the box from the same intent checks what a fresh load lists, not what the
        // first box still holds on screen.
        val again = Robolectric.buildActivity(PostDraftBoxActivity::class.java, boxIntent).setup().get()
        // The second list request shows the new box has asked for its drafts.
        StandIn.await { StandIn.requests("/japi/cmnt/post/draft/list").size == 2 }
        // Settling and idling let the reply render, so the null check below cannot pass just
        // because nothing has loaded yet.
        StandIn.settle()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(StandIn.shown(again, "周末开黑"))
    }

    /** From the community tab the editor opens without a zone: the post waits until the user picks one. */
    @Test
    fun postFromTheCommunityTabGoesToTheZoneTheUserPicks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switching to the community tab by id gives the publish button used below.
        StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_COMMUNITY
        // Idling lets the tab switch finish before the publish button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        StandIn.click(main.findViewById(R.id.btn_publish))
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val zone = publish.findViewById<TextView>(R.id.tv_zone_name)
        // No zone id is passed from this tab, so the label shows the 选择专区 prompt instead of a zone
        // name.
        assertEquals("选择专区", zone.text.toString())
        typeInto(publish.findViewById(R.id.rich_Editor), "<p>谁来组队</p>")
        // Committing without a zone must send nothing even though content was typed.
        StandIn.click(publish.findViewById(R.id.btn_commit))
        assertNull(StandIn.lastRequest("/japi/cmnt/post/submit"))

        StandIn.click(zone)
        var row: View? = null
        StandIn.await {
            // The zone popup's own list (the members' expiry reminder, shown at start over the top screen, has one too).
            row = (StandIn.find(publish.window.decorView) { it.id == R.id.society_list } as RecyclerView?)?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "开黑" in StandIn.texts(it) }
            }
            row != null
        }
        // Tapping the 开黑 row closes the picker and sets the post's zone.
        StandIn.click(row!!)
        StandIn.await { zone.text.toString() == "开黑" }
        StandIn.click(publish.findViewById(R.id.btn_commit))
        StandIn.await { publish.isFinishing }
        // Zone 开黑 maps to target_id 2, the same id the draft test expects for this zone.
        assertEquals("2", StandIn.lastRequest("/japi/cmnt/post/submit")!!["target_id"])
    }

    /** A name typed in the zone picker lists the zones the search finds. */
    @Test
    fun zonePickerSearchListsTheZonesFound() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { publish.findViewById<TextView>(R.id.tv_zone_name).text.toString() == "综合" }
        StandIn.click(publish.findViewById(R.id.tv_zone_name))
        // The lambda looks the list up again on each call, so every await poll reads the list as
        // it is now.
        val names = { (StandIn.find(publish.window.decorView) { it.id == R.id.society_list } as RecyclerView?)?.let { StandIn.texts(it) }.orEmpty() }
        StandIn.await { "综合" in names() }
        (StandIn.find(publish.window.decorView) { it.id == R.id.et_search } as EditText).setText("开黑")
        StandIn.await { "开黑车队" in names() }
        assertEquals("开黑", StandIn.lastRequest("/japi/cmnt/zone/search")?.get("keyword"))
        // The search results replace the full zone list, so 综合 no longer shows.
        assertTrue("综合" !in names())
    }

    /** The insert-a-post picker lists the user's own posts by title and hands back the one tapped. */
    @Test
    fun insertPostPickerListsTheUsersPostsAndGivesTheOneTapped() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        var picked: PostSelectBean.DataBean? = null
        // The popup is built by hand, not opened from an editor button, so the picker can be
        // tested on its own.
        val popup = InsertPostCardPopup(publish, -1L)
        popup.setOnMyClickListener(object : DataClickListener<PostSelectBean.DataBean> {
            override fun onDataClick(v: View?, data: PostSelectBean.DataBean) { picked = data }
        })
        XPopup.Builder(publish).asCustom(popup).show()
        // Only views on screen count, so a title that has gone from the list no longer matches.
        val title = { t: String -> StandIn.find(popup) { it is TextView && it.text.toString() == t && it.isShown } }
        StandIn.await { title("My first game night") != null && title("周末开黑报名帖") != null }
        StandIn.click(StandIn.row(title("周末开黑报名帖")!!))
        // The bean handed to the listener is the tapped row's post, with id 506.
        assertEquals(506L, picked?.id)
    }

    /** A listener given to the insert-a-post picker once it shows leaves it open, and the post tapped reaches it. */
    @Test
    fun insertPostPickerStaysOpenForAListenerGivenWhileShown() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PublishDiscussActivity.openDiscuss(caller, 1L)
        val publish = Robolectric.buildActivity(PublishDiscussActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        var picked: PostSelectBean.DataBean? = null
        val popup = InsertPostCardPopup(publish, -1L)
        XPopup.Builder(publish).asCustom(popup).show()
        val title = { t: String -> StandIn.find(popup) { it is TextView && it.text.toString() == t && it.isShown } }
        StandIn.await { title("周末开黑报名帖") != null }
        // The listener is set only after the list has loaded, to check that late assignment is
        // still called on tap.
        popup.setOnMyClickListener(object : DataClickListener<PostSelectBean.DataBean> {
            override fun onDataClick(v: View?, data: PostSelectBean.DataBean) { picked = data }
        })
        StandIn.click(StandIn.row(title("周末开黑报名帖")!!))
        assertEquals(506L, picked?.id)
    }
}
