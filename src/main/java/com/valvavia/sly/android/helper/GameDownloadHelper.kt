/*
 * Manages game APK downloads through Aria. requestStoragePermission asks for read and write
 * storage and calls its callback only when both are granted. startDownload checks free space
 * against the size parsed from the game's size text. It then creates an Aria task that saves to
 * downloadDir plus packageName plus ".apk", with the game info stored as JSON in the task's extend
 * field. findDownloadTask and toGameInfo read that JSON back to match tasks by package name.
 * getApkPath rebuilds the same path, so it must stay in step with startDownload.
 */
package com.valvavia.sly.android.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.util.FileUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.StoragePaths
import com.permissionx.guolindev.PermissionX
import java.util.regex.Pattern

class GameDownloadHelper {

    companion object {

        fun requestStoragePermission(context: FragmentActivity, granted: () -> Unit) {
            // The explanatory toast is shown only if either permission is missing, but the request
            // below runs in every case.
            if (
                !PermissionX.isGranted(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !PermissionX.isGranted(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    context.getString(R.string.permission_storage_float_title),
                    context.getString(R.string.permission_storage_float_desc)
                )
            }
            PermissionX.init(context)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                .request { allGranted, grantedList, deniedList ->
                    onStoragePermissionResult(granted, allGranted, grantedList, deniedList)
                }
        }

        private fun onStoragePermissionResult(
            granted: () -> Unit,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // Dismisses the float window opened above, whether or not the permissions were
            // granted.
            AppUtil.dismissFloatWindow()
            if (allGranted) {
                granted.invoke()
            } else {
                GameToast.showUnusualToast("下载游戏需要你的存储权限哦～")
            }
        }

        /**
         * Returns the first Aria task whose stored game info has a matching packageName. It
         * returns null when the list is null or nothing matches. A null packetName matches a task
         * whose stored packageName is null.
         */
        fun findDownloadTask(packetName: String?): Pair<DownloadEntity, GameInfoExt>? {
            Aria.download(this).taskList?.forEach {
                val extendData = it.toGameInfo()
                if (extendData != null) {
                    if (extendData.packageName == packetName) {
                        return Pair(it, extendData)
                    }
                }
            }
            return null
        }

        fun DownloadEntity?.toGameInfo(): GameInfoExt? {
            return try {
                // Parses the entity's str field as GameInfoExt JSON, the form startDownload stores
                // with setExtendField. Any exception becomes null.
                GsonUtils.fromJson(this?.str, GameInfoExt::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Must produce the same path that startDownload passes to setFilePath. A null receiver
         * gives an empty string.
         */
        fun GameInfoExt?.getApkPath(): String {
            if (this == null) {
                return ""
            }
            return "${StoragePaths.downloadDir}${packageName}.apk"
        }

        /**
         * Only the first number is used, and the unit is everything after it, uppercased. For
         * example, "1.5GB" gives 1.5 × 1024³ = 1610612736. Text with no number, or any unit
         * outside G/GB/M/MB/K/KB, gives 0.
         */
        fun parseFileSize(fileSize: String): Long {
            val pattern = Pattern.compile("[0-9]+([.][0-9]+)?")
            val matcher = pattern.matcher(fileSize)
            return if (matcher.find()) {
                val figure = matcher.group()
                if (figure.isNotEmpty()) {
                    // substringAfter cuts at the first occurrence of the matched digits, which is
                    // where matcher.find found them.
                    val unit = fileSize.substringAfter(figure).uppercase()
                    val s = when (unit) {
                        "G", "GB" -> {
                            figure.toDouble() * 1024 * 1024 * 1024
                        }
                        "M", "MB" -> {
                            figure.toDouble() * 1024 * 1024
                        }
                        "K", "KB" -> {
                            figure.toDouble() * 1024
                        }
                        else -> 0.0
                    }
                    // toLong drops the fraction, so "1.5K" gives 1536 and "0.3K" gives 307.
                    s.toLong()
                } else {
                    0L
                }
            } else {
                0L
            }
        }

        /**
         * Parts after the fourth are ignored. A part of 10000 or more spills into the next
         * four-digit place.
         */
        fun parseVersionCode(versionName: String): Long {
            return try {
                // Each of the first four parts takes four digits, a missing one 0, so "v1.2.10"
                // gives 1_0002_0010_0000 and orders above "1.1.99". Text that is still not a
                // number gives 0.
                val parts = versionName.uppercase().replace("V", "").split(".")
                (0 until 4).fold(0L) { code, i -> code * 10000 + (parts.getOrNull(i)?.toLong() ?: 0) }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * From API 23, this only finds packages that have a launcher activity, so an installed app
         * without one reports false. Below API 23 it scans every installed package. Both branches
         * compare names case-insensitively.
         */
        fun isPackageInstalled(packageName: String?): Boolean {
            packageName ?: return false
            val packageManager = Utils.getApp().packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mainIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                val resolveInfo = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL)
                for (pInfo in resolveInfo) {
                    if (pInfo.activityInfo.packageName.equals(packageName, ignoreCase = true)) {
                        return true
                    }
                }
            } else {
                // 获取已安装的应用列表
                val packageInfo = packageManager.getInstalledPackages(0)
                for (pInfo in packageInfo) {
                    if (pInfo.packageName.equals(packageName, ignoreCase = true)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Returns -1 when gameInfoExt is null, 0 when the space check fails, and otherwise the id
         * Aria returns for the new task.
         */
        fun startDownload(context: Context, gameInfoExt: GameInfoExt?, needJump: Boolean = false): Long {
            gameInfoExt ?: return -1L
            var taskId = 0L
            // A missing size string parses to 0, so the space check is asked about 0 bytes.
            val fileSize = parseFileSize(gameInfoExt.convertFileSize ?: "")
            val savePath = StoragePaths.downloadDir
            val canLoad = FileUtil.checkMemorySpace(savePath, fileSize)
            if (canLoad) {
                taskId = Aria.download(this).load(gameInfoExt.downloadUrl)
                    .setFilePath(savePath + gameInfoExt.packageName + ".apk")
                    // 通过extendField 携带多余信息
                    .setExtendField(GsonUtils.toJson(gameInfoExt))
                    .create()
                // Opens the install screen only when requested and when it is not already the top
                // activity, which avoids stacking a second copy.
                if (needJump && ActivityUtils.getTopActivity() !is MineGameInstallActivity) {
                    MineGameInstallActivity.start(context)
                }
            } else {
                GameToast.showUnusualToast("内存不足，无法下载游戏哦～")
            }
            return taskId
        }

    }

}
