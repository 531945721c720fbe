/*
 * A centered popup for a game's settlement wait. On creation it loads a background image and two
 * animated effects from files cached under the given gameId, and its layout comes from
 * popup_settlement_wait. It also keeps a small map of already-found views.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.AnimUtil

class NewSettleWaitPopup(
    context: Context,
    var gameId : String
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // When no cached file matches the key, the safe call yields null, so setImageURI gets null
        // and the view shows no image.
        findViewById<ImageView>(R.id.iv_settle_wait_bg).setImageURI(
            ResourceCache.findCachedFile(gameId, "bg_settle_wait")?.
            let { Uri.fromFile(it) })
        AnimUtil.playFile(
            findViewById<SimpleDraweeView>(R.id.iv_effect_coin),
            ResourceCache.findCachedFile(gameId, "bg_settle_wait_icon_effect")
        )
        AnimUtil.playFile(
            findViewById<SimpleDraweeView>(R.id.iv_effect_bg),
            ResourceCache.findCachedFile(gameId, "bg_settle_wait_effect")
        )
    }

    override fun getImplLayoutId(): Int = R.layout.popup_settlement_wait


    //region findViewById
    /** 缓存 findViewById 的结果 */
    private val viewCache = mutableMapOf<Int, View>()
    fun getCachedView(id: Int): View? {
        // The map is checked first. On a miss, findViewById runs and only a non-null result is
        // stored, so an id that isn't found is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it  // 缓存起来
        }
    }
    /**
     * Cached views are held until this is called.
     */
    fun clearViews(){
        viewCache.clear()
    }

    //endregion
}
