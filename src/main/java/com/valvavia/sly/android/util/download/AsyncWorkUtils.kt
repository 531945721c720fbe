/*
 * Wraps WorkManager so a caller can run a Worker subclass once with given input data, either
 * without waiting or with a callback for its final WorkInfo, and cancel it later by the returned
 * request id. Both helpers are inline with a reified type so T::class.java can name the worker
 * class at the call site.
 */
package com.valvavia.sly.android.util.download

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.blankj.utilcode.util.Utils
import java.util.UUID

class AsyncWorkUtils {

    companion object {
        /**
         * 使用WorkManager异步执行任务
         *
         * @param context 上下文
         * @param builder 输入参数, Data类型
         * @return 后台任务Id
         */
        inline fun <reified T : Worker> enqueue(context: Context, builder: Data.Builder): UUID {
            val workManager = WorkManager.getInstance(context)

            val workers = OneTimeWorkRequest.Builder(T::class.java)
                .setInputData(builder.build()).build()

            workManager.beginWith(workers)
                .enqueue()

            // The id is fixed when the request is built, so it can be passed to cancel as soon as
            // this returns.
            return workers.id
        }

        /**
         * 使用WorkManager异步获取结果
         *
         * @param context 上下文
         * @param builder 输入参数, Data类型
         * @param executeResult 回调函数, 返回WorkInfo
         * @return 后台任务Id
         */
        inline fun <reified T : Worker> execute(
            context: Context,
            builder: Data.Builder,
            crossinline executeResult: (WorkInfo) -> Unit
        ): UUID {
            val workManager = WorkManager.getInstance(context)

            val workers = OneTimeWorkRequest.Builder(T::class.java)
                .setInputData(builder.build()).build()

            // 观察结果返回
            workManager.getWorkInfoByIdLiveData(workers.id)
                .also { workLiveData ->
                    // 创建Observer
                    val observer = object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            // isFinished is true for succeeded, failed and cancelled, so the
                            // callback also runs for a cancelled request, while states such as
                            // running are skipped.
                            if (workInfo.state.isFinished) {
                                executeResult(workInfo)

                                // Removing itself limits the callback to one call per request.
                                workLiveData.removeObserver(this)
                            }
                        }
                    }
                    // 注册监听
                    if (context is LifecycleOwner) {
                        // Bound to the lifecycle, the observer is dropped when the owner is
                        // destroyed, so a result that arrives later is not delivered.
                        workLiveData.observe(context, observer)
                    } else {
                        // Without a lifecycle, the observer stays registered until a finished
                        // state arrives.
                        workLiveData.observeForever(observer)
                    }
                }

            workManager.beginWith(workers)
                .enqueue()

            return workers.id
        }

        fun cancel(workId: UUID) {
            // Uses the application context, so a caller holding only the id can cancel.
            WorkManager.getInstance(Utils.getApp())
                .cancelWorkById(workId)
        }
    }
}
