/*
 * Opens CommonActivity2 on the TYPE_GOOD_GAME wall and waits for two recommendation titles. Taps
 * on rows open CommonActivity detail pages, whose game bar, item request id, game-name link and
 * article body are checked. The body reaches the RichEditor only after its JsBridge isReady is
 * called, which the test does by hand once the served page is shown to hold that call. A third
 * test binds AlWallAdapter outside the wall, one holder to two items in turn, and reads the video
 * player's private url by reflection. Each test runs between StandInFront start/signIn and
 * stop/signOut.
 */
package com.valvavia.sly.android.fragment.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find
import com.blankj.utilcode.util.GsonUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valvavia.sly.android.bean.AlWallListBean

/** The recommendation wall lists the server's recommendations and opens one. */
@RunWith(RobolectricTestRunner::class)
class AlWallFragmentTest {
    @Before
    fun start() {
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun listsTheWallAndOpensARecommendation() {
        // launch builds CommonActivity2 from the intent its start sent for the wall type.
        val wall = StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, CommonActivity2.TYPE_GOOD_GAME) }
        await { texts(wall.window.decorView).containsAll(listOf("星海里最自由的航行", "一局十分钟的小岛求生")) }

        // Moves the main looper's clock 1.1 s on before the tap; each tap in this file is preceded
        // by the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        find(wall.window.decorView) { it is TextView && it.text == "一局十分钟的小岛求生" }!!.let { row ->
            var v: View = row
            // A title's TextView need not take clicks itself, so the walk climbs to the first
            // clickable ancestor, the row.
            while (!v.isClickable) v = v.parent as View
            v.performClick()
        }
        // nextStartedActivity takes the intent the row's click started, so a later read sees only
        // newer starts.
        val intent = shadowOf(wall).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        await { texts(detail.window.decorView).contains("小岛求生") }
        // The detail page asks for the item by id, 302 here for the second recommendation.
        assertEquals("302", StandInFront.request("/api/web/v1/game/recommend/item")!!["id"])

        // The game's name opens the game; its start button reads as one.
        assertTrue("开始游戏" in texts(detail.window.decorView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        var name: View = find(detail.window.decorView) { it is TextView && it.text == "小岛求生" }!!
        // Same climb as for the row: the game's name sits inside a clickable bar.
        while (!name.isClickable) name = name.parent as View
        name.performClick()
        assertEquals(GameDetailActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }

    @Test
    fun eachRecommendationOpensItsGameBarAndBody() {
        val wall = StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, CommonActivity2.TYPE_GOOD_GAME) }
        await { texts(wall.window.decorView).containsAll(listOf("星海里最自由的航行", "一局十分钟的小岛求生")) }
        // Each entry destructures as title, game name, tag and body, the body being text the
        // article script must receive.
        listOf(listOf("星海里最自由的航行", "星海远航", "策略", "驾驶飞船探索星海"), listOf("一局十分钟的小岛求生", "小岛求生", "生存", "短小精悍"))
            .forEach { (title, game, tag, body) ->
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
                var row: View = find(wall.window.decorView) { it is TextView && it.text == title }!!
                while (!row.isClickable) row = row.parent as View
                row.performClick()
                // nextStartedActivity consumes each intent, so each pass builds the page its own
                // tap opened.
                val detail = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(wall).nextStartedActivity).setup().get()
                // The game bar: its name, tags and start button.
                await { texts(detail.window.decorView).containsAll(listOf(game, tag, "开始游戏")) }
                // The article page, once its script has loaded, says so (the page served holds the call) and is given the body.
                val editor = detail.findViewById<RichEditor>(R.id.editor)
                // The editor's last URL is resolved through HttpClient and fetched, proving the
                // served page itself calls isReady, which the next line then does by hand.
                assertTrue("window.android.isReady()" in java.net.URL(HttpClient.resolve(shadowOf(editor).lastLoadedUrl)).readText())
                (shadowOf(editor).getJavascriptInterface("android") as AlWallDetailFragment.JsBridge).isReady()
                // Waits until the last JavaScript run on the editor contains this recommendation's
                // body.
                await { shadowOf(editor).lastEvaluatedJavascript?.contains(body) == true }
            }
    }

    /** A row that showed a video, reused for a recommendation without one, drops that video. */
    @Test
    fun aReusedRowWithoutAVideoDropsTheOneBefore() {
        val wall = StandInFront.launch(CommonActivity2::class.java) { CommonActivity2.start(it, CommonActivity2.TYPE_GOOD_GAME) }
        val adapter = AlWallAdapter()
        // The first item holds one video at a local port; the second, from "{}", has none.
        adapter.setList(listOf("""{"video":[{"src":"http://127.0.0.1:1/a.mp4"}]}""", "{}").map { GsonUtils.fromJson(it, AlWallListBean.DataItem::class.java) })
        // A RecyclerView with a layout manager and this adapter serves as the holder's parent;
        // view type 0.
        val holder = adapter.onCreateViewHolder(androidx.recyclerview.widget.RecyclerView(wall).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(wall); this.adapter = adapter }, 0)
        // Binding one holder to both positions in turn is what a recycled row goes through.
        adapter.onBindViewHolder(holder, 0); adapter.onBindViewHolder(holder, 1)
        val url = StandardGSYVideoPlayer::class.java.getDeclaredField("url").apply { isAccessible = true }.get(holder.getView(R.id.video_player))
        // An empty url means binding the video-less item cleared the one set before.
        assertEquals("", url)
    }
}
