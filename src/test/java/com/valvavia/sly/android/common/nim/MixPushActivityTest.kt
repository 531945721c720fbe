package com.valvavia.sly.android.common.nim

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.PushDataBean
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An offline push tapped (J134) goes through MixPushActivity and NimPushHandler back to the app. */
@RunWith(RobolectricTestRunner::class)
class MixPushActivityTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun pushTapBringsTheMainShellForwardWithTheSortPopup() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tap = Uri.parse("nimpush://open?push_data=" + Uri.encode("""{"pushPosition":4}"""))
        val push = Robolectric.buildActivity(MixPushActivity::class.java, Intent(Intent.ACTION_VIEW, tap)).setup().get()
        assertTrue(push.isFinishing)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val next = generateSequence { app.nextStartedActivity }.last()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("show_sort_popup", false))
        assertEquals(4, CacheMemoryStaticUtils.get<PushDataBean>("CATCH_NIM_OFFLINE_MESSAGE_BODY")!!.pushPosition)
    }
}
