/*
 * Builds one-time or periodic WorkManager requests for worker classes and enqueues them, singly or
 * as a batch. Every path ends in enqueue or enqueueAll, which use the weakly held application
 * context and return null without enqueuing once it is cleared. All delays and intervals are in
 * milliseconds.
 */
package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object WorkScheduler {
    /**
     * Captured once, when the object is first initialized; nothing refreshes it, so after the
     * reference clears, every later enqueue returns null.
     */
    @JvmField
    val contextRef = WeakReference<Context>(Utils.getApp())

    /**
     * With the default delay of 0, the request is queued with no initial delay.
     */
    fun enqueueDelayed(
        workerClass: Class<out ListenableWorker>,
        delay: Long = 0L,
    ): Operation? = enqueue(
        OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
    )

    /**
     * Each class gets its own request with the same delay, and the whole list is enqueued in one
     * call that yields a single Operation.
     */
    fun enqueueDelayedAll(
        workerClasses: Array<Class<out ListenableWorker>>,
        delay: Long = 0L,
    ): Operation? = enqueueAll(workerClasses.map { workerClass ->
        OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
    })


    /**
     * Defaults run after 1500 ms, then at the shortest period WorkManager allows, within the
     * shortest flex window it allows at the end of each period.
     */
    fun enqueuePeriodic(
        workerClass: Class<out ListenableWorker>,
        delay: Long = 1500L,
        repeatInterval: Long = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
        flexInterval: Long = PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS,
    ): Operation? = enqueue(
        PeriodicWorkRequest.Builder(
            workerClass,
            repeatInterval, TimeUnit.MILLISECONDS,
            flexInterval, TimeUnit.MILLISECONDS
        ).setInitialDelay(delay, TimeUnit.MILLISECONDS).build()
    )

    /**
     * Works like enqueuePeriodic, except that every class shares the same delay and intervals and
     * all the requests are handed to WorkManager together.
     */
    fun enqueuePeriodicAll(
        workerClasses: Array<Class<out ListenableWorker>>,
        delay: Long = 1500L,
        repeatInterval: Long = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
        flexInterval: Long = PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS,
    ): Operation? = enqueueAll(workerClasses.map { workerClass ->
        PeriodicWorkRequest.Builder(
            workerClass,
            repeatInterval, TimeUnit.MILLISECONDS,
            flexInterval, TimeUnit.MILLISECONDS
        ).setInitialDelay(delay, TimeUnit.MILLISECONDS).build()
    })

    fun enqueue(request: WorkRequest): Operation? {
        val context = contextRef.get() ?: return null
        return WorkManager.getInstance(context).enqueue(request)
    }

    fun enqueueAll(requests: List<WorkRequest>): Operation? {
        val context = contextRef.get() ?: return null
        return WorkManager.getInstance(context).enqueue(requests)
    }
}
