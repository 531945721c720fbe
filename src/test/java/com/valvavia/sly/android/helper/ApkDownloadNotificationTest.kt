package com.valvavia.sly.android.helper

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.activity.forgetDownloads
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetSocketAddress

/**
 * J135: a game package downloading from the game's page shows its notification with the progress; a tap on it
 * opens the download list.
 */
@RunWith(RobolectricTestRunner::class)
class ApkDownloadNotificationTest {
    /** The package host (dl.example), reached as the downloader's proxy: it sends the package slowly, as a real one does. */
    private val packages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val chunk = ByteArray(8 * 1024) { it.toByte() }
            ex.responseHeaders.set("Content-Type", "application/vnd.android.package-archive")
            ex.sendResponseHeaders(200, chunk.size * 8L)
            ex.responseBody.use { out ->
                repeat(8) {
                    out.write(chunk)
                    out.flush()
                    Thread.sleep(400)
                }
            }
        }
        start()
    }

    @Before
    fun start() {
        StandIn.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", packages.address.port.toString())
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun stop() {
        forgetDownloads()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        packages.stop(0)
        StandIn.stop()
    }

    @Test
    fun gamePackageDownloadShowsItsProgressAndATapOpensTheDownloads() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MobileGameDetailActivity.start(caller, 301)
        val page = Robolectric.buildActivity(MobileGameDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { page.findViewById<TextView>(R.id.tv_game_name).text.toString() == "星际矿工" }

        StandIn.click(page.findViewById(R.id.load_status_btn))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        StandIn.await { shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("星际矿工", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX))

        // The page has opened the download list itself; the user goes back and taps the notification.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        notification.contentIntent.send()
        StandIn.await { app.peekNextStartedActivity() != null }
        val opened = app.nextStartedActivity
        assertEquals(MineGameInstallActivity::class.java.name, opened.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * The tap on a finished package's notification (what its notification sends, with the package's path) reaches the
     * receiver the app start registers: the package goes to the installer through utilcode's file provider.
     */
    @Test
    fun finishedPackageTapInstallsThePackage() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File(app.getExternalFilesDir(null), "Download/example.starminer.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        app.sendBroadcast(Intent("download_action").setPackage(app.packageName).putExtra("is_completed", true).putExtra("file_path", apk.path))
        StandIn.await { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.valvavia.sly.android.utilcode.fileprovider", install.data?.authority)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
