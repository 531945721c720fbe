/*
 * Starts a user-data-requirement request via HttpUtil with this worker as its
 * RequestLoadingCallback, then reports success without waiting on any result.
 */
package com.valvavia.sly.android.work.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

class MyDataRequirementWork(c: Context, wp: WorkerParameters) :
    Worker(c, wp), RequestLoadingCallback {
    override fun doWork(): Result {
        HttpUtil.requestUserDataRequirement(this)
        return Result.success()
    }
}
