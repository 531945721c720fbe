/*
 * Shows a centered settings popup with three PK switches whose states persist on disk through
 * CacheDiskStaticUtils as the strings "true" or "false". onCreate loads each switch from its key
 * and attaches a listener that writes each change back at once, so closing needs no save step. The
 * back button does not dismiss the popup, and the close image sends its clicks to the popup
 * itself. Width and height scale with the screen's shorter edge.
 */
package com.valvavia.sly.android.dialog.room

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback
import com.valvavia.sly.android.R
import kotlin.math.roundToInt

class RoomPkSettingPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null,
) : BaseCenterPopupView(hostActivity) {
    fun showPopup(popupCallback: XPopupCallback? = null): RoomPkSettingPopup{
        XPopup.Builder(hostActivity)
            .dismissOnBackPressed(false)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()

        return this
    }

    override fun getImplLayoutId(): Int = com.valvavia.sly.android.R.layout.popup_room_pk_setting

    override fun onCreate() {
        super.onCreate()


        // The layout's title is kept unless args supply one.
        findViewById<TextView>(R.id.title)?.let {
            args?.getString("title")?.let { title ->
                it.text = title
            }
        }

        findViewById<SwitchCompat>(com.valvavia.sly.android.R.id.auto_rotate)?.let {
            // A missing key defaults to "true", so each switch starts on; any stored value other
            // than "true" reads as off.
            it.isChecked = CacheDiskStaticUtils.getString("pk_auto_rotate", "true") == "true"
            it.setOnCheckedChangeListener { buttonView, isChecked -> onAutoRotateChanged(buttonView, isChecked) }
        }

        findViewById<SwitchCompat>(com.valvavia.sly.android.R.id.play_audio)?.let {
            it.isChecked = CacheDiskStaticUtils.getString("pk_play_audio", "true") == "true"
            it.setOnCheckedChangeListener { buttonView, isChecked -> onPlayAudioChanged(buttonView, isChecked) }
        }

        findViewById<SwitchCompat>(com.valvavia.sly.android.R.id.aiyoubi_anim)?.let {
            it.isChecked = CacheDiskStaticUtils.getString("pk_aiyoubi_anim", "true") == "true"
            it.setOnCheckedChangeListener { buttonView, isChecked -> onAiyoubiAnimChanged(buttonView, isChecked) }
        }


        findViewById<ImageView>(com.valvavia.sly.android.R.id.close)?.setOnClickListener(this)
    }


    /**
     * Takes 320 parts of a 360-part short edge; a 1080px short edge gives 1080 / 360 * 320 =
     * 960px.
     */
    override fun getPopupWidth(): Int = (ViewUtils.minEdge.toFloat() / 360f * 320f).roundToInt()

    override fun getMaxWidth(): Int = popupWidth
    /**
     * Keeps a 320:251 shape; a 960px width gives 960 * 251 / 320 = 753px of height.
     */
    override fun getPopupHeight(): Int = (popupWidth.toFloat() * (251f / 320f)).roundToInt()

    /**
     * Each callback stores isChecked under the same key that onCreate reads, so the next popup
     * opens with the saved state.
     */
    companion object {
         fun onAutoRotateChanged(buttonView: CompoundButton, isChecked: Boolean) {
             CacheDiskStaticUtils.put("pk_auto_rotate", isChecked.toString())
        }
        fun onPlayAudioChanged(buttonView: CompoundButton, isChecked: Boolean) {
            CacheDiskStaticUtils.put("pk_play_audio", isChecked.toString())
        }
        fun onAiyoubiAnimChanged(buttonView: CompoundButton, isChecked: Boolean) {
            CacheDiskStaticUtils.put("pk_aiyoubi_anim", isChecked.toString())
        }
    }
}
