package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.community.CommunityGroupPostAdapter
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.view.RichEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A zone's posts with a vote and a key layout show those pages inside their rows; the pages' bridge calls reach the app. */
@RunWith(RobolectricTestRunner::class)
class ZonePostPagesTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun voteAndKeyLayoutPagesShowInTheRowsAndTalkToTheApp() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommunityGroupListActivity.start(caller)
        val zones = Robolectric.buildActivity(CommunityGroupListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val zoneList = zones.viewBinding!!.b as RecyclerView
        StandIn.await { (zoneList.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 2 }
        zoneList.measure(0, 0); zoneList.layout(0, 0, 1000, 2000)
        StandIn.click(zoneList.getChildAt(1))

        val zone = Robolectric.buildActivity(CommunityGroupActivity::class.java, shadowOf(zones).nextStartedActivity).setup().get()
        StandIn.await { zone.mPostBase.adapter.data.map { it.title } == listOf("今晚玩哪张图？", "分享我的键位") }
        val posts = zone.viewBinding!!.groupPostContainer
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        posts.layout(0, 0, 1080, 4000)
        val adapter = zone.mPostBase.adapter
        val voteRow = posts.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView
        val vbRow = posts.findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1)!!.itemView

        // The vote page loads in its row, hidden behind the placeholder until the page says it has loaded.
        val vote = voteRow.findViewById<RichEditor>(R.id.rich_editor_vote)
        assertEquals("https://site.example/commonh5/article/vote/71?postId=601", shadowOf(vote).lastLoadedUrl)
        assertEquals(View.GONE, vote.visibility)
        (shadowOf(vote).getJavascriptInterface("android") as CommunityGroupPostAdapter.WebJsInterface).onPageLoadFinish()
        StandIn.await { voteRow.findViewById<View>(R.id.iv_vote_area).visibility == View.GONE }
        assertEquals(View.VISIBLE, vote.visibility)

        // The key-layout page: a share without its data does nothing; using a shared layout looks it up on the server
        // and starts its game, which offers the game's nodes.
        val vb = vbRow.findViewById<RichEditor>(R.id.rich_editor_vb)
        assertEquals("https://site.example/commonh5/article/vb/81?postId=602&zoneId=2", shadowOf(vb).lastLoadedUrl)
        val vbBridge = shadowOf(vb).getJavascriptInterface("android") as CommunityGroupPostAdapter.WebJsInterface
        vbBridge.getVirtualKey("")
        vbBridge.useVirtualKey("""{"shareId":"81"}""")
        StandIn.await { StandIn.find(zone.window.decorView) { it is SelectNodePopup && it.isShown } != null }
        assertEquals(listOf("81"), StandIn.requests("/japi/yoo/vb/share/getSource").map { it["shareId"] })

        // A post opens on its own page.
        StandIn.click(voteRow.findViewById(R.id.fl_post_area))
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(zone).nextStartedActivity).setup().get()
        StandIn.await { detail.viewBinding?.tvTitle?.text?.toString() == "今晚玩哪张图？" }
    }
}
