/*
 * Serves as a runnable entry point that makes no asserts and only reports what it sees. start
 * brings StandInServer up on a free port, points HttpClient.hostOverride at it and calls launch;
 * the finally block settles and stops the server even when launch throws. launch may sign in
 * first, then builds the intent from system properties, gives the activity three seconds of
 * main-looper time and prints the page, while texts collects the visible text.
 */
package com.valvavia.sly.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.login.LoginPasswordActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.valvavia.sly.android.social.StandIn
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * Starts the app the way Android does, with Robolectric as the host (README: Start):
 * `mvn test -Dtest=StartApp [-Dactivity=<class>] [-Dextras=key=value,...] [-Dlogin=<cellphone>:<password>]`.
 * Without -Dactivity it launches the manifest's launcher activity. With -Dlogin it first signs in through
 * the app's own password login (the login screens' Login helper). It prints the activity that is
 * showing and the texts on screen, and writes target/screen.png. The stand-in server (stubs/server)
 * answers for the app's hosts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Port 0 lets the server pick a free port, and the port it returns is the one used from
        // here on.
        val port = StandInServer.start(0, File("stubs/server/data"))
        HttpClient.hostOverride = "http://127.0.0.1:$port"
        println("stand-in server: 127.0.0.1:$port")
        try {
            launch()
        } finally {
            StandIn.settle()
            StandInServer.stop()
        }
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // The property is used only when it contains a colon, and it is split at the first colon,
        // so "user:pa:ss" signs in "user" with the password "pa:ss".
        System.getProperty("login").orEmpty().takeIf { ':' in it }?.let { signIn(it.substringBefore(':'), it.substringAfter(':')) }
        val name = System.getProperty("activity").orEmpty()
        // With no -Dactivity the launcher intent is used, and the !! throws if the package has no
        // launcher activity.
        val intent = if (name.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent().setClassName(app, name)
        }
        // Entries are split on commas, and any entry without '=' is dropped; each one is split at
        // its first '=' into a String extra, so "a=1,b,c=x=y" gives a="1" and c="x=y", and no
        // value can hold a comma.
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val className = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = try {
            // The cast is unchecked; only a missing class is caught, and in that case the method
            // prints a note and returns without launching anything.
            Class.forName(className) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("could not start $className: the class is not in the build yet")
            return
        }
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // This lets delayed main-thread work of up to three seconds run, such as timers that move
        // on to another page, before anything is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        println("showing: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        // This only reports the class of any activity the shown one started; that activity is not
        // built.
        shadowOf(activity).nextStartedActivity?.let { println("it started: ${it.component?.className}") }
        val root = activity.window.decorView
        texts(root).forEach { println("text: $it") }
        // The screen is drawn only when the decor view has been laid out with a size, and with a
        // zero size no PNG is written; the quality argument does not matter for PNG.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${file.path}")
        }
    }

    /**
     * Polls for up to five seconds of wall time. Each round advances the main looper 100 ms and
     * sleeps 20 ms so replies from background threads can be posted, and the wait ends as soon as
     * a token is stored. Either outcome is printed and nothing throws, and the login page is
     * finished afterwards.
     */
    private fun signIn(cellphone: String, password: String) {
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        login.mLoginHelper.loginByPhonePassword(cellphone, password, true)
        val end = System.currentTimeMillis() + 5_000
        while (SharedPreferenceUtil.token.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        println(if (SharedPreferenceUtil.token.isEmpty()) "not signed in as $cellphone" else "signed in as $cellphone")
        login.finish()
    }

    /**
     * Walks the tree depth-first, so the texts come out in tree order. A view that is not VISIBLE
     * hides its whole subtree, any TextView subclass counts, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
