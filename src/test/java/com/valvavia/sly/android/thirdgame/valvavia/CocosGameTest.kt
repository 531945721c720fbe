package com.valvavia.sly.android.thirdgame.valvavia

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cocos.lib.CocosJavascriptJavaBridge
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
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
import java.io.File

/** J62 Cocos party games: draw-and-guess from the party game catalogue plays in the Cocos page, on its resource pack. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CocosGameTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun drawAndGuessRoomOpensTheCocosGameOnItsPack() {
        val games = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        StandIn.click(list.getChildAt(1))
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(games).nextStartedActivity).setup().get()

        // The detail downloads and unzips the game's pack, and its buttons show the pack's art.
        val create = detail.findViewById<ImageView>(R.id.iv_button_create)
        StandIn.await { create.drawable != null && detail.findViewById<ImageView>(R.id.iv_button_match).drawable != null }
        StandIn.click(create)
        StandIn.await { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals("2001", StandIn.lastRequest("/japi/yoo/v2/room/party/create")?.get("gameId"))
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(CocosGameActivity::class.java.name, started.component?.className)
        assertEquals("2001", started.getStringExtra(CocosGameActivity.GAME_ID))
        val gameFolder = File(started.getStringExtra(CocosGameActivity.COCOS_PATH)!!)
        assertEquals("android", gameFolder.name)
        assertTrue(File(gameFolder.parentFile, "btn_create_room.png").isFile)

        // The game's script gets its answers through the bridge and opens the gallery.
        val game = Robolectric.buildActivity(CocosGameActivity::class.java, started).setup().get()
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadCommonAction("""{"name":"resComplete"}"""))
        CocosApiManager.loadApiDataInfo("""{"name":"japi/yoo/partyGame/user/artGallery","para":{"gameId":2001}}""")
        StandIn.await { CocosJavascriptJavaBridge.evaluated().any { it.contains("callBackApiData") && it.contains("printUrl") } }
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadBridgeAction("""{"name":"artGallery"}"""))
        StandIn.await { shadowOf(game).peekNextStartedActivity() != null }
        val gallery = shadowOf(game).nextStartedActivity
        assertEquals(ArtGalleryActivity::class.java.name, gallery.component?.className)
        assertEquals(2001L, gallery.getLongExtra(ArtGalleryActivity.EXTRA_GAME_ID, 0))
    }
}
