/*
 * Checks the app's entry path. The launcher intent resolves to SplashActivity, and on this build
 * that activity ends the process with status 0. The splash advert counts down to MainActivity when
 * a token is stored and to LoginPhoneActivity when it is empty, and it starts nothing once back is
 * pressed. Accepting the privacy prompt clears its flag, produces an analytics UUID and lets the
 * IM client log in, and the prompt's link opens HtmlActivity on the agreement page. Each test
 * first sets the SharedPreferenceUtil values it depends on and moves time forward with the main
 * looper's idleFor.
 */
package com.valvavia.sly.android.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.netease.nimlib.sdk.NIMClient
import com.valvavia.analytics.android.sdk.util.SdkUUIDUtils
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.login.LoginPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.time.Duration

/** The launcher and the splash advert after it. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Carries the status that was passed to System.exit. It is a SecurityException because that is
     * the type checkExit may throw to refuse the exit, so the JVM running the tests keeps going.
     */
    private class ExitCalled(val status: Int) : SecurityException()

    @Test
    fun launcherEndsTheAppAtTheSignatureCheckOnThisBuild() {
        /**
         * The package manager's launch intent is the one a home screen would fire, and the !!
         * fails the test when no launcher activity is declared.
         */
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        /**
         * Kept so the finally block can put it back. Without that, every later test would run
         * under the manager that traps exits.
         */
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // An empty override allows every other permission check, so only exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                throw ExitCalled(status)
            }
        })
        /**
         * exit stays null when setup returns normally. On a throw, the cause chain is walked
         * because the ExitCalled may arrive wrapped in other exceptions, and any throwable without
         * an ExitCalled is rethrown.
         */
        val exit = try {
            Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
            null
        } catch (t: Throwable) {
            generateSequence(t) { it.cause }.filterIsInstance<ExitCalled>().firstOrNull() ?: throw t
        } finally {
            System.setSecurityManager(previous)
        }
        /**
         * If setup finished without exiting, exit is null and the expected 0 does not match, so
         * the test fails.
         */
        assertEquals(0, exit?.status)
    }

    @Test
    fun splashAdCountsDownToTheMainShellOrToLogin() {
        // A single advert entry is enough to make SplashAdActivity run its countdown.
        SharedPreferenceUtil.setSplashAd("""{"images":[{"id":1,"image":"file:///nonexistent/ad.png","target_value":"1"}]}""")
        SharedPreferenceUtil.token = "t"
        // With a non-empty token the countdown ends on MainActivity, and with an empty one (next
        // call) it ends on LoginPhoneActivity.
        assertEquals(MainActivity::class.java.name, afterCountdown())
        SharedPreferenceUtil.token = ""
        assertEquals(LoginPhoneActivity::class.java.name, afterCountdown())
    }

    @Test
    fun splashAdLeftWithBackStartsNoScreenAfterwards() {
        SharedPreferenceUtil.setSplashAd("""{"images":[{"id":1,"image":"file:///nonexistent/ad.png","target_value":"1"}]}""")
        SharedPreferenceUtil.token = "t"
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        // Back is pressed one second in, before the countdown ends. The looper then runs 7 more
        // seconds, the same span afterCountdown uses, and no activity may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun firstRunConsentStartsTheImAndTheAnalyticsIds() {
        SharedPreferenceUtil.setShowPrivacyAuthorization(true)
        // The field is static, so it is set with a null receiver and made accessible first.
        // Clearing it means the IM SDK is ready afterwards only if the consent path readied it.
        Class.forName("com.netease.nimlib.sdk.LocalImServer").getDeclaredField("sdkReady")
            .apply { isAccessible = true }.setBoolean(null, false)
        // Clearing the singleton makes getInstance build a new one after consent, so the UUID
        // check below reflects this run.
        SdkUUIDUtils.sdkUUIDUtils = null
        val activity = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_ok_pr).performClick()
        assertFalse(SharedPreferenceUtil.isShowPrivacyAuthorization())
        assertTrue(SdkUUIDUtils.getInstance().getUUID().isNotEmpty())
        val auth = NIMClient.getService(AuthService::class.java)
        // Logging out first means the login below starts from a known state whatever earlier tests
        // left behind.
        auth.logout()
        auth.login(LoginInfo("sly_10001", "standin-im-token-10001"))
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus())
    }

    @Test
    fun consentPromptOpensTheUserAgreement() {
        SharedPreferenceUtil.setShowPrivacyAuthorization(true)
        val login = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        val message = login.findViewById<TextView>(R.id.message_pr)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).first().onClick(message)
        val page = shadowOf(login).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, page.component!!.className)
        val html = Robolectric.buildActivity(HtmlActivity::class.java, page).setup().get()
        // The shadow's lastLoadedUrl is the URL passed to the WebView's last load call.
        assertEquals("https://site.example/commonh5/agreement", shadowOf(html.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /**
     * Builds a fresh SplashAdActivity and advances the fake main-looper clock by 7 seconds. It
     * returns the class name of the activity that was started next, or null when none was started.
     */
    private fun afterCountdown(): String? {
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        return shadowOf(activity).nextStartedActivity?.component?.className
    }
}
