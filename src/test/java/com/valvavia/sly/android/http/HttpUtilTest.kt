/*
 * Sends requests of each HTTP form through HttpUtil and checks the beans that come back. Before
 * each test, stubs/server/data is copied into a temporary folder, two answers are written into the
 * copy, and StandInServer serves that copy while HttpClient.hostOverride points at it. Target
 * stores each ResponseItem under the request code the call was given. Some tests only wait for an
 * end, which checks that calls with null or empty arguments are sent and answered.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.HttpClient
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.util.DataRefreshable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import com.valvavia.sly.android.social.StandIn.await

/** Requests of each HTTP form go through HttpUtil to the stand-in server and come back as parsed beans. */
@RunWith(RobolectricTestRunner::class)
class HttpUtilTest {
    /**
     * Gives each test a new folder, removed after it.
     */
    @get:Rule
    val data = TemporaryFolder()
    private val view = Target()

    @Before
    fun start() {
        // The copy takes the written answers, so the shared stub files are never changed.
        File("stubs/server/data").copyRecursively(data.root)
        File(data.root, "api/v3/user/medal/list.json").apply { parentFile!!.mkdirs() }
            .writeText("""[{"id":7,"name":"first win"}]""")
        File(data.root, "japi/social/society/mySociety.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"existSociety":true}""")
        // StandInServer.start returns the port it bound, and port 0 asks for a free one.
        HttpClient.hostOverride = "http://127.0.0.1:" + StandInServer.start(0, data.root)
    }

    @After
    fun stop() {
        // Waits for calls still in flight before the server stops, so that no answer reaches the
        // next test.
        StandIn.settle()
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    @Test
    fun getReturnsTheParsedList() {
        HttpUtil.getUserMedalList(view, 10001L, 1)
        await { view.items[1] != null }
        // The id 7 in the JSON is parsed into a Long, so it is compared with 7L.
        val medal = (view.items[1]!!.data as List<*>).single() as MedalBean
        assertEquals(7L, medal.id)
        assertEquals("first win", medal.name)
    }

    @Test
    fun postReturnsTheParsedBean() {
        HttpUtil.getMySociety(view, 2)
        await { view.items[2] != null }
        assertEquals(true, (view.items[2]!!.data as MySocietyBean).existSociety)
    }

    @Test
    fun socialProfileWithoutBundleOrFollowerIsSent() {
        HttpUtil.getSocialProfile(view, 3, null, false, null, 0, 0, 0, null, 0)
        await { view.ended }
    }

    @Test
    fun h5GameRedirectWithoutPidOrGameIsSent() {
        HttpUtil.getH5GameRedirect(view, null, null, 4)
        await { view.ended }
    }

    @Test
    fun roomCallsWithoutUserFlagOrTextAreSent() {
        HttpUtil.banMikeMessage(view, "1001", null, 1, "10", 5)
        HttpUtil.searchPartyGame(view, "1001", null, null, 0, 6)
        HttpUtil.requestSendRoomMsg(view, "1001", null, 7)
        HttpUtil.saveFollowType(view, 8, null, 1)
        HttpUtil.changeRoomRbWithDefaults(view)
        // ended is a single flag, and the first of these calls to end sets it.
        await { view.ended }
    }

    @Test
    fun giftCallsWithoutUsersOrBeanAreSent() {
        HttpUtil.redeemGoods(view, "g1", "1", null, null, null, -1, -1, null, 9, null, null, -1)
        HttpUtil.giveCard(view, "c1", null, 10, null, null, 0)
        await { view.ended }
    }

    /**
     * updateData keys each item by request code, so a later answer for the same code replaces the
     * earlier one. The error is recorded but not read by these tests.
     */
    class Target : BaseView, DataRefreshable {
        val items = mutableMapOf<Int, ResponseItem<*>?>()
        var ended = false
        var error: Throwable? = null

        override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
            items[requestCode] = item
        }

        override fun start(requestCode: Int) {}

        override fun end(requestCode: Int) {
            ended = true
        }

        override fun error(throwable: Throwable?, requestCode: Int) {
            error = throwable
        }

        override fun isLoadingEnable(requestCode: Int) = false
    }
}
