/*
 * Drives the PK list and PK room screens under Robolectric. Before each test, StandInFront is
 * started and signed in, and a user with 35 points is stored. Each test then opens the PK list or
 * a room by its ddRid and checks two things: the requests recorded by StandInFront, and the views
 * shown. Taps go through tap, which advances the main looper before and after the click. Waits go
 * through await, with settle inside, until the state checked appears. After each test the IM
 * session is logged out, StandInFront is stopped and signed out, and the memory cache is cleared,
 * so no test sees another's state.
 */
package com.valvavia.sly.android.activity.room

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The free side of a battle in the PK list is joined after the prompt; the battle's room is logged into and
 * the PK room opens, which asks for the round's teams. Its points tab shows the balance and the point goods;
 * one summoned in the round is redeemed on the server, and refused before the round starts. The room's surrender,
 * confirmed, shows the round's settlement, asked for the round's serial from its info.
 */
@RunWith(RobolectricTestRunner::class)
class PkRoomActivityTest {
    @Before
    fun start() {
        // Clearing the cache both here and after the test keeps cached values from one test out of
        // the next.
        CacheMemoryStaticUtils.clear()
        StandInFront.start()
        StandInFront.signIn()
        // This point of 35 is the balance the points tab must show in the first test.
        SharedPreferenceUtil.user = """{"uid":10001,"id":10001,"nickname":"测试玩家","cellphone":"13800000001","point":35}"""
    }

