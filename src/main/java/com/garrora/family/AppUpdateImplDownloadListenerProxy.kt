/*
 * Forwards Aria's running and completion events for download tasks to the AppUpdateImpl set
 * through setListener, which must happen before any event arrives.
 */
package com.garrora.family

import com.arialyy.aria.core.scheduler.NormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria resolves this listener proxy by its class name
class `AppUpdateImpl$$DownloadListenerProxy` : NormalTaskListener<DownloadTask>() {

    private lateinit var obj: AppUpdateImpl

    override fun onTaskRunning(task: DownloadTask?) {
        obj.onTaskRunning(task!!)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj.onTaskComplete(task!!)
    }

    override fun setListener(o: Any?) {
        this.obj = o as AppUpdateImpl
    }
}
