/*
 * Shows a centered confirmation dialog whose images all come from ResourceCache, keyed by gameId
 * and fixed names. confirmType 1 selects the stand-up title, message and confirm image, and any
 * other value selects the quit set. Cancel only dismisses the dialog. Confirm only calls
 * onConfirmClick, which leaves the dialog open unless the caller closes it.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

// confirmType 1 asks the user to stand up, any other value asks to leave the game
class GoBangGameConfirmPopup(
    context: Context,
    var gameId: String,
    var confirmType: Int
) : CenterPopupView(context) {

    /**
     * Called on each confirm tap; nothing happens while it is null.
     */
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_popup_bg).run {
            setSizeByRatio(280, 203)
            // When the cached file is missing, the null URI leaves the background image empty.
            setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup")?.let { Uri.fromFile(it) })
        }
        findViewById<ImageView>(R.id.iv_title).run {
            setSizeByRatio(180, 60)
            // Only the value 1 picks the stand-up title; 0, 2 or any other value falls through to
            // the quit title.
            if (confirmType == 1) {
                setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_seat_up")?.let { Uri.fromFile(it) })
            } else {
                setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_quit_game")?.let { Uri.fromFile(it) })
            }
        }
        findViewById<TextView>(com.valvavia.sly.android.R.id.tv_content)?.run {
            // The message uses the same confirmType test as the title and confirm image, keeping
            // the three consistent.
            text = if (confirmType == 1) {
                "站起后你将会变为游客，确定要\n站起吗？"
            } else {
                "确定要退出当前派对游戏吗？"
            }
        }
        findViewById<ImageView>(R.id.iv_cancel).run {
            setSizeByRatio(108, 41)
            // The cancel button uses the same continue-play image whatever confirmType is set.
            setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_continue_play")?.let { Uri.fromFile(it) })
            // Cancelling dismisses without informing the caller.
            setOnClickListener { onCancelClick(it) }
        }
        findViewById<ImageView>(R.id.iv_ok)?.run {
            setSizeByRatio(108, 41)
            setImageURI(
                ResourceCache.findCachedFile(
                    gameId,
                    if (confirmType == 1) "btn_popup_seat_up" else "btn_popup_quit_now"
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

    override fun getImplLayoutId(): Int = R.layout.popup_go_bang_game_confirm
}
