/*
 * Shows a game loading popup whose background image comes from a per-platform resource directory,
 * with a progress bar and a tip text that both follow a percentage. Call showBackground once the
 * platform directory is known, then setProgress as loading advances; both work only through the
 * inflated binding.
 */
package com.valvavia.sly.android.thirdgame.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valvavia.sly.android.databinding.ViewSudGameLoadingBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

class SudGameLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding = ViewSudGameLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 显示背景
     */
    fun showBackground(platformDir: String?, textColor: Int) {
        // A null directory returns early, so neither the background nor the text colour is
        // applied.
        if (platformDir == null) {
            return
        }
        binding.popupBg.apply {
            setSizeByRatio(280, 300)
            // If no matching file is found, the image is cleared with null so a previously shown
            // background does not stay.
            ResourceCache.findResourceFile(platformDir, "bg_popup_game_loading")
                ?.let { setImageURI(Uri.fromFile(it)) } ?: run {
                setImageURI(null)
            }
        }
        binding.progressTip.setTextColor(textColor)
    }

    /**
     * 设置loading进度
     */
    fun setProgress(progress: Int) {
        // For progress 45 the tip reads "正在加载资源文件 45%"; the value is not clamped, and the same
        // number goes to the bar.
        val text = "正在加载资源文件 $progress%"
        binding.progressBar.setPercentage(progress)
        binding.progressTip.text = text
    }

}
