package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.dialog.room.RoomRaceAllocationPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.games.StandInFront.settle
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A race room (mode 16, "比赛") tapped in the relay tab's list is logged into and opens the race room, which
 * enters it: its details, seats and race score are asked for; the judge and the two runners show on their seats,
 * the score over them. The second judge (the signed-in account) taps an empty seat: the users not seated are listed,
 * and the one tapped is invited to that seat.
 */
@RunWith(RobolectricTestRunner::class)
class RaceRoomActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn("13800000001", "Test1234")
    }

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandInFront.stop()
        StandInFront.signOut()
    }

    private fun enterRaceRoom(): RaceRoomActivity {
        val shell = StandInFront.launch(MainActivity::class.java) {
            MainActivity.start(it, switchTab = true, bundle = Bundle().apply { putInt("id", R.id.navigation_relay) })
        }
        await { settle(); StandIn.shown(shell, "Cup final") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(shell, "Cup final")!!) }
        await { settle(); shadowOf(shell).peekNextStartedActivity() != null }
        assertEquals("9007", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
        val intent = shadowOf(shell).nextStartedActivity
        assertEquals(RaceRoomActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(RaceRoomActivity::class.java, intent).setup().get()
    }

    @Test
    fun entersTheRaceRoomTappedInTheRelayTabWithItsSeatsAndScore() {
        val room = enterRaceRoom()
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_0_name).text.toString() == "阿青" }
        assertEquals("9007", StandInFront.request("/japi/yoo/v2/room/info")!!["ddRid"])
        assertEquals("9007", StandInFront.request("/japi/yoo/mike/list")!!["ddRid"])
        assertEquals("小岛", room.findViewById<TextView>(R.id.room_race_mike_1_name).text.toString())
        assertEquals("3号位", room.findViewById<TextView>(R.id.room_race_mike_2_name).text.toString())
        // The seats' names, a player's and an empty seat's, read on the room's ground.
        for (name in listOf(R.id.room_race_mike_0_name, R.id.room_race_mike_2_name).map { room.findViewById<TextView>(it) }) {
            var behind: View = name
            while (behind.background !is android.graphics.drawable.ColorDrawable) behind = behind.parent as View
            val ground = (behind.background as android.graphics.drawable.ColorDrawable).color
            val colour = (name.text as? android.text.Spanned)?.let { it.getSpans(0, it.length, android.text.style.ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor } ?: name.currentTextColor
            assertTrue(name.text.toString(), androidx.core.graphics.ColorUtils.calculateContrast(colour, ground) >= 4.5)
        }
        await { settle(); room.findViewById<TextView>(R.id.room_race_score).text.toString() == "2:1" }
        assertEquals("RS-9007", StandInFront.request("/japi/yoo/v2/room/competition/detail")!!["roomSerial"])
        // The score strip reads the one score (the landscape scores are not on it in portrait).
        val strip = room.findViewById<View>(R.id.room_race_score).parent as ViewGroup
        assertEquals("2:1", (0 until strip.childCount).map { strip.getChildAt(it) }.filter { it.isShown && it is TextView }.joinToString("") { (it as TextView).text })
    }

    @Test
    fun judgeInvitesAListedUserToAnEmptySeat() {
        val room = enterRaceRoom()
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_2_name).text.toString() == "3号位" }
        StandIn.click(room.findViewById(R.id.room_race_mike_2_avatar))
        val list = { StandIn.find(room.window.decorView) { it is RoomRaceAllocationPopup }?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The first row laid out on screen; the seated users left out.
        await { settle(); list()?.getChildAt(0)?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "夏岛" }
        assertEquals(listOf("夏岛", "夏夜星海"), (list()!!.adapter as UserListAdapter).data.map { it.nickname })
        // The listed name and the popup's title read on the popup's ground.
        val popup = StandIn.find(room.window.decorView) { it is RoomRaceAllocationPopup }!!
        for (text in listOf(list()!!.getChildAt(0).findViewById<TextView>(R.id.user_name), popup.findViewById(R.id.title))) {
            var behind: View = text
            while (behind.background !is android.graphics.drawable.ColorDrawable) behind = behind.parent as View
            val ground = (behind.background as android.graphics.drawable.ColorDrawable).color
            val colour = (text.text as? android.text.Spanned)?.let { it.getSpans(0, it.length, android.text.style.ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor } ?: text.currentTextColor
            assertTrue(text.text.toString(), androidx.core.graphics.ColorUtils.calculateContrast(colour, ground) >= 4.5)
        }
        StandIn.click(list()!!.getChildAt(0))
        await { settle(); StandInFront.request("/japi/yoo/mike/competition/invite") != null }
        assertEquals(mapOf("roomSerial" to "RS-9007", "invitedUserId" to "20005", "position" to "4"),
            StandInFront.request("/japi/yoo/mike/competition/invite")!!.filterKeys { it in setOf("roomSerial", "invitedUserId", "position") })
    }

    /** The judge (the signed-in account), shown no full-screen button, taps its own seat: the prompt asks, by its title and message, whether to leave it. */
    @Test
    fun judgeTappingItsOwnSeatIsAskedToLeaveIt() {
        val room = enterRaceRoom()
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_0_name).text.toString() == "阿青" }
        // The judge plays no game of his own: the game view offers no full-screen button.
        assertEquals(false, room.slyGameView!!.getVideoControlView()!!.getFullscreenView()!!.isShown)
        StandIn.click(room.findViewById(R.id.room_race_judge_1_avatar))
        val prompt = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRacePopup } }
        await { settle(); prompt()?.isShown == true }
        assertEquals(listOf("放弃裁判", "确定要下麦吗？下麦后视为放弃裁判权限"),
            listOf(android.R.id.title, android.R.id.text1).map { prompt()!!.findViewById<TextView>(it).text.toString() })

        // Confirmed, the seat is left: tapped again, the free seat is not the account's to fill.
        StandIn.click(prompt()!!.findViewById(R.id.room_race_yes))
        await { settle(); StandInFront.request("/japi/yoo/mike/upOrDown") != null }
        assertEquals(listOf("9007", "3", "1"), StandInFront.request("/japi/yoo/mike/upOrDown")!!.let { listOf(it["ddRid"], it["action"], it["position"]) })
        await { settle(); room.getMikeList()?.mikeList?.get(1)?.userId == null }
        StandIn.click(room.findViewById(R.id.room_race_judge_1_avatar))
        await { settle(); StandIn.toast().contains("参赛请联系裁判哦~") }
    }

    /**
     * The referee's race action opens the control popup: a player's seat picked and confirmed starts the
     * race, which the room is told of: its action reads 结束对局, and the score popup's red raised by one and confirmed
     * sets the score; 结束对局 confirmed ends the race, and the action reads 开始比赛 again.
     */
    @Test
    fun refereeStartsTheRaceAndSetsItsScore() {
        // The app's IM, signed in by the shell: the room enters its chat room, where the race's changes are told.
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { NIMClient.getStatus() == StatusCode.LOGINED }
        val room = enterRaceRoom()
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_0_name).text.toString() == "阿青" && room.findViewById<TextView>(R.id.room_race_score).text.toString() == "2:1" }
        assertEquals(View.GONE, room.findViewById<View>(R.id.room_race_score_action).visibility)
        // The room's game runs (its connection): 开始比赛 can be tapped.
        val action = room.findViewById<TextView>(R.id.room_race_action_des)
        await { settle(); room.findViewById<View>(R.id.room_race_action).isEnabled }
        assertEquals("开始比赛", action.text.toString())
        StandIn.click(room.findViewById(R.id.room_race_action))
        val controls = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRaceMikeControllerPopup } }
        await { settle(); controls()?.isShown == true }
        StandIn.click(controls()!!.findViewById(R.id.room_race_controller_avatar1))
        StandIn.click(controls()!!.findViewById(R.id.room_race_yes))
        await { settle(); StandInFront.request("/japi/yoo/control/competition/paused") != null }
        assertEquals(listOf("RS-9007", "1"), StandInFront.request("/japi/yoo/control/competition/paused")!!.let { listOf(it["roomSerial"], it["status"]) })
        // The seat list is sent as JSON, the picked seat (阿青's) among it.
        assertTrue(com.google.gson.JsonParser.parseString(StandInFront.request("/japi/yoo/control/competition/paused")!!["mikeList"]).asJsonArray.any { it.asJsonObject["userId"]?.toString() == "10003" })

        // The room is told the race is under way: 结束对局, and the score can be set.
        await { settle(); action.text.toString() == "结束对局" && room.findViewById<View>(R.id.room_race_score_action).visibility == View.VISIBLE }
        assertTrue(room.findViewById<View>(R.id.room_race_action).isEnabled)
        StandIn.click(room.findViewById(R.id.room_race_score_action))
        val score = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRaceScorePopup } }
        await { settle(); score()?.isShown == true }
        StandIn.click(score()!!.findViewById(R.id.room_race_red_score_plus))
        assertEquals("3", score()!!.findViewById<TextView>(R.id.text1).text.toString())
        StandIn.click(score()!!.findViewById(R.id.room_race_yes))
        await { settle(); room.findViewById<TextView>(R.id.room_race_score).text.toString() == "3:1" }
        assertEquals(listOf("RS-9007", "3", "1"), StandInFront.request("/japi/yoo/v2/room/competition/score/update")!!.let { listOf(it["roomSerial"], it["redScore"], it["blueScore"]) })

        // 结束对局 confirmed ends the race: the room reads 开始比赛 again.
        StandIn.click(room.findViewById(R.id.room_race_action))
        val prompt = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomRacePopup } }
        await { settle(); prompt()?.isShown == true }
        StandIn.click(prompt()!!.findViewById(R.id.room_race_yes))
        await { settle(); action.text.toString() == "开始比赛" }
        assertEquals(listOf("1", "0"), StandInFront.requests.filter { it.first == "/japi/yoo/control/competition/paused" }.map { it.second["status"] })
    }

    /** Another user's seat tapped opens that user's card, its operations. */
    @Test
    fun anotherUsersSeatOpensItsCard() {
        val room = enterRaceRoom()
        await { settle(); room.findViewById<TextView>(R.id.room_race_mike_0_name).text.toString() == "阿青" }
        StandIn.click(room.findViewById(R.id.room_race_mike_0_avatar))
        val card = { StandIn.find(room.window.decorView) { it is com.valvavia.sly.android.dialog.room.RoomAvatarInfoPopup } }
        await { settle(); card()?.findViewById<TextView>(R.id.user_displayName)?.text?.toString() == "阿青" }
        assertEquals("10003", StandInFront.request("/japi/social/fw/profile")!!["followerId"])
        assertEquals("＋关注", card()!!.findViewById<TextView>(R.id.room_avatar_action).text.toString())
    }
}
