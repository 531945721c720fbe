package com.valvavia.sly.android.games

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import base.HttpClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.social.StandIn
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.login.LoginBaseActivity
import com.valvavia.splay.android.activity.login.LoginPasswordActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stand-in server behind a front that writes down each request it passes on ("path" and its
 * form/query fields), so the cloud-game tests can check what the server was asked.
 */
object StandInFront {
    val requests: MutableList<Pair<String, Map<String, String>>> = CopyOnWriteArrayList()
    private var front: HttpServer? = null

    /** Starts both servers, points the app's hosts at the front and returns its address. */
    fun start(): String {
        com.valvavia.sly.android.social.StandIn.freshProcess()
        val back = StandInServer.start(0, File("stubs/server/data"))
        requests.clear()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readAllBytes()
            val fields = LinkedHashMap<String, String>()
            for (form in listOf(ex.requestURI.rawQuery, String(body))) {
                form?.split("&")?.filter { it.contains("=") }?.forEach {
                    fields[URLDecoder.decode(it.substringBefore("="), "UTF-8")] = URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
            }
            if (fields.isEmpty() && body.isNotEmpty()) fields["json"] = String(body)
            requests.add(ex.requestURI.path to fields)
            val query = ex.requestURI.rawQuery?.let { "?$it" } ?: ""
            val conn = URL("http://127.0.0.1:$back${ex.requestURI.rawPath}$query").openConnection() as HttpURLConnection
            conn.requestMethod = ex.requestMethod
            ex.requestHeaders["Content-Type"]?.firstOrNull()?.let { conn.setRequestProperty("Content-Type", it) }
            ex.requestHeaders["Authorization"]?.firstOrNull()?.let { conn.setRequestProperty("Authorization", it) }
            if (body.isNotEmpty()) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body) }
            }
            val answer = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).readAllBytes()
            ex.responseHeaders.set("Content-Type", conn.contentType ?: "application/json")
            ex.sendResponseHeaders(conn.responseCode, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        front = server
        val address = "http://127.0.0.1:" + server.address.port
        HttpClient.hostOverride = address
        return address
    }

    fun stop() {
        com.valvavia.sly.android.social.StandIn.settle()
        front?.stop(0)
        front = null
        StandInServer.stop()
        HttpClient.hostOverride = null
    }

    /**
     * Signs in, signed out before, as an account of users.json (13800000001 unless another is given) the way a user
     * does: its phone and password typed on the password login page, login tapped and the agreement popup agreed to;
     * the main screen the sign-in opens stores the account's profile, then the user goes on to other screens (both
     * pages are left).
     */
    fun signIn(cellphone: String = "13800000001", password: String = "Test1234") {
        signOut()
        LoginBaseActivity.reset()
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup()
        val page = login.get()
        page.findViewById<EditText>(R.id.second_password_edit).setText(cellphone)
        page.findViewById<EditText>(R.id.password_edit).setText(password)
        StandIn.click(page.findViewById(R.id.login_text))
        StandIn.await { shown(page, R.id.btn_ok) != null }
        StandIn.click(shown(page, R.id.btn_ok)!!)
        var main: Intent? = null
        // Pages started elsewhere meanwhile (a screen left signed out opening the login) are passed over.
        StandIn.await {
            while (main == null) main = (shadowOf(page).nextStartedActivity ?: break).takeIf { it.component?.className == MainActivity::class.java.name }
            main != null
        }
        val checked = { ShadowLog.getLogsForTag("sly-BaseActivity").count { "onRequestVersionSuccess" in it.msg } }
        val checks = checked()
        val shell = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        StandIn.await { SharedPreferenceUtil.user.contains("\"cellphone\":\"$cellphone\"") }
        // The shell's update check (on a client of its own, which StandIn.settle doesn't see) is answered while this
        // account is signed in: answered after a later sign-out, it opens the phone login, and again 2 s on.
        StandIn.await { checked() > checks }
        shell.pause().stop().destroy()
        login.pause().stop().destroy()
        requests.clear()
    }

    /** Taps 启动 on a game's page, picks [node] in the popup of the game's nodes and confirms, as a user starts a game. */
    fun startGame(page: GameDetailActivity, node: String) {
        StandIn.click(page.viewBinding!!.startGameLayout)
        StandIn.await { StandIn.find(page.window.decorView) { it is SelectNodePopup && it.isShown } != null }
        val popup = StandIn.find(page.window.decorView) { it is SelectNodePopup }!!
        StandIn.click(StandIn.find(popup) { it is TextView && it.text == node }!!.parent as View)
        StandIn.click(popup.findViewById(R.id.btn_confirm))
    }

    /** The shown view [id] on [activity]'s screen or in a dialog over it. */
    fun shown(activity: Activity, id: Int): View? =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
            .firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }

    fun signOut() {
        SharedPreferenceUtil.token = ""
        SharedPreferenceUtil.user = ""
    }

    /** The fields of the first request to [path], or null when none was made. */
    fun request(path: String): Map<String, String>? = synchronized(requests) { requests.firstOrNull { it.first == path }?.second }

    /** Starts a screen through [start] from another screen, as the app does, and runs the intent it sent. */
    fun <T : Activity> launch(type: Class<T>, start: (Activity) -> Unit): T {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens the my tab, as the bottom bar's 我的 does, taps its entry reading [words] and gives the page that entry starts. */
    fun fromMyTab(words: String): Intent {
        val main = launch(MainActivity::class.java) { MainActivity.start(it, toMine = true) }
        StandIn.await { StandIn.shown(main, words) != null }
        while (shadowOf(main).nextStartedActivity != null) Unit
        StandIn.click(StandIn.shown(main, words)!!.let { if (it.isClickable) it else it.parent as View })
        return shadowOf(main).nextStartedActivity
    }

    /** Runs the main looper until no more requests come: the answers still on their way have landed. */
    fun settle() {
        var seen = -1
        while (seen != requests.size) {
            seen = requests.size
            StandIn.settle()
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); Thread.sleep(10) }
        }
    }

    /** Runs the main looper, the app's clock keeping pace, until [condition] holds (as [StandIn.await]). */
    fun await(condition: () -> Boolean) {
        StandIn.await(condition)
    }
}
