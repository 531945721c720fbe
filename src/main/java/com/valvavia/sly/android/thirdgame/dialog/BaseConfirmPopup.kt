/*
 * Fills a centered confirmation dialog from a per-game image cache, choosing images and text by
 * ConfirmPopupType. Subclasses provide the image and text views, and onCreate loads them for QUIT,
 * STAND_UP, ESCAPE, INVITE_SIT_DOWN or TIP, leaving any other type unfilled. The continue button
 * runs onCancelClick and the confirm button runs onConfirmClick, each then dismissing the popup,
 * while the optional close button only dismisses. Callbacks are read at click time, so they may be
 * set at any point before the tap.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.enum_.ConfirmPopupType
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

@SuppressLint("SetTextI18n")
abstract class BaseConfirmPopup(
    context: Context,
    var gameId: String,
    var confirmType: ConfirmPopupType,
    var tips: String? = null
) : CenterPopupView(context) {
    /**
     * Called before dismissal on a confirm tap; if it is null, the tap just dismisses.
     */
    var onConfirmClick: (() -> Unit)? = null
    /**
     * Called before dismissal on a continue or refuse tap; TIP never triggers it because that
     * button is hidden.
     */
    var onCancelClick: (() -> Unit)? = null

    abstract val backgroundImage: ImageView

    abstract val titleImage: ImageView

    abstract val contentText: TextView

    abstract val continueButton: ImageView

    abstract val confirmButton: ImageView

    /**
     * Null by default, so subclasses without a close button skip its image and listener.
     */
    open val closeButton: ImageView?
        get() = null

    /**
     * Holds only views that were found; an id with no view is searched again on every
     * findCachedView call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache[id] == null) {
            findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
        return viewCache[id]
    }

    /**
     * Every image lookup maps a cached file to a file URI; a miss yields null, which is still
     * passed to setImageURI.
     */
    override fun onCreate() {
        super.onCreate()
        backgroundImage.setImageURI(
            ResourceCache.findCachedFile(gameId, "bg_popup")?.let { Uri.fromFile(it) }
        )
        // For example, STAND_UP loads bg_popup_seat_up; any unlisted type leaves the title image
        // untouched.
        titleImage.apply {
            when (confirmType) {
                ConfirmPopupType.QUIT -> ResourceCache.findCachedFile(gameId, "bg_popup_quit_game")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.STAND_UP -> ResourceCache.findCachedFile(gameId, "bg_popup_seat_up")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.ESCAPE -> ResourceCache.findCachedFile(gameId, "bg_popup_escape")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.INVITE_SIT_DOWN -> ResourceCache.findCachedFile(gameId, "bg_popup_invite_sit_down")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.TIP -> ResourceCache.findCachedFile(gameId, "bg_popup_tip")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                else -> {}
            }
        }
        contentText.apply {
            when (confirmType) {
                ConfirmPopupType.QUIT -> text = "确定要退出当前派对游戏吗？"
                ConfirmPopupType.STAND_UP -> text = "站起后你将会变为游客，确定要站起吗？"
                ConfirmPopupType.ESCAPE -> text = "逃跑将无法获得奖励，并且无法再次进入本轮游戏。多次逃跑会导致一段时间无法游玩该游戏。"
                ConfirmPopupType.INVITE_SIT_DOWN -> text = "邀请你坐下游戏，快来一起玩吧！"
                // TIP shows the caller's tips, which may be null; the other types use fixed text.
                ConfirmPopupType.TIP -> text = tips
                else -> {}
            }
        }
        continueButton.apply {
            if (confirmType == ConfirmPopupType.TIP) {
                visibility = View.GONE
            } else {
                // INVITE_SIT_DOWN shows the refuse image here; either way the tap goes through
                // handleCancel.
                if (confirmType == ConfirmPopupType.INVITE_SIT_DOWN) {
                    ResourceCache.findCachedFile(gameId, "btn_popup_refuse")
                        ?.let { Uri.fromFile(it) }
                } else {
                    ResourceCache.findCachedFile(gameId, "btn_popup_continue_play")
                        ?.let { Uri.fromFile(it) }
                }.let(this::setImageURI)
                setOnClickListener { handleCancel(it) }
            }
        }
        confirmButton.apply {
            when (confirmType) {
                ConfirmPopupType.QUIT -> ResourceCache.findCachedFile(gameId, "btn_popup_quit_now")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.STAND_UP -> ResourceCache.findCachedFile(gameId, "btn_popup_seat_up")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.ESCAPE -> ResourceCache.findCachedFile(gameId, "btn_popup_escape")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.INVITE_SIT_DOWN -> ResourceCache.findCachedFile(gameId, "btn_popup_agree")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                ConfirmPopupType.TIP -> ResourceCache.findCachedFile(gameId, "btn_popup_ok")
                    ?.let { Uri.fromFile(it) }.let(this::setImageURI)
                else -> {}
            }
            // Set for every type, including unlisted ones whose image was not loaded.
            setOnClickListener { handleConfirm(it) }
        }
        // Close skips both callbacks and only dismisses.
        closeButton?.apply {
            ResourceCache.findCachedFile(gameId, "btn_popup_close")
                ?.let { Uri.fromFile(it) }
                .let(this::setImageURI)
            setOnClickListener { handleClose(it) }
        }
    }

    private fun handleCancel(view: View) {
        onCancelClick?.invoke()
        dismiss()
    }

    private fun handleConfirm(view: View) {
        onConfirmClick?.invoke()
        dismiss()
    }

    private fun handleClose(view: View) {
        dismiss()
    }
}
