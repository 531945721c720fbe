/*
 * Registers, on engine attach, a WebViewPlatformViewFactory under a fixed view type, passing it
 * the MethodChannel supplied at construction rather than one built from the binding; detach does
 * nothing.
 */
package app.platform.view

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class WebViewPlugin(var methodChannel: MethodChannel) : FlutterPlugin {

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        flutterPluginBinding.platformViewRegistry
            .registerViewFactory(
                "plugins.flutter.io/web_platform_view",
                WebViewPlatformViewFactory(methodChannel)
            )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
