package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.RoomPkRankListActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.valvavia.sly.android.social.StandIn
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.texts

/** The PK list and its ranking, the room rankings: each lists what the server ranks. */
@RunWith(RobolectricTestRunner::class)
class RoomRankingsTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun pkListOpensItsRanking() {
        val list = StandInFront.launch(RoomPKListActivity::class.java) { RoomPKListActivity.start(it) }
        await { texts(list.window.decorView).containsAll(listOf("对面玩家", "阿青")) }
        // The first visit's guide covers the list: a tap anywhere on it turns each of its two pages, then the list is uncovered.
        var guide: View? = null
        repeat(2) {
            val previous = guide
            await { guide = list.findViewById(R.id.novice_guide_root); guide != null && guide !== previous && guide!!.height > list.window.decorView.height / 2 }
            guide!!.performClick()
        }
        await { list.findViewById<View>(R.id.novice_guide_root) == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.findViewById<View>(R.id.tv_menu_right).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(RoomPkRankListActivity::class.java.name, intent.component?.className)
        val rank = Robolectric.buildActivity(RoomPkRankListActivity::class.java, intent).setup().get()
        await { texts(rank.window.decorView).containsAll(listOf("贡献值 1280", "贡献值 1160")) }
        // The tabs' words, white as the page draws them, stand on a dark bar; the back button has its picture and closes the page.
        val word = rank.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.customView as TextView
        val bar = rank.findViewById<View>(R.id.tab_layout).background
        val ground = (bar as? com.google.android.material.shape.MaterialShapeDrawable)?.fillColor?.defaultColor ?: (bar as? android.graphics.drawable.ColorDrawable)?.color
        assertEquals(listOf("贡献榜", true), listOf(word.text.toString(), ground != null && android.graphics.Color.luminance(ground) < 0.5f && android.graphics.Color.luminance(word.currentTextColor) > 0.5f))
        val back = rank.findViewById<View>(R.id.iv_back)
        await { back.width > 0 }
        back.performClick()
        assertEquals(true, rank.isFinishing)
        assertEquals("0,1,2,4", StandInFront.request("/japi/yoo/rb/ranking")!!["types"])
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // words measured as drawn: the own bar's lines checked by their height
    fun roomRankingListsTheCharmRanking() {
        val rank = StandInFront.launch(RoomRankListActivity::class.java) {
            RoomRankListActivity.start(it, Bundle().apply { putInt("type", 1) })
        }
        await { texts(rank.window.decorView).contains("距离上榜差12") }
        // The bar with the user's own place shows the user's name and the distance, each whole inside it.
        val bar = rank.findViewById<View>(R.id.item_my_ranking).findViewById<View>(R.id.ll_rank_item)
        val name = bar.findViewById<TextView>(R.id.tv_name)
        val distance = bar.findViewById<TextView>(R.id.tv_diff_value)
        fun whole(t: TextView) = IntArray(2).also { t.getLocationInWindow(it) }[1].let { top ->
            t.isShown && t.height >= t.lineHeight && top >= IntArray(2).also { bar.getLocationInWindow(it) }[1] &&
                top + t.height <= IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height }
        await { name.text.toString() == "测试玩家" && whole(name) && distance.text.toString() == "距离上榜差12" && whole(distance) }
        val shown = texts(rank.window.decorView)
        assertEquals(listOf(true, true), listOf("对面玩家", "阿青").map { it in shown })
        assertEquals("2", StandInFront.request("/japi/social/game/room/rank/list")!!["type"])
    }

    /** The 亲密榜 tab's own bar shows the user's name, growth badge and gender beside the points and the distance. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // words measured as drawn
    fun theIntimacyTabsOwnBarShowsTheUsersBadges() {
        val rank = StandInFront.launch(RoomRankListActivity::class.java) {
            RoomRankListActivity.start(it, Bundle().apply { putInt("type", 1) })
        }
        val tabs = rank.findViewById<com.google.android.material.tabs.TabLayout>(R.id.rank_tab_layout)
        await { tabs.tabCount == 3 }
        assertEquals("亲密榜", tabs.getTabAt(2)!!.text.toString())
        tabs.getTabAt(2)!!.view.performClick()
        val bar = { StandIn.find(rank.window.decorView) { it.id == R.id.my_rank && it.isShown } }
        val part = { id: Int -> bar()!!.findViewById<View>(id) }
        // The badges' line (its include carries the id user_attr, as its gender picture does): its own pictures by id.
        val attr = { id: Int -> (part(R.id.user_attr) as ViewGroup).let { line -> (0 until line.childCount).map { line.getChildAt(it) }.first { it.id == id } } }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        fun whole(v: View) = v.isShown && v.width > 0 && (v !is TextView || (v.height >= v.lineHeight && v.lineCount == 1 && v.layout.getLineWidth(0) <= v.width)) && box(bar()!!).contains(box(v))
        await {
            bar() != null && (part(R.id.tv_user_name) as TextView).text.toString() == "测试玩家" && (part(R.id.tv_diff) as TextView).text.toString() == "距离上榜差12" &&
                listOf(part(R.id.tv_user_name), attr(R.id.user_growth_level), attr(R.id.user_growth_level).findViewById(R.id.level), attr(R.id.user_attr), part(R.id.tv_point), part(R.id.tv_diff)).all { whole(it) }
        }
        assertEquals("8", (part(R.id.tv_point) as TextView).text.toString())
        assertTrue((attr(R.id.user_attr) as android.widget.ImageView).drawable != null)
        // Name, badge, gender, points and distance each stand on their own, none over another.
        val shown = listOf(part(R.id.tv_user_name), attr(R.id.user_growth_level), attr(R.id.user_attr), part(R.id.tv_point), part(R.id.tv_diff)).map { box(it) }
        assertTrue(shown.indices.all { i -> shown.indices.all { j -> i == j || !android.graphics.Rect.intersects(shown[i], shown[j]) } })
        assertEquals("3", StandInFront.requests.last { it.first == "/japi/social/game/room/rank/list" }.second["type"])
    }
}
