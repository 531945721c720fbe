package com.valvavia.sly.android.thirdgame.view

/**
 * Callbacks for loading state changes and loading failure.
 */
interface LoadingEventListener {
    /**
     * 当加载状态改变
     * @param state 状态
     */
    fun onStateChanged(state: String, detail: String)

    /**
     * 当加载失败
     * @param message 错误信息
     */
    fun onFailed(message: String)
}
