/*
 * Checks VideoPlayViewNew's player against Robolectric's ShadowMediaPlayer, which is given media
 * info for each URL so that the player can prepare it. The helper field reads private fields
 * through reflection, from the view down to the platform MediaPlayer and its listeners. The tests
 * then call those listeners directly, once with a video size and once with a playback error, and
 * check what reaches the observer and whether the stopped view stays stopped.
 */
package com.valvavia.sly.android.sdk.view

import android.app.Activity
import android.media.MediaPlayer
import android.os.Looper
import com.aliyun.player.ErrorInfo
import com.aliyun.player.IPlayer
import com.valvavia.sly.android.sdk.listener.EventObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.lang.reflect.Proxy
import java.time.Duration

/** The live view's player tells the game page the size of the video it plays. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayViewNewTest {
    @Test
    fun theVideoSizeThePlayerReportsGoesToTheObserver() {
        val url = "http://127.0.0.1:1/live/S-101.flv"
        // MediaInfo(60_000, 0) gives a 60 s duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val sizes = mutableListOf<List<Any?>>()
        // The proxy records only onFrameResolutionChanged. It returns null from every method,
        // which works only for methods with no result or an object result.
        val observer = Proxy.newProxyInstance(EventObserver::class.java.classLoader, arrayOf(EventObserver::class.java)) { _, method, args ->
            if (method.name == "onFrameResolutionChanged") sizes += args.toList()
            null
        } as EventObserver
        val view = VideoPlayViewNew(RuntimeEnvironment.getApplication())
        // Measuring and laying out the view gives it a size of 1080×607 before play starts.
        view.measure(0, 0); view.layout(0, 0, 1080, 607)
        view.startPlay(url, observer)

        // The platform player reports the stream's size once it has decoded it.
        val aliPlayer = field(view, "mAliyunPlayer")!!
        val player = field(aliPlayer, "player") as MediaPlayer
        val listener = field(player, "mOnVideoSizeChangedListener") as MediaPlayer.OnVideoSizeChangedListener
        listener.onVideoSizeChanged(player, 1280, 720)
        // A 1280×720 report gives exactly one call, with the arguments 1280, 720 and 0.
        assertEquals(listOf(listOf<Any?>(1280, 720, 0)), sizes)
    }

    /** A playback error, then the view is stopped before the 5 s retry: the player stays stopped. */
    @Test
    fun aStoppedViewDoesNotRetryAnEarlierError() {
        val url = "http://127.0.0.1:1/live/S-102.flv"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VideoPlayViewNew(activity).also { activity.setContentView(it) }
        view.startPlay(url, null)
        // Runs the main-thread work that startPlay queued, before the error is raised.
        shadowOf(Looper.getMainLooper()).idle()
        (field(field(view, "mAliyunPlayer")!!, "errorListener") as IPlayer.OnErrorListener).onError(ErrorInfo(-1, "lost"))
        // The view is destroyed before the 5 s retry, and the 6 s idle below then passes the time
        // at which that retry would run.
        view.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(view.isInPlayingState())
    }

    /**
     * Searches the class and then each superclass for a declared field of that name, private ones
     * included, and returns the first it finds. It throws IllegalStateException when no class
     * declares the field.
     */
    private fun field(of: Any, name: String): Any? {
        var type: Class<*>? = of.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(of) }
            type = type.superclass
        }
        error("no $name in ${of.javaClass}")
    }
}
