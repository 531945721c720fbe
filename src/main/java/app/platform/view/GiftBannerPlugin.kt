/*
 * Registers, on engine attach, the gift banner platform view factory under a fixed view type,
 * handing it the engine's binary messenger; detach does nothing.
 */
package app.platform.view

import io.flutter.embedding.engine.plugins.FlutterPlugin

class GiftBannerPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val binaryMessenger = binding.binaryMessenger
        val platformViewRegistry = binding.platformViewRegistry
        platformViewRegistry.registerViewFactory(
            "plugins.flutter.io/gift_banner_anim_platform_view",
            GiftBannerViewFactory(binaryMessenger)
        )

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
