/*
 * Shows a centered dialog where the user types a room ID for the game identified by gameId, with
 * each background and button image taken from ResourceCache under a fixed key. Cancel only
 * dismisses the dialog. Confirm trims the typed text and passes it to onConfirmClick if anything
 * remains; an empty entry shows a toast instead. The dialog is not dismissed on confirm, so
 * closing it after a search is left to the callback.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.GameToast

class GameSearchPopup(context: Context, var gameId: String) :
    CenterPopupView(
        context
    ) {

    /**
     * Receives the trimmed room ID, which is never empty; while this is null, a valid entry is
     * silently ignored.
     */
    var onConfirmClick: ((roomId: String) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_popup_bg).run {
            setSizeByRatio(320, 260)
            setImageURI(ResourceCache.findCachedFile(gameId, "bg_popup_search")?.let { Uri.fromFile(it) })
        }
        findViewById<EditText>(R.id.et_content)?.run {
            setSizeByRatio(280, 38)
            // A missing cached file gives a null path, so the input field ends up with no
            // background drawable.
            background = BitmapDrawable.createFromPath(
                ResourceCache.findCachedFile(
                    gameId,
                    "bg_popup_input"
                )?.absolutePath
            )
        }
        findViewById<ImageView>(R.id.iv_cancel).run {
            setSizeByRatio(140, 58)
            setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_cancel")?.let { Uri.fromFile(it) })
            setOnClickListener { onCancelClick(it) }
        }
        findViewById<ImageView>(R.id.iv_ok)?.run {
            setSizeByRatio(140, 58)
            setImageURI(ResourceCache.findCachedFile(gameId, "btn_popup_sure")?.let { Uri.fromFile(it) })
            // The input field is looked up once here, and the same reference is read on every
            // confirm tap.
            val et = findViewById<EditText?>(R.id.et_content)
            setOnClickListener { handleSearchConfirm(et, it) }
        }
    }

    private fun handleSearchConfirm(editText: EditText?, view: View) {
        // For example, typed text of "  8801 " becomes "8801", while text made only of spaces
        // becomes empty and is rejected below.
        val roomId = editText?.text?.toString()?.trim()
        if (roomId.isNullOrEmpty()) {
            GameToast.showUnusualToast("请输入房间ID！")
            return
        }
        onConfirmClick?.invoke(roomId)
    }

    private fun onCancelClick(view: View) {
        // Cancelling closes the dialog without calling onConfirmClick.
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_game_search
}
