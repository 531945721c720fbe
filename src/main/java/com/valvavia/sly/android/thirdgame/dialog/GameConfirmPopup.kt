/*
 * Shows a centered confirmation dialog for a party game, skinned with images and a background that
 * PartyGameResController looks up for gameId. confirmType picks the title image, message text and
 * confirm image together: 1 selects the stand-up set and every other value the exit set. The
 * cancel image only dismisses the dialog. The confirm image only runs onConfirmClick, so the
 * caller decides whether the dialog closes.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.util.ViewUtils
import kotlin.math.roundToInt

// confirmType 1 asks the user to stand up, any other value asks to leave the game
@SuppressLint("ViewConstructor")
class GameConfirmPopup(
    context: Context,
    var gameId: String,
    var confirmType: Int
) : CenterPopupView(context) {

    /**
     * Runs when the confirm image is tapped; while it is null, tapping confirm does nothing and
     * the dialog stays open.
     */
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        // The background drawable is looked up by gameId and the same view id it is applied to.
        findViewById<ViewGroup>(R.id.bg_popup_room_party_action).background =
            PartyGameResController.getGameDrawable(
                gameId,
                R.id.bg_popup_room_party_action
            )
        findViewById<ImageView>(com.valvavia.sly.android.R.id.title).run {
            ViewUtils.setSizeByDoubleRatio(this, 0.42777777f, ViewUtils.minEdge, 0.24675325f)
            // If no image file is found for this game, the null URI leaves the title without a
            // picture.
            setImageURI(
                PartyGameResController.getGameImageFileById(
                    gameId,
                    if (confirmType == 1) R.id.ic_popup_room_party_standup else R.id.ic_popup_room_party_exit
                )?.let { Uri.fromFile(it) }
            )
        }
        findViewById<TextView>(R.id.content)?.run {
            // The message uses the same confirmType test as the title and confirm image, so the
            // three always describe the same action.
            text = if (confirmType == 1) {
                "站起后会下麦，你将会变为游客，\n确定要站起吗？"
            } else {
                "确定要退出当前派对游戏吗？"
            }
        }
        findViewById<ImageView>(R.id.cancel).run {
            ViewUtils.setSizeByDoubleRatio(this, 0.32222223f, ViewUtils.minEdge, 0.36206895f)
            setImageURI(
                PartyGameResController.getGameImageFileById(
                    gameId,
                    R.id.ic_popup_room_party_continue
                )?.let { Uri.fromFile(it) }
            )
            // Cancelling only dismisses and never notifies the caller.
            setOnClickListener { onCancelClick(it) }
        }
        findViewById<ImageView>(R.id.ok)?.run {
            ViewUtils.setSizeByDoubleRatio(this, 0.32222223f, ViewUtils.minEdge, 0.36206895f)
            setImageURI(
                PartyGameResController.getGameImageFileById(
                    gameId,
                    if (confirmType == 1) R.id.ic_popup_room_party_standup_ok else R.id.ic_popup_room_party_exit_ok
                )?.let { Uri.fromFile(it) }
            )
            setOnClickListener { handleConfirmClick(it) }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun handleConfirmClick(view: View) {
        onConfirmClick?.invoke()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_third_party_action

    // Keeps the 300 x 226 aspect ratio of the design
    override fun getPopupHeight(): Int {
        // Derived from popupWidth so the two stay in proportion: a 900 px wide popup gets 900 *
        // 226 / 300 = 678 px.
        return (popupWidth * 226f / 300f).roundToInt()
    }

    // 300 units wide on a 360-unit-wide design, scaled to the screen
    override fun getPopupWidth(): Int {
        // For example, a 1080 px wide screen gives 1080 / 360 * 300 = 900 px.
        return (ScreenUtils.getScreenWidth() / 360f * 300f).roundToInt()
    }
}
