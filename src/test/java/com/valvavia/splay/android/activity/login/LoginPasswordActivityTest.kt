package com.valvavia.splay.android.activity.login

import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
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

/**
 * Password login through its page, signed out: phone and password typed, login tapped, the agreement popup's OK
 * tapped; the captcha is passed as a person passes it, with the challenge the server gave.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPasswordActivityTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signOut()
        LoginBaseActivity.reset()
    }

    @After
    fun stop() {
        StandInFront.stop()
    }

    @Test
    fun typedPhoneAndPasswordSignIn() {
        val activity = signIn("13800000001", "Test1234")
        StandIn.await { SharedPreferenceUtil.token == "standin-token-10001" }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(StandInFront.request("/api/user/v1/auth/login")!!["geetest_challenge"]!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        signIn("13800000001", "Wrong999")
        StandIn.await { StandIn.toast().contains("账号或密码错误") }
        assertEquals("", SharedPreferenceUtil.token)
    }

    /** Another account of the stand-in server, signed in, sees its own profile on the my tab. */
    @Test
    fun aSecondAccountSeesItsOwnNameAndIdOnTheMyTab() {
        val activity = signIn("13800000005", "Star5678")
        var main: android.content.Intent? = null
        StandIn.await { main = main ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }; main != null }
        val shell = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        StandIn.find(shell.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = 3
        StandIn.await { listOf("星海新人", "ID:10005").all { it in StandIn.texts(shell.window.decorView) } }
    }

    private fun signIn(phone: String, password: String): LoginPasswordActivity {
        val activity = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.second_password_edit).setText(phone)
        activity.findViewById<EditText>(R.id.password_edit).setText(password)
        // A user taps some time after the page opens (StandIn.click): the login button ignores taps in its first second.
        StandIn.click(activity.findViewById(R.id.login_text))
        StandIn.await { StandInFront.shown(activity, R.id.btn_ok) != null }
        StandIn.click(StandInFront.shown(activity, R.id.btn_ok)!!)
        return activity
    }
}
