/*
 * Checks that a P2P text message given to ChatMessageSender.sendMessageIfLoggedIn reaches the
 * IMMessageListener and the NIM recent-contact observer, and that nothing arrives when no login
 * was made. Each test first initialises the NIM SDK through AppUtil. It then sends a message and
 * drains the main looper so that queued callbacks run before the assertions. Logging out around
 * each test keeps one test's session from carrying into the other.
 */
package com.valvavia.sly.android.util

import android.os.Looper
import callback.IMMessageListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An IM message sent through the app's own sender reaches its listener and the recent-contact list. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageSenderTest {
    /**
     * Collects each message handed to the listener; the tests check its size and content.
     */
    private val received = mutableListOf<IMMessage>()
    private val listener = object : IMMessageListener {
        override fun onIMMessageReceive(message: IMMessage) {
            received += message
        }

        // Status callbacks are ignored, because only receipt is checked.
        override fun onIMMessageStatus(message: IMMessage, code: Int, errorMsg: String) {}
    }

    @Before
    @After
    fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
    }

    @Test
    fun sentMessageReachesTheListenerAndTheRecentContacts() {
        AppUtil.initNimSdk()
        NIMClient.getService(AuthService::class.java).login(LoginInfo("sly_10001", "standin-token-10001"))
        val recent = mutableListOf<RecentContact>()
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRecentContact(Observer { recent.addAll(it) }, true)

        ChatMessageSender.sendMessageIfLoggedIn(
            MessageBuilder.createTextMessage("sly_10002", SessionTypeEnum.P2P, "hello"), listener
        )
        // Delivery and the observer callback are posted to the main looper, so idling it fills
        // received and recent before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if no message or more than one message arrived.
        assertEquals("hello", received.single().content)
        assertEquals("sly_10002", recent.last().contactId)
    }

    @Test
    fun nothingIsSentWhenNotLoggedIn() {
        AppUtil.initNimSdk()
        ChatMessageSender.sendMessageIfLoggedIn(
            MessageBuilder.createTextMessage("sly_10002", SessionTypeEnum.P2P, "hello"), listener
        )
        shadowOf(Looper.getMainLooper()).idle()
        // Without a prior login the listener receives nothing, even after the looper has run.
        assertTrue(received.isEmpty())
    }
}
