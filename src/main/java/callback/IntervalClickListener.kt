/*
 * Extends GenericClickListener with a configurable gap, default 2000 ms. It overrides the parent's
 * onClick entirely and keeps its own timestamp. Accepted clicks reach onDataClick, and rejected
 * ones go to onTooFastClick.
 */
package callback

import android.view.View

/**
 * 通用的防连点间隔点击监听器
 * @param intervalMs 点击间隔时间（毫秒），默认 2000ms（2秒）
 */
abstract class IntervalClickListener<T>(val intervalMs: Long = 2000) : GenericClickListener<T>() {

    private var lastIntervalClickTime = 0L

    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        // Example with intervalMs 2000: clicks at 10000 and 11500 ms give an elapsed time of 1500,
        // so onTooFastClick receives 1500 and the timestamp stays at 10000.
        if (currentTime - lastIntervalClickTime >= intervalMs) {
            lastIntervalClickTime = currentTime
            onDataClick(view, data)
        } else {
            // 可选：回调点击过快
            onTooFastClick(view, currentTime - lastIntervalClickTime)
        }
    }

    /**
     * 可选回调：点击过快时触发
     * @param elapsedTime 距离上次有效点击的时间（毫秒）
     */
    open fun onTooFastClick(view: View?, elapsedTime: Long) {}
}
