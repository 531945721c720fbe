package com.valvavia.sly.android.activity.room

import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.TextView

/** J53: the end-of-live summary asks the server for the room's statistics and shows them. */
@RunWith(RobolectricTestRunner::class)
class RoomLiveEndActivityTest {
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
    fun showsTheRoomsLiveStatistics() {
        val activity = StandInFront.launch(RoomLiveEndActivity::class.java) { RoomLiveEndActivity.startWithSerial(it, "RS-1") }
        val time = activity.findViewById<TextView>(R.id.tv_live_time)
        await { time.text.toString() == "1小时30分钟" }
        assertEquals("RS-1", StandInFront.request("/japi/yoo/v2/room/live/detail")!!["roomSerial"])
        assertEquals("共收到 12 个礼物", activity.findViewById<TextView>(R.id.tv_receive_gift).text.toString())
    }
}
