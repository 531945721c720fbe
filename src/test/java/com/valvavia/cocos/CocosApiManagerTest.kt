package com.valvavia.cocos

import com.cocos.lib.CocosJavascriptJavaBridge
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Cocos runtime bridge: the game script asks the app for server data and gets the stand-in server's answer back. */
@RunWith(RobolectricTestRunner::class)
class CocosApiManagerTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
    }

    @Test
    fun gameScriptGetsTheServersAnswer() {
        StandInFront.launch(CocosGameActivity::class.java) { CocosGameActivity.start(it, "301", "/data/cocos/301", immediate = true) }
        assertEquals(CocosApiManager.SUCCESS, CocosApiManager.loadCommonAction("""{"name":"resComplete"}"""))

        CocosApiManager.loadApiDataInfo("""{"name":"japi/yoo/common/config/list","para":{"groupCode":"common_config"}}""")
        StandInFront.await { answers("japi/yoo/common/config/list").isNotEmpty() }
        // The start-up workers ask config/list too (join_qq_group), at no fixed moment.
        assertTrue(StandInFront.requests.any { it.first == "/japi/yoo/common/config/list" && it.second["groupCode"] == "common_config" })
        assertTrue(answers("japi/yoo/common/config/list").single().contains("room_manager_limit"))

        // A wrong password: the server's refusal goes back to the game as well.
        CocosApiManager.loadApiDataInfo("""{"name":"api/user/v1/auth/login","para":{"cellphone":"13800000001","password":"wrong"}}""")
        StandInFront.await { answers("api/user/v1/auth/login").isNotEmpty() }
        assertTrue(answers("api/user/v1/auth/login").single().contains("20102"))
    }

    private fun answers(name: String) = CocosJavascriptJavaBridge.evaluated()
        .filter { it.startsWith("window['PlatformToTS'].callBackApiData(") && it.contains("\"name\":\"$name\"") }
}
