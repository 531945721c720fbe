/*
 * Shows a fixed-layout stand-up or quit confirmation, sizing views by aspect ratio and loading
 * their images from the game's resource cache. A confirmType of 1 picks the stand-up title, text
 * and confirm image; any other value picks quit. The continue button only dismisses, while the
 * confirm button runs onConfirmClick and leaves the popup open.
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

class BilliardsGameConfirmPopup(

    context: Context,

    var gameId: String,

    var confirmType: Int,

    ) : CenterPopupView(context) {
    var onConfirmClick: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_billiards_game_confirm
    }

    /**
     * Keeps only views that were found; an id with no view is searched again on each
     * findCachedView call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
        return viewCache[id]
    }

    override fun onCreate() {
        super.onCreate()
        val image = findViewById<ImageView>(R.id.iv_popup_bg)
        image.setSizeByRatio(280, 203)
        // A missing cached file gives a null URI, which is still passed to setImageURI.
        ResourceCache.findCachedFile(gameId, "bg_popup")
            ?.let { Uri.fromFile(it) }
            .let(image::setImageURI)

        val title = findViewById<ImageView>(R.id.iv_title)
        title.setSizeByRatio(180, 45)
        // Only 1 means stand-up; 0, 2 or any other value loads the quit title.
        if (confirmType == 1) {
            ResourceCache.findCachedFile(gameId, "bg_popup_seat_up")
        } else {
            ResourceCache.findCachedFile(gameId, "bg_popup_quit_game")
        }?.let { Uri.fromFile(it) }
            .let(title::setImageURI)

        // A layout without tv_content just skips the text.
        findViewById<TextView?>(com.valvavia.sly.android.R.id.tv_content)?.apply {
            // The stand-up text carries an explicit line break.
            text = if (confirmType == 1) {
                "站起后你将会变为游客，确定要\n站起吗？"
            } else {
                "确定要退出当前派对游戏吗？"
            }
        }
        val confirmContinue = findViewById<ImageView>(R.id.iv_continue)
        confirmContinue.setSizeByRatio(110, 42)
        ResourceCache.findCachedFile(gameId, "btn_popup_continue_play")
            ?.let { Uri.fromFile(it) }
            .let(confirmContinue::setImageURI)

        confirmContinue.setOnClickListener { handleClose(it) }
        // Looked up as nullable, so a layout without iv_ok gets no confirm image or listener.
        val confirmOk = findViewById<ImageView?>(R.id.iv_ok)
        confirmOk?.apply {
            setSizeByRatio(110, 42)
            val isSitUp = confirmType == 1
            ResourceCache.findCachedFile(
                gameId, if (isSitUp) "btn_popup_seat_up" else "btn_popup_quit_now"
            )?.let { Uri.fromFile(it) }
                .let(this::setImageURI)
            setOnClickListener { handleConfirm(it) }
        }

    }

    private fun handleClose(view: View) {
        dismiss()
    }

    /**
     * No dismiss here, so the popup stays open unless the callback closes it.
     */
    private fun handleConfirm(view: View) {
        onConfirmClick?.invoke()
    }
}
