/*
 * Robolectric tests of the archive page that a society task opens. One test lists the user's
 * archives, makes a private one public from its menu, and shares another through the game picker
 * and the archive chooser. The chooser's answer then returns to this same page through
 * onNewIntent. A second test checks the contrast of the society archives' 使用 button. Requests are
 * checked through StandInFront.request and StandInFront.requests, and a toast's words are read
 * through toast().
 */
package com.valvavia.sly.android.activity.society

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ChooseArchiveActivity
import com.valvavia.sly.android.activity.ChooseGameActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.valvavia.sly.android.social.StandIn.click as tap
import com.valvavia.sly.android.social.StandIn.row
import com.valvavia.sly.android.social.StandIn.texts
import com.valvavia.sly.android.social.StandIn.find

/** The user's game archives, opened from a society task: listed, made public, and one shared to the society. */
@RunWith(RobolectricTestRunner::class)
class ClubArchiveActivityTest {
    @Before
    fun start() {
        // Start comes before signIn, as in the other tests that use StandInFront.
        StandInFront.start()
        StandInFront.signIn()
    }

    @After
    fun stop() {
        // Stop comes before signOut, the reverse of the order in start.
        StandInFront.stop()
        StandInFront.signOut()
    }

    @Test
    fun listsMyArchivesMakesOnePublicAndSharesAnother() {
        val club = StandInFront.launch(ClubArchiveActivity::class.java) { ClubArchiveActivity.start(it) }
        val tabs = club.findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1's title lives in its custom view under the id content, not in the tab's own text.
        assertEquals("我的存档", (tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.content)).text.toString())
        tap(tabs.getTabAt(1)!!.view)
        // The archive titles arrive only after the tab tap has loaded them, so the test waits for
        // them.
        await { texts(club.window.decorView).containsAll(listOf("第三章前的存档", "全赛道解锁")) }
        assertTrue(texts(club.window.decorView).containsAll(listOf("私密", "已公开")))

        // A private archive is made public from its menu.
        val row = row(find(club.window.decorView) { it is TextView && it.text == "第三章前的存档" }!!)
        // A width above zero shows that the menu button was laid out and can actually take the
        // tap.
        assertTrue(row.findViewById<View>(R.id.more_img).width > 0)
        tap(row.findViewById(R.id.more_img))
        // The menu entry's text may sit inside a parent that holds the listener, and clickable
        // climbs up to that parent.
        tap(clickable(find(club.window.decorView) { it is TextView && it.text == "设为公开" && it.isShown }!!))
        await { StandInFront.request("/japi/social/archive/share") != null }
        // Archive 301 is the private one, and it is sent as id.
        assertEquals("301", StandInFront.request("/japi/social/archive/share")!!["id"])

        // Sharing another: its game, then one of that game's archives with a description.
        tap(club.findViewById(R.id.add_share_archive))
        // add_share_archive starts the game picker, which is built here from the intent that the
        // club page recorded.
        val picker = Robolectric.buildActivity(ChooseGameActivity::class.java, shadowOf(club).nextStartedActivity).setup().get()
        await { find(picker.window.decorView) { it is TextView && it.text == "Iron Valley" } != null }
        tap(row(find(picker.window.decorView) { it is TextView && it.text == "Iron Valley" }!!))
        // Peeking leaves the intent queued, so the next line can still take it.
        await { shadowOf(picker).peekNextStartedActivity() != null }
        val choose = Robolectric.buildActivity(ChooseArchiveActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // Opening the chooser has already asked for the archives of game 102.
        assertEquals("102", StandInFront.request("/japi/social/archive/my/game")!!["gameId"])
        assertEquals("当前选择游戏：Iron Valley", choose.findViewById<TextView>(R.id.select_game_tv).text.toString())
        val list = choose.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("自动存档 第五关", "手动存档 终章")))

        val submit = find(choose.window.decorView) { it is TextView && it.text == "提交" }!!
        tap(submit)
        // Submitting with no archive chosen shows 请选择存档 and sends no add request.
        assertEquals("请选择存档", toast())
        assertNull(StandInFront.request("/japi/social/archive/add"))

        // Choosing the first row makes 401 the archive that is sent.
        tap(list.getChildAt(0))
        choose.findViewById<EditText>(R.id.archive_et).setText("Boss前的存档")
        tap(submit)
        await { StandInFront.request("/japi/social/archive/add") != null }
        val added = StandInFront.request("/japi/social/archive/add")!!
        assertEquals(listOf("102", "401", "Boss前的存档"), listOf(added["gameId"], added["archiveId"], added["archiveRemark"]))
        // After the add, the chooser starts the club page again, which the next lines check.
        await { shadowOf(choose).peekNextStartedActivity() != null }
        val back = shadowOf(choose).nextStartedActivity
        assertEquals(ClubArchiveActivity::class.java.name, back.component!!.className)
        // The default of 0 differs from the expected 1, so this passes only if the extra was set.
        assertEquals(1, back.getIntExtra(ClubArchiveActivity.EXTRA_INDEX, 0))
        // Android brings this page back (its manifest's single task), not a new one: 我的存档 again, reloaded.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, club.packageManager.getActivityInfo(back.component!!, 0).launchMode)
        // The archive requests are counted before onNewIntent, so that exactly one reload can be
        // told apart.
        val asked = StandInFront.requests.count { it.first == "/japi/social/archive/my" }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(club, back)
        await { StandInFront.requests.count { it.first == "/japi/social/archive/my" } == asked + 1 }
        // The page is back on tab 1, 我的存档.
        assertEquals(1, tabs.selectedTabPosition)
    }

    /** The society's archives list 使用 on an archive one has, its white words readable on its button. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the button's picture as drawn
    fun societyArchivesUseButtonReads() {
        val club = StandInFront.launch(ClubArchiveActivity::class.java) { ClubArchiveActivity.start(it) }
        // Waits until 使用 is shown and laid out, because the contrast reading depends on the drawn
        // button.
        await { find(club.window.decorView) { it is TextView && it.text == "使用" && it.isShown && it.width > 0 } != null }
        // 4.5 is the lowest contrast ratio that the test accepts for these white words.
        assertTrue(com.valvavia.sly.android.social.StandIn.contrast(find(club.window.decorView) { it is TextView && it.text == "使用" } as TextView) >= 4.5)
    }

    /**
     * Reads the latest toast's view and returns its first non-empty text. The result is null when
     * there is no toast or the toast has no view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.let { texts(it) }?.firstOrNull { it.isNotEmpty() }

    /** The view a tap on [view] reaches: itself or the nearest parent listening for clicks. */
    private fun clickable(view: View): View {
        // Starts at the tapped view. If no ancestor has a listener, the parent cast fails once the
        // climb passes the top view.
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }
}
