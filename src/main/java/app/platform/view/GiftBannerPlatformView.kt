/*
 * Wraps a GiftBannerAnimationView as a Flutter platform view, keeping it in GiftViewCache by view
 * id while alive and recycling its reward layout on dispose.
 */
package app.platform.view

import android.content.Context
import android.view.View
import com.valvavia.sly.android.flutter.view.GiftBannerAnimationView
import com.valvavia.splay.android.util.Utils
import io.flutter.plugin.platform.PlatformView
import com.valvavia.splay.android.util.Utils.recycleRewardLayout

class GiftBannerPlatformView(context: Context,  val viewId: Int) : PlatformView {

    private var bannerView: GiftBannerAnimationView? = null

    init {
        bannerView = GiftBannerAnimationView(context)
        GiftViewCache.getInstance().bannerViews[viewId] = bannerView!!
    }

    override fun dispose() {
        GiftViewCache.getInstance().bannerViews.remove(viewId)
        // Skips recycling when the view has no rewardLayout or dispose already ran.
        bannerView?.rewardLayout?.let { it.recycleRewardLayout() }
        bannerView = null;
    }

    override fun getView(): View {
        return bannerView!!
    }

}
