package com.valvavia.sly.android.activity.community

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area G: zones (game communities). */
@RunWith(RobolectricTestRunner::class)
class ZoneTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun followedZoneOpensWithItsPostsAndCanBeUnfollowed() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommunityGroupListActivity.start(caller)
        val zones = Robolectric.buildActivity(CommunityGroupListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val list = zones.viewBinding!!.b as RecyclerView
        StandIn.await { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        StandIn.click(list.getChildAt(0))

        val zone = Robolectric.buildActivity(CommunityGroupActivity::class.java, shadowOf(zones).nextStartedActivity).setup().get()
        val binding = zone.viewBinding!!
        StandIn.await { binding.groupName.text.toString() == "综合" }
        StandIn.await { zone.mPostBase.adapter.data.map { it.title } == listOf("第一帖", "Night fleet meetup") }
        assertEquals("已关注", binding.groupAction.text.toString())

        StandIn.click(binding.groupAction)
        StandIn.await { binding.groupAction.text.toString() == "关注" }
        assertEquals("1", StandIn.lastRequest("/japi/cmnt/zone/follow")?.get("zone_id"))
        assertEquals("127", binding.groupFollows.text.toString())
    }
}
