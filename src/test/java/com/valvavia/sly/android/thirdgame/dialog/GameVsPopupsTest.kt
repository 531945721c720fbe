package com.valvavia.sly.android.thirdgame.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.sud.BilliardsGameActivity
import com.valvavia.sly.android.thirdgame.sud.GoBangGameActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.sly.android.thirdgame.view.RoomChatMessageView
import com.valvavia.sly.android.thirdgame.view.billiards.RoomGameBilliardsMicView
import com.valvavia.sly.android.thirdgame.view.gobang.RoomGameGoBangMicView
import com.valvavia.sly.android.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The go-bang and billiards rooms' VS popups, shown when the start countdown ends, draw each side's player.
 * The game SDK's stand-in loads the room's game, so the countdown's end opens the popup.
 */
@RunWith(RobolectricTestRunner::class)
class GameVsPopupsTest {
    @Before
    fun start() {
        // The popup's team frames slide out after 2.64 s. With frames that move the clock on by themselves, one idle
        // ran that animation to its end, and the room's 3 s close of the popup with it: shown and gone unseen.
        // Paused, frames come as the waits move the clock, as on a phone.
        ShadowChoreographer.setPaused(true)
        StandIn.start()
    }

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun goBangRoomsCountdownShowsEachSidesPlayer() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1002")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { StandIn.lastRequest("/japi/yoo/game/party/detail") != null }
        // The pack loads under its cover first, as a user sees it; the room then finds it whole.
        StandIn.await { detail.findViewById<View>(R.id.res_load_view).visibility == View.GONE }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == GoBangGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(GoBangGameActivity::class.java, next).setup().get()
        val seats = room.findViewById<RoomGameGoBangMicView>(R.id.room_mic_view)
        StandIn.await { seats.getMikeList()?.size == 2 }

        // Both seats ready (the seats' view says so; the stand-in keeps no ready state): the start countdown runs out.
        seats.roomGameMicCallback!!.onGameStateChanged(true)
        StandIn.await { StandIn.texts(room.findViewById<RoomChatMessageView>(R.id.room_msg_view)).any { it.contains("游戏开始倒计时，1~") } }

        // The game's SDK has loaded the game: the loading view is gone and the popup opens.
        val popup = { StandIn.find(room.window.decorView) { it is GoBangGameVsPopup } }
        StandIn.await { popup() != null && room.findViewById<View>(R.id.game_loading_view).visibility == View.GONE }
        val sides = listOf(R.id.rlv_team_red, R.id.rlv_team_blue).map { popup()!!.findViewById<RecyclerView>(it) }
        StandIn.await { sides.all { it.childCount == 1 && it.getChildAt(0).width > 0 && it.getChildAt(0).height > 0 } }
        assertEquals(listOf(listOf("测试玩家", "胜 2/3", "胜率: 67%"), listOf("阿青", "胜 1/4", "胜率: 25%")), sides.map { side ->
            listOf(R.id.tv_nick_name, R.id.tv_user_win, R.id.tv_user_rate).map { side.getChildAt(0).findViewById<TextView>(it).text.toString() } })
        // It closes by itself.
        StandIn.await { popup() == null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun billiardsRoomsCountdownShowsEachSidesPlayer() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PartyRoomDetailV3Activity.start(caller, "1007")
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        var next: Intent? = null
        StandIn.await { next = next ?: shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == BilliardsGameActivity::class.java.name }; next != null }
        val room = Robolectric.buildActivity(BilliardsGameActivity::class.java, next).setup().get()
        val seats = room.findViewById<RoomGameBilliardsMicView>(R.id.room_mic_view)
        StandIn.await { seats.getMikeList()?.size == 2 }

        seats.roomGameMicCallback!!.onGameStateChanged(true)
        StandIn.await { StandIn.texts(room.findViewById<RoomChatMessageView>(R.id.room_msg_view)).any { it.contains("游戏开始倒计时，1~") } }

        val popup = { StandIn.find(room.window.decorView) { it is BilliardsGameVsPopup } }
        StandIn.await { popup() != null && room.findViewById<View>(R.id.game_loading_view).visibility == View.GONE }
        val sides = listOf(R.id.rlv_team_red, R.id.rlv_team_blue).map { popup()!!.findViewById<RecyclerView>(it) }
        val texts = listOf(R.id.tv_nick_name, R.id.tv_user_win, R.id.tv_user_rate)
        // Each row's face and texts lie whole within the window.
        val whole = { v: View -> Rect().let { r -> v.isShown && v.height > 0 && v.getGlobalVisibleRect(r) && r.height() == v.height && r.width() == v.width } }
        StandIn.await { sides.all { it.childCount == 1 && (texts + R.id.iv_avatar).all { id -> whole(it.getChildAt(0).findViewById(id)) } } }
        assertEquals(listOf(listOf("测试玩家", "胜 2/3", "胜率: 67%"), listOf("阿青", "胜 1/4", "胜率: 25%")), sides.map { side ->
            texts.map { side.getChildAt(0).findViewById<TextView>(it).text.toString() } })
        StandIn.await { popup() == null }
    }
}
