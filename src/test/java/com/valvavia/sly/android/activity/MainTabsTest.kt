package com.valvavia.sly.android.activity

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.find
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.shown
import com.valvavia.sly.android.view.homerecommend.BannerView
import com.valvavia.sly.android.view.homerecommend.NewGameAppointmentView
import com.youth.banner.Banner
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** The home tab shows its sections (the party games) and lists the party rooms; a tap enters the room. */
    @Test
    fun homeTabListsPartyRoomsAndEntersOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { StandIn.shown(activity, "一起飞") != null && StandIn.shown(activity, "夜聊小屋") != null }
        StandIn.await { (StandIn.shown(activity, "派对游戏")?.parent as? View)?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_game)?.adapter?.itemCount == 2 }
        // Each card shows its mic users' pictures, from their profiles.
        StandIn.await { listOf("一起飞" to 1, "夜聊小屋" to 2).all { (name, n) -> row(shown(activity, name)!!).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mike_recycler_view).childCount == n } }

        // Each card's words (game, status, room, mike counts) read on the card's dark ground, the ground its colours are made for.
        for (card in listOf("一起飞", "夜聊小屋").map { row(shown(activity, it)!!) }) for (text in StandIn.texts(card)) {
            val view = find(card) { it is android.widget.TextView && it.text.toString() == text } as android.widget.TextView
            assertTrue(text, androidx.core.graphics.ColorUtils.calculateContrast(view.currentTextColor, (card.background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
        }

        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "夜聊小屋")!!) }

        // The room opens as the voice room of its game's latest version.
        var next: android.content.Intent? = null
        StandIn.await { next = next ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity::class.java.name }; next != null }
        assertEquals(com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity::class.java.name, next!!.component?.className)
        assertEquals("880002", next!!.getStringExtra(com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity.KEY_ROOM_ID))
    }

    /** A party room row recycled for another room before the first room's tag picture loads reads the later room's name. */
    @Test
    fun aPartyRoomRowRecycledBeforeItsTagLoadsReadsTheLaterRoom() {
        val adapter = partyRooms(partyRoom("一起飞", 10004, "http://127.0.0.1:9/tag.png"), partyRoom("夜聊小屋", 10003))
        val (row, other) = List(2) { adapter.createViewHolder(adapter.recyclerView, 0) }
        val name = { h: com.chad.library.adapter.base.viewholder.BaseViewHolder -> h.getView<android.widget.TextView>(R.id.tv_username2).text.toString() }
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(other, 0)
        adapter.onBindViewHolder(row, 1)
        StandIn.await { name(other).endsWith(" 一起飞") }
        assertEquals("夜聊小屋", name(row))
    }

    /** A party room row recycled for another room before the first room's mic users load shows the later room's mic users. */
    @Test
    fun aPartyRoomRowRecycledBeforeItsMicUsersLoadShowsTheLaterRoomsUsers() {
        val adapter = partyRooms(partyRoom("一起飞", 10004), partyRoom("夜聊小屋", 10003))
        val row = adapter.createViewHolder(adapter.recyclerView, 0)
        val pictures = { (row.getView<androidx.recyclerview.widget.RecyclerView>(R.id.mike_recycler_view).adapter as com.valvavia.splay.android.adapter.home.UserAvatarAdapter).data.map { it.itemDes } }
        adapter.onBindViewHolder(row, 1)
        StandIn.await { pictures().isNotEmpty() }
        val later = pictures()
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        StandIn.settle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(later, pictures())
    }

    private fun partyRoom(name: String, mike: Long, tag: String? = null) = com.valvavia.splay.android.bean.home.HomePartyRoomListBean.HomePartyRoomBean().apply { roomName = name; gameCode = "ludo"; gameName = "飞行棋"; mikeUids = mutableListOf(mike); tagImg = tag }

    private fun partyRooms(vararg rooms: com.valvavia.splay.android.bean.home.HomePartyRoomListBean.HomePartyRoomBean) =
        com.valvavia.splay.android.adapter.home.HomePartyRoomAdapter(rooms.toMutableList()).also {
            androidx.recyclerview.widget.RecyclerView(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get())
                .apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }.adapter = it
        }

    /** The home tab's top entries, by their words: a room number searched (搜索) opens that room, 活动 lists the activities (a running one opens its page), 任务 opens the task centre, 我的房间 the user's room, 刷新 asks for the game list again, 新手教程 shows the guide. */
    @Test
    fun homeTabOpensASearchedRoomActivitiesAndTasks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.await { StandIn.shown(activity, "活动") != null }
        while (shadowOf(activity).nextStartedActivity != null) Unit

        StandIn.click(StandIn.shown(activity, "搜索")!!)
        StandIn.await { activity.window.decorView.findViewById<android.widget.EditText>(R.id.et_search_content)?.isShown == true }
        activity.window.decorView.findViewById<android.widget.EditText>(R.id.et_search_content).setText("880002")
        StandIn.click(activity.window.decorView.findViewById(R.id.ok_tv))
        var next: android.content.Intent? = null
        StandIn.await { next = next ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity::class.java.name }; next != null }
        assertEquals("880002", next!!.getStringExtra(com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity.KEY_ROOM_ID))

        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "活动")!!) }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("Activities", opened.getStringExtra("property"))
        val list = Robolectric.buildActivity(CommonActivity::class.java, opened).setup().get()
        StandIn.await { StandIn.shown(list, "周末开黑赛") != null && StandIn.shown(list, "中秋猜灯谜") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(list, "周末开黑赛")!!) }
        assertEquals("https://site.example/web/app/mobileh5/society/match", shadowOf(list).nextStartedActivity.getStringExtra("url"))

        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "任务")!!) }
        assertEquals(HttpUtil.buildCommonH5Url("/everyTask"), shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        StandIn.click(StandIn.shown(activity, "我的房间")!!)
        assertEquals(com.valvavia.sly.android.flutter.FlutterVoiceRoomActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // 刷新 asks for the home game list again; 新手教程 shows the new-user guide over the home tab.
        val gameLists = { StandIn.received.count { it.first.endsWith("/section/game") && it.second["section_key"] == "home_game_list" } }
        val asked = gameLists()
        StandIn.click(StandIn.shown(activity, "刷新")!!)
        StandIn.await { gameLists() > asked }
        StandIn.click(StandIn.shown(activity, "新手教程")!!)
        StandIn.await { activity.window.decorView.findViewById<View>(R.id.tip_next)?.isShown == true }
    }

    /** The game tab a page opens (an H5 page's "gamePlay") shows the cloud-game storefront: banners, rankings, new games, games to reserve (their page from its "more"), member area, guess-you-like, the hot topics; a tap on a game opens it. */
    @Test
    fun gameTabShowsTheStorefrontAndOpensAGame() {
        val activity = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toHome = false, toGame = true) }
        val games = listOf("星海远航", "Iron Valley", "深海迷城", "Sky Forge", "深空纪元", "Harbor Lights", "会员专享", "会员加速", "风暴前线", "Pixel Harbor", "#夏日", "#开黑")
        StandIn.await { games.all { shown(activity, it) != null } && (find(activity.window.decorView, Banner::class.java)?.realCount ?: 0) == 2 }
        assertTrue(find(activity.window.decorView, BannerView::class.java)!!.isShown)
        assertEquals(MainActivity.TAB_HOME, find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId)

        // The new games to reserve; their section's "more" opens the reservation page.
        StandIn.click(find(activity.window.decorView, NewGameAppointmentView::class.java)!!.findViewById(R.id.moreTv))
        assertEquals(IndexNewGameReserveActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        StandIn.clickFound { row(shown(activity, "风暴前线")!!) }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GameDetailActivity::class.java.name, next.component?.className)
        assertEquals(105L, next.getLongExtra("game_id", 0))
    }

    /** The message tab lists the chats from the IM and the server's notices; a tap opens the chat. A screen tall enough for its rows. */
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

        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "阿青")!!) }

        assertEquals(P2PChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The community tab lists the recommended posts; a tap on one opens it. */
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

    /** An account recommended a single post finds that post on the community tab. */
    @Test
    fun communityTabListsASingleRecommendedPost() {
        StandInFront.signIn("13800000005", "Star5678")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_COMMUNITY
        StandIn.await { StandIn.shown(activity, "第一帖") != null }
    }

    /** The my tab pulled down asks again for the unread messages; the message tab's badge shows their count. */
    @Test
    fun myTabPulledDownAsksForTheUnreadMessagesAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = find(activity.window.decorView, BottomNavigationView::class.java)!!
        nav.selectedItemId = MainActivity.TAB_MY
        StandIn.await { shown(activity, "测试玩家") != null }
        StandInFront.settle()
        val asked = StandIn.requests("/japi/msg/center/unreadCount").size
        // A finger's drag on the tab (the start-up popups over it aside).
        val refresh = find(activity.window.decorView) { it is SmartRefreshLayout && it.isShown }!!
        val t0 = android.os.SystemClock.uptimeMillis()
        val touch = { time: Long, action: Int, y: Int -> refresh.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + time, action, refresh.width / 2f, y.toFloat(), 0)) }
        touch(0, MotionEvent.ACTION_DOWN, 10)
        (30..810 step 40).forEach { touch(it.toLong(), MotionEvent.ACTION_MOVE, it) }
        touch(1000, MotionEvent.ACTION_UP, 810)
        // 系统通知's 2 and 活动通知's 1 unread, and 1 follow apply.
        StandIn.await { StandIn.requests("/japi/msg/center/unreadCount").size > asked && nav.getBadge(MainActivity.TAB_MESSAGE)?.number == 4 }
    }

    /** The group-party page's world tab lists the channels; a tap opens the channel's chat in CommonActivity. A screen tall enough for its rows. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun worldChannelsListAndOpenTheChannelChat() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StandIn.find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { StandIn.shown(activity, "群聊派对") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "群聊派对")!!) }
        StandIn.await { StandIn.shown(activity, "世界频道") != null }
        // Each channel lists its own groups.
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "兴趣交友")!!) }
        StandIn.await { StandIn.shown(activity, "萌宠交友") != null }
        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "世界频道")!!) }
        StandIn.await { StandIn.shown(activity, "你画我猜") != null && StandIn.shown(activity, "飞行棋") != null }

        StandIn.clickFound { StandIn.row(StandIn.shown(activity, "你画我猜")!!) }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, intent.component?.className)
        assertEquals("worldChannelChat", intent.getStringExtra("property"))
        val chat = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        StandIn.await { chat.supportFragmentManager.findFragmentByTag("property")?.isAdded == true }
    }

    /** The generic hosts show the fragment their callers pass: the storefront's "全部游戏" opens the game library in CommonActivity2 (a game there opens its page), the my tab's fans group opens the fans-group page in CommonActivity. A screen tall enough for its rows. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun genericHostsShowTheFragmentsTheirCallersPass() {
        val activity = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toHome = false, toGame = true) }
        StandIn.await { shown(activity, "全部游戏") != null }
        StandIn.click(shown(activity, "全部游戏")!!)
        val library = Robolectric.buildActivity(CommonActivity2::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { shown(library, "星海远航") != null && shown(library, "Iron Valley") != null }
        // A listed game opens its own page.
        StandIn.clickFound { row(shown(library, "Iron Valley")!!) }
        val valley = Robolectric.buildActivity(GameDetailActivity::class.java, shadowOf(library).nextStartedActivity).setup().get()
        StandIn.await { valley.viewBinding?.titleDesText?.text?.toString() == "Iron Valley" }

        find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MY
        StandIn.await { shown(activity, "粉丝团") != null }
        StandIn.click(shown(activity, "粉丝团")!!.parent as View)
        val fans = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        StandIn.await { shown(fans, "对面玩家的粉丝团") != null && shown(fans, "阿青的粉丝团") != null }
    }

    /** J19: after 猜你喜欢's 换一换, the storefront's next page, pulled up, fills its game card from the games guessed for it. */
    @Test
    fun storefrontsNextPageFillsItsGameCardAfterAGuessRefresh() {
        // The server's storefront runs to a second page (a game card after sixteen sections) and guesses six games for the two pages.
        val back = base.HttpClient.hostOverride!!
        val sections = listOf("""{"component":"guess_like","name":"猜你喜欢","sectionKey":"home_guess_like","payload":{"pageSize":5}}""") +
            (1..15).map { """{"component":"none","sectionKey":"none_$it"}""" } + """{"component":"game_card","name":"今日推荐","sectionKey":"home_card","payload":{"from":1}}"""
        val six = (201..206).joinToString(",") { """{"id":$it,"name":"游戏$it","associated_type":1,"score":"8.0","image":""}""" }
        val front = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        front.createContext("/") { ex ->
            val body = ex.requestBody.readAllBytes()
            val form = String(body) + "&" + ex.requestURI.rawQuery
            val answer = when {
                ex.requestURI.path == "/api/web/v1/section/home" && "position=5" in form -> """{"code":0,"message":"","data":[${sections.joinToString(",")}]}""".toByteArray()
                ex.requestURI.path == "/api/web/v1/section/favorite/game" && "page_size=6" in form -> """{"code":0,"message":"","data":{"games":[$six]}}""".toByteArray()
                else -> (java.net.URL(back + ex.requestURI).openConnection() as java.net.HttpURLConnection).run {
                    requestMethod = ex.requestMethod
                    ex.requestHeaders["Content-Type"]?.firstOrNull()?.let { setRequestProperty("Content-Type", it) }
                    if (body.isNotEmpty()) { doOutput = true; outputStream.use { it.write(body) } }
                    (if (responseCode < 400) inputStream else errorStream).readAllBytes()
                }
            }
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        front.start()
        base.HttpClient.hostOverride = "http://127.0.0.1:" + front.address.port
        try {
            val activity = StandInFront.launch(MainActivity::class.java) { MainActivity.start(it, toHome = false, toGame = true) }
            StandIn.await { shown(activity, "Pixel Harbor") != null }
            StandInFront.settle()
            val guess = find(activity.window.decorView, com.valvavia.sly.android.view.homerecommend.GuessLikeListView::class.java)!!
            val asked = StandIn.requests("/api/web/v1/section/favorite/game").size
            StandIn.click(guess.findViewById(R.id.tv_change_next))
            StandIn.await { StandIn.requests("/api/web/v1/section/favorite/game").size > asked }
            StandInFront.settle()

            (generateSequence<View>(guess) { it.parent as? View }.first { it is SmartRefreshLayout } as SmartRefreshLayout).autoLoadMore()
            StandIn.await { shown(activity, "游戏206") != null }
        } finally {
            base.HttpClient.hostOverride = back
            front.stop(0)
        }
    }
}
