/*
 * Shows a centered popup where the player enters a room ID. It is sized like the bubble game
 * confirmation popup, and its background, title, input frame and buttons come from image files
 * cached under gameId. The close and cancel buttons only dismiss the popup. The confirm button
 * trims the input, and only when the result is non-empty does it dismiss the popup and pass the
 * text to onConfirmClick.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.GameToast
import kotlin.math.roundToInt

class BubbleGameSearchPopup(context: Context, var gameId: String) : CenterPopupView(context) {
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Receives the trimmed, non-empty input after the popup has been dismissed. When it is null, a
     * valid confirm still dismisses the popup.
     */
    var onConfirmClick: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bubble_game_search
    }

    override fun getPopupWidth(): Int {
        // Uses the same design scaling as the confirm popup. A 720 px screen gives a width of 720
        // / 360 * 300 = 600 px, and the height below becomes 600 * 188 / 300 = 376 px.
        val width = ScreenUtils.getAppScreenWidth() / 360F * 300F
        return width.roundToInt()
    }

    override fun getPopupHeight(): Int {
        val height = getPopupWidth() * 188F / 300F
        return height.roundToInt()
    }

    override fun onCreate() {
        super.onCreate()

        val iv_popup_bg = findViewById<ViewGroup>(R.id.iv_popup_bg)
        iv_popup_bg.background = BitmapDrawable.createFromPath(ResourceCache.findCachedFile(gameId, "bg_tanchuang_beijing")?.absolutePath)

        val iv_title = findViewById<ImageView>(R.id.iv_title)
        iv_title.setSizeByRatio(89, 24)
        iv_title.setImageURI(ResourceCache.findCachedFile(gameId, "bg_tanchuang_sousuofangjian")?.run { Uri.fromFile(this) })

        val et_content = findViewById<EditText>(R.id.et_content)
        // The input field may be absent from the layout, so setting its background and reading its
        // text on confirm are both null-safe.
        et_content?.background = BitmapDrawable.createFromPath(ResourceCache.findCachedFile(gameId, "bg_shurukuang")?.absolutePath)

        val iv_close = findViewById<ImageView>(R.id.iv_close)
        iv_close.setImageURI(ResourceCache.findCachedFile(gameId, "sousuofangjian_guanbi")?.run { Uri.fromFile(this) })
        iv_close.setOnClickListener { dismiss() }

        val iv_otherwise = findViewById<ImageView>(R.id.iv_otherwise)
        iv_otherwise.setSizeByRatio(113, 44)
        iv_otherwise.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tanchuang_quxiao")?.run { Uri.fromFile(this) })
        iv_otherwise.setOnClickListener { dismiss() }

        val iv_ok = findViewById<ImageView>(R.id.iv_ok)
        if (iv_ok != null) {
            iv_ok.setSizeByRatio(113, 44)
            iv_ok.setImageURI(ResourceCache.findCachedFile(gameId, "btn_tanchuang_queding")?.run { Uri.fromFile(this) })
            iv_ok.setOnClickListener {
                // Whitespace is trimmed first, so input such as "  42 " is delivered as "42". A
                // missing field gives null, and text made only of whitespace gives an empty
                // string.
                val content = et_content?.text?.toString()?.trim()
                // Null or empty input shows a toast and leaves the popup open for another try.
                if (content.isNullOrEmpty()) {
                    GameToast.showUnusualToast("请输入房间ID！")
                } else {
                    // The popup is dismissed before the callback runs, unlike the confirm popup,
                    // which leaves dismissal to its callback.
                    dismiss()
                    onConfirmClick?.invoke(content)
                }
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up by id and caches it only when found; entries stay
     * until clearViewCache clears them.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
