package com.valvavia.sly.android.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.NotificationUtils
import com.valvavia.sly.android.R

/**
 * The notification of one game package download: the title with a progress bar while it
 * downloads; at 100 a tap installs the downloaded package at filePath.
 */
class DownloadNotification(
    private val context: Context,
    private val title: String,
    private val filePath: String?
) {

    private val id = (filePath ?: title).hashCode()

    fun setProgress(percent: Int) {
        val done = percent >= 100
        NotificationUtils.notify(id) { builder ->
            builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setOngoing(!done)
                .setAutoCancel(done)
                .setPriority(NotificationCompat.PRIORITY_LOW)
            if (done) {
                builder.setProgress(0, 0, false)
            } else {
                builder.setProgress(100, percent.coerceAtLeast(0), false)
            }
            // A tap goes to ApkNotificationManager's receiver: a finished package is installed, a running
            // download opens the download list.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            val tap = Intent("download_action").setPackage(context.packageName)
                .putExtra("is_completed", done)
                .putExtra("file_path", filePath)
            builder.setContentIntent(PendingIntent.getBroadcast(context, id, tap, flags))
        }
    }

    fun cancel() {
        NotificationUtils.cancel(id)
    }
}
