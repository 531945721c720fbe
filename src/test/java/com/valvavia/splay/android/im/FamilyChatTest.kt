/*
 * Drives the family team chat under Robolectric. AppUtil.initNimSdk and MainActivity log the IM
 * client in, LocalImServer feeds team 3101 two messages, and MainActivity's jumpTo starts
 * FamilyChatActivity. The test then reads the header, the FamilyChatFragment adapter, the copy
 * menu and the input bar. Each test runs between StandIn.start and an IM logout followed by
 * StandIn.stop, and the pull-down test reuses GroupChatTest's routine with the same extras.
 */
package com.valvavia.splay.android.im

import android.os.Bundle
import android.widget.TextView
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
import com.valvavia.splay.android.activity.im.FamilyChatActivity
import com.valvavia.splay.android.fragment.im.FamilyChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The family chat, opened as OpenFamilyChatHandler opens it. */
@RunWith(RobolectricTestRunner::class)
class FamilyChatTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun familyChatShowsTheFamilyAndItsMessagesAndSendsText() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Messages are fed in only after the client reports LOGINED and nim_login_account is in
        // the memory cache.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        // Messages from two accounts, sly_20002 and sly_30001, go into team 3101 in the order they
        // are expected on screen.
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("3101", SessionTypeEnum.Team, "家族战几点开始"))
        LocalImServer.receive("sly_30001", MessageBuilder.createTextMessage("3101", SessionTypeEnum.Team, "九点"))

        // Jump code 19 carries both groupChatId 3101 and famNo 3001; the chat is built from the
        // intent MainActivity started.
        main.jumpTo(19, Bundle().apply { putString("groupChatId", "3101"); putString("famNo", "3001") })
        val chat = Robolectric.buildActivity(FamilyChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is FamilyChatFragment } as FamilyChatFragment
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        // Passes only once the header reads 星河家族 and the list holds both messages, in order.
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "星河家族" && shown() == listOf("家族战几点开始", "九点") }
        // A message's long-press menu's 复制 copies its words.
        val words = { StandIn.find(chat.findViewById(R.id.recycler_view)) { (it as? TextView)?.text?.toString() == "九点" } }
        // The row is looked up afresh until a TextView reading exactly 九点 exists in the list.
        StandIn.await { words() != null }
        words()!!.performLongClick()
        StandIn.click(chat.findViewById(R.id.tv_message_copy))
        // The copied words are read back from the clipboard's first item.
        assertEquals("九点", chat.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        val input = chat.findViewById<ChatBottomInputView>(R.id.chat_input_view)
        // A send with nothing typed leaves the list at two messages.
        StandIn.click(input.getBtnSend())
        assertEquals(2, shown().size)
        input.inputMessageEt.setText("收到")
        StandIn.click(input.getBtnSend())
        StandIn.await { "收到" in shown() }
    }

    /**
     * The same shared routine, with jump code 19 and both extras.
     */
    @Test
    fun pullingDownInAFamilyChatStopsRefreshing() = GroupChatTest.pullingDownStopsRefreshing(
        FamilyChatActivity::class.java, 19, Bundle().apply { putString("groupChatId", "3101"); putString("famNo", "3001") })
}
