package com.valvavia.sly.android.social

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.HttpClient
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.games.StandInFront
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.time.Duration

/** The stand-in server and a signed-in user for the social screens' tests. */
object StandIn {
    /** The longest a test waits for the app, ample on a loaded machine: a wait ends as soon as what it waits for holds. */
    const val WAIT_MS = 60_000L

    /** Each request the stand-in server received: its path and its form or query keys and values. */
    val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    private var recorder: HttpServer? = null

    /** The keys and values of the last request the server received on [path], or null. */
    fun lastRequest(path: String): Map<String, String>? = received.lastOrNull { it.first == path }?.second

    /** The keys and values of every request the server received on [path], in order. */
    fun requests(path: String): List<Map<String, String>> = received.filter { it.first == path }.map { it.second }

    /** Records the request, then hands it on to the stand-in server unchanged and its answer back. */
    private fun forward(server: String, ex: HttpExchange) {
        val body = ex.requestBody.readAllBytes()
        val query = ex.requestURI.rawQuery
        val form = listOfNotNull(query, String(body).takeIf { it.isNotEmpty() }).joinToString("&")
        received += ex.requestURI.path to form.split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val conn = URL(server + ex.requestURI.rawPath + (query?.let { "?$it" } ?: "")).openConnection() as HttpURLConnection
        conn.requestMethod = ex.requestMethod
        ex.requestHeaders["Content-Type"]?.firstOrNull()?.let { conn.setRequestProperty("Content-Type", it) }
        if (body.isNotEmpty()) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body) }
        }
        val answer = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).readAllBytes()
        ex.responseHeaders.set("Content-Type", conn.contentType ?: "application/json")
        ex.sendResponseHeaders(conn.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
        ex.responseBody.use { it.write(answer) }
    }

    /** Starts the stand-in server on stubs/server/data and signs in as users.json's first account through the login screen. */
    fun start(signedIn: Boolean = true) {
        freshProcess()
        val server = "http://127.0.0.1:" + StandInServer.start(0, File("stubs/server/data"))
        received.clear()
        recorder = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
            createContext("/") { ex ->
                try {
                    forward(server, ex)
                } catch (e: Exception) {
                    System.err.println("StandIn: " + ex.requestURI + ": " + e)
                    ex.sendResponseHeaders(502, -1)
                    ex.close()
                }
            }
            start()
        }
        HttpClient.hostOverride = "http://127.0.0.1:" + recorder!!.address.port
        if (signedIn) StandInFront.signIn() else StandInFront.signOut()
        received.clear()
    }

    /**
     * What a new app process starts with: an empty memory cache (an earlier test's IM account keyed its settings),
     * none of an earlier test's screens, and taps not held back by utilcode's global debounce (an earlier test's
     * last debounced tap left it off, its delayed re-enable dropped with that test's looper).
     */
    fun freshProcess() {
        CacheMemoryStaticUtils.clear()
        closeEarlierScreens()
        ClickUtils.OnDebouncingClickListener::class.java.getDeclaredField("mEnabled").apply { isAccessible = true }.setBoolean(null, true)
        // Native graphics look up their JNI constants (java.nio's buffer classes) once, on first use: here, on the
        // main thread. First used on another thread, the lookup failed now and then (Class not found:
        // java/nio/FloatBuffer) and aborted the VM. In legacy graphics this is a shadow's copy.
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    }

    /**
     * A new app process has none of an earlier test's screens: those it left open (never destroyed) are taken off
     * the EventBus, so they no longer answer this test's events (a shell refreshing the user's points). Objects
     * that subscribed once for the whole process stay.
     */
    fun closeEarlierScreens() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.filter { it is Activity || it is androidx.fragment.app.Fragment }.forEach { bus.unregister(it) }
    }

    fun stop() {
        settle()
        recorder?.stop(0)
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    /**
     * Waits for the app's requests still on their way, so that no answer reaches the next test's app: their answers
     * wait on the main looper, which is emptied with this app, as they would be when its process ends.
     */
    fun settle() {
        val client = HttpClient::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!client.isInitialized()) return
        val dispatcher = (client.value as okhttp3.OkHttpClient).dispatcher
        val end = System.currentTimeMillis() + WAIT_MS
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Waits up to [WAIT_MS] for [condition], running the main looper with the app's clock keeping pace. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WAIT_MS
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        if (condition()) return
        // On a timeout, the last toast and requests tell where the app stopped.
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.valvavia.sly.android.R.id.toast_text)?.text
        val client = HttpClient::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        val calls = if (client.isInitialized()) (client.value as okhttp3.OkHttpClient).dispatcher.let { d ->
            "running " + d.runningCalls().map { it.request().url.encodedPath } + ", queued " + d.queuedCalls().map { it.request().url.encodedPath } } else ""
        val servers = Thread.getAllStackTraces().filter { it.key.name.startsWith("HTTP-Dispatcher") }
            .map { (t, stack) -> t.state.toString() + " " + stack.take(4).joinToString(" < ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" } }
        org.junit.Assert.fail("timed out; toast: $toast; requests: " + (received + StandInFront.requests).takeLast(8).joinToString { it.first } + "; $calls; servers: $servers")
    }

    /** A finger's tap, a second after the last, so the app's debounced click listeners take it: a view not shown or not enabled refuses it. */
    fun click(view: View) = clickFound { view }

    /** A finger's tap on the view [find] gives once that second has passed, for a list that may be drawn anew meanwhile. */
    fun clickFound(find: () -> View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val view = find()
        check(view.isShown && view.isEnabled) { "a finger can't tap ${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")}: ${if (view.isShown) "not enabled" else "not shown"}" }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown text view reading [text] on [activity]'s screen (the dialogs over it aside). */
    fun shown(activity: Activity, text: String): TextView? = textViews(activity.window.decorView).firstOrNull { it.text.toString() == text && it.isShown }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row or tab holding [view]. */
    fun row(view: View): View {
        var v = view
        while (v.parent !is RecyclerView && v !is TabLayout.TabView && v.parent is View) v = v.parent as View
        return v
    }

    /** The first view of [type] under [view]. */
    fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The first view under [view] that [match] takes, or null. */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** How [word]'s colour stands out from the colour most of its ground shows as drawn: its own background, else the nearest one behind it (needs native graphics). */
    fun contrast(word: TextView): Double {
        val ground = generateSequence<View>(word) { it.parent as? View }.first { it.background != null }
        val drawn = android.graphics.Bitmap.createBitmap(ground.width, ground.height, android.graphics.Bitmap.Config.ARGB_8888)
        ground.background.apply { setBounds(0, 0, ground.width, ground.height) }.draw(android.graphics.Canvas(drawn))
        val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
        return androidx.core.graphics.ColorUtils.calculateContrast(word.currentTextColor, pixels.groupBy { it }.maxBy { it.value.size }.key)
    }

    /** The texts of the last toast shown (the app's toasts are custom views). */
    fun toast(): List<String> = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.let { texts(it) }.orEmpty()

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
