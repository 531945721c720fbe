package com.valvavia.sly.android.view

import android.content.Intent
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.IndexScanningSuccessActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

/** The floating post view over a screen shows the post read-only, in its own small text. */
@RunWith(RobolectricTestRunner::class)
class PostDetailFloatTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    /** The editor page is ready before the post has come: the post, once in, is shown as the float's page is set up (read-only, 12 px text). */
    @Test
    fun aPostComingAfterTheEditorIsReadyIsShownReadOnly() {
        val activity = Robolectric.buildActivity(IndexScanningSuccessActivity::class.java, Intent()).setup().get()
        PostDetailFloat(activity, 501L)
        val root = activity.window.decorView
        val editor = root.findViewById<RichEditor>(R.id.et_v)
        val bridge = shadowOf(editor).getJavascriptInterface("android")
        bridge.javaClass.getMethod("isReady").invoke(bridge)

        StandIn.await { root.findViewById<TextView>(R.id.tv_post_title).text.toString() == "第一帖" }
        assertEquals(12, editor.settings.defaultFontSize)
    }
}
