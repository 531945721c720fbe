/*
 * Builds a VapPlatformView for each request from the creation args.
 */
package app.platform.view

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VapViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val params = args as? Map<*, *>
        // Non-map args or a missing url key fall back to an empty string, which is still passed
        // on.
        val url = params?.get("url")?.toString() ?: ""
        return VapPlatformView(context, url)
    }


}
