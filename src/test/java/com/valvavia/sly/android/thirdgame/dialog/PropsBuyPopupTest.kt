/*
 * Drives the props shop popup end to end under Robolectric. A signed-in user with 150 points and
 * balance "5" is stored, the Cocos game activity is launched and told its resources are complete,
 * and a mallBuy bridge action opens the popup. Lambdas find the popup and its props list again on
 * every call, because the popup closes and reopens between steps. The requests recorded by
 * StandInFront are then checked in order: redeem and useShopProp for the points buy, no payment
 * while the balance is short, and payment plus a second useShopProp once the stored balance is
 * raised.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The party props shop: the game opens it; a prop bought with points, a paid one sent to payment. */
@RunWith(RobolectricTestRunner::class)
class PropsBuyPopupTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // The stored user sets the numbers the shop checks below: 150 points cover the first
        // prop's 100, and balance "5" falls short of the second prop's 6.
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家","point":150,"balance":"5"}"""
    }

    @After
    fun stop() = StandInFront.stop()

    @Test
    fun gameOpensTheShopWhichBuysWithPointsAndPays() {
        val game = StandInFront.launch(CocosGameActivity::class.java) { CocosGameActivity.start(it, "301", "/data/cocos/301", immediate = true) }
        CocosApiManager.loadCommonAction("""{"name":"resComplete"}""")
        val popup = { find(game.window.decorView) }
        // Null while the popup is shut. The list is the RecyclerView under view_page2 whose
        // adapter class is named PropsBuyAdapter.
        val list = { popup()?.findViewById<ViewGroup>(R.id.view_page2)?.let { findList(it) } }
        // Each call sends the same mallBuy action, with serial S301 and use uid 30001. It then
        // waits until the list holds two props, so later steps always see a filled list.
        val open = {
            CocosApiManager.loadBridgeAction("""{"name":"mallBuy","para":{"serialNo":"S301","useUid":30001}}""")
            StandInFront.await { list()?.adapter?.itemCount == 2 }
        }
        open()
        // Empty texts are dropped, so only the visible labels are compared, in view-tree order.
        assertEquals(listOf("购买", "5", "道具购买", "我的道具", "150", "100", "提示卡", "6", "跳过卡"), StandIn.texts(popup()!!).filter { it.isNotEmpty() })

        // The first prop costs 100 of the user's 150 points: redeemed, then used in the game.
        StandIn.click(popup()!!.findViewById(R.id.action_tv))
        StandInFront.await { popup() == null }
        // The first prop, prop_hint, goes through redeem. The assertNull on payment further down
        // shows that no payment request was made for it.
        assertEquals("prop_hint", StandInFront.request("/api/v3/goods/redeem")!!["goods_code"])
        assertEquals(mapOf("gameId" to "301", "useUid" to "30001", "serialNo" to "S301", "goodsCode" to "prop_hint"),
            StandInFront.request("/japi/yoo/partyGame/op/useShopProp")!!.filterKeys { it in setOf("gameId", "useUid", "serialNo", "goodsCode") })

        // The second costs 6 coins and the user has 5: the shop says so and pays nothing.
        open()
        // Rows exist only after a layout pass. Measuring with 0,0 and laying out 1000 by 1000
        // makes the list create its second child, which is then clicked.
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1000, 1000)
        StandIn.click(list()!!.getChildAt(1))
        StandIn.click(popup()!!.findViewById(R.id.action_tv))
        // The message is read from the toast's custom view as its first non-empty text.
        assertEquals("喵星币余额不足", ShadowToast.getLatestToast()?.view?.let { StandIn.texts(it) }?.firstOrNull { it.isNotEmpty() })
        assertNull(StandInFront.request("/api/v3/payment/goods"))

        // With 10 coins it is paid from the coin balance, then used.
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家","point":50,"balance":"10"}"""
        // The popup stays open after the refused buy, so the same button is pressed again. This
        // click sees the stored user with the raised balance.
        StandIn.click(popup()!!.findViewById(R.id.action_tv))
        // Counts to two because the points buy already sent one useShopProp.
        StandInFront.await { StandInFront.requests.count { it.first == "/japi/yoo/partyGame/op/useShopProp" } == 2 }
        // Only goods_code and pay_method are compared; the payment request's other fields are
        // ignored.
        assertEquals(mapOf("goods_code" to "prop_skip", "pay_method" to "7"),
            StandInFront.request("/api/v3/payment/goods")!!.filterKeys { it in setOf("goods_code", "pay_method") })
        assertEquals("prop_skip", StandInFront.requests.last { it.first == "/japi/yoo/partyGame/op/useShopProp" }.second["goodsCode"])
    }

    /**
     * Depth-first search of the view tree. It returns the first PropsBuyPopup it meets, or null
     * when none is attached.
     */
    private fun find(view: View): PropsBuyPopup? {
        if (view is PropsBuyPopup) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findList(view: View): RecyclerView? {
        // Matched on the adapter's simple class name rather than its type. If that adapter is
        // renamed, this returns null and the waits time out.
        if (view is RecyclerView && view.adapter?.javaClass?.simpleName == "PropsBuyAdapter") return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }
}
