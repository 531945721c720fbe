package com.valvavia.sly.android.helper

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.NotificationUtils
import com.valvavia.sly.android.R

/**
 * The notification of one game package download: the title with a progress bar while it
 * downloads; at 100 it can be tapped to install the downloaded package at filePath.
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
                filePath?.let {
                    val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                    builder.setContentIntent(PendingIntent.getActivity(context, id, IntentUtils.getInstallAppIntent(it), flags))
                }
            } else {
                builder.setProgress(100, percent.coerceAtLeast(0), false)
            }
        }
    }

    fun cancel() {
        NotificationUtils.cancel(id)
    }
}
