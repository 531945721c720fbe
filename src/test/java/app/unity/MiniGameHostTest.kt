/*
 * Builds one MiniGameHost on a Robolectric activity and a SudGameViewModel, with the shared
 * UnityHost.INSTANCE session as its Unity side. Each test sets or leaves that session's fields,
 * drives the host, then reads the messages UnityPlayer recorded and the app states GameContextImpl
 * kept. The session belongs to a singleton that every test shares, so reset clears it after each
 * test and no readiness leaks into the next one.
 */
package app.unity

import android.app.Activity
import android.widget.FrameLayout
import com.unity3d.player.UnityPlayer
import com.valvavia.sly.android.thirdgame.sud.SudGameViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tech.sud.mgp.core.ISudListenerNotifyStateChange

/**
 * Unity mini-game host: app states reach the Unity game object (the player stand-in) only once the
 * game object is ready; before that a state that wants an answer is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MiniGameHostTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val game = SudGameViewModel()
    /**
     * The host is pointed at the singleton whose session the tests change, so what a test sets on
     * that session is what the host sees.
     */
    private val host = MiniGameHost(activity, 1003L, game, FrameLayout(activity), GameContextImpl(game)).apply {
        unityHost = UnityHost.INSTANCE
    }

    @After
    fun reset() {
        UnityHost.INSTANCE.session.gameObjectReady = false
        UnityHost.INSTANCE.session.mgId = 0L
        UnityHost.INSTANCE.session.fsmStateHandle = null
    }

    @Test
    fun resumeReachesTheReadyGameObject() {
        // All three fields are set to match this host before playMG: mgId equals the id given to
        // the host, and the handle is its own view model.
        UnityHost.INSTANCE.session.apply { gameObjectReady = true; mgId = 1003L; fsmStateHandle = game }
        host.playMG()
        // As the asserts read the recorded message, index 1 holds the method called on the game
        // object and index 2 holds the JSON payload.
        val sent = UnityPlayer.getSentMessages().last()
        assertEquals("OnAppCustomCommandEvent", sent[1])
        assertEquals("a2ms-notify-resume-game", JSONObject(sent[2]).getString("state"))
        // A state that was sent is still recorded in appStates under its name, here with an empty
        // JSON object.
        assertEquals("{}", (host.stateHolder as GameContextImpl).appStates["a2ms-notify-resume-game"])
    }

    @Test
    fun codeUpdateBeforeTheGameObjectIsReadyIsRefused() {
        // This stays null unless onFailure runs; the session is left at the values reset gives it,
        // so the game object is not ready.
        var failed: Int? = null
        host.updateCode("sud-code-2", object : ISudListenerNotifyStateChange {
            override fun onSuccess(dataJson: String) {}
            override fun onFailure(retCode: Int, retMsg: String) { failed = retCode }
        })
        // The refusal reaches the listener as -1, yet the state that carries the new code is still
        // recorded.
        assertEquals(-1, failed)
        assertTrue((host.stateHolder as GameContextImpl).appStates["a2ms-update-code"]!!.contains("sud-code-2"))
    }
}
