/*
 * Tests the intimate-friend screens under Robolectric, with StandIn started around each test and
 * its recorded requests checked. Each screen is opened through a plain caller activity, whose
 * started intent builds the real screen. The first test reads the friend list, unbinds the second
 * friend through a popup, waits for the list to reload and taps the footer's invite slot. The
 * second reads the received and sent invitation lists and cancels a sent invitation. Views are
 * found after laidOut forces a full layout, and popups are searched for on either activity.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.fragment.mine.IntimateFriendAdapter
import com.valvavia.sly.android.fragment.mine.IntimateHistoryAdapter
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.valvavia.sly.android.social.StandIn.find

/** My intimate friends: the list, unbinding one, inviting a new one; the invitation history. */
@RunWith(RobolectricTestRunner::class)
class IntimacyTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 and returns its root. When
     * called inside await, it lays out again on each poll, so rows bound after new data get view
     * holders and real sizes.
     */
    private fun laidOut(activity: Activity): View = activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun myIntimateFriendsListUnbindsOneAndInvitesAnother() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the web page's "intimateRelationship" link opens it (jumpTo(6)).
        CommonActivity2.start(caller, CommonActivity2.TYPE_MINE_INTIMATE, Bundle().apply {
            putString("title", "我的亲密好友")
            putString("userId", "10001")
            putBoolean("userSelf", true)
        })
        // The intent that CommonActivity2.start sent from the caller carries the type and the
        // bundle, and it builds the screen under test.
        val activity = Robolectric.buildActivity(CommonActivity2::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        StandIn.await {
            // The search is repeated on each poll because the list view and its data can appear
            // later; the wait ends once the adapter holds two friends.
            list = find(laidOut(activity)) { it is RecyclerView && it.adapter is IntimateFriendAdapter } as RecyclerView?
            (list?.adapter as IntimateFriendAdapter?)?.data?.size == 2
        }
        val adapter = list!!.adapter as IntimateFriendAdapter
        // The friends' user ids must come in server order, 20002 then 20003.
        assertEquals(listOf(20002L, 20003L), adapter.data.map { it.shipUserId })
        // Each friend's value reads against the next level of its kind of relationship.
        assertEquals(listOf("320/500", "80/150"), (1..2).map { list!!.findViewHolderForAdapterPosition(adapter.headerLayoutCount + it - 1)!!.itemView.findViewById<TextView>(R.id.intimate_value).text.toString() })
        // Each row is tall enough for the friend's avatar, name, relation and value.
        laidOut(activity)
        // The two rows sit after any header, so their positions are offset by headerLayoutCount;
        // all four views of each row need a nonzero height.
        for (i in 0..1) for (id in listOf(R.id.friend_avatar, R.id.user_name, R.id.ship_name, R.id.intimate_value)) {
            assertTrue(list!!.findViewHolderForAdapterPosition(adapter.headerLayoutCount + i)!!.itemView.findViewById<View>(id).height > 0)
        }

        // The long press on the second friend, at position headerLayoutCount + 1, opens its menu.
        list!!.findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1)!!.itemView.performLongClick()
        // The popups open over the top activity.
        val shown = { id: Int -> listOf(activity, caller).firstNotNullOf { it.findViewById<View>(id) } }
        // shown looks up the id on the screen first and then on the caller, taking the first
        // activity that has that view.
        StandIn.click(shown(R.id.unbind))
        StandIn.click(shown(R.id.ok_tv))
        StandIn.await { StandIn.requests("/japi/social/ship/del").isNotEmpty() }
        // The unbind request for the second friend sends the id 72.
        assertEquals("72", StandIn.lastRequest("/japi/social/ship/del")!!["id"])
        StandIn.await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() == "解绑成功" }
        // The list reloads after the unbind, its invite slot with it.
        StandIn.await { StandIn.requests("/japi/social/ship/list").size == 2 }
        // Settling and idling the main looper lets the reload finish, so the footer is in place
        // before it is tapped.
        StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The footer's first child is the invite slot, and a tap on it must start
        // InviteIntimacyActivity.
        StandIn.click(adapter.footerLayout!!.getChildAt(0))
        assertEquals(InviteIntimacyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun inviteHistoryListsBothWaysAndCancelsASentInvitation() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the intimacy invitation in the message list opens it.
        CommonActivity.start(caller, "IntimateHistory", Bundle().apply { putString("title", "邀请记录") })
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // list finds the RecyclerView whose history adapter's first item has the given id; 501
        // heads the received list and 601 the sent list.
        val list = { firstId: Long ->
            find(laidOut(activity)) { v -> v is RecyclerView && ((v.adapter as? IntimateHistoryAdapter)?.data?.firstOrNull()?.id == firstId) } as RecyclerView?
        }
        StandIn.await { list(501L) != null }
        val received = list(501L)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("小岛", "Ta想成为你的闺蜜"), StandIn.texts(received).take(2))
        // A received invitation must show its agree button.
        assertTrue(received.findViewById<View>(R.id.intimate_agree).isShown)

        // A click on the row holding the 我发出的 label switches to the sent list.
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "我发出的")!!) }
        // isShown ends the wait only once the sent list is visible, not merely built.
        StandIn.await { list(601L)?.isShown == true }
        val sent = list(601L)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("对面玩家", "你想成为Ta的搭档"), StandIn.texts(sent).take(2))
        StandIn.click(sent.findViewById(R.id.intimate_cancel))
        // The popup opens over the top activity.
        StandIn.click(listOf(activity, caller).firstNotNullOf { it.findViewById<View>(R.id.ok_tv) })
        StandIn.await { StandIn.requests("/api/v3/user/friendship/apply/cancel").isNotEmpty() }
        // The cancel request names the sent invitation by its id, 601.
        assertEquals("601", StandIn.lastRequest("/api/v3/user/friendship/apply/cancel")!!["id"])
    }
}
