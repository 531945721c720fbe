/*
 * Launches CommonActivity on "FansGroupManage" for a signed-in user. The first test checks two
 * listed clubs, the badge "航海" and a 48dp face. It then renames the badge, where a blank name is
 * refused and "星海" is sent, and quits the club owned by 10002 through two confirmation popups. The
 * second test swaps in adapter data where that owner's ddRid is null and expects the live
 * animation views to hide. Every await condition calls settle first, so main-looper work posted
 * within 100 ms runs between checks. The finders filter on isShown because views from dismissed
 * popups may stay in the tree.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.games.StandInFront.await
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The fan club page of the my tab lists the clubs the user joined and the user's own club;
 * its badge is renamed (an empty name is refused) and a club is quit after the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class FansManageTest {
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
    fun renamesTheBadgeAndQuitsAClub() {
        val page = StandInFront.launch(CommonActivity::class.java) {
            CommonActivity.start(it, "FansGroupManage", Bundle().apply { putString("title", "粉丝团管理") })
        }
        val root = page.window.decorView
        val list = page.findViewById<RecyclerView>(R.id.mine_fans_group_list)
        // The club list must show the joined club before its contents are checked.
        await { settle(); StandIn.texts(root).contains("对面玩家的粉丝团") }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("航海", page.findViewById<TextView>(R.id.fans_group_badge).text.toString())
        // The club's face keeps its layout's 48dp whatever picture (here the placeholder) it loads.
        val face = page.findViewById<View>(R.id.avatar)
        await { settle(); face.width > 0 }
        // 48dp is converted to pixels and rounded: at density 1.0 that is (48 + 0.5).toInt() = 48,
        // and at 3.0 it is 144.5, which becomes 144.
        val size = (48 * page.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(listOf(size, size), listOf(face.width, face.height))

        StandIn.click(page.findViewById(R.id.fans_group_edit))
        await { settle(); shown(root, R.id.message_text) != null }
        (shown(root, R.id.message_text) as EditText).setText(" ")
        StandIn.click(shown(root, R.id.ok_tv)!!)
        assertEquals("请输入昵称", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString())
        assertNull(StandInFront.request("/japi/social/fans/card/update"))
        (shown(root, R.id.message_text) as EditText).setText("星海")
        StandIn.click(shown(root, R.id.ok_tv)!!)
        await { settle(); StandInFront.request("/japi/social/fans/card/update") != null }
        // The new badge name is sent as fansCard.
        assertEquals("星海", StandInFront.request("/japi/social/fans/card/update")!!["fansCard"])

        StandIn.click(row(list, "对面玩家的粉丝团").findViewById(R.id.fans_group_action))
        await { settle(); textView(root, "退出粉丝团") != null }
        // The "退出粉丝团" text may sit inside a clickable parent, so clickable climbs to the view that
        // takes the tap.
        StandIn.click(clickable(textView(root, "退出粉丝团")!!))
        await { settle(); textView(root, "立即退出") != null }
        // The ok_tv of the "立即退出" confirmation sends the quit request, which carries the owner's
        // id.
        StandIn.click(shown(root, R.id.ok_tv)!!)
        await { settle(); StandInFront.request("/japi/social/fans/quit") != null }
        assertEquals("10002", StandInFront.request("/japi/social/fans/quit")!!["ownerId"])
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The list row (the list's child) holding this text. */
    private fun row(list: RecyclerView, text: String): View {
        var row: View = textView(list, text)!!
        // Climbs until the view's parent is the list itself, giving the row the adapter bound.
        while (row.parent !== list) row = row.parent as View
        return row
    }

    /** The shown view with this id (popups dismissed earlier may still hold one). */
    private fun shown(view: View, id: Int): View? = when {
        // Returns the first shown view with the id, so an ok_tv from a closed popup does not
        // shadow the current one.
        view.id == id && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    private fun clickable(view: View): View {
        var v = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** A club's row that showed its owner live, listed again once he has left his room, no longer shows the live animation. */
    @Test
    fun aClubNoLongerLiveLosesItsLiveAnimation() {
        val page = StandInFront.launch(CommonActivity::class.java) {
            CommonActivity.start(it, "FansGroupManage", Bundle().apply { putString("title", "粉丝团管理") })
        }
        val list = page.findViewById<RecyclerView>(R.id.mine_fans_group_list)
        await { settle(); StandIn.texts(list).contains("对面玩家的粉丝团") }
        val live = { row(list, "对面玩家的粉丝团").findViewById<View>(R.id.lav_animation_live) }
        assertEquals(true, live().isShown)

        val adapter = list.adapter as FansGroupAdapter
        // setList gets a new list in which only owner 10002's item is copied with ddRid null.
        adapter.setList(adapter.data.map { if (it.ownerId == 10002L) it.copy(ddRid = null) else it })
        await { settle(); !live().isShown }
        // The frame around the live animation must hide together with it.
        assertEquals(false, row(list, "对面玩家的粉丝团").findViewById<View>(R.id.lav_animation_frame).isShown)
    }
}
