package com.valvavia.sly.android.common

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MyBillActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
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

/** J135: the user's queued game becomes ready while the app is in the background: the float ball's poll posts the game-ready notification, and a tap on it opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class GameReadyNotificationTest {
    @Before
    fun start() {
        StandInFront.start()
        // The stand-in server says this user's game (星海远航) is ready on this phone.
        StandInFront.signIn("standin-token-ready")
        GameFloatBallManager.getInstance().gameFloatBean = null
        // utilcode counts the started screens for the whole JVM: those of earlier tests, never stopped, belong to no
        // screen of this app process, which starts with none.
        val lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        val tracker = lifecycle.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        lifecycle.getDeclaredField("mForegroundCount").apply { isAccessible = true }.setInt(tracker, 0)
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
        val screen = Robolectric.buildActivity(MyBillActivity::class.java).setup()
        // The user leaves the app.
        screen.pause().stop()
        val app = RuntimeEnvironment.getApplication()
        // The app posts through the screen's context.
        val manager = screen.get().baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        GameFloatBallManager.getInstance().requestFloatBallUpdate(GameFloatBallManager.ACTION_SHOW)
        await { shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).getNotification(8001)
        assertEquals("Sly", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("【星海远航】准备就绪，开始游戏吧！", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getBooleanExtra("isGameReady", false))
    }
}
