/*
 * Drives the app's IM chat screens under Robolectric against LocalImServer, each test signing in
 * through the main screen first. Every test runs between start, which calls StandIn.start, and
 * stop, which logs out of the NIM AuthService before calling StandIn.stop. main() initialises the
 * NIM SDK, builds MainActivity and passes StandIn.await a check on the login status and the cached
 * "nim_login_account" entry. openChat then starts P2PChatActivity through startWithUserId and
 * builds it from the intent the main screen started. Incoming messages are injected with
 * LocalImServer.receive, and results are read from the chat fragment's adapter data, the laid-out
 * views, the recent-contact record and the requests StandIn records.
 */
package com.valvavia.splay.android.im

import android.widget.GridView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.ChatBottomInputView
import com.valvavia.sly.android.view.ChatFaceItemView
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.sly.android.activity.ChatSettingActivity
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IM chats through the NIM stand-in, opened from the signed-in main screen. */
@RunWith(RobolectricTestRunner::class)
class ImChatTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // The IM session opened by main() is logged out before StandIn.stop runs.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /** The main screen as a signed-in user starts it: it signs in to the IM. */
    private fun main(): MainActivity {
        // The SDK is initialised before MainActivity is built; the login checked below is left to
        // the main screen's own startup.
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two conditions are checked: the LOGINED status alone is not enough, and the account
        // cached under "nim_login_account" must also be present before a test sends or receives.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        return main
    }

    /**
     * Builds a text message addressed to [to] in a session of [type] and gives it to LocalImServer
     * as sent by [from], so it arrives as an incoming message for the account named in [to].
     */
    private fun incoming(from: String, to: String, type: SessionTypeEnum, text: String) =
        LocalImServer.receive(from, MessageBuilder.createTextMessage(to, type, text))

    /**
     * MsgService is looked up afresh on each call; it serves the recent-contact queries that check
     * unread counts and last content.
     */
    private fun msg() = NIMClient.getService(MsgService::class.java)

    @Test
    fun oneToOneChatShowsIncomingAndSendsText() {
        val main = main()
        incoming("sly_10002", "sly_10001", SessionTypeEnum.P2P, "在吗")
        // One incoming message before the chat opens should leave exactly one unread in
        // sly_10002's recent contact.
        assertEquals(1, msg().queryRecentContact("sly_10002", SessionTypeEnum.P2P).unreadCount)

        // The chat is started with the bare id "10002", while the IM session id it is expected to
        // show carries the "sly_" prefix.
        P2PChatActivity.startWithUserId(main, "10002")
        // setup() takes the activity through create, start and resume; it is built from the intent
        // the main screen recorded as started.
        val chat = Robolectric.buildActivity(P2PChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The chat fragment is found by type, and first throws if no P2PChatFragment has been
        // added.
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        // shown is a lambda, so each call reads the adapter's current data; a null adapter gives
        // an empty list rather than an error.
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        StandIn.await { "在吗" in shown() }
        // Opening the chat should clear the unread count, taking it from 1 to 0.
        assertEquals(0, msg().queryRecentContact("sly_10002", SessionTypeEnum.P2P).unreadCount)

        val input = chat.findViewById<ChatBottomInputView>(R.id.chat_input_view)
        StandIn.click(input.getBtnSend())
        // A send tap while the input is still empty must add nothing, so the list stays exactly
        // the one incoming message.
        assertEquals(listOf("在吗"), shown())
        input.inputMessageEt.setText("你好")
        StandIn.click(input.getBtnSend())
        StandIn.await { "你好" in shown() }
        // The typed text must both appear in the list and become the recent contact's content.
        assertEquals("你好", msg().queryRecentContact("sly_10002", SessionTypeEnum.P2P).content)

        incoming("sly_10002", "sly_10001", SessionTypeEnum.P2P, "晚上一起玩")
        StandIn.await { "晚上一起玩" in shown() }
        // A message that arrives while the chat is open is shown at once and leaves no unread.
        assertEquals(0, msg().queryRecentContact("sly_10002", SessionTypeEnum.P2P).unreadCount)
        // Own message on the right, the peer's on the left.
        val list = chat.findViewById<android.view.View>(R.id.recycler_view)
        // exactly builds an EXACTLY measure spec. Laying the list out by hand at 1000×2000 gives
        // the bubbles real positions to compare.
        val exactly = { n: Int -> android.view.View.MeasureSpec.makeMeasureSpec(n, android.view.View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1000), exactly(2000)); list.layout(0, 0, 1000, 2000)
        // Finds the TextView holding t and takes its parent's left edge, the bubble's x. The !!
        // fails the test if the text is not in the list.
        val x = { t: String -> (StandIn.find(list) { it is TextView && it.text.toString() == t }!!.parent as android.view.View).left }
        // The bubble of the own message must start further right than the peer's; for example, a
        // left of 600 against 40 passes.
        org.junit.Assert.assertTrue(x("你好") > x("晚上一起玩"))
    }

    /** A message's long-press menu in a private chat: 复制 copies its words, 删除 takes it off the chat. */
    @Test
    fun longPressMenuCopiesAndDeletesAMessage() {
        val main = main()
        incoming("sly_10002", "sly_10001", SessionTypeEnum.P2P, "在吗")
        incoming("sly_10002", "sly_10001", SessionTypeEnum.P2P, "晚上一起玩")
        val chat = openChat(main, "10002")
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        // Both messages must be shown in arrival order, with nothing else in the list.
        StandIn.await { shown() == listOf("在吗", "晚上一起玩") }
        val list = chat.findViewById<android.view.View>(R.id.recycler_view)
        val exactly = { n: Int -> android.view.View.MeasureSpec.makeMeasureSpec(n, android.view.View.MeasureSpec.EXACTLY) }
        // body lays the list out again before each search, so views added or removed since the
        // last call are measured. isShown keeps hidden TextViews out of the match.
        val body = { t: String -> list.measure(exactly(1000), exactly(2000)); list.layout(0, 0, 1000, 2000); StandIn.find(list) { it is TextView && it.text.toString() == t && it.isShown } }

        body("在吗")!!.performLongClick()
        StandIn.click(chat.findViewById(R.id.tv_message_copy))
        // The clipboard must hold a primary clip, and its first item must carry the message's
        // words.
        val clip = chat.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        assertEquals("在吗", clip.getItemAt(0).text.toString())

        body("晚上一起玩")!!.performLongClick()
        StandIn.click(chat.findViewById(R.id.tv_message_delete))
        // After the delete, only the first message remains in the adapter, and no shown TextView
        // still holds the deleted words.
        StandIn.await { shown() == listOf("在吗") }
        assertEquals(null, body("晚上一起玩"))
    }

    /** A voice message in a private chat shows as a bubble with the voice picture and its length; a tap on it plays it. */
    @Test
    fun aVoiceMessageShowsAsABubbleThatPlays() {
        val main = main()
        // An empty temp file serves as the audio source; the message gives its duration as 4000
        // ms.
        val file = java.io.File.createTempFile("voice", ".aac")
        LocalImServer.receive("sly_10002", MessageBuilder.createAudioMessage("sly_10001", SessionTypeEnum.P2P, file, 4000))
        val chat = openChat(main, "10002")
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        // The list is matched on MsgTypeEnum.audio rather than on message content.
        StandIn.await { fragment.adapter?.data.orEmpty().any { it.msgType == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.audio } }
        val list = chat.findViewById<android.view.View>(R.id.recycler_view)
        val exactly = { n: Int -> android.view.View.MeasureSpec.makeMeasureSpec(n, android.view.View.MeasureSpec.EXACTLY) }
        // The 1080×1920 layout gives the bubble a real size for the width and height check below.
        list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        val bubble = StandIn.find(list) { it.id == R.id.audio_item }!!
        org.junit.Assert.assertTrue(bubble.isShown && bubble.width > 0 && bubble.height > 0)
        // A duration of 4000 ms must show as "4s".
        assertEquals("4s", bubble.findViewById<TextView>(R.id.tv_audio_time).text.toString())
        org.junit.Assert.assertTrue(bubble.findViewById<android.widget.ImageView>(R.id.iv_audio_img).drawable != null)
        // The player shadows are configured after the bubble is found and before the tap. The
        // provider reports 4000 ms for any source, and the listener records each player created,
        // so single() fails if the tap creates none or more than one.
        val players = mutableListOf<org.robolectric.shadows.ShadowMediaPlayer>()
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0) }
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        StandIn.click(bubble)
        org.junit.Assert.assertTrue(players.single().isReallyPlaying)
    }

    /** A friend's game invite that has run out offers 再次邀请; a new one offers 同意 / 拒绝, and 拒绝 refuses it. Each on a card whose words read. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the button's picture as drawn
    fun gameInvitesShowCardsWhoseWordsRead() {
        val main = main()
        // invite is a lambda, so each call builds a new custom message and the same message object
        // is never received twice.
        val invite = { MessageBuilder.createCustomMessage("sly_10001", SessionTypeEnum.P2P, "[游戏] 邀你一起玩 飞行棋", com.valvavia.sly.android.api.PartyGameInviteAttachment("1003", "飞行棋", "", "", "", 1, "")) }
        LocalImServer.receive("sly_10002", invite())
        val chat = openChat(main, "10002")
        val list = chat.findViewById<android.view.View>(R.id.recycler_view)
        val exactly = { n: Int -> android.view.View.MeasureSpec.makeMeasureSpec(n, android.view.View.MeasureSpec.EXACTLY) }
        // words lays the list out on each call and matches only a TextView whose text equals t,
        // that is shown and that has a width, so a squeezed zero-width view does not count.
        val words = { t: String -> list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920); StandIn.find(list) { it is TextView && it.text == t && it.isShown && it.width > 0 } as TextView? }
        StandIn.await { words("再次邀请") != null }
        // Each text's StandIn.contrast must be at least 4.5. The text itself is the assertion
        // message, which names the one that fails.
        listOf("飞行棋", "已失效", "再次邀请").forEach { org.junit.Assert.assertTrue(it, StandIn.contrast(words(it)!!) >= 4.5) }
        val again = words("再次邀请")!!
        // Walks up the parents from the button to the first PartyGameInviteMsgView. If none is
        // met, the walk reaches a parent that is not a View and the cast fails the test.
        val card = generateSequence<android.view.View>(again) { it.parent as android.view.View }.first { it is com.valvavia.sly.android.view.PartyGameInviteMsgView } as android.view.ViewGroup
        // The button's bounds are mapped into the card's coordinates; their right edge must lie
        // within the card, so a right edge of 980 in a card 1000 wide passes.
        org.junit.Assert.assertTrue(android.graphics.Rect(0, 0, again.width, again.height).also { card.offsetDescendantRectToMyCoords(again, it) }.right <= card.width) // the card whole, not squeezed

        LocalImServer.receive("sly_10002", invite()) // a new invite, while the chat is open
        StandIn.await { words("同意") != null && words("拒绝") != null }
        listOf("同意", "拒绝").forEach { org.junit.Assert.assertTrue(it, StandIn.contrast(words(it)!!) >= 4.5) }
        StandIn.click(words("拒绝")!!)
        // Refusing replaces the buttons: 我已拒绝 appears and 同意 is no longer shown.
        StandIn.await { words("我已拒绝") != null && words("同意") == null }
    }

    /** 语音 opens the voice panel in the chat with a mutual friend (小岛); in the chat with a user one has only followed it is refused. */
    @Test
    fun voiceOpensOnlyInAMutualFriendsChat() {
        val main = main()
        val friend = openChat(main, "20002")
        // Waits for roomAvatarInfo, the loaded user data for this chat, before the voice button is
        // tapped.
        StandIn.await { (friend.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment).roomAvatarInfo != null }
        StandIn.click(friend.findViewById(R.id.iv_audio))
        // For 20002 the tap must bring the fl_record panel on screen.
        StandIn.await { friend.findViewById<android.view.View>(R.id.fl_record).isShown }

        val followed = openChat(main, "10002")
        // For 10002 the add-friend button must be visible before it is tapped.
        StandIn.await { (followed.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment).roomAvatarInfo != null && followed.findViewById<android.view.View>(R.id.iv_add_friend).isShown }
        StandIn.click(followed.findViewById(R.id.iv_add_friend))
        // The confirm button is searched from the window's decor view, matched by the id ok and by
        // being shown.
        StandIn.click(StandIn.find(followed.window.decorView) { it.id == R.id.ok && it.isShown }!!)
        // The follow request must carry followerId "10002", and the add-friend button must hide
        // afterwards.
        StandIn.await { StandIn.lastRequest("/japi/social/fw/save")?.get("followerId") == "10002" && !followed.findViewById<android.view.View>(R.id.iv_add_friend).isShown }
        StandIn.click(followed.findViewById(R.id.iv_audio))
        StandIn.await { "双向好友才可以发送语音哦~" in StandIn.toast() }
        // Following one way is not enough: the voice tap gives the toast, and the record panel
        // stays hidden.
        org.junit.Assert.assertFalse(followed.findViewById<android.view.View>(R.id.fl_record).isShown)
    }

    @Test
    fun pullingDownShowsEarlierMessages() {
        val main = main()
        // Builds the 22 texts 第1条 to 第22条, received in that order.
        val all = (1..22).map { "第${it}条" }
        all.forEach { incoming("sly_10002", "sly_10001", SessionTypeEnum.P2P, it) }
        val chat = openChat(main, "10002")
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        // Only the newest 20 are expected at first: drop(2) leaves 第3条 to 第22条.
        StandIn.await { shown() == all.drop(2) }
        // Pulled down a finger's length, as a user does.
        val list = chat.findViewById<android.view.View>(R.id.smartRefreshLayout)
        // All the events share the down time t, and their event times rise, so the gesture reads
        // as one drag lasting 1 s.
        val t = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300f, 100f, 0))
        (120..900 step 40).forEach { list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + it, android.view.MotionEvent.ACTION_MOVE, 300f, it.toFloat(), 0)) }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 300f, 900f, 0))
        // The pull must load the two earlier messages ahead of the rest, giving all 22 in order.
        StandIn.await { shown() == all }
    }

    /** Opens the chat with [userId] from the main screen, as a user's page does. */
    private fun openChat(main: MainActivity, userId: String): P2PChatActivity {
        P2PChatActivity.startWithUserId(main, userId)
        // The chat is built from the intent the main screen recorded as started, and setup() runs
        // it through resume.
        return Robolectric.buildActivity(P2PChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun chatSettingsSetRemarkMuteBlockAndUnfriend() {
        val main = main()
        val chat = openChat(main, "20002")
        StandIn.click(chat.findViewById(R.id.iv_extra2))
        val next = shadowOf(chat).nextStartedActivity
        // The settings button must start ChatSettingActivity with the chat's user id under
        // TARGET_USER_ID_KEY.
        assertEquals("20002", next.getStringExtra(ChatSettingActivity.TARGET_USER_ID_KEY))
        val settings = Robolectric.buildActivity(ChatSettingActivity::class.java, next).setup().get()
        val root = settings.window.decorView
        // The page is ready once it shows 删除好友 and the friend's name 小岛.
        StandIn.await { "删除好友" in StandIn.texts(root) && "小岛" in StandIn.texts(root) }

        StandIn.click(settings.findViewById(R.id.remark_layout))
        settings.findViewById<EditText>(R.id.et_input).setText("岛主")
        StandIn.click(settings.findViewById(R.id.btn_sure))
        StandIn.await { settings.findViewById<TextView>(R.id.tv_remark).text.toString() == "岛主" }
        // The new remark must show on the page and be sent to /japi/social/fw/remark.
        assertEquals("岛主", StandIn.lastRequest("/japi/social/fw/remark")?.get("remark"))

        StandIn.click(settings.findViewById(R.id.switch_mute))
        // Toggling mute must send a shield/add request with shieldType "0".
        StandIn.await { StandIn.lastRequest("/japi/social/shield/add")?.get("shieldType") == "0" }

        StandIn.click(settings.findViewById(R.id.black_ll))
        StandIn.click(settings.findViewById(R.id.ok_tv))
        StandIn.await { settings.findViewById<TextView>(R.id.black_tv).text.toString() == "移出黑名单" }
        // Each blacklist change is confirmed with ok_tv. The label flips, and the request goes to
        // black/add here and to black/del on the second round, each naming 20002.
        assertEquals("20002", StandIn.lastRequest("/japi/social/black/add")?.get("blackUserId"))
        StandIn.click(settings.findViewById(R.id.black_ll))
        StandIn.click(settings.findViewById(R.id.ok_tv))
        StandIn.await { settings.findViewById<TextView>(R.id.black_tv).text.toString() == "移入黑名单" }
        assertEquals("20002", StandIn.lastRequest("/japi/social/black/del")?.get("blackUserId"))

        StandIn.click(settings.findViewById(R.id.follow_layout))
        StandIn.click(settings.findViewById(R.id.ok_tv))
        // Confirming the unfriend must finish the settings page.
        StandIn.await { settings.isFinishing }
        // The last fw/save request must carry optionType "2" and followerId "20002".
        assertEquals("2", StandIn.lastRequest("/japi/social/fw/save")?.get("optionType"))
        assertEquals("20002", StandIn.lastRequest("/japi/social/fw/save")?.get("followerId"))
    }

    /** The chat's layout sets no hint of its own: the input keeps the one it is inflated with. */
    @Test
    fun chatInputShowsItsHint() {
        val chat = openChat(main(), "10002")
        // The hint must read 说点什么... straight after the chat opens.
        assertEquals("说点什么...", chat.findViewById<ChatBottomInputView>(R.id.chat_input_view).inputMessageEt.hint?.toString())
    }

    @Test
    fun emojiPanelSendsAFaceFromTheSecondPack() {
        val chat = openChat(main(), "10002")
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        // Waits for the chat's adapter before the face panel is opened.
        StandIn.await { fragment.adapter != null }
        StandIn.click(chat.findViewById(R.id.iv_face))
        val packs = chat.findViewById<com.valvavia.sly.android.view.ChatFacePanelView>(R.id.face_panel_view)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The face panel must list two packs; the second one is tapped.
        StandIn.await { packs.adapter?.itemCount == 2 }
        // measure(0, 0) leaves both specs UNSPECIFIED, and the layout fixes the bounds at 1000×200
        // so getChildAt(1) holds the second pack.
        packs.measure(0, 0); packs.layout(0, 0, 1000, 200)
        StandIn.click(packs.getChildAt(1))
        lateinit var faces: GridView
        StandIn.await {
            // The window is walked with all(), keeping the ChatFaceItemView whose adapter has two
            // faces with 摇尾巴 first. The block returns false until it is found, and faces is set
            // only once it is.
            faces = all(chat.window.decorView).filterIsInstance<ChatFaceItemView>()
                .firstOrNull { it.adapter?.count == 2 && (it.adapter.getItem(0) as com.valvavia.sly.android.bean.ChatFaceBean).name == "摇尾巴" } ?: return@await false
            true
        }
        // The item view for position 0 is built with the adapter's getView instead of being read
        // from the grid's children.
        faces.performItemClick(faces.adapter.getView(0, null, faces), 0, 0)
        // The face must reach the chat as the text [摇尾巴.gif].
        StandIn.await { fragment.adapter!!.data.any { it.content == "[摇尾巴.gif]" } }
    }

    @Test
    fun giftButtonSendsTheChosenGiftAndMoreOffersTheCard() {
        val chat = openChat(main(), "10002")
        val fragment = chat.supportFragmentManager.fragments.first { it is P2PChatFragment } as P2PChatFragment
        // Waits for the user profile inside roomAvatarInfo before the gift panel is opened.
        StandIn.await { fragment.roomAvatarInfo?.userProfile != null }
        StandIn.click(chat.findViewById(R.id.iv_gift))
        lateinit var gifts: com.valvavia.sly.android.fragment.ChatGiftFragment
        StandIn.await {
            // The as? cast with ?: returns false until a ChatGiftFragment is added; after that,
            // its adapter must hold two goods.
            gifts = chat.supportFragmentManager.fragments.firstOrNull { it is com.valvavia.sly.android.fragment.ChatGiftFragment } as? com.valvavia.sly.android.fragment.ChatGiftFragment ?: return@await false
            gifts.goodsAdapter?.data?.size == 2
        }
        val list = gifts.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        val exactly = { n: Int -> android.view.View.MeasureSpec.makeMeasureSpec(n, android.view.View.MeasureSpec.EXACTLY) }
        // The exact 1000×600 layout gives the gift list children, so the first gift can be tapped.
        list.measure(exactly(1000), exactly(600)); list.layout(0, 0, 1000, 600)
        StandIn.click(list.getChildAt(0))
        // Tapping a gift opens giftPopup, whose ok_tv confirms the gift.
        StandIn.click(gifts.giftPopup!!.findViewById(R.id.ok_tv))
        StandIn.await { StandIn.lastRequest("/api/v3/goods/redeem") != null }
        // The redeem request must name the gift_rose goods code and the receiver 10002.
        assertEquals("gift_rose", StandIn.lastRequest("/api/v3/goods/redeem")!!["goods_code"])
        assertEquals("10002", StandIn.lastRequest("/api/v3/goods/redeem")!!["ship_user_id"])

        // The more button (a personal card) offers the contacts to send the card to.
        StandIn.click(chat.findViewById(R.id.iv_more))
        StandIn.await { chat.supportFragmentManager.fragments.any { it is com.valvavia.splay.android.fragment.chat.ContactsFragment } }
    }

    /**
     * Flattens a view tree depth-first, each parent before its children; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun all(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
