/*
 * Registers, on engine attach, the factory for game container platform views under a fixed view
 * type; detach does nothing.
 */
package app.platform.view

import io.flutter.embedding.engine.plugins.FlutterPlugin

class SudGamePlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val platformViewRegistry = binding.platformViewRegistry
        platformViewRegistry.registerViewFactory("plugins.flutter.io/sud_platform_view", SudGameViewFactory())

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
