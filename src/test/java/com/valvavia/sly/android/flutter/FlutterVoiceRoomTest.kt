/*
 * Opens MainActivity, waits for the "夜聊小屋" party room and taps its row. The tap must lead to a
 * gameLastVer request carrying roomId "880002" and then an intent for FlutterVoiceRoomActivity
 * with route "/voice_room_home". Building the activity from that intent checks that the route
 * became the cached engine's initial route and that the room id reached the fragment's arguments.
 */
package com.valvavia.sly.android.flutter

import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.social.StandIn
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A room of the home tab's party rooms opens the Flutter voice room on that room (the engine stand-in). */
@RunWith(RobolectricTestRunner::class)
class FlutterVoiceRoomTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun homeRoomOpensTheFlutterVoiceRoom() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { StandIn.shown(main, "夜聊小屋") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(main, "夜聊小屋")!!) }
        StandIn.await { StandIn.lastRequest("/japi/yoo/mityoo/gameDetail/gameLastVer") != null }
        assertEquals("880002", StandIn.lastRequest("/japi/yoo/mityoo/gameDetail/gameLastVer")?.get("roomId"))
        var next: android.content.Intent? = null
        // Other activities may start first; only an intent for FlutterVoiceRoomActivity is kept,
        // and `next ?:` holds the first one found.
        StandIn.await { next = next ?: shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == FlutterVoiceRoomActivity::class.java.name }; next != null }
        assertEquals("/voice_room_home", next!!.getStringExtra(FlutterVoiceRoomActivity.KEY_ROUTE_URL))

        val room = Robolectric.buildActivity(FlutterVoiceRoomActivity::class.java, next).setup()
        val fragment = room.get().flutterFragment!!
        val engine = FlutterEngineCache.getInstance().get(fragment.arguments!!.getString("cached_engine_id")!!)!!
        assertEquals("/voice_room_home", engine.initialRoute)
        assertEquals("880002", fragment.arguments!!.getString(FlutterVoiceRoomActivity.KEY_ROOM_ID))
        // Takes the voice room activity down after the checks.
        room.pause().stop().destroy()
    }
}
