/*
 * Drives the share flows for posts, party-room invites and gallery drawings under Robolectric,
 * checking both where a share lands and that its words read against their background. Each test
 * runs between StandIn.start and a stop that logs out of NIM before calling StandIn.stop. Flows
 * start from a plain Activity or a signed-in MainActivity, open a post through openPost, and pick
 * a share-board item by its string from the latest AlertDialog; shareBoardPick does this and then
 * idles the main looper. Delivery is checked through the NIM history read by messages(), through
 * ChatRoomService history, and through StandIn's recorded requests and started intents. Legibility
 * is checked with reads() and StandIn.contrast against a ratio of 4.5.
 */
package com.valvavia.splay.android.im

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.LocalImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.fragment.room.RoomListFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.fragment.share.ShareFragment
import com.valvavia.splay.android.popup.share.ShareToPopup
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.TrendDetailActivity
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
import org.robolectric.annotation.GraphicsMode
import android.os.Bundle
import com.valvavia.splay.android.activity.im.GroupChatActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.robolectric.shadows.ShadowDialog
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.valvavia.sly.android.activity.ArtGalleryActivity
import com.valvavia.sly.android.api.DrawPictureShareAttachment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvavia.splay.android.popup.share.SharePopup
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.thirdgame.sud.PartyRoomDetailV3Activity
import com.valvavia.sly.android.activity.PartyGameListActivity

