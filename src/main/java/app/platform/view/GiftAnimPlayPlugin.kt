/*
 * Registers, on engine attach, the factory that builds gift animation platform views under a fixed
 * view type string; detach does nothing.
 */
package app.platform.view

import io.flutter.embedding.engine.plugins.FlutterPlugin

class GiftAnimPlayPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val platformViewRegistry = binding.platformViewRegistry
        platformViewRegistry.registerViewFactory(
            "plugins.flutter.io/gift_anim_play_platform_view",
            GiftAnimPlayViewFactory()
        )

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
