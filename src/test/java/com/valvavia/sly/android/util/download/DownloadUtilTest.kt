/*
 * Starts a local HTTP server on a free port serving stubs/server/data, then downloads one file
 * through DownloadUtil into the party_res folder. It waits for the success callback and checks
 * where the file landed and what it holds. stop lets pending work settle before the server shuts
 * down.
 */
package com.valvavia.sly.android.util.download

import download.DownloadListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File

/** Resource download: a file fetched into the app's files folder, reported when complete. */
@RunWith(RobolectricTestRunner::class)
class DownloadUtilTest {
    /**
     * Port 0 lets the server pick a free port; the returned port builds the URL.
     */
    private val port = StandInServer.start(0, File("stubs/server/data"))

    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
    }

    @Test
    fun downloadedFileLandsInItsFolder() {
        var done: File? = null
        DownloadUtil.getInstance().download("party_res", "http://127.0.0.1:$port/commonh5/res/rule.html", object : DownloadListener {
            override fun onSuccess(file: File?) {
                done = file
            }
        })
        // The callback arrives asynchronously, so the test polls until done is set.
        StandIn.await { done != null }
        // The expected file is the URL's last segment, rule.html, under the canonical party_res
        // folder inside getFilesPath.
        assertEquals(File(File(DownloadUtil.getInstance().getFilesPath(), "party_res").canonicalPath, "rule.html"), done)
        // The served body contains its own request path, which shows the right file was fetched.
        assertTrue(done!!.readText().contains("/commonh5/res/rule.html"))
    }
}
