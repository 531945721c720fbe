/*
 * Walks a card gift from start to finish under Robolectric. MainActivity logs the NIM SDK in, the
 * my-cards web page is opened from it, and the page's "android" bridge is called with the card's
 * JSON to bring up the share board. giveFromCardsPage picks a board entry by a label the caller
 * derives from the page, and each test then continues in that same page, one through the friends
 * list and one through the phone-number form and its confirm step. Results are read from the
 * toast's text and from the last request StandIn recorded for each give endpoint.
 */
package com.valvavia.sly.android.activity

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Giving a card from the my-cards page to a friend, or to a phone number after the server names its owner. */
@RunWith(RobolectricTestRunner::class)
class CardGiveTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // The NIM login made by giveFromCardsPage is ended here, before StandIn stops.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /** The my-cards page, opened from the running app, whose "give" on card 7001 opens the share board. */
    private fun giveFromCardsPage(boardItem: (WebViewActivity) -> String): WebViewActivity {
        // The NIM SDK is initialised before MainActivity is built, because the wait that follows
        // needs the SDK's status to reach LOGINED.
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The page is not opened until the SDK reports it is logged in and an account has been
        // cached under nim_login_account.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        WebViewActivity.start(main, HttpUtil.buildCommonH5Url("/user/card"), "我的卡券")
        // start only queues an intent on main. The page is built from that intent so it receives
        // the URL and title start put in.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val bridge = bridge(page.window.decorView)!!
        // Calls the bridge as the page's give button would, for card 7001. The card's id and title
        // reappear in the give requests and the confirm text checked by the tests.
        bridge.onShareCard("""{"card_id":"7001","card_type":"1","url":"https://site.example/commonh5/user/card","title":"7天畅玩卡","description":"送你一张卡"}""")
        StandIn.await { ShadowDialog.getLatestDialog() is AlertDialog }
        val board = ShadowDialog.getLatestDialog() as AlertDialog
        // The board's labels are read as strings so the chosen entry can be found by its text
        // instead of a fixed position.
        val items = (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }
        // The click uses only the position; the view argument is null.
        board.listView.performItemClick(null, items.indexOf(boardItem(page)), 0)
        return page
    }

    @Test
    fun cardGivenToAFriendReachesThemAsAMessage() {
        val page = giveFromCardsPage { "p2p_message" }
        val root = page.window.decorView
        StandIn.await { shown(root, "小岛") != null }
        // The friend's row sits in a RecyclerView whose adapter holds two items.
        assertEquals(2, (row(shown(root, "小岛")!!).parent as RecyclerView).adapter!!.itemCount)
        assertEquals("立即赠送", root.findViewById<Button>(R.id.btn_send).text.toString())
        val tab = root.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_follows).getTabAt(0)!!
        assertEquals(page.getString(R.string.title_friends), tab.customView!!.findViewById<TextView>(R.id.content).text.toString())

        // The row's action button gives the card to that friend, and the request must carry the
        // card id and the friend's user id.
        StandIn.clickFound { row(shown(root, "小岛")!!).findViewById(R.id.action_btn) }
        StandIn.await { toastText() == "赠送成功" }
        val give = StandIn.lastRequest("/api/v3/user/card/give")!!
        assertEquals("7001", give["id"])
        assertEquals("20002", give["target_user_id"])
    }

    @Test
    fun cardGivenByPhoneIsConfirmedWithItsTitleFirst() {
        // The label for the phone path is the app's short name, read from the page's own resources
        // so it matches the board's text.
        val page = giveFromCardsPage { it.getString(R.string.app_name_simple) }
        val root = page.window.decorView
        StandIn.await { root.findViewById<EditText>(R.id.send_text_et) != null }
        val phone = root.findViewById<EditText>(R.id.send_text_et)
        val send = root.findViewById<Button>(R.id.pop_send_btn)
        // A number short of eleven digits can't be sent.
        phone.setText("1380000")
        assertFalse(send.isEnabled)
        phone.setText("13800000002")
        assertTrue(send.isEnabled)
        StandIn.click(send)

        StandIn.await { root.findViewById<View>(R.id.ok_btn) != null }
        // Sending first calls the verify endpoint with the card id. The confirm message is then
        // built from the number and the card's title.
        assertEquals("7001", StandIn.lastRequest("/api/v3/user/card/give/phone/verify")!!["id"])
        assertEquals("确认赠送给 13800000002一张【7天畅玩卡】 吗？", root.findViewById<TextView>(R.id.message_tv).text.toString())
        // No give request has gone out yet, because only the dialog's ok sends it.
        assertEquals(null, StandIn.lastRequest("/api/v3/user/card/give"))
        StandIn.click(root.findViewById(R.id.ok_btn))
        StandIn.await { toastText() == "赠送成功" }
        // The give request carries the user id of the number's owner, as named in the verify
        // answer.
        assertEquals("20002", StandIn.lastRequest("/api/v3/user/card/give")!!["target_user_id"])
    }

    /**
     * Reads the text of the app's own toast layout; the result is null when no toast has shown or
     * the toast lacks that text view.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /** The text view reading [text]. */
    private fun shown(root: View, text: String): TextView? = texts(root).firstOrNull { it.text.toString() == text }

    /**
     * Collects every TextView depth-first in layout order, so shown returns the first match in
     * that order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row holding [view]. */
    private fun row(view: View): View {
        // Climbs parents until the next one is the RecyclerView, which leaves v on the row's item
        // view. If there is no RecyclerView above, the climb stops at the top of the tree.
        var v = view
        while (v.parent !is RecyclerView && v.parent is View) v = v.parent as View
        return v
    }

    /** The page's "android" object, as its WebView hands it to the page's script. */
    private fun bridge(view: View): WebViewActivity.AndroidInterface? {
        // as? gives null for a bridge of another type, and the search then moves on to the next
        // child.
        if (view is android.webkit.WebView) return shadowOf(view).getJavascriptInterface("android") as? WebViewActivity.AndroidInterface
        if (view is ViewGroup) for (i in 0 until view.childCount) bridge(view.getChildAt(i))?.let { return it }
        return null
    }
}
