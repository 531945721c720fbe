/*
 * Registers, on engine attach, the factory for VAP animation platform views under a fixed view
 * type; detach does nothing.
 */
package app.platform.view

import io.flutter.embedding.engine.plugins.FlutterPlugin

class VapPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val platformViewRegistry = binding.platformViewRegistry
        platformViewRegistry.registerViewFactory("plugins.flutter.io/custom_flutter_vap_view", VapViewFactory())

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
