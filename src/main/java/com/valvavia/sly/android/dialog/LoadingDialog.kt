package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvavia.sly.android.R
import com.tencent.bugly.crashreport.CrashReport

class LoadingDialog : LayoutDialog, LifecycleEventObserver {

    var remaining = 0
        set(value) {
            field = value
            if (value <= 0) {
                dismissDelayed(true)
            }
        }
    private var arguments: Bundle? = null

    private val mainHandler by lazy {
        Handler(context.mainLooper)
    }

    private fun showSafely(dialog: LoadingDialog) {
        try {
            dialog.show()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    private fun releaseDialog(dialog: LoadingDialog) {
        dialog.dismissDelayed(true)
    }

    private val showTask = Runnable {
        showSafely(this)
    }

    private val dismissTask = Runnable {
        releaseDialog(this)
    }

    constructor(context: Context?) : super(context!!, 0, 0)

    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId, 0)

    fun dismissDelayed(release: Boolean, delayMillis: Long = 0): LoadingDialog? {
        Log.i(TAG, "dismiss $release")
        if (delayMillis <= 0) {
            dismiss()
        } else {
            mainHandler.postDelayed(dismissTask, delayMillis)
        }
        return if (release) null else this
    }

    override fun dismiss() {
        mainHandler.removeCallbacks(showTask)
        mainHandler.removeCallbacks(dismissTask)
        try {
            super.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, "dismiss", e)
        }
    }

    private fun getResourceName(id: Int): String = try {
        context.resources.getResourceEntryName(id)
    } catch (e: Exception) {
        ""
    }

    fun hideNavigationBar() {
        window!!.run {
            val vg = this.decorView as ViewGroup
            val count = vg.childCount
            for (i in 0 until count) {
                vg.getChildAt(i).also { v ->
                    val id = v.id
                    if (id != View.NO_ID && NAVIGATION_VIEW_NAME == getResourceName(id)) {
                        v.visibility = View.INVISIBLE
                    }
                }
            }
            // Not focusable, so showing the dialog does not bring the system bars back
            val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            setFlags(flags, flags)
            vg.systemUiVisibility = vg.systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    fun showDelayed(delayMillis: Long) {
        mainHandler.apply {
            removeCallbacks(showTask)
            postDelayed(showTask, delayMillis)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationBar()
        arguments?.let { bundle ->
            if (bundle.getBoolean("background", true)) {
                val bgRes = bundle.getInt("bgRes", -1)
                val width = bundle.getInt("", 0)
                val height = bundle.getInt("", 0)
                window?.let {
                    if (bgRes > 0) {
                        it.setDimAmount(0f)
                        it.setBackgroundDrawableResource(bgRes)
                    }
                    if (width > 0) {
                        it.attributes.width = width
                    }
                    if (height > 0) {
                        it.attributes.height = height
                    }
                }
            } else {
                window?.setDimAmount(0f)
            }
        }
    }

    class Builder(private val context: Context) {
        private var cancelable: Boolean = false
        private var canceledOnTouchOutside: Boolean = false
        private var message: String? = null
        private var showMessage: Boolean = true
        private var args: Bundle? = null

        fun setCanceledOnTouchOutside(isCancelOutside: Boolean): Builder {
            canceledOnTouchOutside = isCancelOutside
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            cancelable = isCancelable
            return this
        }

        /**
         * 设置提示内容
         *
         */
        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        /**
         * 设置是否显示提示内容
         *
         */
        fun setShowMessage(isShowMessage: Boolean): Builder {
            showMessage = isShowMessage
            return this
        }

        /**
         * 创建 LoadingDialog
         */
        fun build(args: Bundle? = null): LoadingDialog {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.dialog_loading_v2, null)
            val loadingText = layout.findViewById<TextView>(R.id.tipTextView2)

            // 根据属性是否显示加载文本
            if (showMessage) {
                loadingText.text = message
            } else {
                loadingText.visibility = View.GONE
            }

            // 加载 LoadingDialogStyle 主题样式
            val loadingDialog = LoadingDialog(context, R.style.LoadingDialogStyle)
            loadingDialog.apply {
                this.arguments = args
                setContentView(layout)
                setCancelable(cancelable)
                setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
            return loadingDialog
        }
    }

    companion object {

        private const val NAVIGATION_VIEW_NAME = "navigationBarBackground"
        const val TAG = "LoadingDialog"

        fun create(hostActivity: Activity, msg: String = hostActivity.getString(R.string.loading), args: Bundle? = null): LoadingDialog {
            val builder = Builder(hostActivity).setCancelable(args?.getBoolean("LOADING_CANCELABLE") ?: false)
                .setCanceledOnTouchOutside(false).setMessage(msg)
            val loading = builder.build(args)
            loading.showDelayed(args?.getLong("LOADING_TIME") ?: 750L)
            return loading
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!event.targetState.isAtLeast(Lifecycle.State.DESTROYED)) {
            dismissDelayed(true)
        }
    }

    override fun show() {
        super.show()
        mainHandler.apply {
            postDelayed(dismissTask, 30000)
        }
    }
}
