/*
 * Stores a splash ad with one image whose target_value is 42, sets a token and starts
 * SplashAdActivity. It then taps the ad image and checks that the ValvaviaDataAPI log tag holds
 * one event with category sdk_app_02, value 42 and the activity's class name.
 */
package com.valvavia.sly.android.util

import android.os.Looper
import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SplashAdActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Event tracking: a tap the app tracks becomes one analytics event with its page. */
@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    @Test
    fun splashAdvertTapIsRecordedWithItsPage() {
        SharedPreferenceUtil.setSplashAd("""{"images":[{"id":1,"image":"file:///nonexistent/ad.png","target_value":"42"}]}""")
        SharedPreferenceUtil.token = "t"
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        // Lets one second of posted startup work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Drops earlier log lines so that only events from the tap are searched.
        ShadowLog.clear()
        activity.findViewById<View>(R.id.iv_splash_ad).performClick()
        val events = ShadowLog.getLogsForTag("ValvaviaDataAPI").map { it.msg }
        // The list of events is the failure message, so a failing run shows what was logged.
        assertTrue(events.toString(), events.any {
            "\"category\":\"sdk_app_02\"" in it && "\"value\":\"42\"" in it && SplashAdActivity::class.java.name in it
        })
    }
}
