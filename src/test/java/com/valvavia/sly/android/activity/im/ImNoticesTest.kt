/*
 * Tests the message side: strangers' conversations, a managed group's join requests, group and
 * direct rows on the main message tab for two accounts, and the system and society notice pages.
 * Tests that need chat initialise the NIM SDK, open MainActivity, and wait until both the client
 * reports LOGINED and the cache holds the login account. Incoming messages are injected with
 * LocalImServer.receive. Every test logs the NIM client out before StandIn stops, so no session
 * carries over into the next test.
 */
package com.valvavia.sly.android.activity.im

import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MessageCenterDetailActivity
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.activity.RecentContactStrangerActivity
import com.valvavia.sly.android.bean.society.SocietyNotifyItemEntity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Strangers' messages, system and society notices. */
@RunWith(RobolectricTestRunner::class)
class ImNoticesTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /**
     * Initialises the SDK before MainActivity is created, then waits for both the client status
     * and the cached login account. Tests send messages only after this returns, so the receiving
     * account is signed in.
     */
    private fun main(): MainActivity {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        return main
    }

    @Test
    fun strangersMessagesListWithTheirUnreadCountsAndOpenTheChat() {
        val main = main()
        // The stand-in account keeps strangers' messages apart (its message notification settings: receiveStrangerMsg 0).
        LocalImServer.receive("sly_300001", MessageBuilder.createTextMessage("sly_10001", SessionTypeEnum.P2P, "你好呀"))
        LocalImServer.receive("sly_300002", MessageBuilder.createTextMessage("sly_10001", SessionTypeEnum.P2P, "一起玩吗"))
        LocalImServer.receive("sly_10005", MessageBuilder.createTextMessage("sly_10001", SessionTypeEnum.P2P, "在线吗"))

        // Empty JSON arrays for the follow and shield lists mean no sender is filtered out of the
        // strangers list.
        RecentContactStrangerActivity.start(main, Bundle().apply {
            putString("follow_list_string", "[]")
            putString("shield_list_string", "[]")
        })
        val strangers = Robolectric.buildActivity(RecentContactStrangerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = strangers.window.decorView
        // The other account's row reads its name.
        StandIn.await { StandIn.texts(root).containsAll(listOf("你好呀", "一起玩吗", "在线吗", "星海新人")) }
        // Each of the three senders has one unread message, so exactly three texts read "1".
        assertEquals(3, StandIn.texts(root).count { it == "1" })

        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))
        // Tapping a row starts the chat screen, which is checked by its component class and not
        // built.
        val chat = shadowOf(strangers).nextStartedActivity
        assertEquals(P2PChatActivity::class.java.name, chat.component?.className)
    }

    /**
     * The message tab's row of a group whose last message is another member's words reads its name and member count,
     * for both accounts; a message from another user leaves every row named, the new one and those before it.
     */
    /** The join requests, from the header of the group list of a group the user manages, open on their two tabs by name. */
    @Test
    fun groupJoinRequestsOpenOnTheirNamedTabs() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonActivity.start(caller, CommonActivity.groupChatList)
        val groups = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // A lambda rather than a value, because the RecyclerView and its adapter may not exist yet
        // and must be looked up again on each poll.
        val adapter = { StandIn.find(groups.window.decorView, RecyclerView::class.java)?.adapter as? BaseQuickAdapter<*, *> }
        StandIn.await { adapter()?.hasHeaderLayout() == true }
        // The header's first child is the entry to the join requests.
        StandIn.click(adapter()!!.headerLayout!!.getChildAt(0))
        val applies = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(groups).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(applies, "待处理") != null && StandIn.shown(applies, "已处理") != null }
    }

    @Test
    fun aGroupRowOnTheMessageTabReadsItsNameAndMemberCount() {
        // The same checks run once for each phone and password pair.
        for ((phone, password) in listOf("13800000001" to "Test1234", "13800000005" to "Star5678")) {
            StandInFront.signIn(phone, password)
            // Logs NIM out after signing in, so main() logs in again as the account just chosen.
            NIMClient.getService(AuthService::class.java).logout()
            val main = main()
            // Selects the bottom navigation item whose id is 1.
            StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = 1
            // The notices' row shows on the tab before any message comes, with the game helper's by its name.
            StandIn.await { StandIn.shown(main, "通知") != null && StandIn.shown(main, "派对小助手") != null }
            // A team message, sent with the team id as its session; the row must then show the
            // group name with its member count in brackets.
            LocalImServer.receive("sly_10002", MessageBuilder.createTextMessage("700001", SessionTypeEnum.Team, "今晚八点上分"))
            StandIn.await { "开黑车队(36)" in StandIn.texts(main.window.decorView) }
            // Direct messages are addressed to "sly_" plus the signed-in user's uid, so they reach
            // whichever account the loop is on.
            LocalImServer.receive("sly_20003", MessageBuilder.createTextMessage("sly_" + AppUtil.getCurrentUser()?.uid, SessionTypeEnum.P2P, "明晚开黑吗"))
            StandIn.await { StandIn.texts(main.window.decorView).containsAll(listOf("明晚开黑吗", "星海船长", "派对小助手")) }
            // 阿青's row shows her face no taller than the name and message beside it.
            LocalImServer.receive("sly_10003", MessageBuilder.createTextMessage("sly_" + AppUtil.getCurrentUser()?.uid, SessionTypeEnum.P2P, "来玩吗"))
            // Waits until the avatar has been laid out with a non-zero height, so the comparison
            // below is not made against an unmeasured view.
            StandIn.await { StandIn.shown(main, "阿青")?.let { StandIn.row(it).findViewById<android.view.View>(com.valvavia.sly.android.R.id.avatar).height > 0 } == true }
            val row = StandIn.row(StandIn.shown(main, "阿青")!!)
            // The name's grandparent holds both the name and the message line, so its height is
            // the limit the avatar must stay within.
            assertTrue(row.findViewById<android.view.View>(com.valvavia.sly.android.R.id.avatar).height <= (row.findViewById<android.view.View>(com.valvavia.sly.android.R.id.user_name_tv).parent.parent as android.view.View).height)
        }
    }

    @Test
    fun systemAndSocietyNoticesShowTheirMessages() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MessageCenterDetailActivity.start(caller, 1)
        val system = Robolectric.buildActivity(MessageCenterDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.texts(system.window.decorView).containsAll(listOf("Welcome to Sly", "Weekend event")) }

        MessageCenterSocietyActivity.start(caller)
        val society = Robolectric.buildActivity(MessageCenterSocietyActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The society notices must load in this order of apply ids.
        StandIn.await {
            (society.viewBinding?.recyclerView?.adapter as? BaseQuickAdapter<*, *>)?.data
                ?.map { (it as SocietyNotifyItemEntity).notifyItem.applyId } == listOf(41, 42)
        }
        // Each row a user can't act on shows its status.
        StandIn.await { StandIn.texts(society.window.decorView).containsAll(listOf("已同意", "待处理")) }
    }
}
