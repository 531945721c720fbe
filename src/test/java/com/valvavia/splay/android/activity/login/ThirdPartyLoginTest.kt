package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.valvavia.common.util.Login
import com.valvavia.iyoucloud.wxapi.WXEntryActivity
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BindPhoneActivity
import com.valvavia.sly.android.activity.BindPhoneAfterThirdLoginActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.UMShareAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.time.Duration

/**
 * WeChat / QQ sign-in from the third-party login page, a phone bound after a WeChat sign-in,
 * a phone bound by a signed-in user without one and a new account's first profile.
 * The WeChat app is played by the test: it answers through the WeChat SDK's own message channel.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signOut()
        LoginBaseActivity.reset()
        // A WeChat receiver an earlier login page registered outlives it; this test's page registers its own.
        Login.wxReceiver?.let { LocalBroadcastManager.getInstance(app).unregisterReceiver(it) }
        Login.wxReceiver = null
        SharedPreferenceUtil.setShowPrivacyAuthorization(false)
        for (name in listOf("com.tencent.mm", "com.tencent.mobileqq")) {
            // Installed apps, signed (not with their makers' keys: the WeChat SDK refuses to send to this one).
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                signatures = arrayOf(Signature(byteArrayOf(1)))
            })
        }
    }

    @After
    fun stop() {
        UMShareAPI.setTestPlatformInfo(null)
        StandInFront.stop()
    }

    @Test
    fun weChatSignIn() {
        val page = tapOnThirdPartyPage(R.id.wx_login_layout)
        // A user who backs out of WeChat stays signed out.
        weChatAnswers(null, BaseResp.ErrCode.ERR_USER_CANCEL)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", SharedPreferenceUtil.token)

        weChatAnswers("wx-code-10001", BaseResp.ErrCode.ERR_OK)
        await { SharedPreferenceUtil.token == "standin-token-10001" }
        assertEquals("3", StandInFront.request("/api/user/v1/auth/authorize/token")!!["open_type"])
        assertEquals("wx-open-10001", StandInFront.request("/api/user/v1/auth/authorize/token/login/smart")!!["token"])
        startedActivity(MainActivity::class.java)
    }

    @Test
    fun qqSignIn() {
        UMShareAPI.setTestPlatformInfo(mapOf("access_token" to "qq-access-10001", "openid" to "qq-open-id"))
        tapOnThirdPartyPage(R.id.qq_login_layout)
        await { SharedPreferenceUtil.token == "standin-token-10001" }
        assertEquals("1", StandInFront.request("/api/user/v1/auth/authorize/token")!!["open_type"])
        startedActivity(MainActivity::class.java)
    }

    /** The phone page's other sign-in ways, each its own picture: its QQ one signs in with QQ. */
    @Test
    fun qqSignInFromThePhonePage() {
        UMShareAPI.setTestPlatformInfo(mapOf("access_token" to "qq-access-10001", "openid" to "qq-open-id"))
        val page = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        // A tap a second on, as its debounced listener takes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        page.findViewById<View>(R.id.qq_login).performClick()
        await { find(page, R.id.btn_ok) != null }
        find(page, R.id.btn_ok)!!.performClick()
        await { SharedPreferenceUtil.token == "standin-token-10001" }
    }

    @Test
    fun phoneBoundAfterWeChatSignIn() {
        signInByBindingPhone()
        assertEquals("standin-token-20002", SharedPreferenceUtil.token)
        val sent = StandInFront.request("/api/user/v1/auth/authorize/token/bind-phone/sendcode")!!
        assertEquals("3", sent["open_type"])
        assertEquals("wx-open-20002", sent["token"])
        startedActivity(MainActivity::class.java)
    }

    @Test
    fun signedInUserWithoutPhoneBindsOne() {
        val page = tapOnThirdPartyPage(R.id.wx_login_layout)
        weChatAnswers("wx-code-30003", BaseResp.ErrCode.ERR_OK)
        await { SharedPreferenceUtil.token == "standin-token-30003" }
        assertTrue(!AppUtil.hasCellphone())

        val settings = Robolectric.buildActivity(MineAccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.phone_layout).performClick()
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, startedActivity(BindPhoneActivity::class.java)).setup().get()
        bind.findViewById<View>(R.id.tv_can_not_bind).performClick()
        assertTrue(startedActivity(WebViewActivity::class.java).extras.toString().contains("/helpCenter/new"))

        // A phone number that is not one is refused before anything is sent.
        bind.findViewById<EditText>(R.id.phone_et).setText("1380000")
        bind.findViewById<View>(R.id.get_vcode_tv).performClick()
        assertNull(StandInFront.request("/api/user/v1/cellphone/bind/sendcode"))

        bind.findViewById<EditText>(R.id.phone_et).setText("13800000003")
        bind.findViewById<View>(R.id.get_vcode_tv).performClick()
        await { StandInFront.request("/api/user/v1/cellphone/bind/sendcode") != null }
        bind.findViewById<EditText>(R.id.vcode_et).setText("123456")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the bind button ignores taps in its first second
        bind.findViewById<View>(R.id.bind_phone_tv).performClick()
        await { bind.isFinishing }
        assertEquals("13800000003", StandInFront.request("/api/user/v1/cellphone/bind")!!["cellphone"])
    }

    @Test
    fun newAccountSetsUpItsProfile() {
        signInByBindingPhone()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedActivity(MainActivity::class.java)).setup().get()
        val setup = Robolectric.buildActivity(UserAttrSettingActivity::class.java, startedActivity(UserAttrSettingActivity::class.java)).setup().get()
        await { setup.findViewById<View>(R.id.female_avatar).tag != null }

        // An empty nickname is refused before anything is saved.
        setup.findViewById<View>(R.id.submit).performClick()
        assertNull(StandInFront.request("/api/user/v1/info/nickname"))

        setup.findViewById<View>(R.id.name_random).performClick()
        await { setup.findViewById<EditText>(R.id.name).text.toString() == "追风的云朵" }
        setup.findViewById<View>(R.id.selector_sex_female).performClick()
        Thread.sleep(2_100) // the submit button takes one tap in two seconds
        setup.findViewById<View>(R.id.submit).performClick()
        await { setup.isFinishing }
        assertEquals("追风的云朵", StandInFront.request("/api/user/v1/info/nickname")!!["nickname"])
        assertEquals("2", StandInFront.request("/api/user/v1/info/gender")!!["gender"])
        assertEquals("https://site.example/static/avatar_girl1.png", StandInFront.request("/api/user/v1/info/avatar")!!["avatar"])
        assertEquals("standin-token-20002", SharedPreferenceUtil.token)
        assertTrue(!main.isFinishing)
    }

    /** A new WeChat account without a phone: its token sign-in is refused, so it binds one and is signed in. */
    private fun signInByBindingPhone() {
        val page = tapOnThirdPartyPage(R.id.wx_login_layout)
        weChatAnswers("wx-code-20002", BaseResp.ErrCode.ERR_OK)
        await { StandInFront.request("/api/user/v1/auth/authorize/token/login/smart") != null }
        shadowOf(Looper.getMainLooper()).idle()
        page.oneKeyBindRequestToken()
        val bind = Robolectric.buildActivity(
            BindPhoneAfterThirdLoginActivity::class.java, startedActivity(BindPhoneAfterThirdLoginActivity::class.java)
        ).setup().get()
        bind.findViewById<EditText>(R.id.phone_et).setText("13800000002")
        bind.findViewById<View>(R.id.get_vcode_tv).performClick()
        await { StandInFront.request("/api/user/v1/auth/authorize/token/bind-phone/sendcode") != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("a sent code signs nobody in", !bind.isFinishing && SharedPreferenceUtil.token.isEmpty())
        // A wrong code is refused by the server.
        bind.findViewById<EditText>(R.id.vcode_et).setText("111111")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the bind button ignores taps in its first second
        bind.findViewById<View>(R.id.bind_phone_tv).performClick()
        await { StandInFront.requests.count { it.first == "/api/user/v1/auth/authorize/token/bind-phone/login" } == 1 }
        com.valvavia.sly.android.social.StandIn.settle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", SharedPreferenceUtil.token)
        bind.findViewById<EditText>(R.id.vcode_et).setText("654321")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the bind button takes one tap a second
        bind.findViewById<View>(R.id.bind_phone_tv).performClick()
        await { SharedPreferenceUtil.token == "standin-token-20002" }
    }

    /** Opens the third-party login page, taps [button] and agrees to the terms in the popup. */
    private fun tapOnThirdPartyPage(button: Int): LoginThirdActivity {
        val page = Robolectric.buildActivity(LoginThirdActivity::class.java).setup().get()
        page.findViewById<View>(button).performClick()
        await { find(page, R.id.btn_ok) != null }
        find(page, R.id.btn_ok)!!.performClick()
        return page
    }

    /** WeChat answers the sign-in request: it starts the app's `<package>.wxapi.WXEntryActivity` with its answer. */
    private fun weChatAnswers(code: String?, errCode: Int) {
        val extras = Bundle()
        SendAuth.Resp().apply {
            this.code = code
            this.errCode = errCode
            state = "wechat_sdk_demo_test"
        }.toBundle(extras)
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
            bundle = extras
        })
        val intent = startedActivity(null)
        assertEquals(app.packageName + ".wxapi.WXEntryActivity", intent.component!!.className)
        // The manifest's alias of that name points at WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }

    /** The next activity the app started of [type] (any type when null); earlier ones are passed over. */
    private fun startedActivity(type: Class<out Activity>?): Intent {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("${type?.name} not started")
            if (type == null || intent.component?.className == type.name) return intent
        }
    }

    private fun find(activity: Activity, id: Int): View? {
        val roots = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        return roots.firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
    }
}
