/*
 * Shows centered toasts built from inflated layouts, using the application context from
 * Utils.getApp() and ToastUtils' default maker. The icon and plain variants all pass through
 * showToast with a fixed icon resource or 0. showCustomToast uses a separate layout with a
 * background resource and falls back to the icon toast with the success icon if any step throws.
 * Each call inflates a fresh root view and sets center gravity before showing it.
 */
package com.valvavia.sly.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.R

/**
 * 自定义toast
 */
object GameToast {

    /**
     * 自定义toast-异常
     * @param message
     */
    fun showUnusualToast(message: String?) {
        showToast(message, R.mipmap.icon_tips_unusual)
    }

    /**
     * 自定义toast-成功
     * @param message
     */
    fun showSuccessToast(message: String?) {
        showToast(message, R.mipmap.icon_tips_success)
    }

    /**
     * 自定义toast（纯文本）
     * @param message
     */
    fun showPlainToast(message: String?) {
        // Passing 0 makes showToast hide the icon view, leaving a text-only toast.
        showToast(message,0)
    }

    /**
     * 带背景的自定义toast，失败时改用成功样式的toast
     * @param message toast提示信息
     * @param iconRes toast背景资源
     */
    fun showCustomToast(message: String?, @DrawableRes iconRes: Int = R.drawable.free_game_toast) {
        // Any exception from inflating, looking up views or showing is caught here, so a failure
        // shows the success-icon toast instead of propagating.
        try {
            val context: Context = Utils.getApp()
            // The view is inflated with no parent because it is handed straight to the toast; the
            // lint warning for a null root is suppressed.
            @SuppressLint("InflateParams") val mRootView: View =
                LayoutInflater.from(context).inflate(R.layout.free_game_toas_view, null)
            mRootView.findViewById<FrameLayout>(R.id.toast_fl)
                .setBackgroundResource(iconRes)
            mRootView.findViewById<TextView>(R.id.toast_text)
                .setText(message)
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
            ToastUtils.getDefaultMaker().show(mRootView)
        } catch (e: Exception) {
            showToast(message, R.mipmap.icon_tips_success)
        }
    }

    /**
     * 自定义toast
     * @param message toast提示信息
     * @param iconRes toast图标资源
     */
    fun showToast(message: String?, @DrawableRes iconRes: Int) {
        val context: Context = Utils.getApp()
        @SuppressLint("InflateParams") val mRootView: View =
            LayoutInflater.from(context).inflate(R.layout.toast_view, null)
        // 0 means no icon, so the ImageView is set GONE and takes no layout space; any other value
        // is treated as a drawable resource id.
        if (iconRes == 0) {
            mRootView.findViewById<ImageView>(R.id.toast_icon).visibility = View.GONE
        } else {
            mRootView.findViewById<ImageView>(R.id.toast_icon)
                .setImageResource(iconRes)
        }
        mRootView.findViewById<TextView>(R.id.toast_text).text = message
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.getDefaultMaker().show(mRootView)
    }
}
