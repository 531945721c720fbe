/*
 * Drives the world channel screen end to end under Robolectric, with StandIn started before and
 * stopped after each test. Every test first calls openChannel, which logs in through MainActivity
 * and then launches the channel's CommonActivity. It then waits for joined before touching the
 * chat. Messages from other players come in through LocalImServer.receive into the room
 * "world-1001", matching the game id 1001 passed to the channel. The checks cover sending text,
 * pull-to-refresh, message layout and picking a face from the face panel, comparing view bounds
 * after layout.
 */
package com.valvavia.splay.android.im

import android.os.Bundle
import android.view.MotionEvent
import android.widget.GridView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.auth.AuthService
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.view.WorldChatBottomInputView
import com.valvavia.splay.android.view.recyclerview.WorldChatMessageView
import com.valvavia.sly.android.bean.ChatFaceBean
import com.valvavia.sly.android.view.ChatFaceItemView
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
import org.robolectric.annotation.Config

/** A game's world channel, opened from the world-channel list. */
@RunWith(RobolectricTestRunner::class)
class WorldChatTest {
    /**
     * Runs before each test, so StandIn is up before openChannel initialises the SDK.
     */
    @Before
    fun start() = StandIn.start()

    /**
     * Logout is called before StandIn.stop, while the service it talks to is still running.
     */
    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /**
     * Robolectric does not launch activities on its own, so the intent MainActivity records is
     * taken from its shadow and built into a CommonActivity by hand.
     */
    private fun openChannel(): CommonActivity {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for both the SDK status and the cached "nim_login_account" entry, so the channel
        // is not opened before login has finished on both sides.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        // As WorldChannelFragment opens a channel.
        CommonActivity.start(main, "worldChannelChat", Bundle().apply { putLong("gameId", 1001); putString("gameName", "狼人杀") })
        // nextStartedActivity takes the most recent started intent, here the one
        // CommonActivity.start just issued.
        return Robolectric.buildActivity(CommonActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun worldChannelJoinsItsRoomAndSendsText() {
        val chat = openChannel()
        // The gameId put into the bundle as the Long 1001 is compared as the string "1001" in the
        // recorded join request.
        StandIn.await { StandIn.lastRequest("/japi/yoo/partyGame/joinWorldChannel")?.get("gameId") == "1001" }
        StandIn.await { joined(chat) }

        val input = chat.findViewById<WorldChatBottomInputView>(R.id.chat_input_view)
        val messages = chat.findViewById<android.view.ViewGroup>(R.id.room_msg_view)
        // A blank message: the send button is off, as the input's watcher sets it.
        input.getInputMessageEt().setText("  ")
        // Two spaces count as blank, so trimmed-empty text leaves the send button disabled.
        assertFalse(input.getBtnSend().isEnabled)
        input.getInputMessageEt().setText("有人组队吗")
        StandIn.click(input.getBtnSend())
        StandIn.await { "有人组队吗" in StandIn.texts(messages) }
        // After a send, the input is cleared to an empty string.
        assertEquals("", input.getInputMessageEt().text.toString())
        // The words show under the sender's name, not beneath it.
        val words = StandIn.find(messages) { (it as? android.widget.TextView)?.text?.toString() == "有人组队吗" }!!
        val name = (words.parent as android.view.View).findViewById<android.view.View>(R.id.tv_nick_name)
        // Waiting for name.height > 0 ensures a layout pass has run, so the top and bottom values
        // can be compared.
        StandIn.await { name.height > 0 && words.top >= name.bottom }
    }

    /** Pulled down a finger's length, as a user does (the drag handed in through the window), the channel's
     *  spinner shows, then stops once the chat's message query answers. */
    @Test
    fun pullingDownInTheChannelStopsRefreshing() {
        val chat = openChannel()
        StandIn.await { joined(chat) }
        // The message list's direct parent is taken as the SmartRefreshLayout that wraps it.
        val refresh = chat.findViewById<WorldChatMessageView>(R.id.room_msg_view).parent as SmartRefreshLayout
        val states = mutableListOf<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) { states += new }
        })
        // Window coordinates are used because the events go in through the decor view, as real
        // touches do, rather than to the refresh layout directly.
        val at = IntArray(2).apply { refresh.getLocationInWindow(this) }
        val t0 = android.os.SystemClock.uptimeMillis()
        // Every event shares the down time t0, and its event time is t0 plus the given offset, so
        // the gesture reads as one stroke.
        val touch = { time: Long, action: Int, y: Int -> chat.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(t0, t0 + time, action, at[0] + refresh.width / 2f, at[1] + y.toFloat(), 0)) }
        touch(0, MotionEvent.ACTION_DOWN, 10)
        (30..810 step 40).forEach { touch(it.toLong(), MotionEvent.ACTION_MOVE, it) }
        touch(1000, MotionEvent.ACTION_UP, 810)
        // Done once a RefreshReleased state was seen and the layout has returned to None, meaning
        // the refresh finished.
        StandIn.await { RefreshState.RefreshReleased in states && refresh.state == RefreshState.None }
    }

    /** The channel joined: its chat room is the page's session. */
    private fun joined(chat: CommonActivity) = chat.findViewById<WorldChatMessageView>(R.id.room_msg_view).adapter != null &&
        chat.supportFragmentManager.fragments.any { (it as? com.valvavia.splay.android.fragment.im.WorldChatFragment)?.sessionId != null }

    /**
     * Gives a 1000dp-tall screen so both received rows fit and stay laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp") // tall enough for both rows at once (the list follows the newest row)
    fun anotherPlayersFaceAndCardShowUnderTheirName() {
        val chat = openChannel()
        val messages = chat.findViewById<WorldChatMessageView>(R.id.room_msg_view)
        StandIn.await { joined(chat) }
        // The "id" extension names the sender. The same map is reused for the second message, so
        // both rows belong to player 10002.
        val from = mapOf<String, Any>("id" to 10002)
        // The face message's text "[开心.gif]" comes with a faceUrl extension pointing at the
        // picture to show.
        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomTextMessage("world-1001", "[开心.gif]").apply {
            remoteExtension = from + ("faceUrl" to "emoji/cat/happy.gif")
        })
        // Exactly one name label means the first row is shown before the second message arrives.
        StandIn.await { StandIn.texts(messages).count { it == "对面玩家" } == 1 }
        // A second message from the same sender, whose profile is now loaded.
        LocalImServer.receive("sly_10002", ChatRoomMessageBuilder.createChatRoomCustomMessage("world-1001",
            ShareCardAttachment("", "", "对面玩家送了一张卡", "周卡", "10001")).apply { remoteExtension = from })
        // Each row: the sender's name beside the avatar, the face (or the card's words) under it.
        StandIn.await { StandIn.texts(messages).count { it == "对面玩家" } == 2 && "对面玩家送了一张卡" in StandIn.texts(messages) }
        // find returns the first match, so this is the face row's image and the next line is the
        // card row's body.
        val face = StandIn.find(messages) { it.id == R.id.iv_image_face }!!
        val card = StandIn.find(messages) { it.id == R.id.ll_share_card_msg_body }!!
        for (body in listOf(face, card)) {
            val name = (body.parent as android.view.View).findViewById<android.view.View>(R.id.tv_nick_name)
            // For each row, the name must be visible and laid out, with the body starting at or
            // below the name's bottom.
            StandIn.await { name.isShown && name.height > 0 && body.height > 0 && body.top >= name.bottom }
        }
        // The card's title text "周卡" must be shown inside the card body.
        assertTrue(StandIn.find(card) { (it as? android.widget.TextView)?.text?.toString() == "周卡" }!!.isShown)
    }

    /** 阿青's message (she has a face picture): her face beside her name and words, no taller than they need, all on screen. */
    @Test
    fun aSendersFaceSitsBesideTheirNameAndWordsOnTheScreen() {
        val chat = openChannel()
        val messages = chat.findViewById<WorldChatMessageView>(R.id.room_msg_view)
        StandIn.await { joined(chat) }
        LocalImServer.receive("sly_10003", ChatRoomMessageBuilder.createChatRoomTextMessage("world-1001", "今晚谁来").apply {
            remoteExtension = mapOf<String, Any>("id" to 10003)
        })
        var words: android.view.View? = null
        StandIn.await { words = StandIn.find(messages) { (it as? android.widget.TextView)?.text?.toString() == "今晚谁来" }; words != null }
        val row = words!!.parent as android.view.View
        val face = row.findViewById<android.widget.ImageView>(R.id.iv_msg_avatar)
        val name = row.findViewById<android.widget.TextView>(R.id.tv_nick_name)
        StandIn.await { name.text.toString() == "阿青" && face.drawable != null && name.width > 0 && words!!.width > 0 }
        // The avatar has some height but is no taller than the span from the name's top to the
        // words' bottom.
        assertTrue(face.height in 1..(words!!.bottom - name.top))
        // The name and the words both start at or right of the avatar's right edge.
        assertTrue(name.left >= face.right && words!!.left >= face.right)
        // Nothing runs past the row, and the row is no wider than the window.
        assertTrue(name.right <= row.width && words!!.right <= row.width && row.width <= chat.window.decorView.width)
    }

    @Test
    fun aFacePickedFromTheFacePanelIsSentToTheRoom() {
        val chat = openChannel()
        val messages = chat.findViewById<WorldChatMessageView>(R.id.room_msg_view)
        StandIn.await { joined(chat) }
        StandIn.click(chat.findViewById(R.id.iv_face))
        var faces: GridView? = null
        // The cat pack's page (both packs hold two faces, and they load in either order).
        StandIn.await { faces = StandIn.find(chat.window.decorView) { it is ChatFaceItemView && it.adapter?.count == 2 && (it.adapter.getItem(0) as ChatFaceBean).name == "开心" } as GridView?; faces != null }
        // Each pack's icon and each face's picture show (not the load-error placeholder).
        val tabs = chat.findViewById<android.view.View>(R.id.chatFacePanelView).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Drawables loaded from the same resource share one ConstantState, so comparing against it
        // detects the placeholder.
        val placeholder = androidx.core.content.ContextCompat.getDrawable(chat, R.mipmap.place_holder)!!.constantState
        StandIn.await { tabs.childCount == 2 && (0 until 2).all { tabs.getChildAt(it).findViewById<android.widget.ImageView>(R.id.iv_image).drawable != null } &&
            faces!!.childCount == 2 && (0 until 2).all { faces!!.getChildAt(it).findViewById<android.widget.ImageView>(R.id.iv_chat_face).drawable?.constantState.let { s -> s != null && s != placeholder } } }
        // Clicks position 0, the face whose name was checked as "开心" above.
        faces!!.performItemClick(faces!!.adapter.getView(0, null, faces), 0, 0)
        // The sent face arrives in the list as its text form "[开心.gif]".
        StandIn.await { messages.getLastMessage()?.content == "[开心.gif]" }
    }
}
