/*
 * Wraps a GiftAnimPlayView as a Flutter platform view, listing it in the shared GiftViewCache by
 * view id from creation until dispose.
 */
package app.platform.view

import android.content.Context
import android.view.View
import com.valvavia.sly.android.view.GiftAnimPlayView
import io.flutter.plugin.platform.PlatformView

class GiftAnimPlayPlatformView(context: Context, var viewId: Int) : PlatformView {

    private var animView: GiftAnimPlayView? = null;

    init {
        animView = GiftAnimPlayView(context)
        GiftViewCache.getInstance().animViews[viewId] = animView!!
    }

    override fun dispose() {
        GiftViewCache.getInstance().animViews.remove(viewId)
        animView = null
    }

    override fun getView(): View {
        // Throws once dispose has cleared animView.
        return animView!!
    }

}
