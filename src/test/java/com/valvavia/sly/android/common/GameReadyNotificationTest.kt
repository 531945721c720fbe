package com.valvavia.sly.android.common

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.dialog.FastInBottomPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The user's queued game becomes ready while the app is in the background: the float ball's poll posts the game-ready notification, and a tap on it opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class GameReadyNotificationTest {
    @Before
    fun start() {
        StandInFront.start()
        GameFloatBallManager.getInstance().gameFloatBean = null
        // utilcode counts the started screens for the whole JVM: those of earlier tests, never stopped, belong to no
        // screen of this app process, which starts with none.
        val lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        val tracker = lifecycle.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        lifecycle.getDeclaredField("mForegroundCount").apply { isAccessible = true }.setInt(tracker, 0)
        StandInFront.signIn("13800000001", "Test1234")
    }

    @After
    fun stop() {
        GameFloatBallManager.getInstance().markStopped()
        GameFloatBallManager.getInstance().gameFloatBean = null
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun readyGameInTheBackgroundPostsTheNotificationThatOpensTheApp() {
        val screen = Robolectric.buildActivity(GameDetailActivity::class.java, Intent().putExtra(GameDetailActivity.GAME_ID_KEY, 101L)).setup()
        val page = screen.get()
        StandIn.await { page.viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        // On 华北三区 the game waits first in the queue; a machine is free for it a few seconds on.
        StandInFront.startGame(page, "华北三区")
        StandIn.await { (StandIn.find(page.window.decorView) { it is FastInBottomPopup } as FastInBottomPopup?)?.findViewById<TextView>(R.id.tv_sort_value)?.text?.toString() == "1" }
        // The user leaves the app and waits; the float ball asks the server again every few seconds.
        screen.pause().stop()
        val app = RuntimeEnvironment.getApplication()
        // The app posts through the screen's context.
        val manager = page.baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        StandIn.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).getNotification(8001)
        assertEquals("Sly", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("【星海远航】准备就绪，开始游戏吧！", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("isGameReady", false))
    }
}
