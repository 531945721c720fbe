/*
 * Shows a fixed-size centered confirmation popup for a bubble game. Its background, title, message
 * and both buttons come from image files cached under gameId. confirmType chooses between two sets
 * of title, message and confirm-button images: the value 1 picks one set, and any other value
 * picks the other. The cancel button always dismisses the popup. The confirm button only invokes
 * onConfirmClick and leaves dismissal to the callback.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import kotlin.math.roundToInt

class BubbleGameConfirmPopup(context: Context, var gameId: String, var confirmType: Int) : CenterPopupView(context) {
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Read when the confirm button is tapped; when it is null, the tap has no effect.
     */
    var onConfirmClick: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bubble_game_confirm
    }

    override fun getPopupWidth(): Int {
        // Scales a 300-unit width from a 360-unit-wide design to the real screen. For a 1080 px
        // screen, 1080 / 360 * 300 = 900 px.
        val width = ScreenUtils.getAppScreenWidth() / 360F * 300F
        return width.roundToInt()
    }

    override fun getPopupHeight(): Int {
        // Keeps the 300:188 design ratio, so a 900 px width gives 900 * 188 / 300 = 564 px of
        // height.
        val height = getPopupWidth() * 188F / 300F
        return height.roundToInt()
    }

    override fun onCreate() {
        super.onCreate()
        val iv_popup_bg = findViewById<ViewGroup>(R.id.iv_popup_bg)
        iv_popup_bg.background = BitmapDrawable.createFromPath(ResourceCache.findCachedFile(gameId, "bg_tanchuang_beijing")?.absolutePath)

        val iv_title = findViewById<ImageView>(R.id.iv_title)
        // Only the value 1 selects the first title image; every other value falls through to the
        // second one.
        if (confirmType == 1) {
            iv_title.setSizeByRatio(46, 25)
            iv_title.setImageURI(ResourceCache.findCachedFile(gameId, "bg_tanchuang_zhanqi")?.run { Uri.fromFile(this) })
        } else {
            iv_title.setSizeByRatio(90, 25)
            iv_title.setImageURI(ResourceCache.findCachedFile(gameId, "bg_tanchuang_tuichuyouxi")?.run { Uri.fromFile(this) })
        }

        val iv_content = findViewById<ImageView>(R.id.iv_content)
        // iv_content and iv_ok are configured only when the layout contains them. The other views
        // are used without a null check.
        if (iv_content != null) {
            if (confirmType == 1) {
                iv_content.setSizeByRatio(163, 35)
                iv_content.setImageURI(ResourceCache.findCachedFile(gameId, "wenzi_queren_zhanqi")?.run { Uri.fromFile(this) })
            } else {
                iv_content.setSizeByRatio(220, 15)
                iv_content.setImageURI(ResourceCache.findCachedFile(gameId, "wenzi_queren_tuichu")?.run { Uri.fromFile(this) })
            }
        }

        val iv_otherwise = findViewById<ImageView>(R.id.iv_otherwise)
        iv_otherwise.setSizeByRatio(113, 44)
        iv_otherwise.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tanchuang_zaiwanyihui")?.run { Uri.fromFile(this) })
        iv_otherwise.setOnClickListener { dismiss() }

        val iv_ok = findViewById<ImageView>(R.id.iv_ok)
        if (iv_ok != null) {
            iv_ok.setSizeByRatio(113, 44)
            iv_ok.setImageURI(ResourceCache.findCachedFile(gameId, if (confirmType == 1) "btn_tanchuang_zhanqi" else "btn_tanchuang_lijituichu")?.run { Uri.fromFile(this) })
            // The popup is not dismissed here and stays open unless the callback dismisses it.
            iv_ok.setOnClickListener { onConfirmClick?.invoke() }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first. A view that is found is stored under its id, but a missing one is
     * not, so later calls retry the lookup.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
