package com.valvavia.common.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import base.HttpClient
import com.geetest.onelogin.OneLoginHelper
import com.valvavia.common.view.verify.VerificationCodeInputView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ForgetPasswordActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.ResetPasswordActivity
import com.valvavia.sly.android.activity.SplashAdActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.login.LoginBaseActivity
import com.valvavia.splay.android.activity.login.LoginCodeActivity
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
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/** Sign-in (one-tap J4, SMS code J5, password J6, forgotten password J10) through the app's own login code to the stand-in server and back. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun start() {
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        SharedPreferenceUtil.token = ""
    }

    @After
    fun stop() {
        OneLoginHelper.setTestToken(null, null, null)
        StandIn.settle()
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

    @Test
    fun smsCodeTypedOnTheCodePageSignsIn() {
        LoginBaseActivity.phoneNumber = "13800000001"
        val activity = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        val input = find(activity.window.decorView, VerificationCodeInputView::class.java)!!
        find(input, EditText::class.java)!!.setText("123456")
        await { SharedPreferenceUtil.token == "standin-token-10001" }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun oneTapSignInWithTheCarrierTokenFromTheSplashAdvert() {
        OneLoginHelper.setTestToken("process-1", "carrier-token", "auth-1")
        SharedPreferenceUtil.setSplashAd("""{"images":[{"id":1,"image":"file:///nonexistent/ad.png"}]}""")
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tv_skip).performClick()
        await { SharedPreferenceUtil.token == "standin-onelogin-token" }
    }

    @Test
    fun forgottenPasswordSendsTheCodeAndOpensTheResetPage() {
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_input).setText("13800000001")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.send_code_view).performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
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
