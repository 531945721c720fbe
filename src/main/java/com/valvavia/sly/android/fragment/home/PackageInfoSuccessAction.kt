/*
 * Starts a game download when invoked, combining the fragment's pendingBean with the captured
 * package details into a GameInfoExt for GameDownloadHelper.
 */
package com.valvavia.sly.android.fragment.home

import androidx.fragment.app.FragmentActivity
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.GamePackageInfo
import com.valvavia.sly.android.helper.GameDownloadHelper

internal class PackageInfoSuccessAction(
    private val activity: FragmentActivity,
    private val fragment: MobileGameAreaFragment,
    private val gamePackageInfo: GamePackageInfo
) : () -> Unit {

    /**
     * pendingBean is read from the fragment at invocation time, not at construction.
     */
    override fun invoke() {
        fragment.updateGameAndDownload()
    }

    /**
     * 请求下载
     */
    private fun MobileGameAreaFragment.updateGameAndDownload() {
        val info = gamePackageInfo
        // The label picks the constructor's activity over any activity member of the fragment
        // receiver.
        GameDownloadHelper.startDownload(this@PackageInfoSuccessAction.activity, GameInfoExt().apply {
            // A null pendingBean yields id 0 and empty name and icon.
            gameId = pendingBean?.id ?: 0L
            gameName = pendingBean?.name ?: ""
            gameIcon = pendingBean?.logo ?: ""
            downloadUrl = info.downUrl
            convertFileSize = info.downSize
            version = info.version
            packageName = info.pkgName
        })
    }
}
