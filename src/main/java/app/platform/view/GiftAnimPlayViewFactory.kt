/*
 * Builds one GiftAnimPlayPlatformView per Flutter request, passing only the context and view id;
 * creation args are ignored.
 */
package app.platform.view

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GiftAnimPlayViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return GiftAnimPlayPlatformView(context,viewId)
    }


}
