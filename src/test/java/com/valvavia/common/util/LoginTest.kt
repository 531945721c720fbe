/*
 * Each test starts StandInFront with no user signed in, drives the app's real login activities
 * through Robolectric, and then waits on the stored token or on a started activity, because the
 * server's replies arrive asynchronously. stop clears the carrier token that the one-tap test sets
 * before it shuts the server down.
 */
package com.valvavia.common.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.valvavia.splay.android.activity.login.LoginPhoneActivity
import com.valvavia.sly.android.games.StandInFront
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.valvavia.sly.android.social.StandIn
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.await

/** Sign-in (one-tap, SMS code, forgotten password) through the app's own login code to the stand-in server and back. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signOut()
        LoginBaseActivity.reset()
    }

    @After
    fun stop() {
        // This runs after every test, whichever one ran, so the token set for the one-tap test
        // reaches no other test.
        OneLoginHelper.setTestToken(null, null, null)
        StandInFront.stop()
    }

    @Test
    fun smsCodeAskedOnThePhonePageAndTypedOnTheCodePageSignsIn() {
        val phone = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        phone.findViewById<EditText>(R.id.phone_edit).setText("13800000001")
        StandIn.click(phone.findViewById(R.id.phone_text))
        // The button shows up only after the tap on phone_text has been handled, so the test waits
        // until it is shown and only then clicks it.
        StandIn.await { StandInFront.shown(phone, R.id.btn_ok) != null }
        StandIn.click(StandInFront.shown(phone, R.id.btn_ok)!!)
        // The captcha is passed, the code sent, and the code page opens.
        var next: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue as it reads it, so the
        // first non-null intent is kept in next instead of being read again on every poll.
        StandIn.await { next = next ?: shadowOf(phone).nextStartedActivity; next?.component?.className == LoginCodeActivity::class.java.name }
        // The sendcode request's cellphone parameter shows that the typed number reached the
        // server.
        assertEquals("13800000001", StandInFront.request("/api/user/v1/auth/login/phone/sendcode")!!["cellphone"])

        // The code page is built from the exact intent the phone page started, so it gets whatever
        // extras the phone page put in it.
        val activity = Robolectric.buildActivity(LoginCodeActivity::class.java, next).setup().get()
        // The custom code input is searched for first, then the EditText inside it; the test taps
        // nothing after typing, because it waits for the token right after setText.
        val input = find(activity.window.decorView, VerificationCodeInputView::class.java)!!
        find(input, EditText::class.java)!!.setText("123456")
        await { SharedPreferenceUtil.token == "standin-token-10001" }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun oneTapSignInWithTheCarrierTokenFromTheSplashAdvert() {
        // OneLoginHelper is handed the process id, carrier token and auth code up front, so the
        // one-tap path can go ahead without a carrier.
        OneLoginHelper.setTestToken("process-1", "carrier-token", "auth-1")
        // A stored advert gives SplashAdActivity something to show; its image path points at no
        // file.
        SharedPreferenceUtil.setSplashAd("""{"images":[{"id":1,"image":"file:///nonexistent/ad.png"}]}""")
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        // This lets posted and delayed main-thread work of up to one second run before skip is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tv_skip).performClick()
        // The test passes only when the token that the one-tap path returns is stored.
        await { SharedPreferenceUtil.token == "standin-onelogin-token" }
    }

    @Test
    fun forgottenPasswordSendsTheCodeAndOpensTheResetPage() {
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_input).setText("13800000001")
        // The phone number is set first, then delayed main-thread work of up to one second runs,
        // and only after that is the code requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.send_code_view).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
    }

    /**
     * Searches the tree depth-first, checking the root itself first, and returns the first view of
     * the type; it returns null when no view matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
