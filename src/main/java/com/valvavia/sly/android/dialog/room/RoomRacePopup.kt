/*
 * A centered two-button popup whose title, body text and button labels can each be overridden
 * through optional Bundle arguments. The "dark" flag in the same Bundle picks between two layouts.
 * `showWithCallback` builds and shows the popup with touch-outside dismissal, back-press dismissal
 * and dragging disabled. `onCreate` then fills the views from the arguments. Both buttons use the
 * popup itself as their click listener.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.interfaces.XPopupCallback

class RoomRacePopup : BaseCenterPopupView, RequestLoadingCallback {
    /**
     * A null `args` is allowed; every lookup below then falls through, and the layout's own texts
     * and the light layout are used.
     */
    constructor(hostActivity: SlyActivity, args: Bundle? = null) : super(hostActivity, true) {
        this.hostActivity = hostActivity
        this.args = args
    }

    val hostActivity: SlyActivity
    val args: Bundle?

    fun showWithCallback(popupCallback: XPopupCallback? = null): RoomRacePopup {
        XPopup.Builder(hostActivity).apply {
            dismissOnTouchOutside(false)
            dismissOnBackPressed(false)
            setPopupCallback(popupCallback)
            enableDrag(false)
            shadowBgColor(resources.getColor(R.color.black_60))
            isLightStatusBar(false)
            // Inside `apply`, `this` is the builder, so the label is needed to pass the popup
            // itself to `asCustom`.
            asCustom(this@RoomRacePopup).show()
        }
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // A view's text is replaced only for a non-empty value: a missing key yields the ""
        // default, which `takeIf` drops, so the layout's text stays.
        findViewById<TextView>(android.R.id.title)?.apply {
            args?.getString("title", "")
                ?.takeIf { !TextUtils.isEmpty(it) }
                ?.also {
                    this.text = it
                }
        }
        findViewById<TextView>(android.R.id.text1)?.apply {
            args?.getString("content", "")
                ?.takeIf { !TextUtils.isEmpty(it) }
                ?.also {
                    this.text = it
                }
        }
        // Both buttons share one listener, so whatever handles the click must tell them apart by
        // view.
        findViewById<Button>(R.id.room_race_no)?.apply {
            setOnClickListener(this@RoomRacePopup)
            args?.getString("btnNo", "")
                ?.takeIf { !TextUtils.isEmpty(it) }
                ?.also {
                    this.text = it
                }
        }
        findViewById<Button>(R.id.room_race_yes)?.apply {
            setOnClickListener(this@RoomRacePopup)
            args?.getString("btnYes", "")
                ?.takeIf { !TextUtils.isEmpty(it) }
                ?.also {
                    this.text = it
                }
        }
    }

    override fun getImplLayoutId(): Int {
        // A null `args` gives null here, and null is not equal to true, so the light layout is
        // chosen.
        return if (args?.getBoolean("dark") == true) {
            R.layout.popup_room_race_dark
        } else {
            R.layout.popup_room_race
        }
    }

    override fun getPopupWidth(): Int {
        return SizeUtils.dp2px(320f)
    }

    override fun getPopupHeight(): Int {
        return SizeUtils.dp2px(200f)
    }
}
