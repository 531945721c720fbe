/*
 * Plays out the exit of a game through the float ball. A game started from GameDetailActivity on a
 * queued region starts GlobalFloatBallService; the test builds that service from the captured
 * intent while MyBillActivity is in front. It then clicks the ball's close view and checks the
 * requests StandInFront recorded, for game over and for the scene push list. It also checks the
 * popup that follows: ScenePushAdPopup, whose picture opens a WebViewActivity, or
 * RecommendRoomPopup, whose row logs into a room. GameFloatBallManager is a singleton, so setup
 * and teardown clear its gameFloatBean, and teardown marks it stopped, keeping each test's ball
 * from leaking into the next.
 */
package com.valvavia.sly.android.common

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MyBillActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.dialog.RecommendRoomPopup
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.service.GlobalFloatBallService
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.social.StandIn.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A game closed from the float ball is followed by the server's game-exit recommendation (ScenePushAdPopup), whose picture opens its page. */
@RunWith(RobolectricTestRunner::class)
class ScenePushTest {
    @Before
    fun start() {
        StandInFront.start()
        // Cleared before sign-in so that no ball state from an earlier test is used when this game
        // starts.
        GameFloatBallManager.getInstance().gameFloatBean = null
        StandInFront.signIn("13800000001", "Test1234")
    }

    @After
    fun stop() {
        // Pending work settles before the manager is marked stopped and the server side is shut
        // down.
        StandInFront.settle()
        GameFloatBallManager.getInstance().markStopped()
        GameFloatBallManager.getInstance().gameFloatBean = null
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun closingTheGameFromTheBallShowsTheExitRecommendation() {
        // The user starts 星海远航 on 华南二区, where it waits in the queue, and goes on to the bills.
        val game = Robolectric.buildActivity(GameDetailActivity::class.java, Intent().putExtra(GameDetailActivity.GAME_ID_KEY, 101L)).setup()
        StandIn.await { game.get().viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        StandInFront.startGame(game.get(), "华南二区")
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        // nextStartedService removes each intent it returns; started ?: keeps the first
        // GlobalFloatBallService intent once found, because a later call may return null.
        await { started = started ?: shadowOf(app).nextStartedService?.takeIf { it.component?.className == GlobalFloatBallService::class.java.name }; started != null }
        StandInFront.settle()
        // The detail screen is stopped before the bills screen is built, so the ball's close view
        // is searched for in MyBillActivity's window.
        game.pause().stop()
        val screen = Robolectric.buildActivity(MyBillActivity::class.java).setup()
        val activity = screen.get()
        // The test builds the service itself from the captured intent, with flags 0 and start id
        // 1, since the recorded start alone creates no service.
        val service = Robolectric.buildService(GlobalFloatBallService::class.java, started).create().startCommand(0, 1)
        try {
            // isShown is true only when the view and all its ancestors are visible, so this waits
            // until the ball has actually laid out its close button.
            await { find(activity.window.decorView) { it.id == R.id.iv_game_close && it.isShown } != null }
            StandIn.click(find(activity.window.decorView) { it.id == R.id.iv_game_close }!!)

            await { StandInFront.request("/japi/yoo/game/over") != null }
            // The game-over request must carry the id 9101 that the server gave for this game.
            assertEquals("9101", StandInFront.request("/japi/yoo/game/over")!!["id"])
            await { StandInFront.request("/api/web/v1/section/scene/push/list") != null }
            val asked = StandInFront.request("/api/web/v1/section/scene/push/list")!!
            // The push list request must name the gameOver scene, game 101 and its serial S-101.
            assertEquals(listOf("gameOver", "101", "S-101"), listOf(asked["code"], asked["game_id"], asked["serial_no"]))

            // The first recommendation shows, as a picture over the screen.
            await { find(activity.window.decorView) { it is ScenePushAdPopup && it.isShown } != null }
            val popup = find(activity.window.decorView) { it is ScenePushAdPopup } as ScenePushAdPopup
            StandIn.click(popup.findViewById<View>(R.id.item_img))
            // The popup is attached to the bills screen's window, so the started page is read from
            // that activity's shadow.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, opened.component?.className)
            assertEquals("https://site.example/commonh5/activity/summer", opened.getStringExtra(WebViewActivity.EXTRA_URL))
        } finally {
            // Teardown runs even when an assertion fails: the service goes first, then the
            // screens, after pending work has settled.
            service.destroy()
            StandInFront.settle()
            screen.pause().stop().destroy()
            game.destroy()
        }
    }

    @Test
    fun theSecondExitRecommendsRoomsWhoseRowEntersTheRoom() {
        // The first exit shows the summer picture (the rooms, once the picture was seen), which the user closes.
        exitFromTheBall { activity ->
            await { find(activity.window.decorView) { (it is ScenePushAdPopup || it is RecommendRoomPopup) && it.isShown } != null }
            // Both popup types have an item_close view, so the first exit is closed the same way
            // whichever one appears.
            StandIn.click(find(activity.window.decorView) { it is ScenePushAdPopup || it is RecommendRoomPopup }!!.findViewById(R.id.item_close))
        }
        // The second recommends the server's rooms; the first row tapped logs into room 9001.
        StandInFront.requests.clear()
        exitFromTheBall { activity ->
            await { find(activity.window.decorView) { it is RecommendRoomPopup && it.isShown } != null }
            val popup = find(activity.window.decorView) { it is RecommendRoomPopup }!!
            await { find(popup) { it is TextView && it.text == "Sea voyage room" && it.isShown } != null }
            // The row is the grandparent of its title text, so the click goes to the whole row,
            // which sends the room login.
            StandIn.click(find(popup) { it is TextView && it.text == "Sea voyage room" }!!.parent.parent as View)
            await { StandInFront.request("/japi/yoo/v2/room/loginRelayRoom") != null }
            // ddRid must be 9001, the id of the first room the server recommends.
            assertEquals("9001", StandInFront.request("/japi/yoo/v2/room/loginRelayRoom")!!["ddRid"])
        }
    }

    /** Starts 星海远航 on 华南二区, goes on to the bills and closes the game from the ball; [after] sees what follows. */
    private fun exitFromTheBall(after: (MyBillActivity) -> Unit) {
        val game = Robolectric.buildActivity(GameDetailActivity::class.java, Intent().putExtra(GameDetailActivity.GAME_ID_KEY, 101L)).setup()
        StandIn.await { game.get().viewBinding?.titleDesText?.text?.toString() == "星海远航" }
        StandInFront.startGame(game.get(), "华南二区")
        var started: Intent? = null
        await { started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.takeIf { it.component?.className == GlobalFloatBallService::class.java.name }; started != null }
        StandInFront.settle()
        game.pause().stop()
        val screen = Robolectric.buildActivity(MyBillActivity::class.java).setup()
        val service = Robolectric.buildService(GlobalFloatBallService::class.java, started).create().startCommand(0, 1)
        try {
            await { find(screen.get().window.decorView) { it.id == R.id.iv_game_close && it.isShown } != null }
            StandIn.click(find(screen.get().window.decorView) { it.id == R.id.iv_game_close }!!)
            // after runs inside the try, so the service and both screens are torn down even when
            // its checks fail.
            after(screen.get())
        } finally {
            service.destroy()
            StandInFront.settle()
            screen.pause().stop().destroy()
            game.destroy()
        }
    }
}
