package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import base.HttpClient
import com.geetest.sdk.GT3GeetestUtils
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
import org.robolectric.shadows.ShadowDialog
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/** Password login through its page, signed out: phone and password typed, login tapped, the agreement popup's OK tapped. */
@RunWith(RobolectricTestRunner::class)
class LoginPasswordActivityTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        SharedPreferenceUtil.token = ""
        LoginBaseActivity.reset()
        // The captcha the user passes before the request goes out.
        GT3GeetestUtils.setTestResult("""{"geetest_challenge":"c","geetest_seccode":"s","geetest_validate":"v"}""")
    }

    @After
    fun stop() {
        GT3GeetestUtils.setTestResult(null)
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun typedPhoneAndPasswordSignIn() {
        signIn("13800000001", "Test1234")
        await { SharedPreferenceUtil.token == "standin-token-10001" }
    }

    @Test
    fun wrongPasswordStoresNoToken() {
        signIn("13800000001", "Wrong999")
        idle(3_000)
        assertEquals("", SharedPreferenceUtil.token)
    }

    private fun signIn(phone: String, password: String) {
        val activity = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.second_password_edit).setText(phone)
        activity.findViewById<EditText>(R.id.password_edit).setText(password)
        // A user taps some time after the page opens; the login button ignores taps in its first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.login_text).performClick()
        await { find(activity, R.id.btn_ok) != null }
        find(activity, R.id.btn_ok)!!.performClick()
    }

    private fun find(activity: Activity, id: Int): View? {
        val roots = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        return roots.firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
