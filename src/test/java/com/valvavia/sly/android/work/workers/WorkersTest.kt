package com.valvavia.sly.android.work.workers

import android.os.Looper
import cache.CacheDirUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import work.WorkScheduler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Background work (J137) scheduled through WorkScheduler, as the app's start enqueues it. */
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

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
