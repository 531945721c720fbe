/*
 * Renders a download-state label over a progress bar for one game and keeps the current
 * LoadStatusType in loadStatus. updateStatus maps a numeric code to a type and sets the label,
 * width, selection and progress. For a completed download it checks the installed package and the
 * APK file, then calls itself again to move to UPDATE, INSTALLED or DOWNLOAD_FAIL. reset returns
 * every visual property to the initial state.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.databinding.ViewLoadStatusButtonBinding
import com.valvavia.sly.android.enum_.LoadStatusType
import com.valvavia.sly.android.helper.GameDownloadHelper
import kotlin.jvm.JvmOverloads

class LoadStatusButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mSmallSize by lazy { SizeUtils.dp2px(54f) }
    private val mLargeSize by lazy { SizeUtils.dp2px(68f) }
    /**
     * Readable from outside but changed only by reset and updateStatus; after a nested call it
     * holds the final type.
     */
    var loadStatus = LoadStatusType.INIT
        private set

    private val binding = ViewLoadStatusButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun reset() {
        loadStatus = LoadStatusType.INIT
        binding.tvStatusName.isSelected = false
        binding.tvStatusName.width = mSmallSize
        binding.tvStatusName.text = LoadStatusType.INIT.text
        binding.pbDownloadProgress.progress = 0
    }

    fun updateStatus(statusType: Int, percent: Int, ext: GameInfoExt?, allowUpdate: Boolean = true) {
        // Cleared on every call so the selection and wide label from an earlier INSTALLED or
        // DOWNLOAD_FAIL state do not carry over. An unknown code still clears them but then
        // returns, leaving loadStatus unchanged.
        binding.tvStatusName.isSelected = false
        binding.tvStatusName.width = mSmallSize
        val type = LoadStatusType.values().firstOrNull { it.type == statusType } ?: return
        loadStatus = type
        binding.tvStatusName.text = type.text
        when (type) {
            LoadStatusType.DOWNLOADING -> {
                binding.tvStatusName.text = "$percent%"
                binding.pbDownloadProgress.setProgress(percent)
            }

            LoadStatusType.DOWNLOAD_COMPLETE -> {
                binding.pbDownloadProgress.setProgress(100)
                if (GameDownloadHelper.isPackageInstalled(ext?.packageName)) {
                    // A null ext or null version is parsed as an empty string.
                    val serverVersionCode = GameDownloadHelper.parseVersionCode(ext?.version ?: "")
                    val localVersionName = AppUtils.getAppVersionName(
                        ext?.packageName
                    )
                    val localVersionCode = GameDownloadHelper.parseVersionCode(localVersionName)
                    // With a server code of 5 and a local code of 3, the button moves to UPDATE
                    // unless ext is null or the update was already downloaded; in that case it
                    // stays DOWNLOAD_COMPLETE. With allowUpdate false, or with an equal or lower
                    // server code, it becomes INSTALLED. The nested calls use the default
                    // allowUpdate of true.
                    if (serverVersionCode > localVersionCode && allowUpdate) {
                        if (ext != null && !ext.isDownloadedUpdate) {
                            updateStatus(LoadStatusType.UPDATE.type, percent, ext)
                        }
                    } else {
                        updateStatus(LoadStatusType.INSTALLED.type, percent, ext)
                    }
                } else {
                    // When the package is not installed and FileUtils.isFileExists is false for the APK path, this
                    // falls back to DOWNLOAD_FAIL; otherwise the status stays DOWNLOAD_COMPLETE.
                    if (!FileUtils.isFileExists(
                            GameDownloadHelper.run { ext.getApkPath() }
                        )
                    ) {
                        updateStatus(LoadStatusType.DOWNLOAD_FAIL.type, percent, ext)
                    }
                }
            }

            LoadStatusType.DOWNLOAD_FAIL -> {
                binding.pbDownloadProgress.setProgress(0)
                // The failure label uses the wider 68dp size instead of 54dp.
                binding.tvStatusName.width = mLargeSize
            }

            LoadStatusType.UPDATE -> {
                binding.pbDownloadProgress.setProgress(0)
            }

            LoadStatusType.INSTALLED -> {
                binding.tvStatusName.isSelected = true
            }

            else -> {}
        }
    }
}
