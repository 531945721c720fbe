package com.valvavia.sly.android.activity

import com.valvavia.sly.android.games.StandInFront
import android.app.Activity
import android.content.Intent
import android.widget.Button
import base.HttpClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File

/** Scanning a PC-login code sends its ticket and opens the confirm page; confirming there signs the PC in and goes home. */
@RunWith(RobolectricTestRunner::class)
class IndexScanningActivityTest {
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

    @Test
    fun pcLoginCodeOpensTheConfirmPage() {
        val activity = Robolectric.buildActivity(IndexScanningActivity::class.java).setup().get()
        activity.onScanResultCallback(Result("https://app.example/qrcode?action=login&ticket=T-1", null, null, BarcodeFormat.QR_CODE))
        val next = started(activity)
        assertEquals(IndexScanningSuccessActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.extras!!.keySet().any { next.extras!!.get(it) == "T-1" })

        val confirm = Robolectric.buildActivity(IndexScanningSuccessActivity::class.java, next).setup().get()
        confirm.findViewById<Button>(R.id.scan_sure).performClick()
        assertEquals(MainActivity::class.java.name, started(confirm)?.component?.className)
    }

    private fun started(activity: Activity): Intent? {
        StandIn.await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
