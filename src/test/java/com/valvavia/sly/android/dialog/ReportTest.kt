/*
 * Opens ClubSettingActivity for club "100100" from a plain activity, opens its report entry, and
 * presses the report button three times. The first press has no category, the second has a
 * category and text but no picture, and the third has a picture picked through ACTION_GET_CONTENT.
 * The first two presses must end in a toast with no request to /api/v3/report/submit; the third
 * must send the fields the test reads. The helpers find shown views by type or by text and climb
 * to a clickable ancestor, since a label may not be the view that takes the tap.
 */
package com.valvavia.sly.android.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.PhotoAddView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Reporting content or users: the report popup's checks, a picked picture, the captcha, the report sent. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @Before
    fun start() {
        StandIn.start()
    }

    @After
    fun stop() {
        StandIn.stop()
    }

    /**
     * Depth-first, this returns the first view of the type that is shown and passes the test; a
     * shown ViewGroup of another type is searched into.
     */
    private fun <T : View> find(v: View, type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(v) && v.isShown && test(type.cast(v)) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type, test) }
        else -> null
    }

    /**
     * Climbs from the matching TextView until it reaches a clickable view or runs out of View
     * parents.
     */
    private fun shown(activity: Activity, text: String): View {
        var view: View = find(activity.window.decorView, TextView::class.java) { it.text.toString() == text }!!
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }

    /**
     * Yields an empty value when no toast has been shown, so the contains checks below still run.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }.orEmpty()

    @Test
    fun societyReportNeedsAReasonAndAPictureAndIsSent() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClubSettingActivity.start(caller, "100100")
        // The intent ClubSettingActivity.start fired on the caller is used to build the real
        // settings activity.
        val settings = Robolectric.buildActivity(ClubSettingActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { settings.viewBinding?.nameText?.text?.toString() == "星光社" }
        StandIn.click(settings.findViewById<View>(R.id.item_img_02))
        StandIn.click(shown(settings, "举报社团"))
        val root = settings.window.decorView

        // With no category chosen, the press must stop at the category toast.
        StandIn.click(root.findViewById<View>(R.id.report_btn))
        assertTrue(toast().contains("请选择举报分类哦～"))

        StandIn.click(shown(settings, "广告"))
        root.findViewById<EditText>(R.id.report_et).setText("这个社团在公告里反复发广告链接，影响大家的游戏体验。")
        StandIn.click(root.findViewById<View>(R.id.report_btn))
        assertTrue(toast().contains("请上传举报图片哦～"))
        // Both refusals happen before any report request goes out.
        assertNull(StandIn.lastRequest("/api/v3/report/submit"))

        // Granted before the add cell is clicked, so that the click goes on to the picker intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photos = find(root, PhotoAddView::class.java)!!
        // Measuring and laying out at 1000 by 200 lets the view's adapter bind its cells, so the
        // clickable ImageView can be found.
        photos.measure(0, 0); photos.layout(0, 0, 1000, 200)
        StandIn.click(find(photos, ImageView::class.java) { it.hasOnClickListeners() }!!)
        val pick = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File.createTempFile("report", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        // Returns the temporary file's Uri as a RESULT_OK answer to the picker request.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Two adapter items are taken as the picture having joined the list.
        StandIn.await { photos.adapter!!.itemCount == 2 }

        StandIn.click(root.findViewById<View>(R.id.report_btn))
        StandIn.await { StandIn.lastRequest("/api/v3/report/submit") != null }
        val sent = StandIn.lastRequest("/api/v3/report/submit")!!
        // The club report goes out as type "8" with the club id as target_id; choosing "广告" sends
        // reason_type "0".
        assertEquals("8", sent["type"])
        assertEquals("100100", sent["target_id"])
        assertEquals("0", sent["reason_type"])
        // The captcha passed before it went out, with the challenge the server gave.
        assertTrue(sent["geetest_challenge"]!!.isNotEmpty())
        // The images field must carry the picked file's path.
        assertTrue(sent["images"]!!.contains(picture.path))
        StandIn.await { toast().contains("举报成功") }
    }
}
