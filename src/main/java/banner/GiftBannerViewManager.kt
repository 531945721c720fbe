package banner

import android.view.View

/**
 * The gift banner views now on screen, in the order they were registered, keyed by their view id.
 */
class GiftBannerViewManager private constructor() {
    val bannerViews: LinkedHashMap<Int, View> = LinkedHashMap()

    companion object {
        val instance: GiftBannerViewManager by lazy { GiftBannerViewManager() }
    }
}
