/*
 * A landscape full-screen popup with a close icon and one switch whose checked state mirrors the
 * stored new-message notification settings. The switch is checked when the stored `blockBanner` is
 * 0. Toggling the switch saves nothing here; it only invokes `switchBlockListener`. The owner can
 * then resync the switch through `setSwitchChecked` or `refreshSwitchState`.
 */
package com.valvavia.sly.android.dialog.room

import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RoomSpecialEffectLandscapePopup(val hostActivity: BaseRoomActivity) : BaseFullScreenPopupView(hostActivity) {

    companion object {
        private const val TAG = "RoomSpecialEffectPopup"
    }

    /**
     * Invoked on every checked change of the switch, with no value passed.
     */
    var switchBlockListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_special_effect_landscape

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.close_img).setOnClickListener(this)

        // Syncing before the listener is attached keeps the initial state from firing
        // `switchBlockListener`.
        refreshSwitchState()

        findViewById<Switch>(R.id.switch_game_voice).setOnCheckedChangeListener { compoundButton, b ->
            this@RoomSpecialEffectLandscapePopup.onVoiceSwitchChanged(compoundButton, b)
        }
    }

    private fun onVoiceSwitchChanged(button: CompoundButton, b: Boolean) {
        switchBlockListener?.invoke()
    }

    /**
     * Runs only with a current user and a non-empty stored JSON; otherwise the switch keeps its
     * state. For example, `blockBanner` 1 gives unchecked.
     */
    fun refreshSwitchState() {
        AppUtil.getCurrentUser()?.also {
            if (!TextUtils.isEmpty(SharedPreferenceUtil.newMessageNotify) ) {
                val newMessageNotifyBean = GsonUtils.fromJson(SharedPreferenceUtil.newMessageNotify, NewMessageNotifyBean::class.java)
                findViewById<Switch>(R.id.switch_game_voice).isChecked = newMessageNotifyBean.blockBanner == 0
            }

        }
    }

    fun showPopup() {
        XPopup.Builder(context).popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .moveUpToKeyboard(false)
            .isViewMode(true)
            .asCustom(this)
            .show()
    }

    /**
     * Checked only for 0. A change of state also fires the checked-change listener, and through it
     * `switchBlockListener`.
     */
    fun setSwitchChecked(i: Int) {
        findViewById<Switch>(R.id.switch_game_voice).isChecked = (i == 0)
    }

}
