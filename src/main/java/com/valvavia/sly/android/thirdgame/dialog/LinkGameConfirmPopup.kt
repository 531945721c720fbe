/*
 * Confirm popup for the link game that gives BaseConfirmPopup its views from
 * popup_link_game_confirm. Each image is sized to a fixed width-to-height ratio.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio

class LinkGameConfirmPopup(
    context: Context,
    gameId: String,
    confirmType: ConfirmPopupType,
    tips: String? = null
) :
    BaseConfirmPopup(context, gameId, confirmType, tips) {

    /**
     * Each getter calls findViewById and setSizeByRatio again on every read, so the ratio is
     * reapplied whenever the base class reads the property.
     */
    override val continueButton: ImageView get() = findViewById<ImageView>(R.id.iv_go_on).apply {
        setSizeByRatio(116, 44)
    }

    override val confirmButton: ImageView get() = findViewById<ImageView>(R.id.iv_ok).apply {
        setSizeByRatio(116, 44)
    }

    override val backgroundImage: ImageView get() = findViewById<ImageView>(R.id.iv_popup_bg).apply {
        setSizeByRatio(316, 236)
    }

    override val titleImage: ImageView get() = findViewById<ImageView>(R.id.iv_title).apply {
        setSizeByRatio(174, 68)
    }

    /**
     * This is the only view returned without resizing.
     */
    override val contentText: TextView get() = findViewById<TextView>(com.valvavia.sly.android.R.id.tv_content)

    override fun getImplLayoutId() = R.layout.popup_link_game_confirm

}
