/*
 * Mirrors each Aria download task in a DownloadNotification keyed by the task entity's key, and
 * handles the broadcast the app sends with action "download_action". init registers this object
 * for Aria's annotated callbacks, registers the receiver and deletes leftover APK files.
 * unregister undoes both registrations and cancels the notifications still held. The first running
 * event creates a notification and later events update it. Completion sets it to 100, and a
 * failure or cancel removes it. The map and the receiver field are shared by these methods, so
 * unregister relies on init having run first.
 */
package com.valvavia.sly.android.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.valvavia.sly.android.activity.MineGameInstallActivity
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.eventbus.EventBusUtil

object ApkNotificationManager {

    private var receiver: BroadcastReceiver? = null

    /**
     * One entry per download key, created on the first running event. Completion keeps the entry;
     * only fail, cancel or removeNotification drop it.
     */
    private val notificationListLazy = lazy { HashMap<String, DownloadNotification>() }
    private val notificationList: HashMap<String, DownloadNotification> by notificationListLazy

    fun removeNotification(entity: DownloadEntity) {
        if (notificationList.containsKey(entity.key)) {
            notificationList[entity.key]?.cancel()
            notificationList.remove(entity.key)
        }
    }

    /**
     * 删除已完成并安装的apk文件
     */
    fun deleteCompletedApkFiles() {

        // Deletes a file only when the entity maps to game info, that package is installed and the
        // file still exists. Entities whose game info is null are left alone.
        Aria.download(this).allCompleteTask?.forEach { entity ->

            GameDownloadHelper.run { entity.toGameInfo() }?.let { e ->
                if (GameDownloadHelper.isPackageInstalled(e.packageName) && FileUtils.isFileExists(entity.filePath)) {
                    FileUtils.delete(entity.filePath)
                }
            }

        }
    }

    fun init() {
        Aria.download(this).register()
        registerDownloadReceiver()
        deleteCompletedApkFiles()
    }

    @Download.onTaskComplete
    fun handleTaskComplete(task: DownloadTask?) {
        task ?: return
        val entity = (task.entity) ?: return

        // Only sets the bar to 100, so a finished download keeps its notification and its map
        // entry.
        notificationList[entity.key]?.setProgress(100)
    }

    @Download.onTaskRunning
    fun handleTaskRunning(task: DownloadTask?) {
        task ?: return
        val taskEntity = (task.entity) ?: return
        // The first progress event for a key builds the notification, titled with the game name or
        // the fallback text when no game info is found. Later events just update the percent.
        if (!notificationList.containsKey(taskEntity.key)) {
            val n = GameDownloadHelper.run { taskEntity.toGameInfo() }
            val notification = DownloadNotification(Utils.getApp(), n?.gameName ?: "已下载", taskEntity.filePath)
            notificationList[taskEntity.key] = notification
            notification.setProgress(task.percent)
        } else {
            notificationList[taskEntity.key]?.setProgress(task.percent)
        }
    }

    @Download.onTaskFail
    fun handleTaskFail(task: DownloadTask?, e: Exception?) {
        task ?: return
        val entity = (task.entity) ?: return
        removeNotification(entity)
    }

    @Download.onTaskCancel
    fun handleTaskCancel(task: DownloadTask?) {
        task ?: return
        val entity = (task.entity) ?: return
        removeNotification(entity)
    }

    fun registerDownloadReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action == "download_action") {
                    // A missing extra counts as false, which opens the install screen instead of
                    // installing.
                    val isCompleted = intent.extras?.getBoolean("is_completed") ?: false
                    val filePath = intent.extras?.getString("file_path")
                    if (isCompleted) {
                        //通知安装apk
                        AppUtils.installApp(filePath)
                        // filePath may be null when the extra is absent; it is passed on
                        // unchanged.
                        EventBusUtil.post(EventMessage("EVENT_INSTALL", filePath))
                    } else {
                        val openInstallIntent = Intent(context, MineGameInstallActivity::class.java)
                        // NEW_TASK is required because the activity is started from a receiver
                        // context rather than an Activity.
                        openInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(openInstallIntent)
                    }
                }
            }
        }

        IntentFilter().apply {
            addAction("download_action")
            // API 33 and above take an export flag; NOT_EXPORTED keeps other apps from sending
            // this action to the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Utils.getApp().registerReceiver(receiver, this, Context.RECEIVER_NOT_EXPORTED)
            } else {
                Utils.getApp().registerReceiver(receiver, this)
            }
        }
    }

    fun unregister() {
        Aria.download(this).unRegister()
        // unregisterReceiver throws if this receiver was never registered, so unregister must only
        // follow init.
        Utils.getApp().unregisterReceiver(receiver)

        // Cancels every remaining notification; the map entries themselves are kept.
        notificationList.forEach {
            (_, notification) ->
                notification.cancel()
        }
    }

}
