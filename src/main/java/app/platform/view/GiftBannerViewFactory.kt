/*
 * Creates a GiftBannerPlatformView for each Flutter request from the context and view id; the
 * stored messenger and creation args are not passed on.
 */
package app.platform.view

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GiftBannerViewFactory(val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return GiftBannerPlatformView(context, viewId)
    }


}
