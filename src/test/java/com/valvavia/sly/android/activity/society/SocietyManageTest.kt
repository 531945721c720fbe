/*
 * Drives the settings screen of society 100300 under Robolectric: editing its introduction, adding
 * an announcement, dissolving it and handing it to another member. Every test starts from
 * openSettings and follows each screen it opens by building that activity from the intent the
 * previous activity's shadow reports. It then checks both the views and the request StandIn
 * reports for an endpoint path. StandIn.start runs before each test and StandIn.stop after it. The
 * dissolve and transfer tests share confirmWithSmsCode, which must be called right after the tap
 * that opens the SMS page, because it takes that page from the caller's next started activity.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.society.SocietyNoticeListAdapter
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Area H: the owner's society settings; dissolving and handing the society over, confirmed by SMS code. */
@RunWith(RobolectricTestRunner::class)
class SocietyManageTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /** The shown view with [text] under the screen (popups included), or its clickable row. */
    private fun shown(activity: Activity, text: String): View {
        // Depth-first search: the first TextView whose exact text matches and that is actually
        // shown wins, so hidden copies of the same label are passed over.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The non-null assertion makes a text that is not on screen fail the test here rather than
        // at the later click.
        var view = find(activity.window.decorView)!!
        // Climbs to the nearest clickable ancestor, so a label inside a row yields the row whose
        // listener handles the tap. If no ancestor is clickable, the topmost View reached is
        // returned.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }

    private fun openSettings(): ClubSettingActivity {
        // A bare Activity serves only as the launcher, so its shadow can hand over the intent that
        // ClubSettingActivity.start builds for society 100300.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ClubSettingActivity.start(caller, "100300")
        // Building from that exact intent keeps the extras that start put in, which the screen
        // needs to load the society.
        val activity = Robolectric.buildActivity(ClubSettingActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Loading is asynchronous; waiting for the name 晨曦社 ensures the society's data is bound
        // before any test taps a row.
        StandIn.await { activity.viewBinding?.nameText?.text?.toString() == "晨曦社" }
        return activity
    }

    @Test
    fun editedIntroductionIsSavedAndShownInTheSettings() {
        val settings = openSettings()
        StandIn.click(settings.viewBinding!!.introLayout)
        // The edit page is started for a result, so this record is kept to deliver that result
        // back to the settings at the end.
        val started = shadowOf(settings).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(ClubEditActivity::class.java, started.intent).setup().get()
        assertEquals("早起打卡", edit.viewBinding!!.b.text.toString())

        // Whitespace-only text must be rejected: no edit request is sent and the page stays open.
        edit.viewBinding!!.b.setText("  ")
        StandIn.click(edit.findViewById<TextView>(R.id.item_tv))
        assertNull(StandIn.lastRequest("/japi/social/society/edit"))
        assertFalse(edit.isFinishing)

        edit.viewBinding!!.b.setText("周末一起早起")
        StandIn.click(edit.findViewById<TextView>(R.id.item_tv))
        StandIn.await { edit.isFinishing }
        // The request also carries the unchanged name 晨曦社 alongside the new introduction.
        val sent = StandIn.lastRequest("/japi/social/society/edit")!!
        assertEquals("100300", sent["societyNo"])
        assertEquals("周末一起早起", sent["introduction"])
        assertEquals("晨曦社", sent["name"])
        // The settings screen shows the new introduction only once the edit page's result code and
        // intent are handed back to it here.
        shadowOf(settings).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("周末一起早起", settings.viewBinding!!.introText.text.toString())
    }

    /**
     * Returns the notices' contents in adapter order, so comparisons against it also check
     * ordering.
     */
    private fun rowsOf(list: SocietyNoticeListActivity) = (list.viewBinding!!.recyclerView.adapter as SocietyNoticeListAdapter).data.map { it.content }

    @Test
    fun announcementWrittenFromTheSettingsShowsInTheSocietysList() {
        val settings = openSettings()
        StandIn.click(settings.viewBinding!!.announcementLayout)
        val list = Robolectric.buildActivity(SocietyNoticeListActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Both existing notices must be loaded and the add button visible before it is tapped.
        StandIn.await { rowsOf(list) == listOf("明早集合", "打卡满七天送头像框") && list.viewBinding!!.ivAdd.isShown }

        StandIn.click(list.viewBinding!!.ivAdd)
        val started = shadowOf(list).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(ClubNewEditActivity::class.java, started.intent).setup().get()
        // Saving with empty content must send no request and keep the page open.
        StandIn.click(edit.findViewById<TextView>(R.id.item_tv))
        assertNull(StandIn.lastRequest("/japi/social/announcement/createOrUpdate"))
        assertFalse(edit.isFinishing)
        edit.viewBinding!!.etContent.setText("周日下午两点集合打比赛")
        // Tapping 置顶 before saving is what the test expects to turn into top "1"; id stays null
        // because the announcement is new.
        StandIn.click(StandIn.shown(edit, "置顶")!!)
        StandIn.click(edit.findViewById<TextView>(R.id.item_tv))
        StandIn.await { edit.isFinishing }
        val sent = StandIn.lastRequest("/japi/social/announcement/createOrUpdate")!!
        assertEquals(listOf("100300", "周日下午两点集合打比赛", null, "1"), listOf(sent["societyNo"], sent["content"], sent["id"], sent["top"]))

        // Back on the list, it pulls itself down (autoRefresh) and asks again.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The new notice must come first, ahead of the two earlier ones.
        StandIn.await { rowsOf(list) == listOf("周日下午两点集合打比赛", "明早集合", "打卡满七天送头像框") }
    }

    /** On the SMS page [caller] opened: asks for a code of [codeType], a wrong one is refused, the right one closes it. */
    private fun confirmWithSmsCode(caller: Activity, codeType: String) {
        // Consumes the caller's next started activity, so nothing else may read it between the
        // launching tap and this call.
        val page = Robolectric.buildActivity(SocietyCheckPhoneCodeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val binding = page.viewBinding!!

        StandIn.click(binding.societyGetCode)
        // The send-code request can arrive late, so the test waits for it before comparing its
        // codeType with the expected one.
        StandIn.await { StandIn.lastRequest("/japi/social/sms/sendCode") != null }
        assertEquals(codeType, StandIn.lastRequest("/japi/social/sms/sendCode")?.get("codeType"))

        // 000000 must be refused with a 验证码错误 toast while the page stays open. 123456 must be
        // accepted, which finishes the page.
        binding.societyPhoneCode.setText("000000")
        StandIn.click(binding.completeTv)
        StandIn.await { ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.contains("验证码错误") == true }
        assertFalse(page.isFinishing)

        binding.societyPhoneCode.setText("123456")
        StandIn.click(binding.completeTv)
        StandIn.await { page.isFinishing }
    }

    @Test
    fun dissolvingTakesTheSmsCodeAndAWrongCodeIsRefused() {
        val settings = openSettings()
        // item_img_02 opens the menu whose entries are then found by their shown text.
        StandIn.click(settings.findViewById<View>(R.id.item_img_02))
        StandIn.click(shown(settings, "解散社团"))
        StandIn.click(shown(settings, "确定"))
        confirmWithSmsCode(settings, "17")
        // Both attempts reach the dissolve endpoint in order: the refused code first, then the
        // accepted one.
        assertTrue(StandIn.requests("/japi/social/society/dissolveWithCode").map { it["code"] } == listOf("000000", "123456"))
    }

    @Test
    fun ownershipGoesToThePickedMemberWithTheSmsCodeAndAWrongCodeIsRefused() {
        val settings = openSettings()
        StandIn.click(settings.findViewById<View>(R.id.item_img_02))
        StandIn.click(shown(settings, "转让社团"))
        val members = Robolectric.buildActivity(ClubMemberActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(members, "阿澈") != null }
        // The member list is expected to be requested with manager "2".
        assertEquals("2", StandIn.lastRequest("/japi/social/society/member/list")?.get("manager"))

        // Picking 阿澈 must trigger a creator check naming user 20004 before the 立即转让 button
        // appears.
        StandIn.clickFound { StandIn.row(StandIn.shown(members, "阿澈")!!) }
        StandIn.await { StandIn.shown(members, "立即转让") != null }
        assertEquals("20004", StandIn.lastRequest("/japi/social/society/societyCreatorCheck")?.get("newUserId"))
        StandIn.click(shown(members, "立即转让"))
        confirmWithSmsCode(members, "16")
        val sent = StandIn.requests("/japi/social/society/changeSocietyOwnerWithCode")
        assertEquals(listOf("000000", "123456"), sent.map { it["code"] })
        // The last, accepted attempt must name society 100300 and the new owner 20004.
        assertEquals(listOf("100300", "20004"), listOf(sent.last()["societyNo"], sent.last()["newUserId"]))
    }
}
