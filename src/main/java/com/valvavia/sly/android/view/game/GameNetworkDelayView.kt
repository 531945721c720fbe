/*
 * Shows the network-delay overlay with two option buttons and a mic toggle, and sends every button
 * click to one external ClickListener. updateDelay picks the signal icon from the level and the
 * current connection type, then colours and fills the delay text. toggleMic and setMicVisible keep
 * tvMic's selected flag and its label in step. Clicks are dropped until setOnMyClickListener has
 * been called.
 */
package com.valvavia.sly.android.view.game

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.NetworkUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.GameNetworkDelayViewBinding
import com.valvavia.sly.android.view.VbFrameLayout
import callback.ClickListener

class GameNetworkDelayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<GameNetworkDelayViewBinding>(context, attrs), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * All three buttons share this view's onClick, so the outside listener has to tell them apart
     * by the View it receives.
     */
    override fun initView() {
        viewBinding?.tvFirstOption?.setOnClickListener(this)
        viewBinding?.tvSecondOption?.setOnClickListener(this)
        viewBinding?.tvMic?.setOnClickListener(this)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): GameNetworkDelayViewBinding {
        return GameNetworkDelayViewBinding.inflate(inflater, container, attachToParent)
    }


    /**
     * When no listener has been set, the click is dropped.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    /**
     * The selected flag holds the mic state, and the label is switched with it. The listener is
     * not notified.
     */
    fun toggleMic() {
        if (viewBinding?.tvMic?.isSelected == true) {
            viewBinding?.tvMic?.isSelected = false
            viewBinding?.tvMic?.text = "开麦"
        } else {
            viewBinding?.tvMic?.isSelected = true
            viewBinding?.tvMic?.text = "闭麦"
        }
    }

    // level: 0 green, 1 yellow, 2 red
    fun updateDelay(level: Int, delay: Long) {
        // The Wi-Fi check runs on every call. For example, level 1 and delay 120 on mobile data
        // give the 4g yellow icon and "120ms" in the yellow colour. A level outside 0–2 leaves the
        // icon and colour as they were and only updates the text.
        when (level) {
            0 -> {
                viewBinding?.ivNetwork?.setImageResource(if (NetworkUtils.isWifiConnected()) R.drawable.fb_wifi_green else R.drawable.fb_4g_green)
                viewBinding?.tvDelay?.setTextColor(Color.parseColor("#4CD979"))
            }
            1 -> {
                viewBinding?.ivNetwork?.setImageResource(if (NetworkUtils.isWifiConnected()) R.drawable.fb_wifi_yellow else R.drawable.fb_4g_yellow)
                viewBinding?.tvDelay?.setTextColor(Color.parseColor("#FFA12F"))
            }
            2 -> {
                viewBinding?.ivNetwork?.setImageResource(if (NetworkUtils.isWifiConnected()) R.drawable.fb_wifi_red else R.drawable.fb_4g_red)
                viewBinding?.tvDelay?.setTextColor(Color.parseColor("#E5233E"))
            }
        }
        viewBinding?.tvDelay?.text = "${delay}ms"
    }


    fun setMicVisible(visible: Boolean) {
        // Showing always resets the mic to unselected with its unselected label, whatever state it
        // had before.
        if (visible) {
            viewBinding?.tvMic?.isSelected = false
            viewBinding?.tvMic?.text = "开麦"
            viewBinding?.tvMic?.visibility = VISIBLE
        } else {
            // If the mic is selected, the click is routed through the listener as if the user had
            // tapped it, and then the view is hidden. The selected flag only changes if the
            // listener changes it.
            if (viewBinding?.tvMic?.isSelected == true) {
                viewBinding?.tvMic?.callOnClick()
            }
            viewBinding?.tvMic?.visibility = GONE
        }
    }

    /**
     * Only the two option buttons are affected. The icon and the delay text stay as they are.
     */
    fun setDelayVisible(visible: Boolean) {
        viewBinding?.tvFirstOption?.visibility = if (visible) VISIBLE else GONE
        viewBinding?.tvSecondOption?.visibility = if (visible) VISIBLE else GONE
    }
}
