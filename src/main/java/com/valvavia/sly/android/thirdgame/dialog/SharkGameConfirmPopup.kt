/*
 * A shark-game skin for the shared confirm popup, providing its layout plus the text view and four
 * images that the base class reads through these overridden getters. Each image getter finds its
 * view again and reapplies a width-to-height ratio on every access, so sizing is redone whenever
 * the base class reads the property.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio

class SharkGameConfirmPopup(
    context: Context,
    gameId: String,
    confirmType: ConfirmPopupType,
    tips: String? = null
) :
    BaseConfirmPopup(context, gameId, confirmType, tips) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_shark_game_confirm
    }


    override val contentText: TextView get() {
        return findViewById(com.valvavia.sly.android.R.id.tv_content)
    }

    override val confirmButton: ImageView get() {
        return findViewById<ImageView>(R.id.iv_ok).apply {
            // The confirm and continue buttons use the same 112 by 44 ratio, so they keep matching
            // proportions.
            setSizeByRatio(112, 44)
        }
    }

    override val continueButton: ImageView get() {
        return findViewById<ImageView>(R.id.iv_cancel).apply {
            setSizeByRatio(112, 44)
        }
    }

    override val backgroundImage: ImageView get() {
        return findViewById<ImageView>(R.id.iv_popup_bg).apply {
            // The background and title images each keep their own ratio, separate from the
            // buttons.
            setSizeByRatio(319, 204)
        }
    }

    override val titleImage: ImageView get() {
        return findViewById<ImageView>(R.id.iv_title).apply {
            setSizeByRatio(116, 38)
        }
    }

}
