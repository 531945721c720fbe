/*
 * Opens CommonActivity and CommonActivity2 through StandInFront.launch, using each page's key and
 * a Bundle of extras, then waits until given texts appear on the launched page. Several checks
 * also go the other way: a tap on a switch, a row or the header is followed by reading the last
 * request StandIn recorded for an endpoint. Paging is tested by scrolling a list to its last item
 * inside the await loop until a later page's row shows, then reading the page number that was
 * sent. The tall-screen qualifier gives lists room to bind the rows that hold the awaited texts.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.find
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The generic hosts' pages no other test opens, each started with the extras its caller passes (named beside
 * it): what the stand-in answers shows on screen, and what the page sends reaches the stand-in. A screen tall
 * enough for their rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CommonPagesTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    /**
     * launch receives a block that calls CommonActivity.start on the caller it is given; the
     * activity that start opens is what common returns.
     */
    private fun common(property: String, args: Bundle? = null): Activity =
        StandInFront.launch(CommonActivity::class.java) { CommonActivity.start(it, property, args) }

    private fun common2(type: String, args: Bundle): Activity =
        StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, type, args) }

    /**
     * The wait ends only when every given text is found on the page at the same time.
     */
    private fun awaitShown(page: Activity, vararg texts: String) = StandIn.await { texts.all { shown(page, it) != null } }

    @Test
    fun commonActivityPagesShowTheirItems() {
        // PKOperMineFragment: no args.
        awaitShown(common("RoomPkRecord"), "1280", "本轮逃跑，无奖励结算")

        // RaceRoomActivity's record button: the room's serial.
        awaitShown(common("RoomRaceRecord", Bundle().apply {
            putString("title", "比赛记录")
            putString("roomSerial", "RS-9005")
        }), "2026-12-14 21:40", "2026-12-13 20:15")

        // The gift record page first lists gifts received by the user.
        val gifts = common("GiftRecord")
        awaitShown(gifts, "小岛 送给你 x3", "星海船长 送给你 x1")
        // row climbs from the tab's label to the item holding it, so the click switches the list
        // to gifts the user sent.
        StandIn.clickFound { row(shown(gifts, "我送出的")!!) }
        awaitShown(gifts, "你送给 对面玩家 x5", "你送给 阿青 x1")

        // OpenGroupMemberAction: the group chat's members.
        awaitShown(common("groupChatMember", Bundle().apply {
            putString("title", "群管理员")
            putString("groupChatId", "2001")
            putInt("type", 1)
        }), "测试玩家", "小岛", "Yuki")

        // ClubSettingActivity's "权限分配": the society's managers' permissions; a switch turned on is sent.
        val permission = common("SocietyAssignPermission", Bundle().apply {
            putString("title", "")
            putString("societyNo", "100100")
            // announcement starts at 0. The switch below turns it on, and the whole JSON is sent
            // back.
            putString("managerPermission", """{"kick":1,"announcement":0,"intro":0,"nameplate":0}""")
        })
        awaitShown(permission, "踢出成员", "编辑社团公告")
        StandIn.click(permission.findViewById(R.id.switch_announcement))
        StandIn.await { StandIn.lastRequest("/japi/social/society/setPermission") != null }
        // The sent string keeps the other keys with their values and order, and only announcement
        // changes from 0 to 1.
        assertEquals(
            """{"kick":1,"announcement":1,"intro":0,"nameplate":0}""",
            StandIn.lastRequest("/japi/social/society/setPermission")!!["managerPermission"]
        )
    }

    /** ClubSettingActivity's "权限分配": a switch turned on is sent for the society the page was opened for. */
    @Test
    fun assignedPermissionIsSentForItsSociety() {
        val permission = common("SocietyAssignPermission", Bundle().apply {
            putString("title", "")
            putString("societyNo", "100100")
            putString("managerPermission", """{"kick":1,"announcement":0,"intro":0,"nameplate":0}""")
        })
        awaitShown(permission, "踢出成员", "编辑社团公告")
        // This test taps a different switch from the first test and checks the society number
        // sent, which must match the extra.
        StandIn.click(permission.findViewById(R.id.switch_intro))
        StandIn.await { StandIn.lastRequest("/japi/social/society/setPermission") != null }
        assertEquals("100100", StandIn.lastRequest("/japi/social/society/setPermission")!!["societyNo"])
    }

    @Test
    fun raceRecordsScrolledToTheEndShowTheSecondPage() {
        val records = common("RoomRaceRecord", Bundle().apply {
            putString("title", "比赛记录")
            // This room serial differs from the first test's, so the records answer is for this
            // room.
            putString("roomSerial", "RS-9011")
        })
        awaitShown(records, "2026-11-30 20:00")
        // find with a class returns the first RecyclerView in the tree.
        val list = find(records.window.decorView, RecyclerView::class.java)!!
        // The scroll sits inside the await, so it repeats on each pass and moves to the list's
        // current last item until a row from the next page appears.
        StandIn.await { list.scrollToPosition(list.adapter!!.itemCount - 1); shown(records, "2026-11-19 20:00") != null }
        // The page parameter of the last records request shows that scrolling asked for page 2.
        assertEquals("2", StandIn.lastRequest("/japi/yoo/v2/room/competition/records")!!["page"])
    }

    /** The home tab's 活动: more than two pages of activities, scrolled to the end, show the third page too. */
    @Test
    fun activitiesScrolledToTheEndShowTheThirdPage() {
        // Signs in as another account for this test, the one whose activities run to a third page.
        StandInFront.signIn("13800000005", "Star5678")
        val page = common("Activities", Bundle().apply { putString("title", "活动") })
        awaitShown(page, "活动1")
        val list = find(page.window.decorView, RecyclerView::class.java)!!
        // Uses the same repeated scroll as above, and the awaited item is one from the third page.
        StandIn.await { list.scrollToPosition(list.adapter!!.itemCount - 1); shown(page, "活动21") != null }
    }

    @Test
    fun commonActivity2PagesShowTheirItems() {
        // SocietyPersonalHonorActivity / SocietyTaskFragment: the members' active values today.
        awaitShown(common2("SocietyTaskDetail", Bundle().apply {
            putString("title", "今日社团任务详情")
            putString("societyNo", "100100")
        }), "Captain", "200", "Navigator", "120")

        // The intimacy H5 page's openFriendShipRecord: the friendship's task records.
        awaitShown(common2("IntimateValue", Bundle().apply {
            putString("title", "亲密值明细")
            putString("userFriendshipId", "71")
            putString("intimate_value", "320")
            putString("intimate_des", "闺蜜 Lv2")
            putString("user_id", "20002")
            // The value, label and friend's name come from these extras, and the awaited texts mix
            // them with the records the page loads.
            putString("user_name", "小岛")
        }), "小岛", "320", "一起开黑30分钟", "+20", "互送礼物", "+10")

        // H5HotView: the section's page.
        val game = common2("H5Game", Bundle().apply {
            putString("url", "https://site.example/commonh5/h5games")
            putString("title", "H5小游戏")
        })
        // This is a lambda so the search runs again on each await pass. It matches only a WebView
        // that has loaded a URL, not just any WebView in the tree.
        val loaded = { find(game.window.decorView) { it is WebView && shadowOf(it).lastLoadedUrl != null } as WebView? }
        StandIn.await { loaded() != null }
        assertEquals("https://site.example/commonh5/h5games", shadowOf(loaded()!!).lastLoadedUrl)

        // SocietyRecruitActivity's openRecruitPost: the recruit as it stands, published from the header.
        val recruit = common2("SocietyRecruitPost", Bundle().apply {
            putString("title", "社团招募令")
            putString("societyNo", "100100")
            putString("societyName", "星海舰队")
            putString("societyRecruitActiveVal", "50")
            // The games are passed as a JSON array, and the request sends their ids joined by
            // commas, as the check below shows.
            putString("societyRecruitGames", """[{"id":101,"name":"星海远航"},{"id":102,"name":"Iron Valley"}]""")
            putString("societyRecruitWelfare", "周末福利")
            putString("societyRecruitContent", "一起远航")
        })
        awaitShown(recruit, "社团招募令", "一起远航")
        // Tapping the header publishes the recruit, after which the page finishes; the await waits
        // for that.
        StandIn.click(recruit.findViewById(R.id.fl_header))
        StandIn.await { recruit.isFinishing }
        val sent = StandIn.lastRequest("/japi/social/society/editSocietyRecruit")!!
        // The extra names and request keys differ: societyRecruitActiveVal goes out as activeVal,
        // and the games array goes out as gameIds.
        assertEquals(listOf("100100", "50", "101,102", "周末福利", "一起远航"), listOf("societyNo", "activeVal", "gameIds", "welfare", "content").map { sent[it] })
    }
}
