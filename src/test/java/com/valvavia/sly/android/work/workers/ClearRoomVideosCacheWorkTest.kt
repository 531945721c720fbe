package com.valvavia.sly.android.work.workers

import android.os.Looper
import cache.CacheDirUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import work.WorkScheduler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The cache clean-up job, scheduled through WorkScheduler: room video folders over three days old go. */
@RunWith(RobolectricTestRunner::class)
class ClearRoomVideosCacheWorkTest {

    @Test
    fun removesOldRoomFoldersAndLooseFiles() {
        val rooms = File(CacheDirUtil.getCacheDir(RuntimeEnvironment.getApplication()), "rooms")
        val day = SimpleDateFormat("yyyy-MM-dd")
        val old = File(rooms, day.format(Date(System.currentTimeMillis() - 5 * 24 * 3600 * 1000L)))
        val recent = File(rooms, day.format(Date()))
        File(old, "a.mp4").apply { parentFile!!.mkdirs() }.writeText("x")
        File(recent, "b.mp4").apply { parentFile!!.mkdirs() }.writeText("x")
        val loose = File(rooms, "loose.tmp").apply { writeText("x") }

        WorkScheduler.enqueueDelayed(ClearRoomVideosCacheWork::class.java)
        val end = System.currentTimeMillis() + 10_000
        while ((old.exists() || loose.exists()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(old.exists())
        assertFalse(loose.exists())
        assertTrue(File(recent, "b.mp4").exists())
    }
}
