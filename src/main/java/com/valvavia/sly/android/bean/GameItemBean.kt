/*
 * A game list entry holding ids, names, images and several Int codes. It can warm Glide's cache
 * with its bannerList image ahead of display.
 */
package com.valvavia.sly.android.bean

import android.content.Context
import com.bumptech.glide.Glide
import java.io.Serializable

data class GameItemBean(
    var supportHandle: Int = 0,
    var name: String? = null,
    var imageVertical: String? = null,
    var bannerList: String? = null,
    var id: Long = 0,
    var archiveType: Int = 0,
    var supplier: Int = 0,
    var logo: String? = null,
    var zoneId: Long = 0,
    var attr: Int = 0,
    var associatedType: Int = 0,
    var startMode: Int = 0
) : Serializable {

    /**
     * 提前加载 banner 图（bannerList 即启动页大图地址）
     */
    fun preLoadBanners(context: Context?) {
        // Returns early on a null context or a null or empty URL, so Glide is never asked to load
        // nothing.
        if (context == null || bannerList.isNullOrEmpty()) return
        // preload() starts an asynchronous fetch into Glide's caches with no target view; the
        // result is not observed here.
        Glide.with(context).load(bannerList).preload()
    }
}
