package com.valvavia.sly.android.fragment

import android.app.Activity
import android.os.Looper
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.dialog.GroupBlackPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The storefront's relay section title opens the shell's relay tab, which lists the rooms of every game
 * (asking once, then which rooms hold red packets); its recommend tab asks for the recommended room ids, then
 * their details, and lists those; a tap on one enters it.
 */
@RunWith(RobolectricTestRunner::class)
class RelayRoomFragmentTest {
    @Before
    fun start() {
        // A new app process starts with an empty memory cache: an earlier test's opened-room mark
        // would skip the list's reload.
        CacheMemoryStaticUtils.clear()
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun theStorefrontsRelayTitleOpensTheRelayTabWhoseRoomsAreEntered() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainActivity.start(from, toHome = false, toGame = true)
        val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val main = shell.get()
        await { settle(); shown(main, "一起接力") != null }
        StandIn.click(shown(main, "一起接力")!!)
        shell.newIntent(shadowOf(main).nextStartedActivity)

        await { settle(); shown(main, "Sea voyage room") != null && shown(main, "Night fleet") != null }
        // The seated user (the owner left out) shows by face on the room's row.
        val seats = StandIn.row(shown(main, "Sea voyage room")!!)
        await { settle(); seats.findViewById<android.widget.ImageView>(R.id.item_mike_0).let { it.isShown && it.drawable != null } }
        assertEquals(false, seats.findViewById<android.view.View>(R.id.item_mike_1).isShown)
        val nav = StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!
        assertEquals(MainActivity.TAB_RELAY, nav.selectedItemId)
        assertEquals(main.getString(R.string.tab_relay), nav.menu.findItem(MainActivity.TAB_RELAY).title.toString())
        assertEquals(1, StandInFront.requests.count { it.first == "/japi/yoo/orm/relayList" })
        // The red-packet rooms are asked after the list; the front records a request when it arrives.
        await { settle(); StandInFront.request("/japi/social/red/rooms") != null }

        main.findViewById<RadioGroup>(R.id.iv_selected_group).check(R.id.iv_selected_recommend)
        await { settle(); shown(main, "Harbour lounge") != null && shown(main, "Midnight cruise") != null }
        assertEquals("9003,9004,", StandInFront.request("/japi/yoo/orm/relay/recommend/details")!!["roomIds"])

        // The page loads twice (on show and on the tab's choice), the later answer drawing its list anew.
        StandIn.clickFound { StandIn.row(shown(main, "Harbour lounge")!!) }
        await { settle(); shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("9003", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RoomDetailActivityV2::class.java.name, intent.component?.className)
        // The room opens on the login the account was given, its owner seated.
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        await { settle(); room.findViewById<TextView>(R.id.tv_name_p0).text.toString() == "对面玩家" }
    }

    /** The relay tab's choosers and top entries read their words; each, tapped by its word, shows its list or opens its page. */
    @Test
    fun theRelayTabsChoosersAndEntriesOpenByTheirWords() {
        val main = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        // The tab opens on the games' list, its tags above.
        await { settle(); shown(main, "Night fleet") != null && main.findViewById<android.view.View>(R.id.tab_layout).isShown }
        // 游戏 and 活动 read as chosen: the list and the banner that show.
        assertEquals(R.id.iv_selected_game, main.findViewById<RadioGroup>(R.id.iv_selected_group).checkedRadioButtonId)
        assertEquals(R.id.rb_act, main.findViewById<RadioGroup>(R.id.rg_act_and_headline).checkedRadioButtonId)
        assertEquals(false, main.findViewById<android.view.View>(R.id.room_banner_headline).isShown)
        tapWord(main, "类型")
        // Its list of rooms by type is asked and answered: the section's title over its rooms.
        await { settle(); StandInFront.request("/japi/yoo/orm/relay/top") != null && shown(main, "热门房间") != null }
        await { settle(); listOf("Sea voyage room", "Cup final").all { room -> StandIn.find(StandIn.row(shown(main, "热门房间")!!).parent as android.view.View) { it is TextView && it.isShown && it.text.toString() == room } != null } }
        assertEquals(false, main.findViewById<android.view.View>(R.id.tab_layout).isShown)
        tapWord(main, "推荐")
        await { settle(); shown(main, "Harbour lounge") != null }
        tapWord(main, "游戏")
        await { settle(); shown(main, "Night fleet") != null && main.findViewById<android.view.View>(R.id.tab_layout).isShown }
        tapWord(main, "头条")
        assertEquals(true, main.findViewById<android.view.View>(R.id.room_banner_headline).isShown)
        tapWord(main, "活动")
        assertEquals(true, main.findViewById<android.view.View>(R.id.room_banner_activity).isShown)

        for ((word, page) in listOf("战争之王" to com.valvavia.sly.android.activity.room.RoomPKListActivity::class.java,
                "排行榜" to com.valvavia.sly.android.activity.room.RoomRankListActivity::class.java,
                "社团广场" to com.valvavia.sly.android.activity.society.SocietySquareActivity::class.java)) {
            tapWord(main, word)
            await { settle(); shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(word, page.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        tapWord(main, "组队开黑")
        await { settle(); StandIn.find(main.window.decorView) { it is com.valvavia.sly.android.dialog.GroupBlackAnimationPopup } != null }
        // After its animation the team-up popup shows its title and 更多 over its own ground.
        await { settle(); StandIn.find(main.window.decorView) { it is GroupBlackPopup && it.isShown } != null }
        val popup = StandIn.find(main.window.decorView) { it is GroupBlackPopup } as GroupBlackPopup
        assertEquals("组队开黑 更多", listOf(R.id.title, R.id.more).joinToString(" ") { popup.findViewById<TextView>(it).text.toString() })
        assertNotNull(popup.popupImplView.background)
    }

    /** 类型 left for 推荐 before its rooms are answered: the late answer finds no list to fill, and 推荐 lists. */
    @Test
    fun typeLeftBeforeItsAnswer() {
        val main = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { settle(); shown(main, "Night fleet") != null }
        tapWord(main, "类型")
        tapWord(main, "推荐")
        await { settle(); StandInFront.request("/japi/yoo/orm/relay/top") != null && shown(main, "Harbour lounge") != null }
    }

    /** Under 类型 a section with a key shows 更多 by its title; its tap opens that section's rooms. */
    @Test
    fun aSectionsMoreOpensItsRooms() {
        val main = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { settle(); shown(main, "Night fleet") != null }
        tapWord(main, "类型")
        await { settle(); shown(main, "热门房间") != null }
        // 更多 is found by its word on the section's title row.
        StandIn.click(StandIn.find(StandIn.row(shown(main, "热门房间")!!)) { it is TextView && it.isShown && it.text.toString() == "更多" }!!)
        await { settle(); shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(com.valvavia.sly.android.activity.OweRecommendRoomActivity::class.java.name, intent.component?.className)
        val more = Robolectric.buildActivity(com.valvavia.sly.android.activity.OweRecommendRoomActivity::class.java, intent).setup().get()
        await { settle(); listOf("Sea voyage room", "Night fleet", "Cup final").all { shown(more, it) != null } }
        assertEquals("relay_top_hot", StandInFront.request("/japi/yoo/orm/relay/topList")!!["sectionKey"])
    }

    /** A tap on a word reaches the view it stands on or over, as a finger's would. */
    private fun tapWord(main: Activity, word: String) {
        var view: android.view.View = shown(main, word)!!
        while (!view.isClickable) view = (view.parent as android.view.ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt).firstOrNull { it.isClickable } ?: p }
        StandIn.click(view)
    }

    /** Lets posted work and layout frames run: the room page loads half a second after it shows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The relay tab's 活动 shows the room activities' banners, their pictures drawn. */
    @Test
    fun itsActivitiesShowTheirBanners() {
        val main = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = android.os.Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { settle(); shown(main, "活动") != null }
        tapWord(main, "活动")
        val banner = main.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner_activity)
        await { settle(); banner.isShown && banner.realCount == 2 && StandIn.find(banner) { it is android.widget.ImageView && it.isShown && it.drawable != null } != null }
    }
}
