package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.games.StandInFront.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J49: the race room opened for a room enters it: its details, seats and race score are asked
 * for; the judge and the two runners show on their seats, the score over them.
 */
@RunWith(RobolectricTestRunner::class)
class RaceRoomActivityTest {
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
    fun opensTheRaceRoomWithItsSeatsAndScore() {
        val room = StandInFront.launch(RaceRoomActivity::class.java) {
            RaceRoomActivity.start(it, Bundle().apply { putString("login_room_ddid", "9007") })
        }
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_0_name).text.toString() == "Red runner" }
        assertEquals("9007", StandInFront.request("/japi/yoo/v2/room/info")!!["ddRid"])
        assertEquals("9007", StandInFront.request("/japi/yoo/mike/list")!!["ddRid"])
        assertEquals("Blue runner", room.findViewById<TextView>(R.id.room_race_mike_1_name).text.toString())
        assertEquals("3号位", room.findViewById<TextView>(R.id.room_race_mike_2_name).text.toString())
        await { settle(); room.findViewById<TextView>(R.id.room_race_score).text.toString() == "2:1" }
        assertEquals("RS-9007", StandInFront.request("/japi/yoo/v2/room/competition/detail")!!["roomSerial"])
    }
}
