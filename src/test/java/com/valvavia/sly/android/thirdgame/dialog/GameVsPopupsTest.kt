package com.valvavia.sly.android.thirdgame.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.helper.GameVsPresenter
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 78: the billiards and go-bang rooms' VS popups show each team's player. The room is created in its game's
 * detail; the popup is asked for as the start countdown's last second does (`startMatch`), with the room's seats.
 */
@RunWith(RobolectricTestRunner::class)
class GameVsPopupsTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /** The room [type] that 创建 on party game [gameId]'s detail opens, with its two seats in. */
    private fun <T : Activity> room(gameId: String, type: Class<T>): T {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, gameId)
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == type.name }; next != null }
        val room = Robolectric.buildActivity(type, next).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/mike/list") != null && StandIn.lastRequest("/japi/yoo/v2/room/party/info") != null }
        StandIn.settle()
        return room
    }

    /** The texts of the rows [list] draws: laid out with a size, inside the list. */
    private fun drawn(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.width > 0 && it.height > 0 && it.top >= 0 && it.top < list.height && it.right <= list.width }
        .flatMap { StandIn.texts(it) }

    private fun showsBothTeams(room: Activity, popup: Class<out View>) {
        val shown = { StandIn.find(room.window.decorView) { popup.isInstance(it) } }
        StandIn.await { shown() != null }
        val red = shown()!!.findViewById<RecyclerView>(R.id.rlv_team_red)
        val blue = shown()!!.findViewById<RecyclerView>(R.id.rlv_team_blue)
        StandIn.await { drawn(red).containsAll(listOf("测试玩家", "胜率: 67%")) && drawn(blue).containsAll(listOf("阿青", "胜 1/4")) }
    }

    @Test
    fun billiardsVsPopupShowsEachTeamsPlayer() {
        val room = room("1007", BilliardsGameActivity::class.java)
        room.mGameVsPopupHelper.startMatch()
        showsBothTeams(room, BilliardsGameVsPopup::class.java)
    }

    @Test
    fun goBangVsPopupShowsEachTeamsPlayer() {
        val room = room("1002", GoBangGameActivity::class.java)
        (GoBangGameActivity::class.java.getDeclaredField("mGameVsPopupHelper\$delegate").apply { isAccessible = true }.get(room) as Lazy<*>)
            .value.let { (it as GameVsPresenter).startMatch() }
        showsBothTeams(room, GoBangGameVsPopup::class.java)
    }
}
