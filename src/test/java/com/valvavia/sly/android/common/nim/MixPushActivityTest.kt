/*
 * Builds MixPushActivity from a nimpush VIEW intent whose push_data query parameter holds the push
 * JSON. It checks that the activity finishes and that its last started activity is MainActivity,
 * then hands that intent to a shell that already exists. pushPosition decides what the shell
 * opens: 100 with a customBody sly_userId leads to P2PChatActivity, and 4 sets show_sort_popup, so
 * FastInBottomPopup shows only while the user is queued. Teardown logs out of NIMClient before
 * StandIn.stop.
 */
package com.valvavia.sly.android.common.nim

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.dialog.FastInBottomPopup
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** An offline push tapped goes through MixPushActivity and NimPushHandler back to the main shell, which opens what it is for. */
@RunWith(RobolectricTestRunner::class)
class MixPushActivityTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun chatPushOpensTheChatWithItsSender() {
        // The app the push comes back to is signed in to the IM.
        AppUtil.initNimSdk()
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The push is tapped only when the IM status is LOGINED and the login account is cached,
        // both of which the chat path needs.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        tapPush(shell, """{"pushPosition":100,"customBody":"{\"sly_userId\":\"10003\"}"}""")

        // The chat screen is started from the shell, so the intent is read from that activity's
        // shadow, not the application's.
        val next = shadowOf(shell.get()).nextStartedActivity
        assertEquals(P2PChatActivity::class.java.name, next.component?.className)
        val chat = Robolectric.buildActivity(P2PChatActivity::class.java, next).setup().get()
        // The chat title must show the sender's name, here 阿青 for user 10003.
        StandIn.await { StandIn.shown(chat, "阿青") != null }
    }

    @Test
    fun queuePushShowsTheQueuePopupOnlyWhenQueued() {
        // Signed in through the login page; on 华南二区 no machine is free: a started game waits third in the queue.
        com.valvavia.sly.android.games.StandInFront.signIn("13800000001", "Test1234")
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        tapPush(shell, """{"pushPosition":4}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a second of idling the popup must still be absent, because nothing is queued yet.
        assertNull(StandIn.find(shell.get().window.decorView, FastInBottomPopup::class.java))

        // The user queues for a game from its page, then leaves it; the push's tap closes the screens over the shell.
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, Intent().putExtra(GameDetailActivity.GAME_ID_KEY, 101L)).setup()
        StandIn.await { detail.get().viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        StandIn.click(detail.get().viewBinding!!.startGameLayout)
        StandIn.await { StandIn.find(detail.get().window.decorView, SelectNodePopup::class.java) != null }
        val nodes = StandIn.find(detail.get().window.decorView, SelectNodePopup::class.java)!!
        (StandIn.find(nodes) { it is TextView && it.text == "华南二区" }!!.parent as View).performClick()
        nodes.findViewById<View>(R.id.btn_confirm).performClick()
        StandIn.await { StandIn.find(detail.get().window.decorView, FastInBottomPopup::class.java) != null }
        StandIn.settle()
        // Settling and destroying the detail screen leaves the shell in front, so the next popup
        // is searched for in its window.
        detail.pause().stop().destroy()
        tapPush(shell, """{"pushPosition":4}""")

        // 3 is the queue position expected on 华南二区, where no machine is free.
        StandIn.await {
            StandIn.find(shell.get().window.decorView, FastInBottomPopup::class.java)
                ?.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "3"
        }
    }

    /** Taps an offline push carrying [pushData]: its trampoline hands it on and brings [shell] forward. */
    private fun tapPush(shell: ActivityController<MainActivity>, pushData: String) {
        // Uri.encode escapes the quotes, braces and colons of the JSON so that push_data survives
        // as one query value.
        val tap = Uri.parse("nimpush://open?push_data=" + Uri.encode(pushData))
        val push = Robolectric.buildActivity(MixPushActivity::class.java, Intent(Intent.ACTION_VIEW, tap)).setup().get()
        assertTrue(push.isFinishing)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // last() takes the most recent started activity and throws NoSuchElementException if the
        // trampoline started none.
        val next = generateSequence { app.nextStartedActivity }.last()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // show_sort_popup must be true exactly when the push is the queue push, pushPosition 4.
        assertEquals(pushData.contains("\"pushPosition\":4"), next.getBooleanExtra("show_sort_popup", false))
        // The intent is delivered to the existing shell as a new intent, since a started activity
        // reaches no screen here on its own.
        shell.newIntent(next)
    }
}
