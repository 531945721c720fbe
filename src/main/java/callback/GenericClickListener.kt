/*
 * Debounced click listener with a mutable payload: onClick passes the current data to abstract
 * onDataClick only if INTERVAL_MS has elapsed since the last forwarded click, using wall-clock
 * System.currentTimeMillis.
 */
package callback

import android.view.View

abstract class GenericClickListener<T> : View.OnClickListener, ClickListener {

    companion object {
        const val INTERVAL_MS = 1000
    }



    private var lastClickTime = 0L
    /**
     * Set this before clicks arrive; it is read at each forwarded click and passed on even when
     * null.
     */
    var data: T? = null

    // 最终实现 OnClickListener 的逻辑：防抖检查
    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < INTERVAL_MS) {
            // 点击太快，忽略，不回调
            return
        }
        lastClickTime = currentTime
        onDataClick(view, data) // 调用子类实现的单击逻辑
    }

    /**
     * 子类在此处实现单击逻辑
     * 注意：这里的回调已经经过了防抖检查
     */
    abstract fun onDataClick(v: View?, param: T?)


}
