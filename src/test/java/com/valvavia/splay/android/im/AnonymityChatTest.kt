/*
 * Drives the anonymous team chat under Robolectric through the screens a user passes through.
 * Tests log the IM client in by building MainActivity after AppUtil.initNimSdk, feed team messages
 * through LocalImServer, make MainActivity start the chat with jumpTo, and build
 * AnonymityChatActivity from the intent it started. What the chat shows is read from
 * AnonymityChatFragment's adapter, and what it sent is read from StandIn.lastRequest and
 * StandIn.toast. Each test runs between StandIn.start and an IM logout followed by StandIn.stop.
 * The plane test reaches the chat from PaperPlaneDetailActivity instead, and the pull-down test
 * reuses GroupChatTest's shared routine.
 */
package com.valvavia.splay.android.im

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.ChatBottomInputView
import com.valvavia.splay.android.activity.PaperPlaneDetailActivity
import com.valvavia.splay.android.activity.im.AnonymityChatActivity
import com.valvavia.splay.android.fragment.im.AnonymityChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.splay.android.popup.chat.AnonymityChatActionPopup
import com.valvavia.splay.android.popup.im.AnonymityChatConfirmPopup

/** The anonymous (tree-hole) chat, opened as a paper plane's chat result opens it, and started from a plane. */
@RunWith(RobolectricTestRunner::class)
class AnonymityChatTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // Every test ends with the IM logout, the plane test too though it never logs in, and
        // StandIn is stopped only after it.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun anonymousChatShowsItsMessagesAndSendsText() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Messages are fed in only after this wait, and both conditions must hold: the client
        // reports LOGINED and nim_login_account sits in the memory cache.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        // Two text messages from account sly_20002 go into team 4101, in the order the list is
        // later expected to show them.
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("4101", SessionTypeEnum.Team, "有人在吗"))
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("4101", SessionTypeEnum.Team, "我在"))

        // Jump code 14 with groupChatId 4101 makes MainActivity start an activity; the chat is
        // built from that exact started intent, so it gets the extras jumpTo put there.
        main.jumpTo(14, Bundle().apply { putSerializable("groupChatId", "4101") })
        val chat = Robolectric.buildActivity(AnonymityChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The chat's messages are read from the AnonymityChatFragment among the activity's
        // fragments; first throws if none is attached.
        val fragment = chat.supportFragmentManager.fragments.first { it is AnonymityChatFragment } as AnonymityChatFragment
        // Reads the adapter afresh on every call and maps each message to its content; before the
        // adapter exists it yields an empty list.
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        StandIn.await { shown() == listOf("有人在吗", "我在") }

        val input = chat.findViewById<ChatBottomInputView>(R.id.chat_input_view)
        // A send with nothing typed adds nothing, so the list still holds exactly the two received
        // messages.
        StandIn.click(input.getBtnSend())
        assertEquals(2, shown().size)
        input.inputMessageEt.setText("聊聊天")
        StandIn.click(input.getBtnSend())
        // Only once text is typed does a send add it to the list.
        StandIn.await { "聊聊天" in shown() }
    }

    @Test
    fun blockFromTheChatMenuBlocksTheOtherWriter() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        // The tree-hole chat the server made for the two writers, as chat/create answers it.
        LocalImServer.createTeam("4101", """{"groupType":"anongroup","userAnonId":7001,"targetUserAnonId":7002}""")
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("4101", SessionTypeEnum.Team, "有人在吗"))

        main.jumpTo(14, Bundle().apply { putSerializable("groupChatId", "4101") })
        val chat = Robolectric.buildActivity(AnonymityChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The settings button opens AnonymityChatActionPopup; each lookup searches the decor view
        // anew, and a button is clicked only once it is shown.
        StandIn.click(chat.findViewById(R.id.group_chat_setting))
        StandIn.await { StandIn.find(chat.window.decorView, AnonymityChatActionPopup::class.java)?.findViewById<View>(R.id.chat_black)?.isShown == true }
        StandIn.click(StandIn.find(chat.window.decorView, AnonymityChatActionPopup::class.java)!!.findViewById(R.id.chat_black))
        StandIn.await { StandIn.find(chat.window.decorView, AnonymityChatConfirmPopup::class.java)?.findViewById<View>(R.id.ok)?.isShown == true }
        // The block item leads to AnonymityChatConfirmPopup, and its ok sends the block request.
        StandIn.click(StandIn.find(chat.window.decorView, AnonymityChatConfirmPopup::class.java)!!.findViewById(R.id.ok))

        StandIn.await { StandIn.lastRequest("/japi/social/treehole/black/add") != null }
        // The blocked id is 7002, the team's targetUserAnonId, not the writer's own userAnonId
        // 7001.
        assertEquals("7002", StandIn.lastRequest("/japi/social/treehole/black/add")?.get("blackAnonyId"))
        StandIn.await { "已拉黑" in StandIn.toast() }
    }

    @Test
    fun messageActionOnAPlaneStartsAnAnonymousChatWithItsWriter() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain Activity serves as caller; start is given 2L, and the detail screen is built
        // from the intent it started.
        PaperPlaneDetailActivity.start(caller, 2L)
        val detail = Robolectric.buildActivity(PaperPlaneDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val message = { detail.viewBinding!!.planeItemView.findViewById<View>(R.id.paper_airplane_msg) }
        // Waits until the plane's item view shows a text containing 睡不着 and its message button is
        // shown, so the click below lands on a visible view.
        StandIn.await { StandIn.texts(detail.viewBinding!!.planeItemView).any { it.contains("睡不着") } && message()?.isShown == true }

        StandIn.click(message())
        // peek leaves the started intent in place, and nextStartedActivity below then takes it.
        StandIn.await { shadowOf(detail).peekNextStartedActivity() != null }
        // The chat/create request names the plane's writer by targetAnonId 7002.
        assertEquals("7002", StandIn.lastRequest("/japi/social/treehole/chat/create")?.get("targetAnonId"))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(AnonymityChatActivity::class.java.name, next.component?.className)
        val chat = Robolectric.buildActivity(AnonymityChatActivity::class.java, next).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is AnonymityChatFragment } as AnonymityChatFragment
        // The chat opened from the plane is on team 4101.
        assertEquals("4101", fragment.sessionId)
    }

    /**
     * Runs the shared pull-down routine with jump code 14 and groupChatId 4101.
     */
    @Test
    fun pullingDownInAnAnonymousChatStopsRefreshing() = GroupChatTest.pullingDownStopsRefreshing(
        AnonymityChatActivity::class.java, 14, Bundle().apply { putString("groupChatId", "4101") })
}
