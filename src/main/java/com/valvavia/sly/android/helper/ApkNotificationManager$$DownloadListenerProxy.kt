package com.valvavia.sly.android.helper

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria resolves this proxy by the "$$DownloadListenerProxy" class name suffix; it hands the download events to
// ApkNotificationManager's @Download methods.
class `ApkNotificationManager$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: ApkNotificationManager

    override fun onTaskRunning(task: DownloadTask?) {
        obj.handleTaskRunning(task)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.handleTaskComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.handleTaskFail(task, e)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj.handleTaskCancel(task)
    }

    override fun setListener(listener: Any?) {
        obj = listener as ApkNotificationManager
    }
}
