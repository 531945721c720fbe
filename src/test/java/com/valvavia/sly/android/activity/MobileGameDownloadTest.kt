package com.valvavia.sly.android.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DTaskWrapper
import com.arialyy.aria.core.manager.TaskWrapperManager
import com.arialyy.aria.core.queue.DTaskQueue
import com.valvavia.sly.android.R
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.helper.ApkNotificationManager
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.LoadStatusButtonBig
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
import org.robolectric.shadows.ShadowStatFs
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The downloader and its notifications outlive a test: they forget its packages, as a user's removal does. The
 * downloader ignores a command within 0.5 s of the last, so the removal is asked again until done; its cache of
 * tasks by id would hand a task's state to the next task of that id.
 */
internal fun forgetDownloads() = StandIn.await {
    val left = Aria.download(ApkNotificationManager).taskList.orEmpty()
    for (it in left) {
        ApkNotificationManager.removeNotification(it)
        TaskWrapperManager.getInstance().removeTaskWrapper(DTaskWrapper(it))
    }
    if (left.isNotEmpty()) Aria.download(ApkNotificationManager).removeAllTask(true)
    left.isEmpty() && DTaskQueue.getInstance().run { currentExePoolNum + currentCachePoolNum } == 0
}

/** J39: a mobile game's package downloaded from its page through the app's downloader, then handed to the installer. */
@RunWith(RobolectricTestRunner::class)
class MobileGameDownloadTest {
    private val SIZE = 64 * 1024

    /**
     * The package host (dl.example), reached as the downloader's proxy. A plain socket: the downloader looks up
     * "Content-Length" as web servers write it, which the JDK's server sends as "Content-length".
     */
    private val packages = ServerSocket(0, 0, InetAddress.getLoopbackAddress())

    init {
        thread(isDaemon = true) {
            while (!packages.isClosed) runCatching {
                packages.accept().use { call ->
                    val from = call.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }
                        .firstOrNull { it.startsWith("Range:", true) }?.substringAfter("=")?.substringBefore("-")?.toIntOrNull() ?: 0
                    call.getOutputStream().write(("HTTP/1.1 206 Partial Content\r\nContent-Type: application/vnd.android.package-archive\r\n" +
                        "Content-Length: ${SIZE - from}\r\nContent-Range: bytes $from-${SIZE - 1}/$SIZE\r\nConnection: close\r\n\r\n").toByteArray() + ByteArray(SIZE - from))
                }
            }
        }
    }

    @Before
    fun start() {
        StandIn.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", packages.localPort.toString())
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
    fun downloadedPackageGoesToTheInstaller() {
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
}
