/*
 * Overlay shown while recording, holding a wave image, a hint about sliding up to cancel and the
 * elapsed time. ChatAudioPanelView creates it, switches the hint through showCancelHint as the
 * finger moves, and feeds elapsed seconds to showDuration.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewChatAudioRecordTimerBinding

/**
 * 录音计时 自定义View
 */
class ChatAudioRecordTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding:ViewChatAudioRecordTimerBinding
    /**
     * Tracks the mode on screen so that repeated calls with the same value do no work.
     */
    private var cancelHintShown = false

    init {
        binding = ViewChatAudioRecordTimerBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(Color.TRANSPARENT)
        GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave, (binding.ivRecordImg))
    }

    fun showCancelHint(show: Boolean) {
        // Move events call this many times per second, and this check keeps the image from being
        // reloaded on each one.
        if (cancelHintShown == show) return
        cancelHintShown = show
        if (show) {
            GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_delete, (binding.ivRecordImg))
            binding.tvCancelTip.text = "松开手指 取消发送"
            binding.tvCancelTip.setTextColor(Color.WHITE)
            binding.tvCancelTip.setBackgroundResource(R.drawable.shape_cancel_text)
        } else {
            GlideImageLoader.instance.displayResource(context, R.drawable.ic_audio_wave, (binding.ivRecordImg))
            binding.tvCancelTip.text = "手指上滑 取消发送"
            binding.tvCancelTip.setTextColor(ContextCompat.getColor(context, R.color.white_60))
            binding.tvCancelTip.setBackgroundResource(0)
        }
    }


    fun showDuration(second: Int) {
        val time = formatDuration(second)
        binding.tvRecordTime.setText(time)
    }

    /**
     * Minutes are not padded but seconds are: 5 gives "0:05" and 75 gives "1:15".
     */
    private fun formatDuration(second: Int): String {
        val sec = second % 60
        return (second / 60).toString() + ":" + String.format("%02d", sec)
    }
}