    @After
    fun stop() {
        NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService::class.java).logout()
        StandInFront.stop()
        StandInFront.signOut()
        CacheMemoryStaticUtils.clear()
    }

    @Test
    fun joinsABattleFromThePkListAndRedeemsPointGoods() {
        val list = StandInFront.launch(RoomPKListActivity::class.java) { RoomPKListActivity.start(it) }
        val rows = list.findViewById<RecyclerView>(R.id.rv_pk_list)
        await { rows.adapter != null && rows.childCount >= 2 }
        // The user taps the empty side's "点我加入".
        var join: View = rows.getChildAt(1).findViewById<TextView>(R.id.iv_blue_name).also { assertEquals("点我加入", it.text.toString()) }
        // The name label need not be the clickable view. Walking up the parents finds the first
        // one with a click listener.
        while (!join.hasOnClickListeners()) join = join.parent as View
        tap(join)
        await { list.window.decorView.findViewById<View>(R.id.ok_tv) != null }
        tap(list.window.decorView.findViewById(R.id.ok_tv))

        // settle runs inside each poll so posted answers land. The join must start an activity
        // before the intent is read.
        await { settle(); shadowOf(list).peekNextStartedActivity() != null }
        assertEquals("PK20240501002", StandInFront.request("/japi/yoo/rb/join")!!["serialNo"])
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(PkRoomActivity::class.java.name, intent.component?.className)
        val room = Robolectric.buildActivity(PkRoomActivity::class.java, intent).setup().get()
        // Both are needed later: the room must see the user in the round, and the redeem request
        // carries the room serial.
        await { settle(); room.isCurrentUserPkGaming() && room.getRoomSerial() != null }
        assertEquals("7001", StandInFront.request("/japi/yoo/rb/rbInfo")!!["ddRid"])

        tap(room.findViewById(R.id.rb_relaese_magic))
        await { settle(); texts(room.window.decorView).containsAll(listOf("闪电术", "冰冻术")) }
        assertEquals("rb_room", StandInFront.request("/api/v3/goods/point/list")!!["type"])
        val balance = room.findViewById<TextView>(R.id.dt_jifen)
        // The radio button's checked state goes into the assertion message, so a failure shows
        // whether the magic tab was selected.
        val magic = room.findViewById<android.widget.RadioButton>(R.id.rb_relaese_magic).isChecked
        assertEquals("magic $magic", listOf("35", true, true), listOf(balance.text.toString(), balance.isShown, textView(room.window.decorView, "闪电术")!!.isShown))

        var goods: View = textView(room.window.decorView, "闪电术")!!
        // Climbs from the label to the RecyclerView's direct child, the item row, which holds
        // ll_item.
        while (goods.parent !is RecyclerView) goods = goods.parent as View
        tap(goods.findViewById(R.id.ll_item))
        await { room.window.decorView.findViewById<View>(R.id.button_right) != null }
        tap(room.window.decorView.findViewById(R.id.button_right))
        await { settle(); StandInFront.request("/api/v3/goods/point/redeem") != null }
        val redeem = StandInFront.request("/api/v3/goods/point/redeem")!!
        // The redeem carries the goods id, the room serial and the ddRid 7001 that the room was
        // opened with.
        assertEquals(listOf("31", "RS-7001", "7001"), listOf(redeem["id"], redeem["room_serial"], redeem["dd_rid"]))
    }

    @Test
    fun surrendersAndSeesTheSettlement() {
        // Room 7001 has a round under way. Room 7002 in the refusal test has not started one.
        val room = open("7001")
        await { settle(); room.isCurrentUserPkGaming() }
        tap(room.findViewById(R.id.btn_pk_surrender))
        await { settle(); room.window.decorView.findViewById<View>(R.id.button_right) != null }
        tap(room.window.decorView.findViewById(R.id.button_right))
        await { settle(); textView(room.window.decorView, "对战结算")?.isShown == true }
        // Both the surrender check and the surrender must have been requested before the
        // settlement shows.
        assertEquals(listOf(true, true), listOf("/japi/yoo/rb/surrenderCheck", "/japi/yoo/rb/surrender").map { StandInFront.request(it) != null })
        // The settlement is asked for with the battle serial, which the room gets from its info
        // and not from this test.
        assertEquals("PK20240501002", StandInFront.request("/japi/yoo/rb/budgetData")!!["rbSerial"])
    }

    @Test
    fun redeemingBeforeTheRoundStartsIsRefused() {
        val room = open("7002")
        await { settle(); StandInFront.request("/japi/yoo/rb/rbInfo") != null }
        tap(room.findViewById(R.id.rb_relaese_magic))
        await { settle(); textView(room.window.decorView, "闪电术") != null }
        var goods: View = textView(room.window.decorView, "闪电术")!!
        while (goods.parent !is RecyclerView) goods = goods.parent as View
        tap(goods.findViewById(R.id.ll_item))
        // The refusal shows only as a toast, and no redeem request may reach the server.
        assertEquals(listOf("对战尚未开始，请稍后再试~"), com.valvavia.sly.android.social.StandIn.toast())
        assertEquals(null, StandInFront.request("/api/v3/goods/point/redeem"))
    }

    /** A soldier called from the 召唤士兵 tab goes to the room's chat room and shows in the room's messages, under the caller's name. */
    @Test
    fun calledSoldierShowsInTheRoomMessages() {
        // Room messages go through the IM chat room. So the SDK is initialised and MainActivity
        // logs in before the room opens.
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { NIMClient.getStatus() == StatusCode.LOGINED }
        val room = open("7001")
        await { settle(); room.isCurrentUserPkGaming() }
        tap(room.findViewById(R.id.rb_call_soldiers))
        await { settle(); textView(room.findViewById(R.id.pk_oper_area), "步兵") != null }
        var soldier: View = textView(room.findViewById(R.id.pk_oper_area), "步兵")!!
        while (soldier.parent !is RecyclerView) soldier = soldier.parent as View
        tap(soldier.findViewById(R.id.ll_item))
        val messages = room.findViewById<RecyclerView>(R.id.recycler_message)
        // Exactly one row is expected: the called soldier's message.
        await { settle(); messages.childCount == 1 }
        assertEquals(true, messages.isShown)
        assertEquals(true, texts(messages).containsAll(listOf("测试玩家", "步兵")))
    }

    /** A hero called with a remaining use from the 上阵英雄 tab is sent, and its picture starts its cooldown. */
    @Test
    fun calledHeroStartsItsCooldown() {
        val room = open("7001")
        await { settle(); room.isCurrentUserPkGaming() }
        tap(room.findViewById(R.id.rb_high_hero))
        // The remaining-uses label 余2 shows that the tab lists a hero that can still be called.
        await { settle(); textView(room.findViewById(R.id.pk_oper_area), "余2") != null }
        var hero: View = textView(room.findViewById(R.id.pk_oper_area), "英雄")!!
        while (hero.parent !is RecyclerView) hero = hero.parent as View
        tap(hero.findViewById(R.id.ll_item))
        // The hero view is kept from before the tap. Its picture's progress rises above zero once
        // the cooldown starts.
        await { settle(); hero.findViewById<com.valvavia.sly.android.view.widget.ShadowProgressRoundImageView>(R.id.riv_soldier).progress > 0 }
        // The call goes out as a gift payment carrying the hero's goods code and pay method 7.
        assertEquals(listOf("rb_hero_1", "7"), StandInFront.request("/api/v3/payment/gift")!!.let { listOf(it["goods_code"], it["pay_method"]) })
    }

    /**
     * Opens a PK room for ddRid directly, without the list, passing the ddRid as the
     * login_room_ddid extra.
     */
    private fun open(ddRid: String) = Robolectric.buildActivity(PkRoomActivity::class.java,
        android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PkRoomActivity::class.java)
            .putExtra("login_room_ddid", ddRid)).setup().get()

    private fun tap(view: View) {
        // Advances the main looper 1.1 s first, so timed work from the previous step has run
        // before the click. settle then runs what the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        settle()
    }

    /**
     * Runs main-looper work due within the next 100 ms. Called between checks, it lets posted UI
     * updates and answers land.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Searches the tree depth-first for the first TextView whose text equals text exactly. Returns
     * null when none matches.
     */
    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }
}
