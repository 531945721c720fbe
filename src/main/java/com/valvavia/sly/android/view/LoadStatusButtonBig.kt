/*
 * Shows a large download button whose label is a GradientTextView drawn over a progress bar.
 * updateStatus picks the LoadStatusType for a code and updates the label, the subtitle and the
 * bar. It posts gradient changes to the label so they run after layout has given the views their
 * widths. The constructor runs updateStatus with INIT, so a new button shows the subtitle and a
 * full bar.
 */
package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valvavia.sly.android.databinding.ViewLoadStatusBigButtonBinding
import com.valvavia.sly.android.enum_.LoadStatusType
import kotlin.jvm.JvmOverloads

@SuppressLint("SetTextI18n")
class LoadStatusButtonBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewLoadStatusBigButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Public and writable. updateStatus sets currentLoadStatus for every known code, and sets
     * currentDownloadPercent only when a percent is given for a type other than INIT.
     */
    var currentLoadStatus = LoadStatusType.INIT
    var currentDownloadPercent = 0

    init {
        updateStatus(currentLoadStatus.type)
    }

    /**
     * 更新状态
     * @param statusCode 状态码 参考[LoadStatusType]
     * @param percent 百分比
     */
    fun updateStatus(statusCode: Int, text: String? = "", percent: Int = -1) {
        val type = LoadStatusType.values().firstOrNull { it.type == statusCode } ?: return
        currentLoadStatus = type
        // An empty type text keeps the previous label. Likewise, a null or empty subtitle in the
        // next step keeps the old subtitle, and a new subtitle is uppercased.
        if (type.text.isNotEmpty()) {
            binding.tvStatusName.text = type.text
        }
        if (!text.isNullOrEmpty()) {
            binding.tvStatusText.text = text.uppercase()
        }
        // Hidden for every type first, then shown again only for INIT, DOWNLOAD_FAIL and UPDATE.
        binding.tvStatusText.visibility = View.GONE
        // A percent of -1, the default, skips this gradient update and the percent-driven bar
        // changes below.
        if (type != LoadStatusType.INIT && percent != -1) {
            currentDownloadPercent = percent
            // Posted before the branch below posts its own change, so for DOWNLOAD_COMPLETE, INIT,
            // DOWNLOAD_FAIL, UPDATE, WAITING and INSTALLED the later fixed value of 1 or 0
            // overwrites this gradient.
            binding.tvStatusName.post {
                updateGradientProgress(this, percent)
            }
        }
        when (type) {
            LoadStatusType.DOWNLOADING -> {
                if (percent != -1) {
                    binding.tvStatusName.text = "$percent%"
                    binding.pbDownloadProgress.setProgress(percent)
                }
            }

            LoadStatusType.DOWNLOAD_COMPLETE -> {
                binding.pbDownloadProgress.setProgress(100)
                binding.tvStatusName.post {
                    setInstalledProgress(binding.tvStatusName)
                }
            }

            LoadStatusType.INIT, LoadStatusType.DOWNLOAD_FAIL, LoadStatusType.UPDATE -> {
                binding.tvStatusText.visibility = View.VISIBLE
                binding.pbDownloadProgress.setProgress(100)
                binding.tvStatusName.post {
                    setFullProgress(binding.tvStatusName)
                }
            }

            LoadStatusType.WAITING -> {
                binding.pbDownloadProgress.setProgress(0)
                binding.tvStatusName.post {
                    resetProgress(binding.tvStatusName)
                }
            }

            LoadStatusType.STOPPING -> {
                if (percent != -1) {
                    binding.pbDownloadProgress.setProgress(percent)
                }
            }

            LoadStatusType.INSTALLED -> {
                binding.pbDownloadProgress.setProgress(100)
                binding.tvStatusName.post {
                    setInstalledProgress(binding.tvStatusName)
                }
            }

            else -> {}
        }
    }

    companion object {

        /**
         * Treats the label as centred over the bar and maps the bar's filled width into the
         * label's width. With a 300px bar, a 100px label and 50%, the label starts at 100 and the
         * fill ends at 150, giving 0.5. At 20% the result is -0.4 and at 100% it is 2.0, and
         * neither value is clamped.
         */
        private fun updateGradientProgress(context: LoadStatusButtonBig, progress: Int) {
            // Progress bar width
            val progressBarWidth = context.binding.pbDownloadProgress.width
            // Text view width
            val textViewWidth = context.binding.tvStatusName.width

            // Calculate the starting X position of the text relative to the progress bar
            val textStartX = (progressBarWidth / 2f) - (textViewWidth / 2f)

            // Calculate the progress within the text based on the current progress
            val totalProgress = progressBarWidth * (progress / 100f)

            // Map progress to the range of the text's width
            val progressInText = (totalProgress - textStartX) / textViewWidth

            context.binding.tvStatusName.currentProgress = progressInText
        }

        /**
         * Full fill, the same value setInstalledProgress uses; resetProgress sets 0.
         */
        private fun setFullProgress(textView: GradientTextView) {
            textView.currentProgress = 1f
        }

        private fun resetProgress(textView: GradientTextView) {
            textView.currentProgress = 0f
        }

        private fun setInstalledProgress(textView: GradientTextView) {
            textView.currentProgress = 1f
        }
    }
}
