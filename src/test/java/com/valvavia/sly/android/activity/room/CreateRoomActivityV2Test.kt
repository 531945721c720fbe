package com.valvavia.sly.android.activity.room

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** J46: creating a room offers the server's games and name; an empty name is refused, a named room starts its game. */
@RunWith(RobolectricTestRunner::class)
class CreateRoomActivityV2Test {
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
    fun namedRoomStartsTheChosenGame() {
        val activity = StandInFront.launch(CreateRoomActivityV2::class.java) { CreateRoomActivityV2.start(it) }
        val name = activity.findViewById<EditText>(R.id.et_room_name)
        await { name.text.toString() == "我的接力房" }
        assertEquals("飞行棋", activity.findViewById<TextView>(R.id.tv_choose_name).text.toString())
        // The other game sits beside the first in the chooser, on screen, and is picked with a tap.
        val games = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        assertTrue(games.getChildAt(1).right <= games.width)
        StandIn.click(games.getChildAt(1))
        assertEquals("五子棋", activity.findViewById<TextView>(R.id.tv_choose_name).text.toString())

        name.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.start_relay).performClick()
        await { toastText() == "请输入房间名称！" }
        assertNull(StandInFront.request("/api/v3/user/authorize/pre-check"))

        name.setText("周末开黑")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<TextView>(R.id.start_relay).performClick()
        await { StandInFront.request("/api/v3/user/authorize/pre-check") != null }
        assertEquals("周末开黑", CacheMemoryStaticUtils.get<String>("room_name"))
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
}
