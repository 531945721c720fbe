package com.valvavia.sly.android.activity

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ArtGalleryBean
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.social.StandIn
import com.valvavia.splay.android.activity.TrendDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Party jobs: playmates, the draw-and-guess gallery, the group-chat party lobby. */
@RunWith(RobolectricTestRunner::class)
class PartyPlayTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun playmatesShowTheirLatestPostsAndOpenOne() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PartyFriendListActivity.start(caller)
        val activity = Robolectric.buildActivity(PartyFriendListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.map { it as PartyFriendListBean.PartyFriendListRowBean } }
        StandIn.await { rows()?.size == 2 }
        assertEquals(listOf(7001L, 7002L), rows()!!.map { it.postBean?.id })
        assertEquals("10002,10003", StandIn.lastRequest("/japi/cmnt/user/post/lasted/list")?.get("user_ids"))

        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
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
        StandIn.click(activity.window.decorView.findViewById(R.id.ok_tv))
        StandIn.await { ids() == listOf(2) }
        assertEquals("1", StandIn.lastRequest("/japi/yoo/partyGame/user/delPrint")?.get("id"))
    }
}
