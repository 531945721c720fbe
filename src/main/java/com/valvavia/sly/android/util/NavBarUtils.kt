/*
 * Reads the navigation bar's bottom inset and visibility from the decor view's root WindowInsets,
 * and can hide the bar. The one-off queries return 0, false or (false, 0) while insets are
 * unavailable. observeNavBarInsets reports once now, or on attach if the decor is not yet
 * attached. listenNavBarInsets reports on every insets dispatch. Every path counts the bar as
 * visible only when isVisible is true and the bottom inset is above 0. A bar on a side edge
 * therefore reports height 0 and not visible.
 */
package com.valvavia.sly.android.util

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class NavBarUtils {
    interface NavBarListener {
        /** 导航栏高度回调 */
        fun onNavBarChanged(navBarHeight: Int, isVisible: Boolean)
    }

    companion object {
        /**
         * 获取导航栏当前高度（单位：px）
         */
        fun getNavBarHeight(activity: Activity): Int {
            val decor = activity.window.decorView
            // Root insets are null until the decor view is attached to a window.
            val insets = ViewCompat.getRootWindowInsets(decor) ?: return 0

            // Only the bottom edge is read.
            return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        }

        /**
         * 回调导航栏当前高度与可见状态（未附加到窗口时在附加后回调）
         */
        fun observeNavBarInsets(activity: Activity, callback: NavBarListener) {
            val decor = activity.window.decorView

            // An attached decor view has root insets, which the !! expects.
            if (decor.isAttachedToWindow) {
                val insets = ViewCompat.getRootWindowInsets(decor)!!
                callback.onNavBarChanged(
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                    insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && insets.getInsets(
                        WindowInsetsCompat.Type.navigationBars()
                    ).bottom > 0
                )
            } else {
                // The listener stays registered, so the callback also runs on each later attach.
                decor.addOnAttachStateChangeListener(NavBarAttachListener(callback))
            }
        }

        /**
         * Reports with the same height and visibility rule as observeNavBarInsets.
         */
        class NavBarAttachListener(private val callback: NavBarListener) :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 当View绑定到window后，便可以获取insets了
                val insets = ViewCompat.getRootWindowInsets(v)!!
                callback.onNavBarChanged(
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                    insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && insets.getInsets(
                        WindowInsetsCompat.Type.navigationBars()
                    ).bottom > 0
                )
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }

        /**
         * 监听导航栏高度变化
         */
        fun listenNavBarInsets(activity: Activity, callback: NavBarListener) {
            val decor = activity.window.decorView
            // Replaces any insets listener already set on the decor view, since a view holds only
            // one.
            decor.setOnApplyWindowInsetsListener { v, insets ->
                handleInsets(callback, v, insets)
            }
        }

        private fun handleInsets(
            callback: NavBarListener, v: View, insets: WindowInsets
        ): WindowInsets {
            // Values come from the window's root insets, not the dispatched ones. Without root
            // insets, dispatch continues and no callback is made.
            val rootInsets = ViewCompat.getRootWindowInsets(v) ?: return insets

            // 回调当前导航栏高度
            callback.onNavBarChanged(
                rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                rootInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) && rootInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                ).bottom > 0
            )
            // The insets are returned unchanged, so nothing is consumed here.
            return insets
        }

        /**
         * 判断导航栏是否可见
         * @return true 如果导航栏可见，false 如果导航栏隐藏
         */
        fun isNavBarVisible(activity: Activity): Boolean {
            val decor = activity.window.decorView
            val insets = ViewCompat.getRootWindowInsets(decor) ?: return false

            // 检查 navigationBars 是否可见且占用空间
            return insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom > 0
        }

        fun hideNavBar(activity: Activity) {
            // The controller only acts on the bar; the hide state is not recorded anywhere in this
            // class.
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)

            controller.hide(WindowInsetsCompat.Type.navigationBars())
        }

        /**
         * 获取导航栏状态和高度
         * @return Pair<Boolean, Int> 第一个值为是否可见，第二个值为高度（px）
         */
        fun getNavBarState(activity: Activity): Pair<Boolean, Int> {
            val decor = activity.window.decorView
            val insets = ViewCompat.getRootWindowInsets(decor) ?: return Pair(false, 0)

            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val isVisible =
                insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && navBarHeight > 0

            // Visibility comes first and height second in the pair.
            return Pair(isVisible, navBarHeight)
        }
    }
}
