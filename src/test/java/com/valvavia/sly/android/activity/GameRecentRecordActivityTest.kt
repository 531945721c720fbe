package com.valvavia.sly.android.activity

import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J41: a player's game record page shows the server's totals under the player's name. */
@RunWith(RobolectricTestRunner::class)
class GameRecentRecordActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun showsThePlayersTotals() {
        val activity = StandInFront.launch(GameRecentRecordActivity::class.java) { GameRecentRecordActivity.start(it, "30001") }
        await { activity.viewBinding.recordTitleText.text.toString() == "Yuki" }
        assertEquals("8", activity.viewBinding.totalGamesText.text.toString())
        assertEquals("1 小时 30 分钟 ", activity.viewBinding.totalTimeText.text.toString())
    }
}
