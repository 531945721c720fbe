/*
 * Game confirmation popup: it supplies the layout and the buttons, images and text
 * BaseConfirmPopup works with, sizing each image view by ratio whenever it is read.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio

class FunExpungeGameConfirmPopup(
    context: Context,
    gameId: String,
    confirmType: ConfirmPopupType,
    tips: String? = null,
) : BaseConfirmPopup(context, gameId, confirmType, tips) {

    /**
     * Returns a cached view or looks it up, storing only non-null results until clearViewCache
     * runs.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * A getter, not a stored field: each read runs findViewById again and reapplies the size, and
     * the same holds for the image views below.
     */
    override val continueButton: ImageView get() = findViewById<ImageView>(R.id.iv_continue)
        .also {
            it.setSizeByRatio(116, 44)
        }

    override val confirmButton: ImageView get() = findViewById<ImageView>(R.id.iv_ok)
        .also {
            it.setSizeByRatio(116, 44)
        }

    override val backgroundImage: ImageView get() = findViewById<ImageView>(R.id.iv_popup_bg)
        .also {
            it.setSizeByRatio(280, 199)
        }

    override val titleImage: ImageView get() = findViewById<ImageView>(R.id.iv_title)
        .also {
            it.setSizeByRatio(172, 78)
        }

    override val contentText: TextView get() = findViewById<TextView>(R.id.tv_content)

    override fun getImplLayoutId(): Int = R.layout.popup_fun_expunge_game_confirm

    override fun clearViewCache() {
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()
}
