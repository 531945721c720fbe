/*
 * Opens CommonActivity on its "GameMod" page for game 101, waits for two mod titles, and drives
 * the gameplay mod's action button twice. The first time its prompt is cancelled, and no authorize
 * pre-check request may follow. The second time the prompt is confirmed, a node is picked in the
 * node list and confirmed, and the game start request must carry that mod's id. Each test runs
 * between a fresh front with a signed-in account and its stop and sign-out.
 */
package com.valvavia.sly.android.fragment.game

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find

/** A game's mods, opened from its detail page ("GameMod"), and a game started with the chosen mod. */
@RunWith(RobolectricTestRunner::class)
class GameModFragmentTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
        // getInstance returns one shared manager, so a gameFloatBean left by an earlier test would
        // otherwise stay set.
        GameFloatBallManager.getInstance().gameFloatBean = null
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun listsTheModsAndStartsTheGameWithTheChosenOne() {
        val args = Bundle().apply { putString("title", "星海远航"); putLong("gameId", 101L) }
        val activity = StandInFront.launch(CommonActivity::class.java) { CommonActivity.start(it, "GameMod", args) }
        val root = activity.window.decorView
        await { texts(root).containsAll(listOf("高清材质包", "无尽航线")) }

        // A gameplay mod asks first; declining starts nothing.
        val row = find(root) { it is TextView && it.text == "无尽航线" }!!.parent as View
        tap(row.findViewById(R.id.game_mod_action))
        await { texts(root).any { it.startsWith("即将开启玩法类MOD") } }
        tap(find(root) { it.id == R.id.cancel_tv && it.isShown }!!)
        // request gives the first request to that path, so null proves cancelling sent nothing.
        assertNull(StandInFront.request("/api/v3/user/authorize/pre-check"))

        tap(row.findViewById(R.id.game_mod_action))
        await { find(root) { it.id == R.id.ok_tv && it.isShown } != null }
        tap(find(root) { it.id == R.id.ok_tv && it.isShown }!!)
        // The node list is up once the node name shows; its parent row takes the pick.
        await { find(root) { it is TextView && it.text == "华东一区" } != null }
        tap(find(root) { it is TextView && it.text == "华东一区" }!!.parent as View)
        tap(find(root) { it.id == R.id.btn_confirm }!!)
        await { StandInFront.request("/japi/yoo/game/start") != null }
        // The front records every field as a string, so the mod's id is compared as "12".
        assertEquals("12", StandInFront.request("/japi/yoo/game/start")!!["modId"])
    }
}
