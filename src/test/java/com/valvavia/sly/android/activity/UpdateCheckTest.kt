/*
 * Checks the update check that MainActivity runs at start. startMainShell signs in against the
 * default data directory, then restarts the server on the given directory before building
 * MainActivity. It waits for the app's log line and returns the first UpgradeDialog shown, or
 * null. Each test writes upgrade JSON to api/web/v1/upgrade/internal.json in a temporary folder: a
 * "normal" entry must show its version name and note, an "other" entry must show the internal
 * title, and the default data must show no dialog.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.games.StandInFront
import android.app.Dialog
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File

/** The update check at the main shell's start shows a newer build with its notes, and nothing for the installed one. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so one test's upgrade
     * file never reaches another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Settles StandIn first, then stops the server and clears the host override, so the next test
     * does not reach a server that is gone.
     */
    @After
    fun stop() {
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    private fun startMainShell(data: File): Dialog? {
        // Signed in on the stand-in's accounts, then the app finds [data]'s server.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        StandInFront.signIn()
        // Sign-in runs against the default data, and only then is the server restarted on [data],
        // so the main shell's update check reads the test's file.
        StandInServer.stop()
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, data)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The check's answer has come in once the app logs it; a newer build's dialog shows with it.
        StandIn.await { ShadowLog.getLogsForTag("sly-BaseActivity").any { it.msg.contains("onRequestVersionSuccess") } }
        // Returns null when the answer brought no UpgradeDialog, which is what
        // installedBuildShowsNothing expects.
        return ShadowDialog.getShownDialogs().firstOrNull { it is UpgradeDialog }
    }

    @Test
    fun newerBuildShowsItsVersionAndNotes() {
        // The directories are created first because writeText does not create missing parent
        // directories.
        File(folder.root, "api/web/v1/upgrade").mkdirs()
        File(folder.root, "api/web/v1/upgrade/internal.json").writeText(
            """{"normal":{"version":2,"versionName":"1.1","allowSkip":true,"downUrl":"https://site.example/app-1.1.apk","note":"修复若干问题"}}"""
        )
        val dialog = startMainShell(folder.root)!!
        assertEquals("1.1", dialog.findViewById<TextView>(R.id.VersionNameDesc).text.toString())
        assertEquals("修复若干问题", dialog.findViewById<TextView>(R.id.upgradeDesc).text.toString())
    }

    @Test
    fun internalBuildShowsItsOwnTitle() {
        File(folder.root, "api/web/v1/upgrade").mkdirs()
        File(folder.root, "api/web/v1/upgrade/internal.json").writeText(
            """{"other":{"version":3,"versionName":"1.2-beta","allowSkip":true,"downUrl":"https://site.example/app-1.2.apk","note":"内测新玩法"}}"""
        )
        val dialog = startMainShell(folder.root)!!
        assertEquals("新版本内测邀请", dialog.findViewById<TextView>(R.id.upgradeDescTitle).text.toString())
    }

    @Test
    fun installedBuildShowsNothing() {
        // The default data directory serves no newer build.
        assertNull(startMainShell(File("stubs/server/data")))
    }
}
