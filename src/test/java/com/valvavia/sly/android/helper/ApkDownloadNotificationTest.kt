package com.valvavia.sly.android.helper

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DTaskWrapper
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.core.manager.TaskWrapperManager
import com.arialyy.aria.core.queue.DTaskQueue
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.LoadStatusButtonBig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The downloader and its notifications outlive a test: they forget its packages, as a user's removal does. The
 * downloader ignores a command within 0.5 s of the last, so the removal is asked again until done; its cache of
 * tasks by id would hand a task's state to the next task of that id. Still, after a finished download the next
 * download in the JVM is cut off after about a second (cause not found), so the test that finishes one runs after the
 * others that download.
 */
private fun forgetDownloads() = StandIn.await {
    val left = Aria.download(ApkNotificationManager).taskList.orEmpty()
    for (it in left) {
        ApkNotificationManager.removeNotification(it)
        TaskWrapperManager.getInstance().removeTaskWrapper(DTaskWrapper(it))
    }
    if (left.isNotEmpty()) Aria.download(ApkNotificationManager).removeAllTask(true)
    left.isEmpty() && DTaskQueue.getInstance().run { currentExePoolNum + currentCachePoolNum } == 0
}

/**
 * The package host (dl.example) of a 64 KB package, reached as the downloader's proxy, sending it in 8 parts [pause] ms
 * apart. A plain socket: the downloader looks up "Content-Length" and "Content-Range" as web servers write them, which
 * the JDK's server sends as "Content-length".
 */
private class PackageHost(pause: Long) : AutoCloseable {
    private val socket = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
    val port get() = socket.localPort

    init {
        thread(isDaemon = true) {
            while (!socket.isClosed) runCatching {
                val call = socket.accept()
                thread(isDaemon = true) {
                    call.use {
                        val from = it.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }
                            .firstOrNull { it.startsWith("Range:", true) }?.substringAfter("=")?.substringBefore("-")?.toIntOrNull() ?: 0
                        val out = it.getOutputStream()
                        out.write(("HTTP/1.1 206 Partial Content\r\nContent-Type: application/vnd.android.package-archive\r\n" +
                            "Content-Length: ${SIZE - from}\r\nContent-Range: bytes $from-${SIZE - 1}/$SIZE\r\nConnection: close\r\n\r\n").toByteArray())
                        runCatching { for (part in 0 until 8) out.write(ByteArray((SIZE - from) / 8)).also { out.flush(); Thread.sleep(pause) } }
                    }
                }
            }
        }
    }

    override fun close() = socket.close()

    private companion object { const val SIZE = 64 * 1024 }
}

/**
 * A game package downloading from the game's page shows its notification with the progress; a tap on it
 * opens the download list. The downloaded package goes to the installer.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ApkDownloadNotificationTest {
    /** The package host (dl.example): it sends the package slowly, as a real one does. */
    private val packages = PackageHost(400)

    @Before
    fun start() {
        StandIn.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", packages.port.toString())
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun stop() {
        forgetDownloads()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        packages.close()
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

    /** The package downloaded from the game's page, then handed to the installer. After the other downloads: see [forgetDownloads]. */
    @Test
    fun mobileGamePackageDownloadsAndGoesToTheInstaller() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MobileGameDetailActivity.start(caller, 301)
        val page = Robolectric.buildActivity(MobileGameDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { page.findViewById<TextView>(R.id.tv_game_name).text.toString() == "星际矿工" }
        val button = page.findViewById<LoadStatusButtonBig>(R.id.load_status_btn)

        StandIn.click(button)
        StandIn.await { button.currentLoadStatus == LoadStatusType.DOWNLOAD_COMPLETE }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(MineGameInstallActivity::class.java.name, app.nextStartedActivity.component?.className)

        StandIn.click(button)
        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("example.starminer.apk"))
    }

    /**
     * The package downloaded and installed at 0.9.10: the game's page offers 更新 to the server's 1.0.2. Named to run after
     * the download above, whose removal did not end when this entry of the same address came first.
     */
    @Test
    fun olderInstalledPackageIsOfferedTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        DownloadEntity().apply {
            url = "http://dl.example/packages/star_miner.apk"
            str = """{"packageName":"example.starminer","version":"0.9.10"}"""
            isComplete = true
            state = IEntity.STATE_COMPLETE
        }.save()
        val launcher = ComponentName("example.starminer", "example.starminer.Main")
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = "example.starminer"; versionName = "0.9.10" })
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MobileGameDetailActivity.start(caller, 301)
        val page = Robolectric.buildActivity(MobileGameDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.await { page.findViewById<TextView>(R.id.tv_game_name).text.toString() == "星际矿工" }
        assertEquals("更新", page.findViewById<LoadStatusButtonBig>(R.id.load_status_btn).findViewById<TextView>(R.id.tv_status_name).text.toString())
    }
}
