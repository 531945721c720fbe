package com.valvavia.sly.android.activity

import android.content.ComponentName
import android.view.View
import com.valvavia.internetbar.sdk.input.UsbDriverService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.view.SlyVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J27: the play screen asks the cloud-game server for the connection and hands it to the signalling stage. */
@RunWith(RobolectricTestRunner::class)
class PlayGameActivityTest {
    @Before
    fun start() {
        SlySdk.configHttp().baseUrl = StandInFront.start()
        StandInFront.signIn()
        // The USB controller service binds as Android binds it (the screen binds it on start).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, UsbDriverService::class.java),
            Robolectric.setupService(UsbDriverService::class.java).onBind(null)
        )
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun asksForTheConnectionAndReachesTheSignalServer() {
        val info = ConnectInfo().apply { token = "play-token-101"; serial = "S-101"; acid = 7; userId = 10001 }
        val detail = ConnectDetail(gameId = 101, gameName = "星海远航", supplier = 1, connectInfo = info)
        val activity = StandInFront.launch(PlayGameActivity::class.java) { PlayGameActivity.start(it, detail) }

        val video = find(activity.window.decorView, SlyVideoView::class.java)!!
        await { video.mConnectBean != null }
        val asked = StandInFront.request("/sdk/connect/info")!!["json"]!!
        assertTrue(asked, asked.contains("\"serial\":\"S-101\"") && asked.contains("\"acid\":7"))
        assertEquals("ws://127.0.0.1:9/signal", video.mConnectBean!!.signalAddr)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
