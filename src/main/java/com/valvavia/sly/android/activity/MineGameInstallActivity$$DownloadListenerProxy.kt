/*
 * Forwards each of Aria's six download task callbacks (running, resume, stop, complete, fail,
 * cancel) unchanged to one MineGameInstallActivity's handler methods. setListener must run before
 * any event arrives, because every callback reads the lateinit target.
 */
package com.valvavia.sly.android.activity

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria resolves this proxy by the "$$DownloadListenerProxy" class name suffix; it hands the download events to
// MineGameInstallActivity's @Download methods.
class `MineGameInstallActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    /**
     * Set only by setListener; an event that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var obj: MineGameInstallActivity

    override fun onTaskRunning(task: DownloadTask?) {
        obj.onDownloadRunning(task)
    }

    override fun onTaskResume(task: DownloadTask?) {
        obj.onDownloadResume(task)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj.onDownloadStop(task)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.onDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.onDownloadFail(task, e)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj.onDownloadCancelled(task)
    }

    override fun setListener(listener: Any?) {
        // The unchecked cast throws for a null listener or any object that is not a
        // MineGameInstallActivity.
        obj = listener as MineGameInstallActivity
    }
}
