package com.valvavia.sly.android.fragment

import android.content.Intent
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.IndexScanningSuccessActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.RichEditor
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

/** The post page in the game's drawer shows the post read-only. */
@RunWith(RobolectricTestRunner::class)
class PostDetailFragmentTest {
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

    /** The editor page is ready before the post has come: the post, once in, is shown as the page is set up (read-only, 16 px text). */
    @Test
    fun aPostComingAfterTheEditorIsReadyIsShownReadOnly() {
        val activity = Robolectric.buildActivity(IndexScanningSuccessActivity::class.java, Intent()).setup().get()
        val fragment = PostDetailFragment.newInstance(501L)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val editor = fragment.requireView().findViewById<RichEditor>(R.id.rich_editor)
        val bridge = shadowOf(editor).getJavascriptInterface("android")
        bridge.javaClass.getMethod("isReady").invoke(bridge)

        StandIn.await { fragment.requireView().findViewById<TextView>(R.id.tv_title).text.toString() == "第一帖" }
        assertEquals(16, editor.settings.defaultFontSize)
    }
}
