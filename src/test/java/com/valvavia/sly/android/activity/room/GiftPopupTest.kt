package com.valvavia.sly.android.activity.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Gifts in the party room: the gift panel lists the room's gifts; one is chosen and sent to the owner; one beyond the balance is refused. */
@RunWith(RobolectricTestRunner::class)
// The room shows its game buttons from the pack's image files.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class GiftPopupTest {
    @Before
    fun start() {
        StandIn.start()
        // The profile the main screen stores for the stand-in account (120 coins).
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家","balance":"120"}"""
    }

    @After
    fun stop() = StandIn.stop()

    @Test
    fun giftChosenIsSentAndOneBeyondTheBalanceIsRefused() {
        val room = partyRoomFromList()
        StandIn.await { room.roomBean?.room != null }

        // The gift image of the room's panel.
        room.clickGiftImage()
        val popup = room.giftPopup!!
        assertTrue(popup.isShow)
        val gifts = popup.findViewById<RecyclerView>(R.id.recyclerView)
        StandIn.await { gifts.adapter?.itemCount == 3 }
        val listed = gifts.adapter
        val exactly = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        gifts.measure(exactly(1000), exactly(600)); gifts.layout(0, 0, 1000, 600)
        assertEquals(listOf("玫瑰", "爱心", "城堡"), (0..2).map { gifts.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() })

        // The second gift chosen and sent: it goes to the room owner in this room.
        StandIn.click(gifts.getChildAt(1))
        StandIn.click(popup.findViewById(R.id.ok_tv))
        StandIn.await { StandIn.lastRequest("/api/v3/goods/redeem") != null }
        val sent = StandIn.lastRequest("/api/v3/goods/redeem")!!
        assertEquals("gift_heart", sent["goods_code"])
        assertEquals(room.roomOwnerId.toString(), sent["target_user_id"])
        assertEquals(room.getRoomSerial(), sent["room_serial"])
        // Once one is sent the panel lists its gifts anew: the new list is in before the next is chosen.
        StandIn.await { !popup.isGiftSending() && gifts.adapter !== listed && gifts.adapter?.itemCount == 3 }

        // The castle costs 520 coins: refused, nothing sent, the panel closes.
        gifts.measure(exactly(1000), exactly(600)); gifts.layout(0, 0, 1000, 600)
        StandIn.click(gifts.getChildAt(2))
        StandIn.click(popup.findViewById(R.id.ok_tv))
        assertEquals("云贝余额不足", ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.firstOrNull { it.isNotEmpty() })
        assertEquals(1, StandIn.requests("/api/v3/goods/redeem").size)
        StandIn.await { !popup.isShow }
    }

    /** With the screen turned: the panel lists the room's gifts in one row, each by its name and price; the one chosen is sent. */
    @Test
    @Config(qualifiers = "land")
    fun landscapePanelListsGiftsByNameAndPriceAndSendsOne() {
        val room = partyRoomFromList()
        StandIn.await { room.roomBean?.room != null }
        room.clickGiftImage()
        val popup = room.giftPopup!!
        val gifts = popup.findViewById<RecyclerView>(R.id.recyclerView)
        StandIn.await { gifts.adapter?.itemCount == 3 }
        val exactly = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        gifts.measure(exactly(1000), exactly(300)); gifts.layout(0, 0, 1000, 300)
        assertEquals(listOf("玫瑰 10", "爱心 50"), (0..1).map { i ->
            listOf(R.id.item_name, R.id.item_money).joinToString(" ") { gifts.getChildAt(i).findViewById<TextView>(it).text.toString() }
        })
        StandIn.click(gifts.getChildAt(0))
        StandIn.click(popup.findViewById(R.id.ok_tv))
        StandIn.await { StandIn.lastRequest("/api/v3/goods/redeem") != null }
        assertEquals("gift_rose", StandIn.lastRequest("/api/v3/goods/redeem")!!["goods_code"])
    }
}
