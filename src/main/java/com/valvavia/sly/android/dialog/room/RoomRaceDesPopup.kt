/*
 * Shows a centered, fixed-size dialog with a race result and collects a written review before
 * confirming. onCreate fills the result label from args and wires both buttons to the base
 * onClick. The confirm button is blocked while the review text is empty. getDes exposes the text
 * to whatever handles the click.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback

import com.lxj.xpopup.interfaces.XPopupCallback

import callback.DebouncedClickListener

class RoomRaceDesPopup(val hostActivity: SlyActivity, val args: Bundle? = null) :
    BaseCenterPopupView(hostActivity, true), RequestLoadingCallback {

    private var desEditText: EditText? = null

    override fun getPopupWidth(): Int {
        return SizeUtils.dp2px(320f)
    }

    override fun getPopupHeight(): Int {
        return SizeUtils.dp2px(303f)
    }


    override fun getImplLayoutId(): Int {
        // The args key "dark" picks the dark layout. A null bundle or a missing key gives the
        // light one.
        return if (args?.getBoolean("dark") == true) R.layout.popup_room_race_des_dark else R.layout.popup_room_race_des
    }


    override fun onCreate() {
        super.onCreate()
        // Status 0 shows a red win and 1 shows a blue win. Anything else, including a missing key
        // (read as -1), shows a draw.
        val status = args?.getInt("status", -1) ?: -1
        findViewById<TextView?>(R.id.room_race_winner)?.let {
            if (status == 0) {
                it.text = "红方胜"
            } else if (status == 1) {
                it.text = "蓝方胜"
            } else {
                it.text = "平局"
            }
        }
        desEditText = findViewById(R.id.room_race_des_container)
        findViewById<View?>(R.id.room_race_no)?.setOnClickListener(this)
        // Confirm goes through the base onClick only when getDes is non-empty. TextUtils.isEmpty
        // treats null as empty too, so a missing edit text also blocks it. Whitespace-only text
        // passes.
        findViewById<View?>(R.id.room_race_yes)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (TextUtils.isEmpty(getDes())) {
                    GameToast.showUnusualToast("点评不能为空")
                } else {
                    this@RoomRaceDesPopup.onClick(view)
                }
            }
        })
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        KeyboardUtils.hideSoftInput(hostWindow)
    }

    fun showWithCallback(callback: XPopupCallback? = null): RoomRaceDesPopup {
        XPopup.Builder(hostActivity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .setPopupCallback(callback)
            .enableDrag(false)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        return this
    }

    /**
     * Returns null when the edit text was not found in the layout.
     */
    fun getDes() = desEditText?.text?.toString()

}
