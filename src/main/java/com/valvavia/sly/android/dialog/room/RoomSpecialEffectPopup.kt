/*
 * Shows a bottom popup with one switch whose checked state mirrors the stored blockBanner setting:
 * checked means blockBanner is 0. onCreate syncs the switch from the persisted JSON before
 * attaching the change listener. After that, every state change only calls switchBlockListener.
 * Callers push later values through setGameVoiceChecked.
 */
package com.valvavia.sly.android.dialog.room

import android.text.TextUtils
import android.widget.Switch
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.NewMessageNotifyBean
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.lxj.xpopup.XPopup

class RoomSpecialEffectPopup(val hostActivity: BaseRoomActivity) : BaseBottomPopupView(hostActivity) {

    /**
     * Called with no arguments, so a receiver gets no checked state from the call itself.
     */
    var switchBlockListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_special_effect
    }

    fun showPopup() {
        XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .hasBlurBg(true)
                .isViewMode(true)
                .asCustom(this).show()
    }

    override fun onCreate() {
        super.onCreate()
        // The switch is synced before the listener is attached, so loading the stored state does
        // not call switchBlockListener.
        updateBlockBannerSwitch()
        findViewById<Switch>(R.id.switch_game_voice).setOnCheckedChangeListener { buttonView, isChecked ->
            switchBlockListener?.invoke()
        }

    }

    fun updateBlockBannerSwitch() {
        // Leaves the switch unchanged when there is no current user or nothing is stored;
        // otherwise a stored blockBanner of 0 turns it on and 1 turns it off.
        if (AppUtil.getCurrentUser() == null) {
            return
        }

        if (!TextUtils.isEmpty(SharedPreferenceUtil.newMessageNotify)) {
            var gson = GsonUtils.fromJson(SharedPreferenceUtil.newMessageNotify, NewMessageNotifyBean::class.java)
            findViewById<Switch>(R.id.switch_game_voice).isChecked = gson.blockBanner == 0
        }
    }

    fun setGameVoiceChecked(blockBanner: Int) {
        // Uses the same mapping from a caller-supplied value; after onCreate, a change made here
        // also fires switchBlockListener, because Android notifies the listener on changes made
        // from code.
        findViewById<Switch>(R.id.switch_game_voice).isChecked = blockBanner == 0
    }

    companion object {
        const val TAG = "RoomSpecialEffectPopup"
    }
}
