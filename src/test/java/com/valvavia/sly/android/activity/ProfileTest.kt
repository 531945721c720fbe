/*
 * Robolectric tests that open the profile, settings, chat-settings, QR-code and help screens
 * against StandIn, then check what each screen shows and which requests StandIn recorded. Each
 * test launches its screen through `open`, which has a plain activity start it and then builds the
 * recorded intent. The tests then poll with StandIn.await until a view or a recorded request
 * matches, before asserting. StandIn is started before every test and stopped after it. Tests that
 * need a particular account sign in first through StandInFront.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Area K: personal page, social graph, settings. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Runs StandIn.start before every test; every test below uses StandIn to wait, find views,
     * click and read requests.
     */
    @Before
    fun start() = StandIn.start()

    /**
     * Runs StandIn.stop after every test, pairing the start above.
     */
    @After
    fun stop() = StandIn.stop()

    /** Starts [type] from a plain activity through [start], the way the app's menus do. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // A bare Activity, taken through its lifecycle by setup, is the caller that the screen's
        // own start function gets as its context.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records the intent that start passes to startActivity instead of launching
        // anything.
        start(caller)
        // nextStartedActivity takes the recorded intent off the queue, and building the target
        // from it keeps its extras, such as the user id.
        return Robolectric.buildActivity(type, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun personalPageShowsTheTargetUsersProfile() {
        // Opens the page of user 20002, whose name is expected to be 小岛.
        val activity = open(PersonalPageActivity::class.java) { PersonalPageActivity.start(it, "20002") }
        // The name on screen shows that the profile has loaded; await keeps polling until it
        // appears.
        StandIn.await { StandIn.shown(activity, "小岛") != null }
        // The profile request must have carried the opened user's id in user_ids.
        assertTrue(StandIn.requests("/api/v3/user/other/profiles").any { it["user_ids"] == "20002" })
        // scrolled up, the title bar takes the page's dark ground
        val bar = activity.findViewById<AppBarLayout>(R.id.app_bar)
        ((bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior).onNestedPreScroll(bar.parent as CoordinatorLayout, bar, bar, 0, 300, IntArray(2), 0)
        // After a 300 px pre-scroll through the bar's behavior, the toolbar's colour must come to
        // equal the CoordinatorLayout's own. The as? cast lets await keep polling while the
        // toolbar has no ColorDrawable, instead of throwing.
        StandIn.await { (bar.findViewById<View>(R.id.toolbar).background as? ColorDrawable)?.color == ((bar.parent as View).background as ColorDrawable).color }
        // scrolled to the end, the title bar with back and name stays on screen
        bar.setExpanded(false, false)
        // Collapsing without animation still posts layout work, and idling the main looper runs it
        // before the toolbar's position is read.
        shadowOf(Looper.getMainLooper()).idle()
        // getLocationInWindow fills [x, y], so at[1] is the toolbar's top within the window.
        val at = IntArray(2).also { bar.findViewById<View>(R.id.toolbar).getLocationInWindow(it) }
        // A top of zero or more means the collapsed bar has not been pushed above the window.
        assertTrue(at[1] >= 0)
    }

    @Test
    fun anotherUsersPageAsksForItsProfileOnceOnOpen() {
        // Signed in, each page below belongs to another user.
        StandInFront.signIn("13800000001", "Test1234")
        // Each id is paired with the name its page should show once loaded.
        for ((id, name) in listOf("20002" to "小岛", "20003" to "星海船长", "20004" to "阿澈")) {
            val page = open(PersonalPageActivity::class.java) { PersonalPageActivity.start(it, id) }
            StandIn.await { StandIn.shown(page, name) != null }
            // A lambda, so it counts at call time. For each of the two paths in order, it counts
            // the requests with the id among their values.
            val asked = { listOf("/japi/social/fw/profile", "/api/v3/user/other/profiles").map { p -> StandIn.requests(p).count { id in it.values } } }
            // One hundred rounds of 20 ms of looper time plus 20 ms of real sleep give both
            // main-thread and background work about two seconds. Any repeated or late request is
            // recorded in that time.
            repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            // Exactly one request per path; a second load would turn a count into 2.
            assertEquals(listOf(1, 1), asked())
        }
    }

    @Test
    fun privacySwitchesShowTheServersStateAndSendTheUsersChange() {
        val activity = open(MinePrivacySettingActivity::class.java) { MinePrivacySettingActivity.launch(it) }
        // A lambda, so each check reads the binding as it is at that moment; the !! fails the test
        // if the binding is unset.
        val binding = { activity.viewBinding!! }
        // 公开 on the online row means the server's settings have been applied to the screen.
        StandIn.await { binding().mineSettingOnlineDes.text.toString() == "公开" }
        // Follows off and fans on is the state the server returned.
        assertFalse(binding().settingFollows.isChecked)
        assertTrue(binding().settingFans.isChecked)

        // Tapping the fans switch turns it from on to off.
        StandIn.click(binding().settingFans)
        // The change is sent as key fans with switch 0.
        StandIn.await { StandIn.requests("/api/user/v1/info/switch").any { it["key"] == "fans" && it["switch"] == "0" } }
    }

    @Test
    fun privacySwitchesShownFromTheServerSendNothingBack() {
        val activity = open(MinePrivacySettingActivity::class.java) { MinePrivacySettingActivity.launch(it) }
        StandIn.await { activity.viewBinding!!.mineSettingOnlineDes.text.toString() == "公开" }
        // Lets pending work run, so that any change sent as a side effect of showing the switches
        // is recorded before the check. Requests to that path without a key are the fetch, so the
        // filter leaves them out.
        StandIn.settle()
        // Only the settings were asked for: showing them changed none.
        assertEquals(emptyList<Map<String, String>>(), StandIn.requests("/api/user/v1/info/switch").filter { "key" in it })
    }

    @Test
    fun notificationSwitchesShowTheServersStateAndSendTheUsersChange() {
        val activity = open(MineNewMessageNofity::class.java) { MineNewMessageNofity.start(it) }
        val binding = { activity.viewBinding!! }
        // The comment-me switch turning on means the server's push settings have been applied.
        StandIn.await { binding().switchCommentMe.isChecked }
        assertFalse(binding().switchAitMe.isChecked)

        // Tapping it turns it off, which must go out as commentMeRemind 0.
        StandIn.click(binding().switchCommentMe)
        StandIn.await { StandIn.requests("/japi/msg/config/updatePushConfig").any { it["commentMeRemind"] == "0" } }
    }

    @Test
    fun loggingOutFromSettingsClearsTheStoredSession() {
        // Some cached data, as on a phone in use: the cache size sums folders that may be missing (-1 each).
        File(RuntimeEnvironment.getApplication().cacheDir, "img.cache").writeBytes(ByteArray(1024))
        // The cached file makes the cache size a real sum while the settings list is built.
        val activity = open(MineSettingListActivity::class.java) { MineSettingListActivity.start(it) }
        // Opening the settings refreshes the user; it opens no other page.
        StandIn.await { StandIn.requests("/api/v3/user/profile").isNotEmpty() }
        // Null means opening the settings queued no started activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // A row answers a tap on its words.
        val row = { words: Int -> StandIn.shown(activity, activity.getString(words))!!.parent as View }
        // row finds the text shown for a string resource and returns its parent, the view that
        // takes the tap.
        StandIn.click(row(R.string.account_misc_set_account))
        // Reading the intent also takes it off the queue, so the next check starts from an empty
        // queue.
        assertEquals(MineAccountSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The logout row shows a confirm prompt; ok_tv is its confirming button.
        StandIn.click(row(R.string.account_misc_set_logout))
        StandIn.click(activity.findViewById<TextView>(R.id.ok_tv))
        // Both stored values are reset to the empty string, not removed.
        assertEquals("", SharedPreferenceUtil.token)
        assertEquals("", SharedPreferenceUtil.user)
    }

    @Test
    fun theRealNameRowAsksForTheRealNameThenShowsTheOneOnRecord() {
        // This account has no real name recorded on the phone, so the row must show the popup.
        StandInFront.signIn("13800000005", "Star5678")
        val activity = open(MineSettingListActivity::class.java) { MineSettingListActivity.start(it) }
        // The row is the parent of its label, the same as in the logout test.
        val row = StandIn.shown(activity, activity.getString(R.string.account_misc_set_real_name))!!.parent as View
        StandIn.click(row)
        // Not verified on this phone yet: the real-name popup, no other page (the youth mode's).
        StandIn.await { StandIn.find(activity.window.decorView) { it is RealNameAuthPopup && it.isShown } != null }
        // The popup opened in place; no page was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // An empty form can't be sent: 提交 waits for both name and ID number.
        assertFalse(activity.findViewById<View>(R.id.ok_tv).isEnabled)
        // current is the drawable for the button's present state, so the colour follows its
        // enabled state.
        val look = { (activity.findViewById<View>(R.id.ok_tv).background.current as ColorDrawable).color }
        val disabledLook = look()
        activity.findViewById<EditText>(R.id.real_name_et).setText("李四")
        // With both fields filled, the button must be enabled and drawn differently.
        activity.findViewById<EditText>(R.id.card_id_et).setText("110101200105050022")
        // Filled in, 提交 looks other than it did while it could not be sent.
        assertNotEquals(disabledLook, look())
        // Submitting must make the row's value (binding field e) read 已认证.
        StandIn.click(activity.findViewById(R.id.ok_tv))
        StandIn.await { activity.viewBinding!!.e.text.toString() == "已认证" }
        // A second tap on the now-verified row opens the success page instead of the popup.
        StandIn.click(row)
        // peek leaves the intent queued so that the next line can take it.
        StandIn.await { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(RealNameAuthSuccessActivity::class.java.name, page.component?.className)
        // The name typed as 李四 reaches the page as 李*, with its first character kept and the rest
        // starred.
        assertEquals("李*", page.getStringExtra(RealNameAuthSuccessActivity.EXTRA_REAL_NAME))
        // The page has its title and a label on each line; its back closes it.
        val shown = Robolectric.buildActivity(RealNameAuthSuccessActivity::class.java, page).setup().get()
        // Each of the title, both labels and the masked name is a shown view.
        assertTrue(listOf("实名认证", "真实姓名", "身份证号", "李*").all { StandIn.shown(shown, it) != null })
        // The image view is the page's back button, and tapping it finishes the page.
        StandIn.click(shown.findViewById(R.id.image))
        assertTrue(shown.isFinishing)
    }

    @Test
    fun editingTheNicknameSendsItAndShowsIt() {
        val activity = open(MinePersonSettingActivity::class.java) { MinePersonSettingActivity.launch(it) }
        // Tapping the nickname row opens an input dialog whose EditText is message_text.
        StandIn.click(activity.viewBinding!!.rlNickname)
        StandIn.await { activity.findViewById<EditText>(R.id.message_text) != null }
        activity.findViewById<EditText>(R.id.message_text).setText("新昵称")
        // sure_tv confirms the input.
        StandIn.click(activity.findViewById<TextView>(R.id.sure_tv))
        StandIn.await { activity.viewBinding!!.tvNickname.text.toString() == "新昵称" }
        // The nickname shows on its row and was also sent in a nickname request.
        assertTrue(StandIn.requests("/api/user/v1/info/nickname").any { it["nickname"] == "新昵称" })
    }

    @Test
    fun savedSignatureShowsOnItsRowAndAnEmptyOneIsRefused() {
        val activity = open(MinePersonSettingActivity::class.java) { MinePersonSettingActivity.launch(it) }
        StandIn.click(activity.viewBinding!!.rlIntro)
        StandIn.await { activity.findViewById<EditText>(R.id.message_text) != null }
        // The account's signature, cleared.
        activity.findViewById<EditText>(R.id.message_text).setText("")
        // An empty signature must be refused with exactly one toast.
        StandIn.click(activity.findViewById<TextView>(R.id.sure_tv))
        assertEquals(listOf("请输入签名"), StandIn.toast())
        // Nothing was sent for the refused input.
        assertTrue(StandIn.requests("/api/user/v1/info/intro").isEmpty())

        activity.findViewById<EditText>(R.id.message_text).setText("周末约飞行棋")
        StandIn.click(activity.findViewById<TextView>(R.id.sure_tv))
        StandIn.await { activity.viewBinding!!.tvIntro.text.toString() == "周末约飞行棋" }
        // lastRequest reads the most recent intro request, which must carry the saved text.
        assertEquals("周末约飞行棋", StandIn.lastRequest("/api/user/v1/info/intro")?.get("intro"))
    }

    /** 生日 shows 取消 / 确定 on one bar and the year, month and day wheels side by side within the window; 确定 sends the picked date. */
    @Test
    fun birthdayPickerShowsItsWheelsSideBySideAndConfirmSendsThePickedDate() {
        val activity = open(MinePersonSettingActivity::class.java) { MinePersonSettingActivity.launch(it) }
        StandIn.click(activity.viewBinding!!.rlBirthday)
        // The day wheel being shown means the whole picker is laid out.
        StandIn.await { activity.findViewById<View>(R.id.day)?.isShown == true }
        // box turns a view's window position and size into a Rect for geometry checks.
        val box = { id: Int -> activity.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        val (year, month, day) = listOf(R.id.year, R.id.month, R.id.day).map(box)
        val window = android.graphics.Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        // Equal tops and rising left edges put the three wheels side by side in year, month, day
        // order.
        assertTrue(year.top == month.top && month.top == day.top && year.left < month.left && month.left < day.left)
        // Each wheel has a size and lies wholly inside the window.
        assertTrue(listOf(year, month, day).all { !it.isEmpty && window.contains(it) })
        // Equal centre Y on 取消 and 确定 puts them on one bar, with 取消 to the left.
        assertEquals(box(R.id.btnCancel).centerY(), box(R.id.btnConfirm).centerY())
        assertTrue(box(R.id.btnCancel).right < box(R.id.btnConfirm).left)
        // a finger drags the year wheel up by two rows: 2000 -> 2002
        val wheel = activity.findViewById<View>(R.id.year)
        // One row is a fifth of the wheel's height, the wheel showing five rows.
        val row = wheel.height / 5f
        val t = android.os.SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // i = 0..3 gives y = row × 3, 2, 1, 1, with events 400 ms apart, so the finger goes up
            // two rows and lifts there.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 400L, action, wheel.width / 2f, row * maxOf(3 - i, 1), 0))
        }
        // the wheel settles on its row over the next frames (Robolectric draws none)
        val screen = activity.window.decorView
        // An offscreen bitmap canvas lets draw run, which drives the wheel's scroll to settle.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Thirty rounds of a draw and 20 ms of looper time give the settle about 600 ms.
        repeat(30) { screen.draw(frame); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        StandIn.click(activity.findViewById(R.id.btnConfirm))
        // 2000 dragged two rows up becomes 2002; month and day stay at 01.
        StandIn.await { activity.viewBinding!!.tvBirthday.text.toString() == "2002-01-01" }
        assertEquals("2002-01-01", StandIn.lastRequest("/api/user/v1/info/birthday")?.get("birthday"))
    }

    /** A profile photo slot's menu: 相册 opens the album picker. */
    @Test
    fun aPhotoSlotsMenuOpensTheAlbum() {
        val activity = open(MinePersonSettingActivity::class.java) { MinePersonSettingActivity.launch(it) }
        // Granting storage access lets the album picker open without a permission prompt.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val slots = activity.viewBinding!!.rvUserImages
        // Waits until the photo slots are bound, so that slot 0 exists.
        StandIn.await { slots.childCount > 0 }
        StandIn.click(slots.getChildAt(0))
        // photo_selected is the menu's 相册 entry.
        StandIn.click(activity.findViewById(R.id.photo_selected))
        // The started intent asks for any image type.
        assertEquals("image/*", shadowOf(activity).nextStartedActivity?.type)
    }

    /** One's own signature, tapped on one's own personal page and typed in its input, is saved and shows there. */
    @Test
    fun ownSignatureIsSavedFromThePersonalPage() {
        val page = open(PersonalPageActivity::class.java) { PersonalPageActivity.start(it, "10001") }
        StandIn.await { StandIn.shown(page, "stand-in user") != null }
        // Tapping that text opens the signature input.
        StandIn.click(StandIn.shown(page, "stand-in user")!!)
        StandIn.await { page.findViewById<EditText>(R.id.message_text) != null }
        page.findViewById<EditText>(R.id.message_text).setText("周末约飞行棋")
        // Only the ok_tv that is shown is clicked, as another view with that id can exist in the
        // tree.
        StandIn.click(StandIn.find(page.window.decorView) { it.id == R.id.ok_tv && it.isShown }!!)
        StandIn.await { StandIn.lastRequest("/api/user/v1/info/intro") != null }
        assertEquals("周末约飞行棋", StandIn.lastRequest("/api/user/v1/info/intro")!!["intro"])
        // The saved signature shows in tv_signature on the page itself.
        StandIn.await { page.findViewById<TextView>(R.id.tv_signature).text.toString() == "周末约飞行棋" }
        assertTrue(page.findViewById<TextView>(R.id.tv_signature).isShown)
    }

    /** The chat settings' blacklist prompt closes on the system back key, and nobody is blocked. */
    @Test
    fun theBlacklistPromptClosesOnBack() {
        val settings = open(ChatSettingActivity::class.java) { ChatSettingActivity.start(it, "20002") }
        StandIn.await { StandIn.shown(settings, "移入黑名单") != null }
        // black_ll opens the prompt whose confirm reads 立即拉黑.
        StandIn.click(settings.findViewById(R.id.black_ll))
        StandIn.await { StandIn.shown(settings, "立即拉黑") != null }
        // A down and then an up of the back key make a whole press.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) settings.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        StandIn.await { StandIn.shown(settings, "立即拉黑") == null }
        // The press closes the prompt only, and the screen stays open.
        assertFalse(settings.isFinishing)
        // No block request was sent.
        assertEquals(null, StandIn.lastRequest("/japi/social/black/add"))
    }

    /** Another user put on the blacklist (from the chat's settings) reads so on their personal page; its 移出黑名单 takes them off. */
    @Test
    fun aBlockedUsersPageSaysSoAndItsRemoveButtonTakesThemOff() {
        val settings = open(ChatSettingActivity::class.java) { ChatSettingActivity.start(it, "20002") }
        StandIn.await { StandIn.shown(settings, "移入黑名单") != null }
        StandIn.click(settings.findViewById(R.id.black_ll))
        StandIn.await { StandIn.shown(settings, "立即拉黑") != null }
        // Confirming sends a block request for user 20002.
        StandIn.click(StandIn.shown(settings, "立即拉黑")!!)
        StandIn.await { StandIn.lastRequest("/japi/social/black/add")?.get("blackUserId") == "20002" }

        val page = open(PersonalPageActivity::class.java) { PersonalPageActivity.start(it, "20002") }
        // The blocked user's page shows this message instead of the profile.
        StandIn.await { StandIn.shown(page, "已将对方拉黑，无法查看主页") != null }
        StandIn.click(StandIn.shown(page, "移出黑名单")!!)
        StandIn.await { StandIn.shown(page, "立即移出") != null }
        // Confirming the removal must toast 已移出黑名单 and take the block message away.
        StandIn.click(StandIn.shown(page, "立即移出")!!)
        StandIn.await { "已移出黑名单" in StandIn.toast() && StandIn.shown(page, "已将对方拉黑，无法查看主页") == null }
        // The removal request names the same user.
        assertEquals("20002", StandIn.lastRequest("/japi/social/black/del")!!["blackUserId"])
    }

    /** My QR code page: the card's words, 保存到相册 and the share buttons each stand apart, on the screen. */
    @Test
    fun myQrCodePageShowsItsWordsAndShareButtonsApart() {
        StandInFront.signIn("13800000001", "Test1234")
        val page = open(com.valvavia.splay.android.activity.MyQRCodeActivity::class.java) { com.valvavia.splay.android.activity.MyQRCodeActivity.start(it) }
        val words = listOf("扫一扫，加我为好友", "保存到相册", "微信", "朋友圈", "QQ")
        // A missing view counts as height 0, so the wait lasts until every word is laid out with a
        // height.
        StandIn.await { words.all { StandIn.shown(page, it)?.height ?: 0 > 0 } }
        val boxes = words.map { w -> StandIn.shown(page, w)!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        // Each box ends within the window's height.
        assertTrue(boxes.all { it.bottom <= page.window.decorView.height })
        // Every pair is checked once for overlap, and a failure names the two words.
        for (i in boxes.indices) for (j in i + 1 until boxes.size) assertFalse(words[i] + " / " + words[j], android.graphics.Rect.intersects(boxes[i], boxes[j]))
    }

    /** The my tab's 联系客服 row opens the help centre's page with the signed-in user as its partner. */
    @Test
    fun customerServiceFromTheMyTabOpensTheHelpCentre() {
        StandInFront.signIn("13800000001", "Test1234")
        // fromMyTab taps the named row on the my tab and returns the intent it started.
        val help = StandInFront.fromMyTab("联系客服")
        assertEquals(WebViewActivity::class.java.name, help.component?.className)
        // partnerId is 10001, the signed-in account's user id.
        assertEquals("https://site.example/commonh5/helpCenter/new?partnerId=10001", help.getStringExtra(WebViewActivity.EXTRA_URL))
        // The page's dial call without a number is refused; with one it opens the dialler on that number.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, help).setup().get()
        // The shadow returns the object the page registered under the JavaScript name android.
        val bridge = shadowOf(StandIn.find(page.window.decorView, android.webkit.WebView::class.java)!!).getJavascriptInterface("android") as WebViewActivity.AndroidInterface
        // Drains intents already queued on the application, so the checks below see only what
        // callPhone starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        bridge.callPhone("{}")
        // A call without a number starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        bridge.callPhone("""{"number":"4008001234"}""")
        // With a number, the started intent's data is a tel: URI on that number.
        assertEquals("tel:4008001234", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
    }
}
