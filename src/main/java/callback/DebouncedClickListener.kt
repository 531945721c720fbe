/*
 * Debounces View clicks: onClick forwards to abstract onDebouncedClick only when at least
 * INTERVAL_MS has passed since the last forwarded click, measured with
 * SystemClock.elapsedRealtime. The companion extension setOnDebouncedClick wraps a lambda in a
 * fresh instance, so each view keeps its own timer.
 */
package callback

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener, ClickListener {


    companion object {
        // 间隔 1000ms
        const val INTERVAL_MS = 1000

        fun View.setOnDebouncedClick(onClick: (View?) -> Unit) {
            this.setOnClickListener(object : DebouncedClickListener() {

                // 桥接到抽象方法，逻辑委托给 lambda
                override fun onDebouncedClick(view: View?) {
                    onClick(view)
                }
            })
        }
    }

    private var lastClickTime = 0L


    // 最终实现 OnClickListener 的逻辑：防抖检查
    override fun onClick(view: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Example: forwarded click at 5000 ms, next at 5600 ms gives 600 < 1000, so it is dropped
        // and lastClickTime stays 5000.
        if (currentTime - lastClickTime < INTERVAL_MS) {
            // 点击太快，忽略，不回调
            return
        }
        lastClickTime = currentTime
        onDebouncedClick(view) // 调用子类实现的单击逻辑
    }

    /**
     * 子类在此处实现单击逻辑
     * 注意：这里的回调已经经过了防抖检查
     */
    abstract fun onDebouncedClick(view: View?)
}
