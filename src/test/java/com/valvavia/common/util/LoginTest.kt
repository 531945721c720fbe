package com.valvavia.common.util

import android.os.Looper
import base.HttpClient
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.login.LoginPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

/** A password login goes through the app's own login code to the stand-in server and back. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        SharedPreferenceUtil.token = ""
    }

    @After
    fun stop() {
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun passwordLoginStoresTheServersToken() {
        val activity = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        activity.mLoginHelper.loginByPhonePassword("13800000001", "Test1234", true)
        await { SharedPreferenceUtil.token == "standin-token-10001" }
    }

    @Test
    fun wrongPasswordStoresNoToken() {
        val activity = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        activity.mLoginHelper.loginByPhonePassword("13800000001", "Wrong999", true)
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("", SharedPreferenceUtil.token)
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
