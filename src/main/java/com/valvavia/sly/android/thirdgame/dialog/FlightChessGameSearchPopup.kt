/*
 * Shows a centered popup where the user types a room ID. onCreate sizes each view by ratio and
 * loads its artwork from ResourceCache using gameId and an asset key. Close and cancel both
 * dismiss the popup. Confirm trims the input and shows a toast if it is empty; otherwise it passes
 * the text to onConfirmClick without dismissing the popup.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import androidx.core.net.toUri
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.util.GameToast

/**
 * 搜索房间id弹窗
 */
class FlightChessGameSearchPopup(context: Context, var gameId: String) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_flight_chess_search
    }

    override fun onCreate() {
        super.onCreate()
        val backgroundImage = findViewById<ImageView>(R.id.iv_popup_bg).apply {
            setSizeByRatio(250, 219)
        }
        // One variable is reused for every asset lookup. A missing cached file yields a null URI,
        // which leaves the image empty.
        var file = ResourceCache.findCachedFile(gameId, "bg_popup")
        backgroundImage.setImageURI(file?.toUri())

        val titleImage = findViewById<ImageView>(R.id.iv_title).apply {
            setSizeByRatio(111, 32)
        }
        file = ResourceCache.findCachedFile(gameId, "bg_popup_search_room")
        titleImage.setImageURI(file?.toUri())

        val closeButton = findViewById<ImageView>(R.id.iv_close).apply {
            setSizeByRatio(30, 30)
        }
        file = ResourceCache.findCachedFile(gameId, "btn_popup_close")
        closeButton.setImageURI(file?.toUri())
        closeButton.setOnClickListener{
            dismiss()
        }

        // A safe call keeps a null here from throwing. The confirm handler then reads null text
        // and treats it as empty input.
        val editText = findViewById<EditText>(R.id.et_content)?.apply {
            setSizeByRatio(196, 25)
            file = ResourceCache.findCachedFile(gameId, "bg_popup_input")
            // The input background is decoded from the cached file path rather than set through a
            // URI.
            background = BitmapDrawable.createFromPath(file?.absolutePath)
        }

        val cancelButton = findViewById<ImageView>(R.id.iv_continue).apply {
            setSizeByRatio(103, 36)
            file = ResourceCache.findCachedFile(gameId, "btn_popup_cancel")
            setImageURI(file?.toUri())
        }
        cancelButton.setOnClickListener{
            dismiss()
        }

        val confirmButton = findViewById<ImageView>(R.id.iv_ok)
            ?.apply {
                setSizeByRatio(103, 36)
                file = ResourceCache.findCachedFile(gameId, "btn_popup_sure")
                setImageURI(file?.toUri())
                setOnClickListener {
                    // Trimming makes whitespace-only input such as "   " count as empty, so it
                    // triggers the toast.
                    val content = editText?.text?.toString()?.trim()
                    if(content.isNullOrEmpty()) {
                        GameToast.showUnusualToast("请输入房间ID！")
                        return@setOnClickListener
                    }
                    // If no callback is set, a valid entry is silently ignored.
                    onConfirmClick?.invoke(content)
                }
            }

    }

    /**
     * Read at click time, so it may be assigned after the popup is shown. It receives the trimmed,
     * non-empty room ID.
     */
    var onConfirmClick: ((roomNum: String) -> Unit)? = null
}
