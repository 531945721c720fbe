/*
 * Drives group chats under Robolectric through the app's own screens. Tests log the IM client in
 * through AppUtil.initNimSdk and MainActivity where messages are needed, feed team messages
 * through LocalImServer, and open chats and their settings from the intents each activity started.
 * They then check what adapters, views, the clipboard, the IM recent contacts and StandIn's last
 * requests hold. The voice tests grant RECORD_AUDIO, drive the record button with hand-made
 * MotionEvents and move time forward by idling the main looper. The companion's
 * pullingDownStopsRefreshing is shared with the anonymous and family chat tests: it fills a team
 * with 25 messages, drags the list down and records the refresh states.
 */
package com.valvavia.splay.android.im

import android.os.Bundle
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nimlib.sdk.LocalImServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.ChatBottomInputView
import com.valvavia.splay.android.activity.im.GroupChatActivity
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter
import com.valvavia.sly.android.api.TeamGroupChatAttachment
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatInfo
import com.valvavia.splay.android.fragment.im.GroupChatFragment
import com.valvavia.splay.android.fragment.im.IMChatFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatMemberFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSelectorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A group chat, opened as the group lists open it; a new group named and filed under a category from the group-party tab; a friend invited from the member list. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun groupChatShowsItsNameAndMessagesAndSendsText() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Messages are fed in only after the client reports LOGINED and nim_login_account is in
        // the memory cache.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("2001", SessionTypeEnum.Team, "今晚几点"))

        // Jump code 12 with groupChatId 2001; the chat is built from the intent MainActivity
        // started, and its header must read 周末开黑群.
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2001") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is GroupChatFragment } as GroupChatFragment
        val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑群" && "今晚几点" in shown() }
        // A message's long-press menu's 复制 copies its words.
        val rows = chat.findViewById<RecyclerView>(R.id.recycler_view)
        // On each call, finds a TextView in the list whose text is exactly 今晚几点, or returns null.
        val words = { StandIn.find(rows) { (it as? TextView)?.text?.toString() == "今晚几点" } }
        StandIn.await { words() != null }
        // A long press on the words opens the message menu, whose tv_message_copy puts them on the
        // clipboard.
        words()!!.performLongClick()
        StandIn.click(chat.findViewById(R.id.tv_message_copy))
        assertEquals("今晚几点", chat.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        val input = chat.findViewById<ChatBottomInputView>(R.id.chat_input_view)
        // A send with an empty input adds nothing, so the list still holds only the received
        // message.
        StandIn.click(input.getBtnSend())
        assertEquals(listOf("今晚几点"), shown())
        input.inputMessageEt.setText("八点")
        StandIn.click(input.getBtnSend())
        StandIn.await { "八点" in shown() }
        // Sending also updates the team's recent contact, whose content is now the sent text.
        assertEquals("八点", NIMClient.getService(MsgService::class.java).queryRecentContact("2001", SessionTypeEnum.Team).content)

        LocalImServer.receive("sly_30001", MessageBuilder.createTextMessage("2001", SessionTypeEnum.Team, "我也来"))
        StandIn.await { "我也来" in shown() }
        // A message that arrives while the chat is open leaves the team's recent contact with an
        // unread count of 0.
        assertEquals(0, NIMClient.getService(MsgService::class.java).queryRecentContact("2001", SessionTypeEnum.Team).unreadCount)
        // One's own words stand on the right of the list, another's on the left.
        val list = chat.findViewById<RecyclerView>(R.id.recycler_view)
        // For the given words, finds a shown TextView reading exactly them and returns its left
        // edge in window coordinates (element 0 of getLocationInWindow), or null when none is
        // shown.
        val x = { words: String -> StandIn.find(list) { it.isShown && (it as? TextView)?.text?.toString() == words }?.let { IntArray(2).apply { it.getLocationInWindow(this) }[0] } }
        StandIn.await { x("八点") != null && x("今晚几点") != null }
        // Sides are judged by the left edge against half the list's width: with a width of 1000,
        // the sent 八点 must start past 500 and the received 今晚几点 before it.
        assertTrue(x("八点")!! > list.width / 2 && x("今晚几点")!! < list.width / 2)
    
        StandIn.click(chat.findViewById(R.id.group_chat_setting))
        // The settings screen is a CommonActivity built from the intent the chat started.
        val settings = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        StandIn.await { "退出群聊" in StandIn.texts(settings.window.decorView) }
        // The exit happens only after the confirm's ok_tv, and the settings screen then finishes.
        StandIn.click(settings.findViewById(R.id.group_chat_exit))
        StandIn.click(settings.findViewById(R.id.ok_tv))
        StandIn.await { settings.isFinishing }
        // The exit goes out as the setting request with action GROUP_CHAT_EXIT.
        assertEquals("GROUP_CHAT_EXIT", StandIn.lastRequest("/japi/social/groupchat/setting")?.get("action"))
    }

    /** The group a chat loads, with its members and one's own info, goes into a bundle and is written out whole. */
    @Test
    fun aLoadedGroupWithItsMembersIsWrittenOutInABundle() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2001") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is GroupChatFragment } as GroupChatFragment
        // Waits for the loaded bean to hold all three members and one's own info, so the round
        // trip below covers both.
        StandIn.await { fragment.groupChatBean?.groupChatUserList?.size == 3 && fragment.groupChatBean?.groupChatUserInfo != null }
        val parcel = Parcel.obtain()
        // The bean goes into a Bundle as a Serializable and is written to the parcel whole.
        Bundle().apply { putSerializable("groupChat", fragment.groupChatBean) }.writeToParcel(parcel, 0)
        // Reading starts where writing ended unless the position is reset to 0 first.
        parcel.setDataPosition(0)
        val read = Bundle.CREATOR.createFromParcel(parcel).getSerializable("groupChat") as GroupChatBean
        // The parcel is released once the bundle has been read back.
        parcel.recycle()
        // The members come back in order, compared by userId.
        assertEquals(listOf(10001L, 20002L, 30001L), read.groupChatUserList?.map { it.userId })
    }

    /** A voice message recorded in a group chat (the voice button, then the record button held and let go) goes to the group and shows in its messages. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp") // a phone's height: the messages show above the open voice panel
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the cancel hint's ground as drawn
    fun aVoiceMessageRecordedInAGroupChatGoesToTheGroup() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2001") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is GroupChatFragment } as GroupChatFragment
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑群" }
        // RECORD_AUDIO is granted before the voice button is pressed.
        shadowOf(chat.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The voice button opens the panel holding fl_record, and touches go to fl_record once it
        // shows.
        StandIn.click(chat.findViewById(R.id.iv_audio))
        val record = chat.findViewById<View>(R.id.fl_record)
        StandIn.await { record.isShown }
        // A finger down at (10, 10) starts the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The finger slid up, the hint 松开手指 取消发送 reads, white on its ground; slid back, the message goes.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10f, -300f, 0))
        // Idling the main looper for one second runs the main-thread work due within that second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The hint must be a shown TextView reading exactly 松开手指 取消发送; the cast fails the test if
        // none is found.
        val hint = StandIn.find(chat.window.decorView) { it is TextView && it.text == "松开手指 取消发送" && it.isShown } as TextView
        // StandIn.contrast of the hint against its ground must be at least 4.5.
        assertTrue(StandIn.contrast(hint) >= 4.5)
        // Sliding back to y 10 before lifting at 2000 ms keeps the recording, so it is sent.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_MOVE, 10f, 10f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        StandIn.await { fragment.adapter?.data.orEmpty().any { it.msgType == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.audio } }
        // With the looper idled two seconds in all between down and up, the recent contact reads
        // [语音]2''.
        assertEquals("[语音]2''", NIMClient.getService(MsgService::class.java).queryRecentContact("2001", SessionTypeEnum.Team).content)
        // It shows as a bubble holding the voice picture and its length; a tap on the bubble plays it.
        val audio = fragment.adapter!!.data.first { it.msgType == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.audio }
        val list = chat.findViewById<RecyclerView>(R.id.recycler_view)
        var shown: View? = null
        // shown is a var so the await's lambda can keep the bubble it found; the await repeats
        // until a shown audio_item exists.
        StandIn.await { shown = StandIn.find(list) { it.id == R.id.audio_item && it.isShown }; shown != null }
        val bubble = shown!!
        assertTrue(bubble.width > 0 && bubble.height > 0)
        // The bubble's time reads 2, the same two seconds as the recent contact.
        assertEquals("2", bubble.findViewById<TextView>(R.id.tv_audio_time).text.toString())
        assertTrue(bubble.findViewById<android.widget.ImageView>(R.id.iv_audio_img).drawable != null)
        val players = mutableListOf<org.robolectric.shadows.ShadowMediaPlayer>()
        // Every media player reports a 2000 ms duration, and each player created is kept, so
        // single() below also checks that the tap made exactly one player.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0) }
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        StandIn.click(bubble)
        assertTrue(players.single().isReallyPlaying)
        // The player's data source is the file at the audio attachment's path.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource((audio.attachment as com.netease.nimlib.sdk.msg.attachment.AudioAttachment).path), players.single().dataSource)
    }

    /** Let go, the record button is back to its size; a voice message put off (the finger slid up and let go) drops only its own recording: a member's voice message kept in the app's cache, where recordings go too, stays. */
    @Test
    fun aVoiceMessagePutOffDropsOnlyItsOwnRecording() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2001") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.fragments.first { it is GroupChatFragment } as GroupChatFragment
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑群" }
        // A file in cacheDir, written so that it exists, is received from sly_20002 as a 3000 ms
        // audio message and must survive the cancel.
        val heard = java.io.File(chat.cacheDir, "voice_20002.aac").apply { writeText("x") }
        LocalImServer.receive("sly_20002", MessageBuilder.createAudioMessage("2001", SessionTypeEnum.Team, heard, 3000))
        shadowOf(chat.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        StandIn.click(chat.findViewById(R.id.iv_audio))
        val record = chat.findViewById<View>(R.id.fl_record)
        StandIn.await { record.isShown }
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // Lists the audio messages in the adapter, read afresh on each call.
        val voices = { fragment.adapter?.data.orEmpty().filter { it.msgType == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.audio } }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The recording is held for two seconds of looper time and then sent, which with the
        // received voice makes two audio messages.
        looper.idleFor(java.time.Duration.ofSeconds(2))
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        StandIn.await { voices().size == 2 }
        looper.idleFor(java.time.Duration.ofSeconds(1))
        // A second after the lift, the record button's scaleX is back at 1.
        assertEquals(1f, record.scaleX)

        // A new gesture with downTime 3000 is held a second, slid up to y -300 and lifted there,
        // which puts the message off.
        record.dispatchTouchEvent(MotionEvent.obtain(3000, 3000, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        looper.idleFor(java.time.Duration.ofSeconds(1))
        record.dispatchTouchEvent(MotionEvent.obtain(3000, 4000, MotionEvent.ACTION_MOVE, 10f, -300f, 0))
        looper.idleFor(java.time.Duration.ofSeconds(1))
        record.dispatchTouchEvent(MotionEvent.obtain(3000, 5000, MotionEvent.ACTION_UP, 10f, -300f, 0))
        // The put-off recording shows the toast 已取消发送！
        StandIn.await { "已取消发送！" in StandIn.toast() }
        // No third audio message appears, and the received file in the same cache dir still
        // exists.
        assertEquals(2, voices().size)
        assertTrue(heard.exists())
    }

    /**
     * Runs the shared pull-down routine on team 2001 through jump code 12.
     */
    @Test
    fun pullingDownInAGroupChatStopsRefreshing() =
        pullingDownStopsRefreshing(GroupChatActivity::class.java, 12, Bundle().apply { putString("groupChatId", "2001") })

    @Test
    fun groupMadeFromTheGroupPartyTabWithANameAndCategoryOpensItsChat() {
        // This test never calls AppUtil.initNimSdk and waits for no login.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting TAB_MESSAGE on the bottom navigation brings up the list that holds the 群聊派对
        // row.
        StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { StandIn.shown(main, "群聊派对") != null }
        // clickFound clicks the row holding the 群聊派对 text, after which the create button shows.
        StandIn.clickFound { StandIn.row(StandIn.shown(main, "群聊派对")!!) }
        StandIn.await { main.findViewById<View>(R.id.group_chat_create)?.isShown == true }
        StandIn.click(main.findViewById(R.id.group_chat_create))

        // The create screen is a CommonActivity built from the intent MainActivity started.
        val create = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { StandIn.shown(create, "兴趣交友") != null }
        // Picks the 兴趣交友 category, and the request below carries channelIds 2 for it.
        StandIn.clickFound { StandIn.row(StandIn.shown(create, "兴趣交友")!!) }
        val submit = create.findViewById<TextView>(R.id.group_chat_create)
        assertEquals(false, submit.isEnabled) // no name yet
        create.findViewById<TextView>(R.id.group_name).setText("桌游搭子")
        // Once a name is typed, the submit goes through and the create screen finishes.
        StandIn.click(submit)
        StandIn.await { create.isFinishing }
        // Only groupName and channelIds are compared; every other field of the request is filtered
        // away.
        assertEquals(mapOf("groupName" to "桌游搭子", "channelIds" to "2"),
            StandIn.lastRequest("/japi/social/groupchat/new")?.filterKeys { it == "groupName" || it == "channelIds" })
        // The new group's chat is started by the create screen and shows the name that was typed.
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "桌游搭子" }
    }

    @Test
    fun ownerInvitesAFriendFromTheFullMemberListOfALargeGroup() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Group 2003 is opened through jump code 12, and its header must read 周末开黑大群.
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2003") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑大群" }
        StandIn.click(chat.findViewById(R.id.group_chat_setting))
        val settings = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // Returns the member tiles' adapter, read afresh on each call.
        val tiles = { settings.findViewById<RecyclerView>(R.id.group_chat_users).adapter as BaseQuickAdapter<*, *> }
        // Waits for exactly one footer, whose first child opens the full member list.
        StandIn.await { tiles().footerLayoutCount == 1 }
        StandIn.click(tiles().footerLayout!!.getChildAt(0))

        val members = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val memberList = members.supportFragmentManager.fragments.first { it is GroupChatMemberFragment } as GroupChatMemberFragment
        // The full member list holds 15 members.
        StandIn.await { memberList.mAdapter.data.size == 15 }
        // tv_right offers the invite action, which is found by the group_chat_to_invite string and
        // clicked through its row.
        StandIn.click(members.findViewById(R.id.tv_right))
        val invite = StandIn.shown(members, members.getString(R.string.group_chat_to_invite))!!
        StandIn.click(StandIn.row(invite))

        val selector = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(members).nextStartedActivity).setup().get()
        val picker = selector.supportFragmentManager.fragments.first { it is GroupChatSelectorFragment } as GroupChatSelectorFragment
        // Friends already in the group are not offered.
        StandIn.await { picker.mAdapter.data.mapNotNull { it.userProfile?.id } == listOf(20003L) }
        val list = selector.findViewById<RecyclerView>(R.id.recycler_view)
        // measure(0, 0) passes unspecified specs and layout gives the list 1000 by 2000 pixels to
        // place its rows in, so the row for 星海船长 can be found and clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.clickFound { StandIn.row(StandIn.shown(selector, "星海船长")!!) }
        // checked_des becomes enabled once a friend is checked; its click sends the invite and
        // finishes the selector.
        StandIn.await { selector.findViewById<TextView>(R.id.checked_des).isEnabled }
        StandIn.click(selector.findViewById(R.id.checked_des))
        StandIn.await { selector.isFinishing }
        // The invite names group 2003 and user 20003; the other fields are filtered away.
        assertEquals(mapOf("groupChatNo" to "2003", "userIds" to "20003"),
            StandIn.lastRequest("/japi/social/groupchat/user/invite")?.filterKeys { it == "groupChatNo" || it == "userIds" })
    }

    /** The owner renames the group at 群聊名称: the confirm sends the name, and the settings show the group renamed. */
    @Test
    fun ownerRenamesTheGroup() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2003") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑大群" }
        StandIn.click(chat.findViewById(R.id.group_chat_setting))
        val settings = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        // The settings show the current name before it is changed.
        StandIn.await { settings.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑大群" }
        // The name row opens an input in the settings window, so et_input and tv_confirm are
        // looked up in its decor view.
        StandIn.click(settings.findViewById(R.id.group_chat_name_container))
        val input = { settings.window.decorView.findViewById<android.widget.EditText>(R.id.et_input) }
        StandIn.await { input()?.isShown == true }
        input()!!.setText("周末上分群")
        StandIn.click(settings.window.decorView.findViewById(R.id.tv_confirm))
        // After the confirm, the name in the settings changes to the typed one.
        StandIn.await { settings.findViewById<TextView>(R.id.group_chat_name).text.toString() == "周末上分群" }
        // The update request carries the group number and the new name; only those two keys are
        // compared.
        assertEquals(mapOf("groupChatNo" to "2003", "groupName" to "周末上分群"),
            StandIn.lastRequest("/japi/social/groupchat/groupname/update")?.filterKeys { it == "groupChatNo" || it == "groupName" })
    }

    /** A member's 置顶 follows the group's own setting (off), not the local row's 置顶 kept from before joining, and is not sent again. */
    @Test
    fun memberTopSwitchFollowsTheGroupsSettingNotAnOldLocalOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2003") })
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        StandIn.await { chat.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑大群" }
        // The local row is written only after the chat has loaded and settled.
        StandIn.settle()
        val db = GroupChatDBManager.getInstance()!!
        // Takes the stored row for 2003, or a new bean with that number, sets its
        // localGroupChatInfo isTop to 1 and saves it.
        db.saveOrUpdate((db.findByGroupChatNo("2003") ?: GroupChatBean().apply { groupChatNo = "2003" }).apply { localGroupChatInfo = GroupChatInfo().apply { isTop = 1 } })
        StandIn.click(chat.findViewById(R.id.group_chat_setting))
        val settings = Robolectric.buildActivity(com.valvavia.sly.android.activity.CommonActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        StandIn.await { settings.findViewById<TextView>(R.id.group_chat_name)?.text?.toString() == "周末开黑大群" }
        StandIn.settle()
        // The switch stays off, as the group's own setting gives it.
        assertEquals(false, settings.findViewById<android.widget.CompoundButton>(R.id.group_chat_top_fix).isChecked)
        // No setting request with action GROUP_CHAT_TOP was sent.
        assertTrue(StandIn.requests("/japi/social/groupchat/setting").none { it["action"] == "GROUP_CHAT_TOP" })
    }

    /** A 7010 notice whose names still load, then one without its uid list, bound into the same notice row: the row reads the later notice. */
    @Test
    fun aRecycledNoticeRowReadsTheLaterNotice() {
        // The adapter is built bare with an empty list and attached to a RecyclerView in a plain
        // FragmentActivity, so no chat is opened.
        val adapter = GroupChatMsgAdapter(R.layout.item_view_group_chat_msg, mutableListOf())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RecyclerView(activity).adapter = adapter
        val row = TextView(activity)
        // Builds a subtype 7010 attachment from the given words and uid list string.
        val notice = { words: String, uids: String -> TeamGroupChatAttachment().apply { subtype = 7010; msg = words; templateUids = uids } }
        // The first notice names uid 20002, whose names still load; the second has an empty uid
        // list, and both are bound into the same row.
        adapter.processShowMessage(notice("小岛加入了群聊", "[\"20002\"]"), row)
        adapter.processShowMessage(notice("阿青加入了群聊", ""), row)
        // settle and an idle main looper let any late load for the first notice come back before
        // the row is read.
        StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The row keeps the later notice's words.
        assertEquals("阿青加入了群聊", row.text.toString())
    }

    companion object {
        /** Opens the team chat as [jump] opens it, with more messages than a page (20) and the screen hold; at the top of
         *  the list, pulled down a finger's length as a user does, the spinner shows, the older messages load above, and
         *  the spinner stops. */
        fun pullingDownStopsRefreshing(chatClass: Class<out FragmentActivity>, jump: Int, extras: Bundle) {
            AppUtil.initNimSdk()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Waits for the same login as the tests above.
            StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
            // 25 messages, 第1条 to 第25条, more than the 20 of a page.
            val all = (1..25).map { "第${it}条" }
            // Each message comes from sly_20002 into the team named by the extras' groupChatId.
            all.forEach { LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage(extras.getString("groupChatId"), SessionTypeEnum.Team, it)) }
            // They arrive before the chat opens, which then finds them in its history, a page at a time.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // The jump code and extras come from the caller, and the chat is built from the intent
            // MainActivity started.
            main.jumpTo(jump, extras)
            val chat = Robolectric.buildActivity(chatClass, shadowOf(main).nextStartedActivity).setup().get()
            // The fragment is looked up as IMChatFragment, so the same code serves group, family
            // and anonymous chats.
            val fragment = chat.supportFragmentManager.fragments.first { it is IMChatFragment<*> } as IMChatFragment<*>
            val shown = { fragment.adapter?.data.orEmpty().map { it.content } }
            val list = chat.findViewById<RecyclerView>(R.id.recycler_view)
            // The newest page, longer than the screen, shown from its top.
            StandIn.await { shown() == all.drop(5) && list.canScrollVertically(1) && !list.canScrollVertically(-1) }
            val refresh = chat.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            val states = mutableListOf<RefreshState>()
            // Every state change is recorded, so a Refreshing that has already passed still
            // counts.
            refresh.setOnMultiListener(object : SimpleMultiListener() {
                override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) { states += new }
            })
            // The finger goes down on the list and the window hands the drag to whichever view takes it.
            val at = IntArray(2).apply { refresh.getLocationInWindow(this) }
            // Touch points sit at the refresh layout's horizontal middle and y pixels below its
            // top in window coordinates, with times counted from t0.
            val t0 = android.os.SystemClock.uptimeMillis()
            // Events go through the decor view, so the window dispatches them as it would a
            // finger's.
            val touch = { time: Long, action: Int, y: Int -> chat.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(t0, t0 + time, action, at[0] + refresh.width / 2f, at[1] + y.toFloat(), 0)) }
            // Down at y 10, then moves at y 30, 70 and on to 790, each at y ms (20 moves), then up
            // at 810 after 1000 ms: a drag of 800 pixels.
            touch(0, MotionEvent.ACTION_DOWN, 10)
            (30..810 step 40).forEach { touch(it.toLong(), MotionEvent.ACTION_MOVE, it) }
            touch(1000, MotionEvent.ACTION_UP, 810)
            // Passes once Refreshing has been seen and the layout is back at None.
            StandIn.await { RefreshState.Refreshing in states && refresh.state == RefreshState.None }
            // All 25 messages now show, with the five older ones loaded above.
            assertEquals(all, shown())
        }
    }
}
