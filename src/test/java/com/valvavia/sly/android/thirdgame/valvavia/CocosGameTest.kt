/*
 * Drives party-game flows end to end under Robolectric: each test opens the party game list, taps
 * its second row, creates a room from the detail page, then runs CocosGameActivity from the intent
 * that page started. The game side is driven by calling CocosApiManager's load methods with JSON,
 * as the game's script would. Results are read back from requests StandIn recorded, bridge
 * evaluations, started intents and the latest shown dialog. StandIn is started before each test
 * and stopped after it, with the IM session logged out first.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cocos.lib.CocosJavascriptJavaBridge
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Cocos party games: draw-and-guess from the party game catalogue plays in the Cocos page, on its resource pack. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CocosGameTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // Logging out before StandIn.stop ends any IM session the second test signed in while
        // StandIn is still running.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun drawAndGuessRoomOpensTheCocosGameOnItsPack() {
        val games = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously, so the test waits until both entries are counted before
        // touching rows.
        StandIn.await { list.adapter?.itemCount == 2 }
        // Robolectric does no layout here on its own, so without this measure and layout the
        // RecyclerView has no child views and getChildAt(1) would find none.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Index 1 is the second row, which these tests treat as draw-and-guess; its game id shows
        // up as 2001 in the checks below.
        StandIn.click(list.getChildAt(1))
        // The tap only records an intent on the list's shadow, and building the detail activity
        // from that intent is what actually opens it.
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(games).nextStartedActivity).setup().get()

        // The detail downloads and unzips the game's pack, and its buttons show the pack's art.
        val create = detail.findViewById<ImageView>(R.id.iv_button_create)
        // Both buttons get drawables only once the pack is in place, so waiting on both is how the
        // test knows the pack is ready.
        StandIn.await { create.drawable != null && detail.findViewById<ImageView>(R.id.iv_button_match).drawable != null }
        StandIn.click(create)
        StandIn.await { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals("2001", StandIn.lastRequest("/japi/yoo/v2/room/party/create")?.get("gameId"))
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(CocosGameActivity::class.java.name, started.component?.className)
        assertEquals("2001", started.getStringExtra(CocosGameActivity.GAME_ID))
        // COCOS_PATH must name a folder called android that sits beside the unpacked
        // btn_create_room.png, so the game runs from the same pack the buttons drew from.
        val gameFolder = File(started.getStringExtra(CocosGameActivity.COCOS_PATH)!!)
        assertEquals("android", gameFolder.name)
        assertTrue(File(gameFolder.parentFile, "btn_create_room.png").isFile)

        // The game's script gets its answers through the bridge and opens the gallery.
        val game = Robolectric.buildActivity(CocosGameActivity::class.java, started).setup().get()
        // resComplete is sent first, as the game would send it once its resources are loaded.
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadCommonAction("""{"name":"resComplete"}"""))
        CocosApiManager.loadApiDataInfo("""{"name":"japi/yoo/partyGame/user/artGallery","para":{"gameId":2001}}""")
        // The API answer comes back asynchronously as a script evaluation, so the test waits for
        // one that names callBackApiData and carries printUrl.
        StandIn.await { CocosJavascriptJavaBridge.evaluated().any { it.contains("callBackApiData") && it.contains("printUrl") } }
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadBridgeAction("""{"name":"artGallery"}"""))
        StandIn.await { shadowOf(game).peekNextStartedActivity() != null }
        val gallery = shadowOf(game).nextStartedActivity
        assertEquals(ArtGalleryActivity::class.java.name, gallery.component?.className)
        // The gallery receives the game id as a long, while the create request sent it as the
        // string 2001.
        assertEquals(2001L, gallery.getLongExtra(ArtGalleryActivity.EXTRA_GAME_ID, 0))
    }

    /**
     * In the game's room (IM signed in, so its chat room is entered) the room's info and managers are
     * asked; the game's share board asks the seats, then the share link; a drawing it shares opens the board
     * with 发布动态 (the picture's extras reached it).
     */
    @Test
    fun gameSharesFromItsRoomOpenTheShareBoard() {
        // The SDK is initialised and MainActivity is set up so the client can log in; the
        // chat-room step waits until the status is LOGINED.
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val games = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        StandIn.click(list.getChildAt(1))
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(games).nextStartedActivity).setup().get()
        StandIn.await { detail.findViewById<ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        StandIn.await { shadowOf(detail).peekNextStartedActivity() != null }
        Robolectric.buildActivity(CocosGameActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadChatRoomAction(
            """{"name":"loginChatRoom","para":{"ddRid":"880009","gameId":2001,"imUsername":"sly_10001","impassword":"standin-im-10001"}}"""))
        // Both requests must carry the room id 880009 that came from the loginChatRoom payload.
        StandIn.await { listOf("/japi/yoo/v2/room/party/info", "/japi/yoo/v2/room/manager/super/ids").all { StandIn.lastRequest(it)?.get("ddRid") == "880009" } }
        // board yields the texts of the latest dialog only while it is showing, and an empty list
        // otherwise, so a dismissed board reads as empty.
        val board = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { StandIn.texts(it.window.decorView) }.orEmpty() }
        // Before any share, no seat list has been requested and no board is showing.
        assertEquals(listOf(null, listOf<String>()), listOf(StandIn.lastRequest("/japi/yoo/mike/list"), board()))

        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadBridgeAction("""{"name":"shareAction","para":{"type":1}}"""))
        StandIn.await { board().contains("p2p_message") }
        // The seat list is checked only after the board has appeared.
        assertEquals("880009", StandIn.lastRequest("/japi/yoo/mike/list")?.get("ddRid"))
        // Dismissing the board makes board() empty again, so the next wait can only be met by a
        // new board.
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadBridgeAction("""{"name":"shareAction","para":{"type":0,"url":"https://share.example/p.png"}}"""))
        StandIn.await { board().contains("publish_dynamic") }
        // A type 0 share with a url sends a share-link request for room 880009 with type 4.
        assertEquals(listOf("880009", "4"), StandIn.lastRequest("/japi/yoo/share/room/gameLinks")!!.let { listOf(it["roomId"], it["type"]) })
    }
}
