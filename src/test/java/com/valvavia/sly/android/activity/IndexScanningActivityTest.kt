/*
 * Tests the QR login scan under Robolectric against a StandInServer started from stub data, with
 * HttpClient pointed at it. One test hands a decoded result straight to the scan callback. The
 * other writes a real QR image to a temp file, registers a Downloads documents provider and grants
 * storage permissions. It then returns that file as the photo pick's result, so the activity
 * decodes the image itself. Both tests check that IndexScanningSuccessActivity starts with the
 * ticket among its extras; the first also checks that confirming there starts MainActivity.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.games.StandInFront
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.DocumentsContract
import android.view.View
import android.widget.Button
import base.HttpClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.king.zxing.util.CodeUtils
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File

/** Scanning a PC-login code sends its ticket and opens the confirm page; confirming there signs the PC in and goes home. */
@RunWith(RobolectricTestRunner::class)
class IndexScanningActivityTest {
    @Before
    fun start() {
        StandIn.freshProcess() // native graphics first used here, on the main thread, before sign-in's and the decoding thread's
        // Port 0 lets start pick a free port, whose number it returns; the override then sends
        // HttpClient requests to it.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
    }

    @After
    fun stop() {
        // Pending work is settled before the server stops, and the override is cleared so it does
        // not outlive the test.
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun pcLoginCodeOpensTheConfirmPage() {
        val activity = Robolectric.buildActivity(IndexScanningActivity::class.java).setup().get()
        // The result carries only the text and the format; the raw bytes and result points are
        // null.
        activity.onScanResultCallback(Result("https://app.example/qrcode?action=login&ticket=T-1", null, null, BarcodeFormat.QR_CODE))
        val next = started(activity)
        assertEquals(IndexScanningSuccessActivity::class.java.name, next?.component?.className)
        // The ticket may sit under any extra key, so the check does not depend on the key's name.
        assertTrue(next!!.extras!!.keySet().any { next.extras!!.get(it) == "T-1" })

        val confirm = Robolectric.buildActivity(IndexScanningSuccessActivity::class.java, next).setup().get()
        confirm.findViewById<Button>(R.id.scan_sure).performClick()
        assertEquals(MainActivity::class.java.name, started(confirm)?.component?.className)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picked code is decoded from its pixels
    fun codePickedFromDownloadsOpensTheConfirmPage() {
        val code = File.createTempFile("code", ".png")
        // The code is drawn at 400 pixels and saved as a PNG, so the activity has a real image to
        // decode.
        code.outputStream().use { CodeUtils.createQRCode("https://app.example/qrcode?action=login&ticket=T-2", 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val downloads = "com.android.providers.downloads.documents"
        // Registering a resolver for the documents provider interface makes the Downloads
        // authority known to the package manager.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = downloads; packageName = "com.android.providers.downloads"; name = "DownloadStorageProvider" } })
        // Both storage permissions are granted before the activity is built, so its permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(IndexScanningActivity::class.java).setup().get()

        StandIn.click(activity.findViewById<View>(R.id.iv_photo))
        // The pick result is delivered against the intent that the photo button started.
        val pick = shadowOf(activity).nextStartedActivity
        // The Downloads provider names a file by its path ("raw:" and the path) rather than by a number.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildDocumentUri(downloads, "raw:" + code.path)))
        val next = started(activity)
        assertEquals(IndexScanningSuccessActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.extras!!.keySet().any { next.extras!!.get(it) == "T-2" })
    }

    /**
     * Polls until the activity has queued a start, since the start can come after asynchronous
     * work, then pops that intent.
     */
    private fun started(activity: Activity): Intent? {
        StandIn.await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
