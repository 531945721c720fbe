/*
 * Builds HtmlActivity from an intent carrying a URL and a title, finds its WebView by walking the
 * view tree, and checks which URL it loaded. It then calls the JavaScript interface registered as
 * android directly, passing a JSON argument. After idling the main looper, it checks that a new
 * HtmlActivity started with the URL and title taken from that JSON.
 */
package com.valvavia.sly.android.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plain H5 page loads its URL, and its `android` bridge opens a further page in a new HtmlActivity. */
@RunWith(RobolectricTestRunner::class)
class HtmlActivityTest {
    @Test
    fun loadsThePageAndItsBridgeOpensTheNext() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java)
            .putExtra(HtmlActivity.EXTRA_URL, "https://site.example/commonh5/agreement")
            .putExtra(HtmlActivity.EXTRA_TITLE, "用户协议")
        val activity = Robolectric.buildActivity(HtmlActivity::class.java, intent).setup().get()
        val web = find(activity.window.decorView)!!
        assertEquals("https://site.example/commonh5/agreement", shadowOf(web).lastLoadedUrl)

        // The shadow WebView keeps the interfaces added under each name, so the bridge is reached
        // without running any script.
        val bridge = shadowOf(web).getJavascriptInterface("android") as HtmlActivity.JsBridge
        bridge.startActivity("""{"url":"https://site.example/commonh5/privacy","title":"隐私政策"}""")
        // Idling runs anything the bridge posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, next.component?.className)
        assertEquals("https://site.example/commonh5/privacy", next.getStringExtra(HtmlActivity.EXTRA_URL))
        assertEquals("隐私政策", next.getStringExtra(HtmlActivity.EXTRA_TITLE))
    }

    /**
     * Depth-first search that returns the first WebView it meets, or null when the tree holds
     * none.
     */
    private fun find(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
