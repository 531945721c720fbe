/*
 * Robolectric tests of the party friend list, the drawing gallery and the group-chat lobby reached
 * from MainActivity's message tab. Private helpers walk the decor view to find screens: texts
 * gathers the TextViews, shown keeps the first visible one with a given text, row climbs to the
 * list row or tab that holds a view, and find returns the first view of a type. Each test waits
 * with StandIn.await on lambdas that look their views up again. It then checks what is drawn and
 * the parameters StandIn.lastRequest recorded for the calls the screens made.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.makeramen.roundedimageview.RoundedDrawable
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ArtGalleryBean
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.bean.im.GroupChatBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Party play: playmates, the draw-and-guess gallery, the group-chat party lobby. */
@RunWith(RobolectricTestRunner::class)
class PartyPlayTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() {
        // Any NIM session a test signed in is closed before StandIn.stop runs.
        NIMClient.getService(AuthService::class.java).logout()
        StandIn.stop()
    }

    @Test
    fun playmatesShowTheirLatestPostsAndOpenOne() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyFriendListActivity.start(caller)
        // The intent that start placed on the caller is handed to the built activity, so the
        // activity receives the extras that start put in.
        val activity = Robolectric.buildActivity(PartyFriendListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Read again on each call; null while no BaseQuickAdapter is set.
        val rows = { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.map { it as PartyFriendListBean.PartyFriendListRowBean } }
        StandIn.await { rows()?.size == 2 }
        assertEquals(listOf(7001L, 7002L), rows()!!.map { it.postBean?.id })
        // The two users' ids are sent comma-joined, in the rows' order.
        assertEquals("10002,10003", StandIn.lastRequest("/japi/cmnt/user/post/lasted/list")?.get("user_ids"))

        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Child 1 is the second laid-out row, whose post is 7002.
        StandIn.click(list.getChildAt(1).findViewById(R.id.ll_post_root))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TrendDetailActivity::class.java.name, next.component?.className)
        assertEquals(7002L, next.getLongExtra("trend_id", 0))
    }

    @Test
    fun galleryListsTheDrawingsAndDeletesOne() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ArtGalleryActivity.start(caller, 1001)
        val activity = Robolectric.buildActivity(ArtGalleryActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val ids = { (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as ArtGalleryBean).id } }
        StandIn.await { ids() == listOf(1, 2) }

        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        StandIn.click(list.getChildAt(0).findViewById(R.id.iv_delete))
        // The delete opens a confirmation in the window, so its ok_tv is found from the decor view
        // rather than from the list.
        StandIn.click(activity.window.decorView.findViewById(R.id.ok_tv))
        StandIn.await { ids() == listOf(2) }
        // The id sent is that of the deleted first drawing.
        assertEquals("1", StandIn.lastRequest("/japi/yoo/partyGame/user/delPrint")?.get("id"))
    }

    @Test
    fun groupChatLobbyListsTheChannelsGroupsAndAsksToJoinOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { shown(activity, "群聊派对") != null }
        // row climbs from the label to its tab or row, so the tap lands on the clickable
        // container.
        StandIn.clickFound { row(shown(activity, "群聊派对")!!) }
        StandIn.await { shown(activity, "开黑车队") != null }
        // row stops at the RecyclerView's direct child, so that child's parent is the group list.
        val list = row(shown(activity, "开黑车队")!!).parent as RecyclerView
        val groups = { (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as GroupChatBean).groupName } }
        StandIn.await { groups() == listOf("开黑车队", "画猜同好") }
        assertEquals("1", StandIn.lastRequest("/japi/social/groupchat/channel/list")?.get("channelId"))

        // shown only matches visible views, so the second group must be scrolled into view before
        // it can be found.
        list.scrollToPosition(1)
        StandIn.await { shown(activity, "画猜同好") != null }
        StandIn.clickFound { row(shown(activity, "画猜同好")!!).findViewById(R.id.action_btn) }

        StandIn.await { shown(activity, "已申请") != null }
        assertEquals("700002", StandIn.lastRequest("/japi/social/groupchat/user/join")?.get("groupChatNo"))
    }

    /** A lobby row shows its group's face (its members' pictures), and so does the preview a group not joined opens. */
    @Test
    fun groupChatLobbyRowsAndAGroupsPreviewShowTheGroupsFace() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        find(activity.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = MainActivity.TAB_MESSAGE
        StandIn.await { shown(activity, "群聊派对") != null }
        StandIn.clickFound { row(shown(activity, "群聊派对")!!) }
        StandIn.await { shown(activity, "开黑车队") != null }
        // A group of four shows each member's picture inside the group's circle.
        val group = { name: String -> row(shown(activity, name)!!).findViewById<View>(R.id.icon) }
        // A group of four must show all of icon0 to icon3 inside its circle.
        StandIn.await { inCircle(group("开黑车队"), 4) }
        (row(shown(activity, "开黑车队")!!).parent as RecyclerView).scrollToPosition(1)
        StandIn.await { shown(activity, "画猜同好") != null }
        // 阿青's picture (a member, and the owner), not the placeholder shown while it loads.
        val placeholder = (ContextCompat.getDrawable(activity, R.mipmap.place_holder) as BitmapDrawable).bitmap
        // Yields icon0 only when it is shown and its RoundedDrawable holds a bitmap other than the
        // placeholder; otherwise null, so the wait retries.
        val face = { holder: View -> holder.findViewById<View>(R.id.icon).findViewById<ImageView>(R.id.icon0)
            ?.takeIf { it.isShown && (it.drawable as? RoundedDrawable)?.sourceBitmap.let { b -> b != null && b !== placeholder } } }
        StandIn.await { face(row(shown(activity, "画猜同好")!!)) != null }
        // Its two members' pictures (both have faces) inside the group's circle.
        StandIn.await { inCircle(group("画猜同好"), 2) && (group("画猜同好").findViewById<ImageView>(R.id.icon1).drawable as? RoundedDrawable)?.sourceBitmap.let { it != null && it !== placeholder } }

        StandIn.clickFound { row(shown(activity, "画猜同好")!!) }
        var preview: View? = null
        // The preview's root is the parent of its visible owner_container; preview is set inside
        // the wait, so it holds the latest match.
        StandIn.await { preview = StandIn.find(activity.window.decorView) { it.id == R.id.owner_container && it.isShown }?.parent as View?; preview != null }
        StandIn.await { face(preview!!) != null }
    }

    /** The group face [group] shows [count] pictures, each laid out within it, its middle inside the face's circle. */
    private fun inCircle(group: View, count: Int): Boolean {
        // Only shown icons count, so the unused slots of a smaller group are left out.
        val icons = listOf(R.id.icon0, R.id.icon1, R.id.icon2, R.id.icon3).map { group.findViewById<View>(it) }.filter { it.isShown }
        val r = group.width / 2.0
        // Each icon must have a size, lie within the group's bounds, and have its centre less than
        // half the group's width from the group's centre. In a 100 by 100 group (r = 50), an icon
        // spanning 10 to 40 on both axes has its centre about 35.4 away and passes; one spanning 0
        // to 20 is about 56.6 away and fails.
        return group.width > 0 && icons.size == count && icons.all { it.width > 0 && it.height > 0 && it.left >= 0 && it.top >= 0 &&
            it.right <= group.width && it.bottom <= group.height && Math.hypot((it.left + it.right) / 2.0 - r, (it.top + it.bottom) / 2.0 - group.height / 2.0) < r }
    }

    /** The shown text view reading [text]. */
    private fun shown(activity: Activity, text: String): TextView? = texts(activity.window.decorView).firstOrNull { it.text.toString() == text && it.isShown }

    /**
     * Depth-first in child order, hidden views included; EditText and Button are TextViews, so
     * they are gathered too.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row or tab holding [view]. */
    private fun row(view: View): View {
        var v = view
        // Stops at a direct child of a RecyclerView or at a tab; if neither is found, it stops at
        // the top view and returns that.
        while (v.parent !is RecyclerView && v !is TabLayout.TabView && v.parent is View) v = v.parent as View
        return v
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        // Pre-order search: the view itself is tested first, and the first match found is
        // returned.
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
