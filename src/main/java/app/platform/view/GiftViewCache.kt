/*
 * Process-wide registry, reached through getInstance, mapping Flutter view ids to live gift banner
 * and animation views.
 */
package app.platform.view

import com.valvavia.sly.android.flutter.view.GiftBannerAnimationView
import com.valvavia.sly.android.view.GiftAnimPlayView

class GiftViewCache {

    companion object {
        fun getInstance(): GiftViewCache = CacheHolder.sharedCache
    }

    /**
     * The holder object initializes on first access, making the single instance lazy.
     */
    private object CacheHolder {
        val sharedCache = GiftViewCache()
    }

    val bannerViews: MutableMap<Int, GiftBannerAnimationView> = mutableMapOf()
    val animViews: MutableMap<Int, GiftAnimPlayView> = mutableMapOf()

    fun clear() {
        bannerViews.clear()
        animViews.clear()
    }

    fun latestAnimView(): GiftAnimPlayView? {
        // mutableMapOf keeps insertion order, so the last key is the most recently added id; an
        // empty map gives null.
        val lKey = animViews.keys.lastOrNull()
        return if (lKey == null) null else { animViews[lKey] }
    }

    fun latestBannerView(): GiftBannerAnimationView? {
        val bKey = bannerViews.keys.lastOrNull()
        return if (bKey == null) null else { bannerViews[bKey] }
    }

}
