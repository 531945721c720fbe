package com.valvavia.sly.android.work.workers

import cache.CacheDirUtil
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.games.StandInFront
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import work.WorkScheduler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.valvavia.sly.android.social.StandIn.await

/** Background work scheduled through WorkScheduler, as the app's start enqueues it. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @Test
    fun roomVideoCacheKeepsOnlyTheLastDays() {
        val rooms = File(CacheDirUtil.getCacheDir(WorkScheduler.contextRef.get()!!), "rooms")
        val old = File(rooms, "2020-01-01").apply { mkdirs() }
        File(old, "clip.mp4").writeText("x")
        val today = File(rooms, SimpleDateFormat("yyyy-MM-dd").format(Date())).apply { mkdirs() }
        WorkScheduler.enqueueDelayed(ClearRoomVideosCacheWork::class.java)
        await { !old.exists() }
        assertTrue(today.isDirectory)
    }

    @Test
    fun mainShellLoadsTheQqGroupAndTheFollowRemarks() {
        StandInFront.start()
        try {
            // Signed out the worker asks only for the QQ group config; the remark list needs a user.
            StandInFront.signOut()
            SharedPreferenceUtil.setLoadRemarkList(false)
            WorkScheduler.enqueueDelayed(ShareConfigWork::class.java)
            await { AppUtil.getQqGroupNumber() == "123456789" }
            assertNull(StandInFront.request("/japi/social/fw/getFollowRemarkList"))

            StandInFront.signIn()
            // The sign-in's own shell loads the list too: once its answer has landed, this shell, as on the next start,
            // loads it again.
            await { SharedPreferenceUtil.isLoadRemarkList() }
            StandInFront.requests.clear()
            SharedPreferenceUtil.setLoadRemarkList(false)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            await { SharedPreferenceUtil.isLoadRemarkList() && StandInFront.request("/japi/social/fw/getFollowRemarkList") != null }
            assertEquals(mapOf("page" to "1", "size" to "300"), StandInFront.request("/japi/social/fw/getFollowRemarkList")!!.filterKeys { it == "page" || it == "size" })
            // The remarks are read from the signed-in user's database once its answer has been saved there.
            await { RemarkDBManager.getInstance()?.findByUserId(20902)?.remark == "老队友" && RemarkDBManager.getInstance()?.findByUserId(20903)?.remark == "周末开黑" }
        } finally {
            StandInFront.stop()
        }
    }
}
