/*
 * Opens RoomDetailActivityV2 straight from an intent carrying login_room_ddid: 9002 for a room
 * whose host's club the user is in, and 9005 for the user's own room. Nothing is tapped until
 * roomBean.room is set. Each test opens the fan club view from room_fan_team_tv, moves through it
 * by the texts shown, and checks both the view and the ownerId or fansCard sent in the last
 * matching request.
 */
package com.valvavia.sly.android.activity.room

import android.content.Intent
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A fan's view of the room host's fan club. */
@RunWith(RobolectricTestRunner::class)
class FanClubViewTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /** In the room of a host whose club the user is in, the fan button shows the club's tasks, then its members. */
    @Test
    fun fanSeesTheClubsTasksAndMembers() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomDetailActivityV2::class.java).putExtra("login_room_ddid", "9002")
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        StandIn.await { room.roomBean?.room != null }
        StandIn.click(room.findViewById(R.id.room_fan_team_tv))
        StandIn.await { StandIn.shown(room, "观看直播10分钟") != null }
        // The tasks request must name the room's host, 10003, as ownerId; the members list and the
        // quit request below are checked for the same id.
        assertEquals("10003", StandIn.lastRequest("/japi/social/fans/tasks")!!["ownerId"])
        assertEquals("阿青的粉丝团", room.window.decorView.findViewById<TextView>(R.id.fan_nick_name).text.toString())
        // The task row is reached from its title text, and the status button in that row must read
        // 已完成.
        assertEquals("已完成", (StandIn.row(StandIn.shown(room, "赠送一次礼物")!!).findViewById<TextView>(R.id.iv_status_btn)).text.toString())
        // The members tab is found by the fan_member string resource rather than a literal, and
        // the click goes to its row.
        StandIn.clickFound { StandIn.row(StandIn.shown(room, room.getString(R.string.fan_member))!!) }
        StandIn.await { StandIn.shown(room, "小岛") != null }
        assertEquals("10003", StandIn.lastRequest("/japi/social/fans/list")!!["ownerId"])
    }

    /** The club view's more menu offers 退出粉丝团; its 立即退出 leaves the host's club and the view closes. */
    @Test
    fun fanLeavesTheClubFromItsMoreMenu() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomDetailActivityV2::class.java).putExtra("login_room_ddid", "9002")
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        StandIn.await { room.roomBean?.room != null }
        StandIn.click(room.findViewById(R.id.room_fan_team_tv))
        StandIn.await { StandIn.shown(room, "阿青的粉丝团") != null }
        StandIn.click(room.window.decorView.findViewById(R.id.iv_fan_team_more))
        StandIn.await { StandIn.shown(room, "退出粉丝团") != null }
        // Walks up from the menu text to its first clickable ancestor, because that ancestor takes
        // the tap.
        var item: android.view.View = StandIn.shown(room, "退出粉丝团")!!
        while (!item.isClickable) item = item.parent as android.view.View
        StandIn.click(item)
        StandIn.await { StandIn.shown(room, "立即退出") != null }
        StandIn.click(StandIn.shown(room, "立即退出")!!)
        // Both must hold together: the quit request was sent and the club title is gone.
        StandIn.await { StandIn.lastRequest("/japi/social/fans/quit") != null && StandIn.shown(room, "阿青的粉丝团") == null }
        assertEquals("10003", StandIn.lastRequest("/japi/social/fans/quit")!!["ownerId"])
        assertEquals(0, room.roomBean?.isFans) // the room offers the join again
    }

    /** In his own room the host taps his club's badge, types a new one and confirms: it is sent and shown. */
    @Test
    fun hostRenamesHisClubsBadge() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomDetailActivityV2::class.java).putExtra("login_room_ddid", "9005")
        val room = Robolectric.buildActivity(RoomDetailActivityV2::class.java, intent).setup().get()
        StandIn.await { room.roomBean?.room != null }
        StandIn.click(room.findViewById(R.id.room_fan_team_tv))
        StandIn.await { StandIn.shown(room, "远航团") != null }
        StandIn.click(room.window.decorView.findViewById(R.id.fan_change_plate))
        StandIn.await { StandIn.shown(room, "修改粉丝团徽章") != null }
        // The new badge is typed straight into the dialog's field; ok_tv then confirms it.
        room.window.decorView.findViewById<android.widget.EditText>(R.id.message_text).setText("夜航团")
        StandIn.click(room.window.decorView.findViewById(R.id.ok_tv))
        // The badge plate on screen must read the new name, and the update request must carry it
        // as fansCard.
        StandIn.await { room.window.decorView.findViewById<TextView>(R.id.fan_name_plate).text.toString() == "夜航团" }
        assertEquals("夜航团", StandIn.lastRequest("/japi/social/fans/card/update")!!["fansCard"])
    }
}
