package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.view.View
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area H: a member's society home and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
class SocietyHomeTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun societyHomeShowsTheSocietyAndItsManagersAndOpensTheMembers() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyMainActivity.start(caller, "100100")
        val activity = Robolectric.buildActivity(SocietyMainActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val binding = activity.binding!!
        StandIn.await { binding.societyName.text.toString() == "星光社" }
        StandIn.await { binding.societyManager1.visibility == View.VISIBLE }
        assertEquals("周末活动", binding.societyAnnouncement.tvContent.text.toString())
        assertEquals(View.GONE, binding.societyManager2.visibility)

        StandIn.click(binding.societyMembers)
        assertEquals(ClubMemberActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun honourPageShowsTheTopMembersAndMedalsAndOpensTheRanking() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SocietyHonorActivity.start(caller, "100100")
        val activity = Robolectric.buildActivity(SocietyHonorActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        val binding = activity.viewBinding!!
        StandIn.await { binding.firstAssistantNickName.text.toString() == "阿澈" }
        assertEquals("小岛", binding.societyLeaderNickName.text.toString())
        assertTrue(StandIn.texts(binding.root).containsAll(listOf("百人社团", "热心", "开心果")))

        StandIn.click(binding.societyRanking)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SocietyMemberRankingActivity::class.java.name, next.component?.className)
    }
}
