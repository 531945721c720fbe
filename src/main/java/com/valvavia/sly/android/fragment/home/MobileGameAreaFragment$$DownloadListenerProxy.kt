/*
 * Forwards each Aria download-task event to the matching onDownload method of a
 * MobileGameAreaFragment. Aria hands over the fragment through setListener, and every later
 * callback just passes the task straight through.
 */
package com.valvavia.sly.android.fragment.home

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria resolves this proxy by the "$$DownloadListenerProxy" class name suffix.
class `MobileGameAreaFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    /**
     * setListener must run before any callback, because reading this lateinit field before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var obj: MobileGameAreaFragment
    override fun onPre(task: DownloadTask?) {
        obj.onDownloadPre(task)
    }

    override fun onTaskCancel(task: DownloadTask?) {
        obj.onDownloadCancel(task)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.onDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj.onDownloadFail(task, e)
    }

    override fun onTaskResume(task: DownloadTask?) {
        obj.onDownloadResume(task)
    }

    override fun onTaskRunning(task: DownloadTask?) {
        obj.onDownloadRunning(task)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj.onDownloadStop(task)
    }

    override fun onWait(task: DownloadTask?) {
        obj.onDownloadWait(task)
    }

    /**
     * The cast throws ClassCastException if the listener is not a MobileGameAreaFragment.
     */
    override fun setListener(listener: Any?) {
        obj = listener as MobileGameAreaFragment
    }
}
