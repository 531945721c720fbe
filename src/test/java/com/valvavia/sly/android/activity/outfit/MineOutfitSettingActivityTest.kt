package com.valvavia.sly.android.activity.outfit

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonGiftExchangeSuccessPopup
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import java.time.Duration

/** In the bag the user redeems a code and sees what the server granted, and closes the result. */
@RunWith(RobolectricTestRunner::class)
class MineOutfitSettingActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() = StandInFront.stop()

    @Test
    fun redeemingACodeShowsTheGrantedItems() {
        // Signed in, the my tab's 背包 opens the bag.
        StandInFront.signIn("13800000001", "Test1234")
        val intent = StandInFront.fromMyTab("背包")
        assertEquals(MineOutfitSettingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(MineOutfitSettingActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.float_exchange).performClick()
        val input = await { find(activity.window.decorView, CommonGiftInputPopup::class.java) }
        input.findViewById<EditText>(R.id.message_text).setText("WELCOME2026")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.findViewById<View>(R.id.btn_ensure).performClick()

        val granted = await { find(activity.window.decorView, CommonGiftExchangeSuccessPopup::class.java) }
        assertEquals(2, granted.findViewById<RecyclerView>(R.id.gift_recycler_view).adapter!!.itemCount)
        // The result reads whole on its ground, inside the window at a popup's width: its title, the rewards, the button's word.
        val ground = granted.findViewById<View>(R.id.rl_bg_gift)
        val words = listOf("新手礼包", "头像框×7天", "改名卡×1", "知道了")
        StandIn.await { words.all { w -> StandIn.find(ground) { it.isShown && (it as? TextView)?.text?.toString() == w } != null } }
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        for (w in words) {
            val text = StandIn.find(ground) { (it as? TextView)?.text?.toString() == w } as TextView
            assertTrue(w, text.width - text.totalPaddingLeft - text.totalPaddingRight >= text.paint.measureText(w) && box(ground).contains(box(text)))
        }
        assertTrue(Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height).contains(box(ground)))
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.login_reward_popup_width), ground.width)
        // Its button closes it.
        StandIn.click(granted.findViewById(R.id.gift_btn_ok))
        StandIn.await { !granted.isShow }
    }

    /** In the bag, a tap on 立即使用's words under an owned outfit wears it, and its mark moves to it. */
    @Test
    fun nowUseWearsTheChosenOutfit() {
        val activity = Robolectric.buildActivity(MineOutfitSettingActivity::class.java, StandInFront.fromMyTab("背包")).setup().get()
        // On the default screen the list has the room between the preview and the 使用 bar.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.height > 0)
        await { StandIn.shown(activity, "星光头像框") }
        // The bag may be drawn anew before the tap lands: the row is found again then.
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "星光头像框")!!) }
        var use: View = await { StandIn.shown(activity, "立即使用") }
        while (!use.isClickable) use = use.parent as View
        StandIn.click(use)
        StandIn.await { StandInFront.request("/japi/social/dress/use")?.get("avatarFrameId") == "502" }
        // The bag follows: 使用中 moves from the frame worn before to the one just worn.
        fun using(name: String) = StandIn.find(activity.window.decorView) { it is android.widget.TextView && it.text.toString() == name && it.isShown && StandIn.find(StandIn.row(it), RecyclerView::class.java) == null }
            ?.let { StandIn.row(it).findViewById<View>(R.id.item_using).isShown }
        StandIn.await { using("星光头像框") == true && using("金色头像框") == false }
    }

    /** The bag's more arrow lists each kind by name; its 记录 button opens the card record page. */
    @Test
    fun moreListsEachKindAndRecordOpensItsPage() {
        val activity = Robolectric.buildActivity(MineOutfitSettingActivity::class.java, StandInFront.fromMyTab("背包")).setup().get()
        StandIn.click(activity.findViewById(R.id.top_image))
        val kinds = activity.findViewById<RecyclerView>(R.id.shop_category_list)
        StandIn.await { kinds.isShown && StandIn.texts(kinds).take(3) == listOf("头像框", "名片卡", "聊天气泡") }
        StandIn.click(activity.findViewById(R.id.shop_category_indicator))
        StandIn.click(activity.findViewById(R.id.float_record))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("https://site.example/commonh5/user/card/new/record", page.getStringExtra(com.valvavia.sly.android.activity.WebViewActivity.EXTRA_URL))
    }

    private fun <T> await(find: () -> T?): T {
        var found: T? = null
        StandIn.await { found = found ?: find(); found != null }
        return found!!
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
