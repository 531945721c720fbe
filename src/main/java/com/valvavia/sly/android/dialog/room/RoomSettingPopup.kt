/*
 * A full-screen popup that slides in from the left and hosts a `RoomSettingFragment` for one room.
 * `onCreate` commits the fragment into the popup's container. `onDismiss` removes it again, so the
 * `settingFragment` field links the two calls. Successful edits reach the caller through the
 * optional `onEditSuccess` callback.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.fragment.RoomSettingFragment

class RoomSettingPopup : FullScreenPopupView {
    private val roomId : String?
    private val onEditSuccess : ((GameRoomBean.RoomInfoBean) -> Unit)?
    private var settingFragment : RoomSettingFragment? = null
    constructor(context: Context, roomId: String?, onEditSuccess: ((GameRoomBean.RoomInfoBean) -> Unit)?) : super(context) {
        this.roomId = roomId
        this.onEditSuccess = onEditSuccess
    }

    fun showPopup() :RoomSettingPopup{
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .isViewMode(true)
            .asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.bottom_return)?.apply {
            setOnClickListener(this@RoomSettingPopup::onCloseClicked)
        }
        // The popup must be shown from a `SlyActivity`; any other host fails this cast.
        val ft = (activity as SlyActivity).supportFragmentManager.beginTransaction()
        val f = RoomSettingFragment.newInstance(roomId)
        settingFragment = f
        // Adapts the fragment's nullable callback: a null room info is dropped, so `onEditSuccess`
        // sees only non-null values. No caller callback leaves `roomInfoCallback` null.
        f.roomInfoCallback = onEditSuccess?.let { cb -> { info: GameRoomBean.RoomInfoBean? -> info?.let(cb); Unit } }
        ft.replace(R.id.fragment_container_rs, f)
        // `commitAllowingStateLoss` lets the commit run even after the activity saved its state.
        ft.commitAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        val host = activity as SlyActivity
        // Removal is skipped once the host is destroyed. Clearing the field afterwards stops a
        // repeated dismiss from removing the fragment twice.
        settingFragment?.let { if (!host.isDestroyed) host.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        settingFragment = null
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_setting
    }
}
