/*
 * Hosts a voice room page in FlutterVoiceRoomFragment on its own Flutter engine. The engine id is
 * random for each activity instance and is kept across recreation through the saved state.
 * onCreate picks the id and gets or creates the engine, using the route URL as its initial route.
 * initView binds the fragment to that engine and copies the route, room id, game code and source
 * extras into its arguments. onSaveInstanceState stores the id, and onDestroy destroys the engine.
 */
package com.valvavia.sly.android.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valvavia.sly.android.R
import java.util.UUID

class FlutterVoiceRoomActivity : BaseFlutterActivity() {

    companion object {
        const val KEY_ROUTE_URL = "route_url"
        const val KEY_ENGINE_ID = "engine_id"
        const val KEY_ROOM_ID = "roomId"
        const val KEY_GAME_CODE = "gameCode"
        const val KEY_SOURCE = "source"

        /**
         * Optional extras are only added when non-null.
         */
        fun launch(context: Context, routeUrl: String, roomId: String? = null, gameCode: String? = null, source: Int? = null) {
            val intent = Intent(context, FlutterVoiceRoomActivity::class.java).apply {
                putExtra(KEY_ROUTE_URL, routeUrl)
                roomId?.let { putExtra(KEY_ROOM_ID, it) }
                gameCode?.let { putExtra(KEY_GAME_CODE, it) }
                source?.let { putExtra(KEY_SOURCE, it) }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Empty until onCreate assigns it; initView and onDestroy read it, so both depend on onCreate
     * having run first.
     */
    private var engineId: String = ""

    override fun initView() {
        super.initView()
        flutterFragment = FlutterEngineManager.instance.createFragment(
            FlutterVoiceRoomFragment::class.java, engineId
        )
        // If the created fragment has no arguments bundle, none of the extras reach it and
        // arguments stays null.
        flutterFragment?.arguments = flutterFragment?.arguments?.also { args ->
            intent.getStringExtra(KEY_ROUTE_URL)?.let { args.putString(KEY_ROUTE_URL, it) }
            intent.getStringExtra(KEY_ROOM_ID)?.let { args.putString(KEY_ROOM_ID, it) }
            intent.getStringExtra(KEY_GAME_CODE)?.let { args.putString(KEY_GAME_CODE, it) }
            // Source is an Int extra, so hasExtra is needed to tell a missing source apart from 0;
            // without the check, a missing source would reach Dart as 0.
            if (intent.hasExtra(KEY_SOURCE)) args.putInt(KEY_SOURCE, intent.getIntExtra(KEY_SOURCE, 0))
        }
        supportFragmentManager.beginTransaction().replace(R.id.flutter_container, flutterFragment!!).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The engine must exist before super.onCreate restores or creates the fragment.
        engineId = savedInstanceState?.getString(KEY_ENGINE_ID) ?: UUID.randomUUID().toString()
        FlutterEngineManager.instance.getOrCreateEngine(engineId, initialRoute = intent.getStringExtra(KEY_ROUTE_URL))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs when the activity is recreated; the new instance then passes the saved id to
        // getOrCreateEngine.
        FlutterEngineManager.instance.destroyEngine(engineId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id lets a recreated activity reuse it instead of drawing a new UUID.
        outState.putString(KEY_ENGINE_ID, engineId)
    }
}