/** Sharing a post from its page to friends and groups in the app and to WeChat; a drawing to the world channel. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn: the chats' cards are checked by their width; one sandbox for the class
class ShareTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // The NIM session opened by any test is logged out before StandIn.stop runs.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    private fun openPost(caller: Activity, id: Long, words: String = "Who sails tonight?"): TrendDetailActivity {
        // Starts post [id] from [caller] and builds TrendDetailActivity from the intent the caller
        // recorded.
        TrendDetailActivity.start(caller, id)
        val trend = Robolectric.buildActivity(TrendDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Returns only once some text in findTrendView contains [words], so callers get a page
        // whose content has loaded.
        StandIn.await { StandIn.texts(trend.viewBinding!!.findTrendView).any { it.contains(words) } }
        return trend
    }

    @Test
    fun sharingAPostToFriendsOpensTheSharePageWithItsFriends() {
        // A bare Activity is enough as the caller; no IM sign-in is made in this test.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A post under review (status 0) is not shared.
        StandIn.click(openPost(caller, 501L, "正文").viewBinding!!.shareLayout)
        // For post 501 the share tap must open no dialog at all, so the latest dialog stays null.
        assertEquals(null, ShadowDialog.getLatestDialog())

        val trend = openPost(caller, 502L)
        StandIn.click(trend.viewBinding!!.shareLayout)
        val board = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The board's items are read as strings, and p2p_message is chosen by its index; indexOf
        // gives -1 if it is absent.
        val items = (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }
        board.listView.performItemClick(null, items.indexOf("p2p_message"), 0)
        val next = shadowOf(trend).nextStartedActivity
        // The share page receives its arguments in the args bundle: post 502's id as a string, and
        // actionType 1.
        val args = next.getBundleExtra("args")!!
        assertEquals("502", args.getString("actionContent"))
        assertEquals(1, args.getInt("actionType"))
        val share = Robolectric.buildActivity(CommonActivity::class.java, next).setup().get()
        // The share page is ready when exactly four 邀请 buttons and 开黑车队 are on screen.
        StandIn.await { StandIn.texts(share.window.decorView).let { t -> t.count { it == "邀请" } == 4 && "开黑车队" in t } }
        // On the friends tab a friend's row shows the name, the badge's words (LV) and its buttons whole, each on one line.
        StandIn.clickFound { StandIn.row(StandIn.shown(share, "好友")!!) }
        val page = share.supportFragmentManager.fragments.first { it is ShareFragment } as ShareFragment
        // The friends tab is a child fragment of ShareFragment; its view is the root for the
        // search below.
        val friends = page.childFragmentManager.fragments.filterIsInstance<com.valvavia.splay.android.fragment.share.ShareFriendsFragment>().first().requireView()
        var name: android.widget.TextView? = null
        // name is reassigned on each check, and the wait also needs the badge group vg_layout in
        // that row to be shown.
        StandIn.await { name = StandIn.find(friends) { (it as? android.widget.TextView)?.text?.toString() == "小岛" } as android.widget.TextView?
            name?.let { StandIn.row(it).findViewById<View>(R.id.vg_layout).isShown } == true }
        val row = StandIn.row(name!!)
        // Four TextViews are checked: the name, the level text inside vg_layout, the follow button
        // and the action button.
        val words = listOf(name!!, row.findViewById<View>(R.id.vg_layout).findViewById(R.id.level), row.findViewById(R.id.iv_follows_btn), row.findViewById<android.widget.TextView>(R.id.action_btn))
        // edges gives a view's left and right x in window coordinates; for example, a left of 40
        // and a width of 200 give 40 to 240.
        val edges = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { it[0] to it[0] + v.width } }
        // Each shown view needs a width and a single laid-out line, with both edges inside the
        // row's; hidden views are skipped.
        for (t in words.filter { it.isShown }) assertTrue(t.text.toString(), t.width > 0 && t.layout.lineCount == 1 &&
            edges(t).first >= edges(row).first && edges(t).second <= edges(row).second)
        assertEquals(listOf("小岛", "LV1"), words.take(2).map { it.text.toString() })
    }

    /** The messages the IM holds in the signed-in account's conversation [sessionId], oldest first. */
    private fun messages(sessionId: String, type: SessionTypeEnum): List<IMMessage> {
        // out starts empty, so a callback that is never called leaves an empty list.
        var out: List<IMMessage> = emptyList()
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, type, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 50, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, e: Throwable?) {
                    out = result.orEmpty()
                }
            })
        // Returns whatever the callback has stored by the time setCallback returns.
        return out
    }

    @Test
    @Config(qualifiers = "h1000dp") // the chats show the note and the card together
    fun postSharedToARecentFriendAndGroupReachesBothChatsWithItsNote() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait checks both the LOGINED status and the cached account, as in the chat tests.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        // This P2P message from sly_20002 and the team message in 2001 give the recent list its
        // two rows.
        LocalImServer.receive("sly_20002", MessageBuilder.createTextMessage("sly_10001", SessionTypeEnum.P2P, "在吗"))
        // Earlier talk in the group chat, by another member only.
        LocalImServer.receive("sly_30001", MessageBuilder.createTextMessage("2001", SessionTypeEnum.Team, "今晚几点"))
        // The message tab stays open meanwhile, its rows updated as the chats change.
        StandIn.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = 1
        // A group row prefixes the sender's name to the last message, as in Yuki：今晚几点.
        StandIn.await { StandIn.shown(main, "在吗") != null && StandIn.shown(main, "Yuki：今晚几点") != null }

        val trend = openPost(main, 502L)
        StandIn.click(trend.viewBinding!!.shareLayout)
        val board = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val items = (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }
        board.listView.performItemClick(null, items.indexOf("p2p_message"), 0)
        val share = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(trend).nextStartedActivity).setup().get()
        val page = share.supportFragmentManager.fragments.first { it is ShareFragment } as ShareFragment
        val recent = page.childFragmentManager.fragments.filterIsInstance<RoomListFragment>().first()
        // The recent tab must hold exactly two rows: the friend and the group.
        StandIn.await { recent.getAdapter()?.data?.size == 2 }
        val list = recent.requireView().findViewById<RecyclerView>(R.id.room_list)
        // measure(0, 0) leaves both specs UNSPECIFIED, and the layout fixes 1000×2000 so both rows
        // become children.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The rows name whom the post goes to: the friend, and the group with its member count.
        StandIn.await { "小岛" in StandIn.texts(list) && "周末开黑群(3)" in StandIn.texts(list) }
        // Nothing picked yet: 完成 takes no tap. It and the tabs (the one shown in bold) read on the page's dark ground.
        val done = share.findViewById<android.widget.TextView>(R.id.checked_des)
        assertFalse(done.isEnabled)
        val tabs = page.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        val words = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.content) }
        // Of the three tabs, only the first tab's title is bold.
        assertEquals(listOf(true, false, false), words.map { it.typeface.isBold })
        // Each tab title and 完成 must read; its text is the failure message.
        for (t in words + done) assertTrue(t.text.toString(), reads(t))
        StandIn.click(list.getChildAt(0))
        StandIn.click(list.getChildAt(1))
        // Picking both rows makes the button read 选好了(2), counting the picked rows.
        StandIn.await { "选好了(2)" in StandIn.texts(share.window.decorView) }
        // Once enabled, the button must still read against its background.
        assertTrue(reads(done))

        StandIn.click(share.findViewById(R.id.checked_des))
        val sendTo = StandIn.find(share.window.decorView, ShareToPopup::class.java)!!
        // The list's 发送给 reads on the popup's ground.
        StandIn.await { StandIn.find(sendTo) { it is android.widget.TextView && it.text.toString() == "发送给" } != null }
        val header = StandIn.find(sendTo) { it is android.widget.TextView && it.text.toString() == "发送给" } as android.widget.TextView
        // Climbs the parents to the first with a ColorDrawable background. That colour is the
        // ground the header is checked against, whatever its alpha.
        var ground: View = header; while (ground.background !is android.graphics.drawable.ColorDrawable) ground = ground.parent as View
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(header.currentTextColor, (ground.background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
        sendTo.findViewById<EditText>(R.id.send_msg).setText("看看这个帖子")
        StandIn.click(sendTo.findViewById(R.id.send))
        // Both the friend's chat and the group chat must hold a ShareGameAttachment.
        StandIn.await {
            messages("sly_20002", SessionTypeEnum.P2P).any { it.attachment is ShareGameAttachment } &&
                messages("2001", SessionTypeEnum.Team).any { it.attachment is ShareGameAttachment }
        }
        // Each chat must hold the note as its own text message, and its newest card must carry
        // subtype post and gameID 502.
        for ((id, type) in listOf("sly_20002" to SessionTypeEnum.P2P, "2001" to SessionTypeEnum.Team)) {
            assertTrue(messages(id, type).any { it.content == "看看这个帖子" })
            val card = messages(id, type).last { it.attachment is ShareGameAttachment }.attachment as ShareGameAttachment
            assertEquals("post" to "502", card.subtype to card.gameID)
        }

        // In each chat the card's words read in full, one's own card on the right: it ends where one's own note ends.
        val left = { v: View -> IntArray(2).apply { v.getLocationInWindow(this) }[0] }
        P2PChatActivity.startWithUserId(main, "20002")
        val chat = Robolectric.buildActivity(P2PChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The group chat opens through main's jumpTo with groupChatId 2001 and is built from the
        // intent main recorded.
        main.jumpTo(12, Bundle().apply { putString("groupChatId", "2001") })
        val group = Robolectric.buildActivity(GroupChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        for (page in listOf(chat, group)) {
            val title = { StandIn.shown(page, "发现一个有趣的动态，一起来看看吧！") }
            // A missing title counts as width 0, so the wait lasts until the card title is laid
            // out wider than 100 px and the note is shown.
            StandIn.await { title()?.width ?: 0 > 100 && StandIn.shown(page, "看看这个帖子") != null }
            val body = StandIn.find(page.window.decorView) { it.id == R.id.ll_share_room_msg_body && it.isShown }!!
            val note = StandIn.shown(page, "看看这个帖子")!!
            // The card and the note must end at the same x; a note at 700 wide 300 and a body at
            // 600 wide 400 both end at 1000.
            assertEquals(left(note) + note.width, left(body) + body.width)
            // The card must end past three quarters of the window, so a decor view 1000 wide needs
            // more than 750.
            assertTrue(left(body) + body.width > page.window.decorView.width * 3 / 4)
        }
    }

    /** In a party room (880009), the game's share → p2p_message opens 邀请好友; 邀请 on a friend sends him the card. */
    @Test
    fun roomInviteFromTheSharePopupReachesTheFriendsChat() {
        AppUtil.initNimSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Only the LOGINED status is awaited here, not the cached account.
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED }
        val games = Robolectric.buildActivity(PartyGameListActivity::class.java).setup().get()
        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        StandIn.await { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // The game list must show two games; the second is opened.
        StandIn.click(list.getChildAt(1))
        val detail = Robolectric.buildActivity(PartyRoomDetailV3Activity::class.java, shadowOf(games).nextStartedActivity).setup().get()
        // Waits for the create button to get its picture before tapping it.
        StandIn.await { detail.findViewById<android.widget.ImageView>(R.id.iv_button_create).drawable != null }
        StandIn.click(detail.findViewById(R.id.iv_button_create))
        // peekNextStartedActivity polls without consuming the intent, so nextStartedActivity below
        // still returns it.
        StandIn.await { shadowOf(detail).peekNextStartedActivity() != null }
        val game = Robolectric.buildActivity(CocosGameActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Feeds loginChatRoom to CocosApiManager as JSON for room 880009. The party-info request
        // for that room confirms the call was handled.
        CocosApiManager.loadChatRoomAction(
            """{"name":"loginChatRoom","para":{"ddRid":"880009","gameId":2001,"imUsername":"sly_10001","impassword":"standin-im-10001"}}""")
        StandIn.await { StandIn.lastRequest("/japi/yoo/v2/room/party/info")?.get("ddRid") == "880009" }
        // A shareAction bridge call is expected to bring up the share board as a dialog.
        CocosApiManager.loadBridgeAction("""{"name":"shareAction","para":{"type":1}}""")
        StandIn.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val board = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // p2p_message is picked by its index among the board's items, as in the post tests.
        board.listView.performItemClick(null, (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }.indexOf("p2p_message"), 0)
        StandIn.await { StandIn.find(game.window.decorView, SharePopup::class.java) != null }
        val popup = StandIn.find(game.window.decorView, SharePopup::class.java)!!
        StandIn.await { StandIn.find(popup) { it is android.widget.TextView && it.text.toString() == "好友" && it.isShown } != null }
        // The 好友 tab is opened by tapping its row.
        StandIn.click(StandIn.row(StandIn.find(popup) { it is android.widget.TextView && it.text.toString() == "好友" }!!))
        val name = { StandIn.find(popup) { it is android.widget.TextView && it.text.toString() == "小岛" && it.isShown } }
        StandIn.await { name() != null }
        // The row's 关注 and signature (hello) read on the page's dark ground.
        for (id in listOf(R.id.iv_follows_btn, R.id.iv_content)) assertTrue(reads(StandIn.row(name()!!).findViewById(id)))
        StandIn.clickFound { StandIn.row(name()!!).findViewById(R.id.action_btn) }
        // 小岛's invite must land in sly_20002's chat as a PartyGameInviteAttachment.
        StandIn.await { messages("sly_20002", SessionTypeEnum.P2P).any { it.attachment is com.valvavia.sly.android.api.PartyGameInviteAttachment } }
        // On a fresh start every friend's row is named (no earlier screen loaded 星海船长), and his 邀请 reaches him.
        val captain = { StandIn.find(popup) { it is android.widget.TextView && it.text.toString() == "星海船长" && it.isShown } }
        StandIn.await { captain() != null }
        StandIn.clickFound { StandIn.row(captain()!!).findViewById(R.id.action_btn) }
        // 星海船长's invite must land in sly_20003's chat in the same way.
        StandIn.await { messages("sly_20003", SessionTypeEnum.P2P).any { it.attachment is com.valvavia.sly.android.api.PartyGameInviteAttachment } }
    }

    /** Whether [t]'s words contrast at least 4.5 with the nearest ground behind them (a colour or a solid picture). */
    private fun reads(t: android.widget.TextView): Boolean {
        var v: View = t
        // Climbs from the text view, itself included, to the nearest view whose background is a
        // fully opaque ColorDrawable (alpha 255) or a BitmapDrawable; a translucent colour is
        // passed over.
        while ((v.background as? android.graphics.drawable.ColorDrawable)?.alpha != 255 && v.background !is android.graphics.drawable.BitmapDrawable) v = v.parent as View
        // For a bitmap, the ground is its centre pixel: (50, 20) for a bitmap of 100×40.
        val ground = (v.background as? android.graphics.drawable.ColorDrawable)?.color
            ?: (v.background as android.graphics.drawable.BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        return androidx.core.graphics.ColorUtils.calculateContrast(t.currentTextColor, ground) >= 4.5
    }

    private fun shareBoardPick(trend: TrendDetailActivity, item: String) {
        // Opens the share board from the post's share button and picks [item] by its string.
        StandIn.click(trend.viewBinding!!.shareLayout)
        val board = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val items = (0 until board.listView.adapter.count).map { board.listView.adapter.getItem(it).toString() }
        board.listView.performItemClick(null, items.indexOf(item), 0)
        // Idling the main looper runs the work the pick posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun postSharedToWeChatReachesTheWeChatAppWithItsLink() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val trend = openPost(caller, 502L)
        // Without WeChat on the phone the share says so.
        shareBoardPick(trend, "WEIXIN")
        // With no com.tencent.mm package present, the pick must give a toast that mentions 微信客户端.
        assertTrue(StandIn.toast().any { it.contains("微信客户端") })

        // Registers a com.tencent.mm package, with a one-byte signature, in the shadow package
        // manager before the second pick.
        shadowOf(trend.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(byteArrayOf(1)))
        })
        shareBoardPick(trend, "WEIXIN")
        // the share starts WeChat once its picture has loaded, off the main thread
        var sent: android.content.Intent? = null
        // sent keeps the first intent once seen, so later polls do not consume another.
        StandIn.await { sent = sent ?: shadowOf(trend).nextStartedActivity; sent != null }
        assertEquals("com.tencent.mm", sent!!.component?.packageName)
        // The WeChat request is rebuilt from the intent's extras. It must target a chat session,
        // with a web page whose URL ends in 502, under the share title.
        val req = SendMessageToWX.Req(sent!!.extras)
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertTrue((req.message.mediaObject as WXWebpageObject).webpageUrl.endsWith("502"))
        assertEquals("发现一个有趣的动态，一起来看看吧！", req.message.title)
    }

    @Test
    fun drawingSharedFromTheGalleryReachesTheWorldChannel() {
        AppUtil.initNimSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { NIMClient.getStatus() == StatusCode.LOGINED && CacheMemoryStaticUtils.get<Any>("nim_login_account") != null }
        ArtGalleryActivity.start(main, 1002)
        val gallery = Robolectric.buildActivity(ArtGalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = gallery.findViewById<RecyclerView>(R.id.recycler_view)
        // The gallery must list two drawings; the second one's dialog holds iv_share.
        StandIn.await { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        StandIn.click(list.getChildAt(1))
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_share))
        StandIn.await { StandIn.shown(gallery, "分享到世界") != null }
        var item: View = StandIn.shown(gallery, "分享到世界")!!
        // The text is not clickable itself, so the walk climbs to the nearest ancestor that has a
        // click listener.
        while (!item.hasOnClickListeners()) item = item.parent as View
        StandIn.click(item)

        StandIn.await { "分享成功！" in StandIn.toast() }
        var shared: List<ChatRoomMessage> = emptyList()
        // Pulls up to 20 messages of world-1002, going back from one second past now.
        NIMClient.getService(ChatRoomService::class.java).pullMessageHistoryEx("world-1002", System.currentTimeMillis() + 1000, 20, QueryDirectionEnum.QUERY_OLD)
            .setCallback(object : RequestCallbackWrapper<List<ChatRoomMessage>>() {
                override fun onResult(code: Int, result: List<ChatRoomMessage>?, e: Throwable?) {
                    shared = result.orEmpty()
                }
            })
        // Exactly one DrawPictureShareAttachment must be among them; single throws if there are
        // none or several.
        val card = shared.mapNotNull { it.attachment as? DrawPictureShareAttachment }.single()
        assertEquals("https://site.example/static/print/12.png" to 20003L, card.pictureUrl to card.painterUserId)
        // The join request for the world channel must name gameId 1002.
        assertEquals("1002", StandIn.lastRequest("/japi/yoo/partyGame/joinWorldChannel")?.get("gameId"))
    }

    /** The share page a post's 转发 → 私信 opens. */
    private fun openSharePage(): CommonActivity {
        // The post is opened from a bare Activity, with no IM sign-in.
        val trend = openPost(Robolectric.buildActivity(Activity::class.java).setup().get(), 502L)
        shareBoardPick(trend, "p2p_message")
        val share = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(trend).nextStartedActivity).setup().get()
        // The share page is returned only once its 群聊 tab is shown.
        StandIn.await { StandIn.shown(share, "群聊") != null }
        return share
    }

    @Test
    fun sharePagesGroupChatMemberCountsRead() {
        val share = openSharePage()
        StandIn.clickFound { StandIn.row(StandIn.shown(share, "群聊")!!) }
        // The group row is found by its member count, (36).
        StandIn.await { StandIn.shown(share, "(36)") != null }
        val row = StandIn.row(StandIn.shown(share, "(36)")!!)
        row.background = null // the row's ground is transparent: contrast takes the list's own behind it
        // The member count and the description must each reach a contrast of 4.5.
        for (id in listOf(R.id.num, R.id.des)) assertTrue(StandIn.contrast(row.findViewById(id)) >= 4.5)
    }

    @Test
    fun sharePagesChosenTabShowsOneMark() {
        val share = openSharePage()
        StandIn.clickFound { StandIn.row(StandIn.shown(share, "好友")!!) }
        val tab = StandIn.row(StandIn.shown(share, "好友")!!)
        // The strip is taken two levels up from the chosen tab's row.
        val tabs = tab.parent.parent as View
        // The tab strip as drawn: below the chosen tab's title, each band of rows that differ from the ground is a mark.
        val drawn = android.graphics.Bitmap.createBitmap(tabs.width, tabs.height, android.graphics.Bitmap.Config.ARGB_8888)
        tabs.draw(android.graphics.Canvas(drawn))
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val title = tab.findViewById<View>(R.id.content)
        // For each y from just below the chosen title down to the strip's bottom, true if any
        // pixel across the tab's x range differs from the pixel at the tab's left, level with the
        // title's top.
        val rows = (top(title) - top(tabs) + title.height until tabs.height).map { y ->
            (tab.left until tab.right).any { drawn.getPixel(it, y) != drawn.getPixel(tab.left, top(title) - top(tabs)) } }
        // Counts the runs of marked rows by their starts: [F,T,T,F,T] starts runs at 1 and 4,
        // giving two. Exactly one run passes.
        assertEquals(1, rows.indices.count { rows[it] && (it == 0 || !rows[it - 1]) })
    }
}
