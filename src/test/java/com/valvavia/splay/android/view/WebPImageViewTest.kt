package com.valvavia.splay.android.view

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.ControllerListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The webp view starts its animation once the image is in. */
@RunWith(RobolectricTestRunner::class)
class WebPImageViewTest {
    /** Inflated without an image, the view is given one later through image loading: the animation autoplays. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun anImageSetAfterInflationAutoplays() {
        val view = WebPImageView(RuntimeEnvironment.getApplication(), null)
        view.setImageURI("http://127.0.0.1:1/a.webp")
        var started = false
        val listener = AbstractDraweeController::class.java.getDeclaredField("mControllerListener").apply { isAccessible = true }.get(view.controller) as ControllerListener<Any>?
        listener?.onFinalImageSet("a", null, object : Animatable { override fun start() { started = true }; override fun stop() {}; override fun isRunning() = started })
        assertTrue(started)
    }
}
