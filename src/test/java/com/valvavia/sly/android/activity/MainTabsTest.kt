package com.valvavia.sly.android.activity

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main shell's tabs as a signed-in user meets them: what each lists and where a tap on an item leads. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    /** J18: the home tab lists the party rooms; a tap enters the room. */
    @Test
    fun homeTabListsPartyRoomsAndEntersOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { StandIn.shown(activity, "一起飞") != null && StandIn.shown(activity, "夜聊小屋") != null }

        StandIn.click(StandIn.row(StandIn.shown(activity, "夜聊小屋")!!))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartyRoomActivity::class.java.name, next.component?.className)
        assertEquals("880002", next.getStringExtra("login_room_ddid"))
    }

    /** J20: the message tab lists the chats from the IM and the server's notices; a tap opens the chat. A screen tall enough for its rows. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun messageTabListsChatsAndNoticesAndOpensAChat() {
        AppUtil.initNimSdk()
        for ((uid, text) in listOf("10002" to "你好", "10003" to "来玩吗")) {
            NIMClient.getService(AuthService::class.java).login(LoginInfo("sly_$uid", "standin-im-token-$uid"))
            NIMClient.getService(MsgService::class.java)
                .sendMessage(MessageBuilder.createTextMessage("sly_10001", SessionTypeEnum.P2P, text), false)
            NIMClient.getService(AuthService::class.java).logout()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user opens the tab once the app has signed in to the IM.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        StandIn.find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { listOf("通知", "阿青", "来玩吗").all { StandIn.shown(activity, it) != null } }

        StandIn.click(StandIn.row(StandIn.shown(activity, "阿青")!!))

        assertEquals(P2PChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** J21: the community tab lists the recommended posts; a tap on one opens it. */
    @Test
    fun communityTabListsPostsAndOpensOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_COMMUNITY
        StandIn.await { StandIn.shown(activity, "第一帖") != null && StandIn.shown(activity, "Night fleet meetup") != null }

        var post: View = StandIn.shown(activity, "Night fleet meetup")!!
        while (post.id != R.id.fl_post_area) post = post.parent as View
        StandIn.click(post)

        assertEquals(PostDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** J23, J24: the group-party page's world tab lists the channels; a tap opens the channel's chat in CommonActivity. */
    @Test
    fun worldChannelsListAndOpenTheChannelChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { StandIn.shown(activity, "群聊派对") != null }
        StandIn.click(StandIn.row(StandIn.shown(activity, "群聊派对")!!))
        StandIn.await { StandIn.shown(activity, "世界频道") != null }
        StandIn.click(StandIn.row(StandIn.shown(activity, "世界频道")!!))
        StandIn.await { StandIn.shown(activity, "你画我猜") != null && StandIn.shown(activity, "飞行棋") != null }

        StandIn.click(StandIn.row(StandIn.shown(activity, "你画我猜")!!))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, intent.component?.className)
        assertEquals("worldChannelChat", intent.getStringExtra("property"))
        val chat = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        StandIn.await { chat.supportFragmentManager.findFragmentByTag("property")?.isAdded == true }
    }
}
