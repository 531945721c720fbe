/*
 * Makes a new SudGamePlatformView per Flutter request, ignoring the view id and creation args.
 */
package app.platform.view

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class SudGameViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return SudGamePlatformView(context)
    }

}
