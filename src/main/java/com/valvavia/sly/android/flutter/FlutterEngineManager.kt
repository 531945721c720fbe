/*
 * Keeps Flutter engines in the global FlutterEngineCache under string ids and builds fragments
 * that attach to them. getOrCreateEngine starts an engine from the shared FlutterEngineGroup at a
 * named Dart function, adds the app's plugins once and then caches it. createFragment only names
 * an id, so the engine must already be cached under that id when the fragment attaches.
 * destroyEngine drops the cache entry and tears the engine down. The single instance is reached
 * through the companion's instance property.
 */
package com.valvavia.sly.android.flutter

import app.platform.view.GiftAnimPlayPlugin
import app.platform.view.GiftBannerPlugin
import app.platform.view.SudGamePlugin
import app.platform.view.VapPlugin
import app.platform.view.WebViewPlugin
import com.blankj.utilcode.util.Utils
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class FlutterEngineManager private constructor() {

    /**
     * Engines spawned from one group share resources with each other, and the group is built on
     * the application context, so it is not tied to any single activity.
     */
    var engineGroup: FlutterEngineGroup = FlutterEngineGroup(Utils.getApp())


    /**
     * Back presses go to the Dart side, and the engine is attached to the hosting activity so its
     * plugins can reach it.
     */
    fun createFragment(clazz: Class<out FlutterFragment>, engineId: String = DEFAULT_ENGINE_ID): FlutterFragment {
        val fragment = FlutterFragment.CachedEngineFragmentBuilder(
            clazz,
            engineId
        )
            .shouldAutomaticallyHandleOnBackPressed(true)
            .shouldAttachEngineToActivity(true)
            .build<FlutterFragment>()
        return fragment
    }

    /**
     * 获取或创建引擎
     * @param engineId 引擎ID
     * @return 缓存中的或新创建的引擎
     */
    fun getOrCreateEngine(
        engineId: String = DEFAULT_ENGINE_ID,
        dartFunctionName: String = MAIN_ENTRANCE,
        initialRoute: String? = null
    ): FlutterEngine {
        // A hit returns the cached engine as it is, so dartFunctionName and initialRoute only take
        // effect when the engine is first created.
        var engine = FlutterEngineCache.getInstance()[engineId]
        if (engine == null) {
            // The entry point is the named top-level Dart function in the app's compiled bundle;
            // for example, MAIN_ENTRANCE starts the function mainEntrance.
            val entryPoint = DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                dartFunctionName
            )
            engine = if (initialRoute == null) {
                engineGroup.createAndRunEngine(Utils.getApp(), entryPoint)
            } else {
                engineGroup.createAndRunEngine(Utils.getApp(), entryPoint, initialRoute)
            }
            // The app's own platform views, which the Dart side asks for by view type.
            engine.plugins.add(GiftBannerPlugin())
            engine.plugins.add(GiftAnimPlayPlugin())
            engine.plugins.add(VapPlugin())
            engine.plugins.add(SudGamePlugin())
            // The web views tell the Dart side of their page's events on the engine's channel.
            engine.plugins.add(WebViewPlugin(MethodChannel(engine.dartExecutor.binaryMessenger, METHOD_CHANNEL)))
            // The engine is cached only after all plugins are added, so later lookups by this id
            // get a fully set-up engine.
            FlutterEngineCache.getInstance().put(engineId, engine)
        }
        return engine!!
    }

    fun destroyEngine(engineId: String = DEFAULT_ENGINE_ID) {
        // An unknown id is a no-op. The entry is removed before destroy, so the cache never hands
        // out a destroyed engine.
        val engine = FlutterEngineCache.getInstance()[engineId] ?: return
        FlutterEngineCache.getInstance().remove(engineId)
        engine.destroy()
    }

    companion object {
        const val MAIN_ENTRANCE = "mainEntrance"
        const val GIFT_CATALOG = "mainGiftCatalog"

        /** The channel of method calls between the app and the Dart side of each engine. */
        const val METHOD_CHANNEL = "com.valvavia.sly.android/flutter"


        /**
         * Each id keys at most one cached engine, so screens that pass the same id share it.
         */
        const val DEFAULT_ENGINE_ID = "engine_default"
        const val GIFT_CATALOG_ENGINE_ID = "engine_gift_catalog"
        const val VOICE_ROOM_ENGINE_ID = "engine_voice_room"
        const val MY_ROOM_ENGINE_ID = "engine_my_room"
        const val GAME_DETAIL_ENGINE_ID = "engine_game_detail"
        const val ACTIVITY_SIGN_ENGINE_ID = "engine_activity_sign"
        const val MEOW_STAR_ENGINE_ID = "engine_meow_star"
        @JvmStatic
        val instance: FlutterEngineManager
            get() = Singleton.INSTANCE
    }

    object Singleton {
        val INSTANCE = FlutterEngineManager()
    }

}
