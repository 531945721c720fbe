/*
 * Creates the web-game platform view for Flutter and gives every new view the single method
 * channel the factory holds, so all instances report to the same Flutter side.
 */
package app.platform.view

import android.content.Context
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class WebViewPlatformViewFactory(
    private val methodChannel: MethodChannel,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * viewId and creation args are ignored.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return WebViewPlatformView(context, methodChannel)
    }
}
