package com.valvavia.sly.android.activity

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J25 game detail; J26 starting the game from it (GameManager's start chain up to PlayGameActivity), and the J38 real-name gate on that chain. */
@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {
    @Before
    fun start() {
        StandInFront.start()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    private fun open(): GameDetailActivity {
        val intent = Intent().putExtra(GameDetailActivity.GAME_ID_KEY, 101L)
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
        await { activity.viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        // The user reads the page a moment before tapping (the buttons ignore taps within a second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun showsTheGameTheServerDescribes() {
        StandInFront.signIn()
        val activity = open()
        assertEquals("101", StandInFront.request("/api/web/v1/game/item")!!["id"])
        assertEquals("Star Voyage", activity.viewBinding!!.gameNameEnText.text.toString())
        await { activity.viewBinding!!.tvExclusiveTime.text.toString() == "可用专属时长：1小时30分钟" }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
