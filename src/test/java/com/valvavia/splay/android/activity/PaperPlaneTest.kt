package com.valvavia.splay.android.activity

import android.app.Activity
import com.valvavia.sly.android.social.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Area G: paper planes (anonymous posts). */
@RunWith(RobolectricTestRunner::class)
class PaperPlaneTest {
    @Before
    fun start() = StandIn.start()

    @After
    fun stop() = StandIn.stop()

    @Test
    fun planeWrittenInTheSpaceIsSentAndItsFlightShown() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyAnonymitySpaceActivity.launch(caller)
        val space = Robolectric.buildActivity(MyAnonymitySpaceActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        StandIn.click(space.viewBinding!!.airplaneFloat.root)
        val edit = Robolectric.buildActivity(PaperAirplaneEditActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()
        val binding = edit.viewBinding!!

        StandIn.click(binding.airplaneBinding.root)
        assertNull(StandIn.lastRequest("/japi/cmnt/paper/plane/submit"))

        binding.dashEditText.setText("今晚的星星很亮")
        StandIn.click(binding.airplaneBinding.root)
        StandIn.await { shadowOf(edit).peekNextStartedActivity() != null }
        assertEquals("今晚的星星很亮", StandIn.lastRequest("/japi/cmnt/paper/plane/submit")?.get("content"))
        assertEquals(AnimActivity::class.java.name, shadowOf(edit).nextStartedActivity.component?.className)
    }
}
