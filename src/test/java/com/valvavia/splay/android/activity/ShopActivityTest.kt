/*
 * Drives ShopActivity against a local HTTP server started for each test. HttpClient is pointed at
 * that server through hostOverride, and a default sign-in is made; stop undoes both. Each test
 * signs in as a given account, opens the shop on its outfit or hot tab, and uses await to wait for
 * fragments and popups to appear. It lays out a RecyclerView by hand so its holders exist, then
 * taps an item to reach the outfit popup and what follows: the top-up page, the points redemption
 * result or the preview. find returns the first view of a type that passes a predicate.
 */
package com.valvavia.splay.android.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.sly.android.activity.MainActivity
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.WebViewPopupV2
import com.valvavia.sly.android.dialog.shop.OutfitPopup
import com.valvavia.sly.android.dialog.shop.ShopExchangePopup
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.fragment.shop.ShopHotFragment
import com.valvavia.splay.android.fragment.shop.ShopItemFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import server.StandInServer
import java.io.File
import java.time.Duration

/** The shop lists the server's outfits; buying one the user cannot afford offers the top-up page. */
@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {
    @Before
    fun start() {
        // Port 0 gives a free port; hostOverride sends the app's requests to it.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        // Default sign-in for every test; tests that need a particular account sign in again.
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        // Cleared so that later tests use the normal host again.
        HttpClient.hostOverride = null
    }

    @Test
    fun buyingAnOutfitBeyondTheBalanceOffersTopUp() {
        // An account with nothing in its balance.
        StandInFront.signIn("13800000005", "Star5678")
        // JUMP_TO_TYPE with the OUTFIT header's title opens the shop on its outfit tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopActivity::class.java)
            .putExtra(ShopActivity.JUMP_TO_TYPE, ShopActivity.HeaderType.OUTFIT.title)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        // Waits for a ShopItemFragment whose adapter holds outfit 501 and whose goodsInfo has
        // frame_gold_7d, so both answers are in before the click.
        val fragment = await {
            activity.supportFragmentManager.fragments.filterIsInstance<ShopItemFragment>().firstOrNull { f ->
                f.getOutfitAdapter()?.data?.any { it.id == 501 } == true && f.goodsInfo["frame_gold_7d"] != null
            }
        }
        // Picks the RecyclerView whose adapter is the fragment's outfit adapter, compared by
        // identity.
        val list = find(fragment.requireView(), RecyclerView::class.java) { it.adapter === fragment.getOutfitAdapter() }!!
        val position = fragment.getOutfitAdapter()!!.data.indexOfFirst { it.id == 501 }
        // The list has not been laid out yet; measuring and laying it out at 1080 by 1920 creates
        // the view holders, so findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        val popup = await { find(activity.window.decorView, OutfitPopup::class.java) { true } }
        // Lets the popup's opening work run before pay is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        popup.findViewById<View>(R.id.pay).performClick()
        // With an empty balance, pay opens a web popup instead of completing the purchase.
        val topUp = await { find(activity.window.decorView, WebViewPopupV2::class.java) { true } }
        val web = find(topUp, android.webkit.WebView::class.java) { true }!!
        // The loaded URL carries the top-up type and the outfit's price, 60.0.
        assertEquals("https://site.example/commonh5/fastPayDialogLianhu?type=ayb&price=60.0", shadowOf(web).lastLoadedUrl)
    }

    /** An outfit redeemed with 小鱼干 spends the account's own points, as its my tab reads; another account keeps its own. The result shows the outfit. */
    @Test
    fun anOutfitRedeemedWithPointsSpendsTheAccountsOwnPoints() {
        StandInFront.signIn("13800000001", "Test1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopActivity::class.java)
            .putExtra(ShopActivity.JUMP_TO_TYPE, ShopActivity.HeaderType.OUTFIT.title)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        // Same wait as above, for outfit 502 and the frame_star_30d price entry.
        val fragment = await {
            activity.supportFragmentManager.fragments.filterIsInstance<ShopItemFragment>().firstOrNull { f ->
                f.getOutfitAdapter()?.data?.any { it.id == 502 } == true && f.goodsInfo["frame_star_30d"] != null
            }
        }
        val list = find(fragment.requireView(), RecyclerView::class.java) { it.adapter === fragment.getOutfitAdapter() }!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(fragment.getOutfitAdapter()!!.data.indexOfFirst { it.id == 502 })!!.itemView.performClick()
        val popup = await { find(activity.window.decorView, OutfitPopup::class.java) { true } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        popup.findViewById<View>(R.id.pay).performClick()
        // Paying with points first asks for confirmation; isShown skips popups that are attached
        // but hidden.
        val confirm = await { find(activity.window.decorView, CommonPopupV2::class.java) { it.isShown } }
        StandIn.click(confirm.findViewById(R.id.ok_tv))
        val result = await { find(activity.window.decorView, ShopExchangePopup::class.java) { it.isShown } }
        // The result shows the outfit (a frame, on its avatar) and its message above its buttons.
        StandIn.await { result.findViewById<View>(R.id.avatar).isShown && result.findViewById<View>(R.id.shop_name).let { it.height > 0 && it.bottom <= result.findViewById<View>(R.id.shop_exchange_action).top } }

        // Signs in, opens MainActivity on the my tab, and returns the points count once its text
        // is non-empty.
        val points = { account: String, password: String ->
            StandInFront.signIn(account, password)
            val main = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toMine = true) }
            await { main.findViewById<TextView>(R.id.my_integral_count)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        }
        // The buying account reads 15 and the empty account still reads 0, so the points spent
        // came from the buyer's own balance.
        assertEquals("15", points("13800000001", "Test1234"))
        assertEquals("0", points("13800000005", "Star5678"))
    }

    @Test
    fun hotTabListsTheRecommendedGroupsAndPreviewsAnOutfit() {
        // Signed in, the my tab's 装扮 opens the shop on its hot tab.
        StandInFront.signIn("13800000001", "Test1234")
        // fromMyTab returns the intent that the my tab's 装扮 entry starts, which must target
        // ShopActivity.
        val intent = StandInFront.fromMyTab("装扮")
        assertEquals(ShopActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        // More than two children means both groups and the recommend slot between them have been
        // added.
        val container = await {
            activity.supportFragmentManager.fragments.filterIsInstance<ShopHotFragment>().firstOrNull()
                ?.view?.findViewById<ViewGroup>(R.id.shop_container)?.takeIf { it.childCount > 2 }
        }
        // Group 0, then the recommend slot, then group 1, each group under its title.
        val groups = listOf(container.getChildAt(0), container.getChildAt(2))
        assertEquals(listOf("热门头像框", "聊天气泡"), groups.map { it.findViewById<android.widget.TextView>(R.id.outfit_title).text.toString() })
        // Each group's list holds two outfits.
        assertEquals(listOf(2, 2), groups.map { it.findViewById<RecyclerView>(R.id.outfit_list).adapter!!.itemCount })

        val list = groups[0].findViewById<RecyclerView>(R.id.outfit_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Taps the first outfit of the first group, which the popup titles 金色头像框.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val popup = await { find(activity.window.decorView, OutfitPopup::class.java) { true } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("金色头像框", popup.findViewById<android.widget.TextView>(R.id.outfit_title).text.toString())
        // The avatar frame is previewed in the popup's display area, the other kinds' slots stay hidden.
        val display = popup.findViewById<ViewGroup>(R.id.outfit_display_container)
        assertEquals(View.VISIBLE, display.findViewById<View>(R.id.avatar).visibility)
        assertEquals(View.GONE, display.findViewById<View>(R.id.chat_bubble).visibility)
    }

    @Test
    fun hotTabSkipsAGroupWithNoOutfits() {
        // This account's hot list starts with a group that has no outfits.
        StandInFront.signIn("13800000005", "Star5678")
        val activity = Robolectric.buildActivity(ShopActivity::class.java, StandInFront.fromMyTab("装扮")).setup().get()
        val container = await {
            activity.supportFragmentManager.fragments.filterIsInstance<ShopHotFragment>().firstOrNull()
                ?.view?.findViewById<ViewGroup>(R.id.shop_container)?.takeIf { it.childCount > 2 }
        }
        // The empty group is skipped, so the first child is already the first group that has
        // outfits, with the same titles as for the other account.
        val groups = listOf(container.getChildAt(0), container.getChildAt(2))
        assertEquals(listOf("热门头像框", "聊天气泡"), groups.map { it.findViewById<TextView>(R.id.outfit_title).text.toString() })
    }

    /**
     * Keeps the first non-null result, so later polls do not call find again; found is non-null
     * once StandIn.await returns.
     */
    private fun <T> await(find: () -> T?): T {
        var found: T? = null
        StandIn.await { found = found ?: find(); found != null }
        return found!!
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null if there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean): T? {
        if (type.isInstance(view) && match(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, match)?.let { return it }
        return null
    }
}
