/*
 * Keeps a process-wide list of weak references to activities, so code can find, finish or test an
 * activity by its class simple name without keeping it alive. addActivity appends entries, so the
 * last entry counts as the current activity. Lookups compare simpleName without regard to case and
 * skip references whose activity has been collected. Callers add and remove their own references;
 * only finishAll empties the list, and nothing else prunes cleared references.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

object ActivityCollector {

    private val TAG = "ActivityCollector"
    /**
     * Null entries and cleared references can both sit in the list, so every reader checks get()
     * for null before using the activity.
     */
    private val activityStack = ArrayList<WeakReference<Activity>?>()

    fun addActivity(reference: WeakReference<Activity>?) {
        activityStack.add(reference)
    }

    fun removeActivityReference(reference: WeakReference<Activity>?) {
        // ArrayList.remove matches with equals, which WeakReference does not override, so the
        // caller must pass the same reference object it added.
        activityStack.remove(reference)
    }


    fun removeActivity(className: String) {
        LogUtils.d("ActivityCollector -> removeActivity: $className  enter")
        if (activityStack.isEmpty()) {
            return
        }
        for (reference in activityStack) {
            val activity = reference?.get()
            if (activity != null &&
                activity.javaClass.simpleName.equals(className, ignoreCase = true)
            ) {
                LogUtils.d("ActivityCollector -> remove activity:" + activity.javaClass.simpleName)
                // Returning straight after remove stops the loop before it steps over the changed
                // list. Only the first match is dropped, so a second activity with the same simple
                // name stays listed.
                activityStack.remove(reference)
                return
            }
        }
    }

    fun finishActivity(className: String) {
        LogUtils.d("ActivityCollector -> $className")
        if (activityStack.isEmpty()) {
            return
        }
        for (reference in activityStack) {
            val activity = reference?.get() ?: continue
            LogUtils.d("ActivityCollector -> current activity:" + activity.javaClass.simpleName)
            if (activity.javaClass.simpleName.equals(className, ignoreCase = true)) {
                activity.finish()
                // Same single-match rule as removeActivity: the first alive activity whose name
                // matches is finished and unlisted, and any later match is left alone.
                activityStack.remove(reference)
                return
            }
        }
    }

    fun finishAll() {
        if (!activityStack.isEmpty()) {
            for (reference in activityStack) {
                val activity = reference?.get()
                if (activity != null && !activity.isFinishing) {
                    // Activities already finishing are skipped so finish is not requested twice.
                    // The list is then cleared whether or not each entry was still alive.
                    activity.finish()
                }
            }
            activityStack.clear()
        }
    }

    fun isCurrentActivity(className: String): Boolean {
        LogUtils.d("ActivityCollector -> enter,classNameIn：$className")
        if (activityStack.isNotEmpty()) {
            LogUtils.d("ActivityCollector -> activityList.size：${activityStack.size}")
            // Only the last-added entry is checked. If its reference is null or cleared, the
            // null-safe equals against a non-null className yields false.
            activityStack[activityStack.size - 1].apply {
                var activity: Activity? = this?.get()
                if (activity == null) {
                    LogUtils.d("ActivityCollector -> activity：is null")
                }
                LogUtils.d("ActivityCollector -> activity：${activity?.javaClass?.simpleName}")
                if (activity?.javaClass?.simpleName.equals(className, ignoreCase = true)) {
                    LogUtils.d("ActivityCollector -> isCurrentActivity is true")
                    return true
                }
            }
        }
        LogUtils.d("ActivityCollector -> isCurrentActivity is false")
        return false
    }

    fun isActivityExist(className: String): Boolean {
        LogUtils.d("ActivityCollector -> enter,classNameIn：$className")
        if (activityStack.isNotEmpty()) {
            for (reference in activityStack) {
                val activity = reference?.get()
                if (activity != null) {
                    if (activity.javaClass.simpleName.equals(className, ignoreCase = true)) {
                        LogUtils.d("ActivityCollector -> isActivityExist is true")
                        return true
                    }
                }
            }
        }
        LogUtils.d("ActivityCollector -> isActivityExist is false")
        return false
    }

    fun getActivityCount(): Int {
        return activityStack.size
    }
}
