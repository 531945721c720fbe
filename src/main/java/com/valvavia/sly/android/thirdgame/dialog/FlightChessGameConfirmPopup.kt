/*
 * Supplies the flight chess layout and view lookups for a confirmation popup whose shared
 * behaviour comes from BaseConfirmPopup. Each overridden property uses a custom getter, so every
 * read looks the view up again and reapplies its ratio size. The title size depends on
 * confirmType.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.extend.setSizeByRatio

/**
 * 飞行棋游戏二次确认弹窗
 */
class FlightChessGameConfirmPopup(
    context: Context,
    gameId: String,
    confirmType: ConfirmPopupType,
    tips: String? = null
) : BaseConfirmPopup(
    context, gameId, confirmType, tips
) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_flight_chess_game_confirm
    }

    /**
     * Cancel-style button and the confirm button share the same 103 by 36 ratio.
     */
    override val continueButton: ImageView get() {
        return findViewById<ImageView>(R.id.iv_continue).apply {
            setSizeByRatio(103, 36)
        }
    }

    override val closeButton: ImageView? get() {
        return findViewById<ImageView>(R.id.iv_close).apply {
            setSizeByRatio(30, 30)
        }
    }

    override val confirmButton: ImageView get() {
        return findViewById<ImageView>(R.id.iv_ok).apply {
            setSizeByRatio(103, 36)
        }
    }

    override val backgroundImage: ImageView get() {
        return findViewById<ImageView>(R.id.iv_popup_bg).apply {
            setSizeByRatio(250, 219)
        }
    }

    override val titleImage: ImageView get() {
        return findViewById<ImageView>(R.id.iv_title).apply {
            // Title width changes per popup type while the height stays near 31 to 32. For
            // example, QUIT gives 112 by 32 and STAND_UP gives 60 by 31. Any other type keeps the
            // size from the layout.
            when (confirmType) {
                ConfirmPopupType.QUIT -> {
                    setSizeByRatio(112, 32)
                }

                ConfirmPopupType.STAND_UP,
                ConfirmPopupType.ESCAPE -> {
                    setSizeByRatio(60, 31)
                }

                ConfirmPopupType.INVITE_SIT_DOWN -> {
                    setSizeByRatio(114, 31)
                }

                ConfirmPopupType.TIP -> {
                    setSizeByRatio(110, 31)
                }

                else -> {}
            }
        }
    }

    /**
     * Unlike the image properties, the text view is returned without being resized.
     */
    override val contentText: TextView get() {
        return findViewById<TextView>(com.valvavia.sly.android.R.id.tv_content)
    }
}
