/*
 * Each test opens pages through their real start calls, and next() follows the intent each page
 * started, asserting its class before building the page from that intent. The assertions check
 * toasts, the stored token and youth-mode status, and the parameters StandIn recorded on the
 * server's requests. Two tests first sign in a specific account through StandInFront.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Account and security, deleting the account, youth mode. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * Reads the latest toast's toast_text view and returns null when there is no toast or the view
     * is missing.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    /** The activity [from] started last, built and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Reading nextStartedActivity removes the intent from the queue, so each started page is
        // taken only once, and a wrong class fails on its name before anything is built.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun settings(): MineAccountSettingActivity {
        // A blank activity serves as the caller, so settings open through
        // MineAccountSettingActivity.start like any other page.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MineAccountSettingActivity.start(caller)
        return next(caller, MineAccountSettingActivity::class.java)
    }

    @Test
    fun changingThePasswordVerifiesTheCodeThenSendsTheNewPassword() {
        val account = settings()
        // The account signs in with a password, so its row reads it as set.
        StandIn.await { account.viewBinding!!.passwordStatusText.text.toString() == account.getString(R.string.setting_account_password_set) }
        StandIn.click(account.viewBinding!!.passwordLayout)
        val stepOne = next(account, SettingPasswordStepOneActivity::class.java)
        StandIn.click(stepOne.viewBinding!!.tvGetCode)
        StandIn.await { StandIn.requests("/api/user/v1/password/update/sendcode").isNotEmpty() }
        stepOne.viewBinding!!.etCode.setText("123456")
        StandIn.click(stepOne.viewBinding!!.tvNext)
        // peekNextStartedActivity leaves the intent queued, so next() below can still take it.
        StandIn.await { shadowOf(stepOne).peekNextStartedActivity() != null }
        // The verify request carries the code that was typed.
        assertEquals("123456", StandIn.lastRequest("/api/user/v1/password/update/verify")!!["code"])

        val stepTwo = next(stepOne, SettingPasswordStepTwoActivity::class.java)
        stepTwo.viewBinding!!.passwordEt.setText("Newpass123")
        stepTwo.viewBinding!!.passwordConfirmEt.setText("Newpass124")
        StandIn.click(stepTwo.viewBinding!!.submitTv)
        // This is checked right after the click with no wait, and no update request is sent, so
        // the mismatch is refused before anything reaches the server.
        assertEquals(stepTwo.getString(R.string.input_password_disaccord), toastText())
        assertTrue(StandIn.requests("/api/user/v1/password/update").isEmpty())

        stepTwo.viewBinding!!.passwordConfirmEt.setText("Newpass123")
        StandIn.click(stepTwo.viewBinding!!.submitTv)
        StandIn.await { StandIn.requests("/api/user/v1/password/update").isNotEmpty() }
        // Once the passwords match, the update request is expected to carry a ticket value rather
        // than the code that was typed.
        assertEquals("standin-ticket-pw", StandIn.lastRequest("/api/user/v1/password/update")!!["ticket"])
    }

    @Test
    fun deletingTheAccountTakesTheSmsCodeAndSignsOut() {
        val account = settings()
        StandIn.click(account.viewBinding!!.cancelAccountLayout)
        StandIn.await { shadowOf(account).peekNextStartedActivity() != null }
        val cancel = next(account, CancelAccountActivity::class.java)
        StandIn.click(cancel.viewBinding!!.cancelAccountTv)
        // ok_tv belongs to the confirmation that the tap on cancelAccountTv brings up, and it is
        // found through the activity's own views.
        StandIn.click(cancel.findViewById<TextView>(R.id.ok_tv))
        val verify = next(cancel, MineAccountLoguotActivity::class.java)

        StandIn.click(verify.viewBinding!!.hintText)
        StandIn.await { StandIn.requests("/api/user/v1/delete/sendcode").isNotEmpty() }
        // Once the code has been sent, the next button stays disabled while the code box is empty.
        assertFalse(verify.viewBinding!!.nextStepText.isEnabled)
        verify.viewBinding!!.codeEdit.setText("123456")
        StandIn.click(verify.viewBinding!!.nextStepText)
        StandIn.await { shadowOf(verify).peekNextStartedActivity() != null }
        assertEquals("123456", StandIn.lastRequest("/api/user/v1/delete")!!["code"])

        next(verify, MainActivity::class.java)
        // An empty token after the page moves on to MainActivity shows that the user was signed
        // out.
        assertEquals("", SharedPreferenceUtil.token)
    }

    @Test
    fun youthModeTurnsOnWithTheRepeatedPasswordAndOffWithIt() {
        // Signed in, the settings' 青少年模式 row asks the mode's state and opens its page.
        StandInFront.signIn("13800000001", "Test1234")
        // Youth mode is set to off first, so the flow below starts from off whatever ran before.
        SharedPreferenceUtil.youthModeStatus = 0
        val settings = StandInFront.launch(MineSettingListActivity::class.java) { MineSettingListActivity.start(it) }
        // The click goes to the parent of the row's label.
        StandIn.click(StandIn.shown(settings, settings.getString(R.string.account_misc_set_youth))!!.parent as View)
        StandIn.await { shadowOf(settings).peekNextStartedActivity() != null }
        val youth = next(settings, YouthModelActivity::class.java)
        // While the mode is off, the option to reset the password is not shown.
        assertEquals(null, StandIn.shown(youth, youth.getString(R.string.youth_reset_password)))
        StandIn.click(youth.viewBinding!!.f)
        val first = next(youth, YmSettingPasswordActivity::class.java)
        type(first, "1234")
        // The first entry opens a second YmSettingPasswordActivity for confirmation; a different
        // entry there gives the toast, and the right digits turn the mode on.
        val confirm = next(first, YmSettingPasswordActivity::class.java)
        type(confirm, "1243")
        assertEquals("两次密码输入不一致，请重新输入", toastText())
        type(confirm, "1234")
        StandIn.await { SharedPreferenceUtil.youthModeStatus == 1 }
        assertEquals("1234", StandIn.lastRequest("/api/v3/user/youth-mode/on")!!["password"])

        // A freshly built page reads the new status and offers to turn the mode off.
        val again = Robolectric.buildActivity(YouthModelActivity::class.java).setup().get()
        assertEquals("关闭青少年模式", again.viewBinding!!.f.text.toString())
        // Once on, the page offers changing the password and a forgotten one.
        assertTrue(listOf(R.string.youth_reset_password, R.string.forget_password).all { StandIn.shown(again, again.getString(it)) != null })
        StandIn.click(again.viewBinding!!.f)
        // Turning the mode off takes the password once, on a single page.
        type(next(again, YmSettingPasswordActivity::class.java), "1234")
        StandIn.await { SharedPreferenceUtil.youthModeStatus == 0 }
        assertTrue(StandIn.requests("/api/v3/user/youth-mode/off").isNotEmpty())
    }

    /** Types [digits] into the password boxes, as the keyboard does. */
    private fun type(page: YmSettingPasswordActivity, digits: String) {
        val input = page.viewBinding!!.passwordInput
        (0 until input.childCount).map { input.getChildAt(it) }.filterIsInstance<EditText>().single().setText(digits)
        StandIn.await { true }
    }

    @Test
    fun unbindingWeChatAsksForTheThirdPartyAccountsAgain() {
        // The second account has WeChat bound: its nickname on the row, whose tap offers to unbind it.
        StandInFront.signIn("13800000005", "Star5678")
        val account = settings()
        StandIn.await { account.viewBinding!!.wechatStatusText.text.toString() == "星星" }
        // The count is taken before the tap, so the wait at the end can only be met by an
        // authorize/info request made after unbinding.
        val asked = StandIn.requests("/api/user/v1/authorize/info").size
        StandIn.click(account.viewBinding!!.wechatLayout)
        // The visible ok_tv is the confirmation offered by the tap on the WeChat row.
        StandIn.clickFound { StandIn.find(account.window.decorView) { it.id == R.id.ok_tv && it.isShown }!! }
        StandIn.await { StandIn.requests("/api/user/v1/authorize/unbind").isNotEmpty() }
        // Unbinding from the WeChat row sends open_type "3".
        assertEquals("3", StandIn.lastRequest("/api/user/v1/authorize/unbind")!!["open_type"])
        // Unbound, the rows are asked for again, so they no longer show the old nickname.
        StandIn.await { StandIn.requests("/api/user/v1/authorize/info").size > asked }
    }
}
