/*
 * Drives RoomDetailActivityV2 for room 9001 under Robolectric through its input bar: typed chat, a
 * sender's name tapped, the red packet popup, and fan cards leading to the fan club gift. Each
 * test builds the room through room(), then taps views and checks shown texts, toasts and the last
 * request StandIn recorded for a path. The two chat tests first start the NIM SDK and build
 * MainActivity, waiting for the IM status to read LOGINED before the room opens. After each test
 * the IM is logged out, then StandIn is stopped.
 */
package com.valvavia.sly.android.activity.room

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The relay room's input bar: room chat, sending a red packet, joining the host's fan club. */
@RunWith(RobolectricTestRunner::class)
class RelayRoomChatTest {
    @Before
    fun start() {
        StandIn.start()
        // The profile the main screen stores for the stand-in account (120 coins).
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家","balance":"120"}"""
    }

    @After
    fun stop() {
        // The chat tests sign in to the IM; logging out here keeps that status from carrying into
        // the next test.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /**
     * Builds an EXACTLY measure spec: exactly(1000) fixes a side at 1000 px, so the tests can lay
     * out a pager or list themselves and get its children.
     */
    private val exactly = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }

    private fun room(): RoomDetailActivityV2 {
        // The room id goes in as the login_room_ddid extra; the requests checked below carry it
        // back as ddRid.
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomDetailActivityV2::class.java).putExtra("login_room_ddid", "9001")
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        // Callers start only once the room's details are held, so the views they tap are bound.
        StandIn.await { room.roomBean?.room != null }
        return room
    }

    /** A text typed in the room input reaches the room chat and its list; a blank one is refused. */
    @Test
    fun roomChatSendsTheTypedTextAndRefusesABlankOne() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val room = room()
        StandIn.click(room.findViewById(R.id.room_input_tv))
        val input = room.window.decorView.findViewById<EditText>(R.id.et_input)
        // Three spaces only: the send is refused with a toast and nothing reaches the list.
        input.setText("   ")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        assertEquals("不支持发送全部是空格的文本~", StandIn.toast().firstOrNull { it.isNotEmpty() })

        input.setText("船长好，一起吗")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        // Each message reads as "userName: content", so one assertion checks both sender and text.
        val chat = { room.msgAdapter.data.map { (it as RelayMsg).msgBody.let { m -> m.userName + ": " + m.content } } }
        StandIn.await { chat().isNotEmpty() }
        assertEquals(listOf("测试玩家: 船长好，一起吗"), chat())
        // Exactly one row: the blank text sent earlier added none.
        assertEquals(1, room.findViewById<RecyclerView>(R.id.recycler_message).adapter!!.itemCount)
        // The message's face is no taller than the name and text beside it; 阿青's seat face fits her seat.
        val list = room.findViewById<RecyclerView>(R.id.recycler_message)
        // The elvis binds before the comparison, so a missing row or avatar counts as height 0 and
        // the wait goes on until a layout pass has sized it.
        StandIn.await { list.getChildAt(0)?.findViewById<View>(R.id.avatar)?.height ?: 0 > 0 }
        val row = list.getChildAt(0)
        // The avatar's parent block is the one holding the name and the message text.
        assertTrue(row.findViewById<View>(R.id.avatar).height <= (row.findViewById<View>(R.id.msg_content).parent as View).height)
        StandIn.await { room.findViewById<TextView>(R.id.tv_name_p1)?.text?.toString() == "阿青" }
        val seat = room.findViewById<View>(R.id.ci_head_p1)
        // Shown, at least one pixel tall and no taller than the view holding it.
        assertTrue(seat.isShown && seat.height in 1..(seat.parent as View).height)
    }

    /** A name tapped in the room's chat opens that user's personal page. */
    @Test
    fun nameTappedInTheRoomChatOpensThatUsersPage() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val room = room()
        StandIn.click(room.findViewById(R.id.room_input_tv))
        room.window.decorView.findViewById<EditText>(R.id.et_input).setText("谁来一局")
        StandIn.click(room.window.decorView.findViewById(R.id.send_message_tv))
        val list = room.findViewById<RecyclerView>(R.id.recycler_message)
        StandIn.await { list.getChildAt(0)?.findViewById<TextView>(R.id.item_nick)?.text?.toString() == "测试玩家" }
        StandIn.click(list.getChildAt(0).findViewById(R.id.item_nick))
        // The intent the name tap started; a missing one fails on the class name check.
        val next = org.robolectric.Shadows.shadowOf(room).nextStartedActivity
        assertEquals(PersonalPageActivity::class.java.name, next?.component?.className)
        val page = Robolectric.buildActivity(PersonalPageActivity::class.java, next).setup().get()
        StandIn.await { StandIn.shown(page, "测试玩家") != null }
    }

    /** The room's red packet button opens the send popup; a coin red packet below 1 is corrected, one of 20 in 5 is sent. */
    @Test
    fun redPacketIsSentFromTheRoom() {
        val room = room()
        StandIn.click(room.findViewById(R.id.room_red_packet_iv))
        // The popup's list holding two items marks it as loaded.
        StandIn.await { room.window.decorView.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        // The balance shown comes from the profile stored before the test.
        assertEquals("120", (room.window.decorView.findViewById<TextView>(R.id.ayb_money_tv)).text.toString())
        val pages = room.window.decorView.findViewById<ViewPager2>(R.id.viewPager)
        pages.setCurrentItem(1, false)
        // Switching to page 1 without animation and laying the pager out at 1000×800 creates that
        // page's amount field.
        pages.measure(exactly(1000), exactly(800)); pages.layout(0, 0, 1000, 800)
        StandIn.await { room.window.decorView.findViewById<EditText>(R.id.et_amount) != null }
        val amount = room.window.decorView.findViewById<EditText>(R.id.et_amount)
        amount.setText("0")
        assertEquals("红包金额最小为1爱游币", StandIn.toast().firstOrNull { it.isNotEmpty() })
        // The field itself is corrected to the minimum, not only warned about.
        assertEquals("1", amount.text.toString())
        amount.setText("20")
        room.window.decorView.findViewById<EditText>(R.id.et_count).setText("5")
        StandIn.click(room.window.decorView.findViewById(R.id.send_red_ll))
        StandIn.await { StandIn.lastRequest("/japi/social/red/create") != null }
        val sent = StandIn.lastRequest("/japi/social/red/create")!!
        // Amount and count go as typed; ddRid is the room opened, and the goods code is the coin
        // kind.
        assertEquals(listOf("9001", "rp_coin", "20", "5"), listOf(sent["ddRid"], sent["goodsCode"], sent["amount"], sent["count"]))
    }

    /**
     * The room input's fan cards (the worn one on its bar); the host's card, not joined yet,
     * asks to join: the host's fan club shows its gift, which, confirmed, is paid to the host.
     */
    @Test
    fun fanClubIsJoinedFromTheInputsFanCards() {
        val room = room()
        val screen = room.window.decorView
        StandIn.click(room.findViewById(R.id.room_input_tv))
        val cards = screen.findViewById<RecyclerView>(R.id.fan_nameplate_list)
        StandIn.await { (cards.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        // The fan cards are asked for with ownerId 10002, the host's id, which the gift request
        // later targets.
        assertEquals("10002", StandIn.lastRequest("/japi/social/fans/card/list")!!["ownerId"])
        assertEquals("星河团", screen.findViewById<TextView>(R.id.user_fan_team_name).text.toString())
        StandIn.click(screen.findViewById(R.id.user_fan_level_view))
        StandIn.await { screen.findViewById<View>(R.id.fan_team_view).visibility == View.VISIBLE }
        // The list is laid out at 1000×600 so that its second child exists to be tapped.
        cards.measure(exactly(1000), exactly(600)); cards.layout(0, 0, 1000, 600)
        // The second card is the host's, not joined yet, which opens the join prompt.
        StandIn.click(cards.getChildAt(1))
        StandIn.await { StandIn.shown(room, "加入粉丝团") != null }
        // Confirms the join prompt; the fan club panel then loads for the host.
        StandIn.click(screen.findViewById(R.id.ok_tv))

        // The gift's price line showing marks the fan club panel as filled.
        StandIn.await { StandIn.shown(room, "x1（1爱游币）") != null }
        assertEquals("10002", StandIn.lastRequest("/japi/social/fans/group/info")!!["ownerId"])
        assertEquals("对面玩家的粉丝团", screen.findViewById<TextView>(R.id.fan_nick_name).text.toString())
        StandIn.click(screen.findViewById(R.id.iv_gift_view))
        StandIn.await { StandIn.shown(room, "确定") != null }
        // The gift is paid only after this confirmation.
        StandIn.click(StandIn.shown(room, "确定")!!)
        StandIn.await { StandIn.lastRequest("/api/v3/goods/redeem") != null }
        val sent = StandIn.lastRequest("/api/v3/goods/redeem")!!
        // The gift's code and its receiver, the host's id 10002.
        assertEquals(listOf("fans_light", "10002"), listOf(sent["goods_code"], sent["target_user_id"]))
    }
}
