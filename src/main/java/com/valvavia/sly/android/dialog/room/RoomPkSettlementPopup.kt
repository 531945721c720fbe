/*
 * Shows a full-screen PK settlement popup whose buttons depend on the "isHost" flag in args. When
 * isHost is true, host_action_area is hidden and the continue_pk and invite_continue_pk buttons
 * are shown and send their clicks to the popup. Otherwise the area is shown and those two buttons
 * are hidden. The back button is wired in both cases.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class RoomPkSettlementPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null,
) : BaseFullScreenPopupView(hostActivity) {
    fun showPopup(popupCallback: XPopupCallback? = null): RoomPkSettlementPopup{
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_80))
            .asCustom(this)
            .show()

        return this
    }

    override fun getImplLayoutId(): Int = R.layout.popup_room_pk_settlement

    override fun onCreate() {
        super.onCreate()

        // Clears the root view's background from the layout, leaving it transparent.
        findViewById<View>(R.id.root)?.let {
            it.background = null
        }



        initViews()
        bindListeners()


        // Missing args and a missing key both count as not host.
        val isHost = args?.getBoolean("isHost") ?: false
        findViewById<View>(R.id.back)?.setOnClickListener(this)
        if (isHost) {
            findViewById<View>(R.id.host_action_area)?.visibility = View.GONE

            findViewById<View>(R.id.continue_pk)?.run {
                visibility = View.VISIBLE
                setOnClickListener(this@RoomPkSettlementPopup)
            }
            findViewById<View>(R.id.invite_continue_pk)?.run {
                visibility = View.VISIBLE
                setOnClickListener(this@RoomPkSettlementPopup)
            }
        }else {
            findViewById<View>(R.id.host_action_area)?.visibility = View.VISIBLE

            findViewById<View>(R.id.continue_pk)?.visibility = View.GONE
            findViewById<View>(R.id.invite_continue_pk)?.visibility = View.GONE
        }
    }

    fun initViews() {

    }

    fun bindListeners() {

    }
}
