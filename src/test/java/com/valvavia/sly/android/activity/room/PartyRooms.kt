/*
 * Opens a party room the way a user does. It waits for the list's two rows, taps row n, catches
 * the room intent the list starts, and builds the room activity from that intent.
 */
package com.valvavia.sly.android.activity.room

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PartyRoomListActivity
import com.valvavia.sly.android.social.StandIn
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The party room that row [n] of the party room list ([rooms], else a new one) opens, as a tap opens it. */
fun partyRoomFromList(n: Int = 0, rooms: PartyRoomListActivity = Robolectric.buildActivity(PartyRoomListActivity::class.java).setup().get()): PartyRoomActivity {
    val list = rooms.findViewById<RecyclerView>(R.id.recycler_view)
    StandIn.await { list.adapter?.itemCount == 2 }
    // Robolectric lays nothing out on its own. Measuring the list and laying it out in a 1000 by
    // 3000 box gives it row children to tap.
    list.measure(0, 0); list.layout(0, 0, 1000, 3000)
    StandIn.click(list.getChildAt(n))
    var opened: Intent? = null
    // Keeps only the first intent aimed at PartyRoomActivity. Any other started activity is passed
    // over, and polling continues until the room intent appears.
    StandIn.await { opened = opened ?: shadowOf(rooms).nextStartedActivity?.takeIf { it.component?.className == PartyRoomActivity::class.java.name }; opened != null }
    assertEquals(PartyRoomActivity::class.java.name, opened!!.component?.className)
    return Robolectric.buildActivity(PartyRoomActivity::class.java, opened).setup().get()
}
