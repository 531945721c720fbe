/*
 * Requests share config and QQ group config through HttpUtil. It then requests the follow remark
 * list only when a token is stored and the remark list is not marked loaded.
 */
package com.valvavia.sly.android.work.workers

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.SharedPreferenceUtil

class ShareConfigWork(c: Context, wp: WorkerParameters) :
    Worker(c, wp), RequestLoadingCallback {

    override fun doWork(): Result {
        try {
            HttpUtil.requestShareConfig(this)
            HttpUtil.loadQqGroupConfig(this, 0)
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && !SharedPreferenceUtil.isLoadRemarkList()) {
                HttpUtil.getFollowRemarkListWithDefaults(this)
            }
            Log.i("Worker_configShare", "doWork success")
        } catch (e: Exception) {
            return Result.failure()
        }
        return Result.success()
    }

}
