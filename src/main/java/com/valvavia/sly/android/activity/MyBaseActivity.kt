/*
 * A base activity that runs a fixed setup order in onCreate. It sets the content view from a
 * layout id or from createContentView, then calls init, initView, processExtraData, initData and
 * applyEvent. init applies the system-bar style, registers a weak reference with ActivityCollector
 * and, when useEventBus() is true, registers with EventBus; onDestroy undoes both. error() sorts
 * failures: an ApiException leads by its code to logout, a face-certify popup or a toast of its
 * message. Other throwables are ignored for three known message texts and otherwise show a generic
 * service-error toast. It also pins the font scale to 1.0 and offers empty-view, toast and
 * activity-launch helpers.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.ActivityCollector
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.msgnotify.MsgFloatWindow
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

abstract class MyBaseActivity : SlyActivity() {
    /**
     * Set in init(); onDestroy passes this same reference to ActivityCollector, so the object
     * removed is the one that was added. It is null before init runs.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * The type argument is only logged and never changes which branch runs.
     */
    override fun error(e: Throwable?, type: Int) {
        LogUtils.e("MyBaseActivity --> error(${type}, ${e?.message})")
        if (e is ApiException) {
            when (e.errorCode) {
                // The toast and exitLogin() happen only while SharedPreferenceUtil.token is
                // non-empty; with no token this code is dropped silently.
                20119 -> {
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        showToast("登录已失效，请重新登录")
                        exitLogin()
                    }
                }
                20156, 20157 -> {
                    // The popup goes to whatever activity is on top, which may not be this one. If
                    // there is no top activity, or it is not a SlyActivity, nothing is shown.
                    val activity = ActivityUtils.getTopActivity()?.let {
                        if (it is SlyActivity) {
                            it
                        } else {
                            null
                        }
                    }
                    activity?.showFaceCertifyPopup(e.errorCode, "recharge")
                }
                else -> {
                    val errorMsg = e.message!!
                    showToast(errorMsg)
                }
            }
        } else {
            // Each of the three message checks is a case-insensitive substring match that logs and
            // returns without a toast. A null or empty message skips all three and falls through
            // to the generic toast.
            if (!TextUtils.isEmpty(e?.message) && e?.message?.contains(
                    "You cannot start a load for a destroyed activity",
                    ignoreCase = true
                ) == true
            ) {
                LogUtils.e("MyBaseActivity --> not toast,return")
                return
            }
            if (!TextUtils.isEmpty(e?.message) && e?.message?.contains(
                    "SDK not initialized or invoked in wrong process",
                    ignoreCase = true
                ) == true
            ) {
                LogUtils.e("MyBaseActivity --> not toast,return")
                // For this message the SDK is re-initialised instead of showing a toast.
                AppUtil.initNimSdk()
                return
            }
            if (!TextUtils.isEmpty(e?.message) && e?.message?.contains(
                    "The specified child already has a parent. You must call removeView() on the child's parent first.",
                    ignoreCase = true
                ) == true
            ) {
                LogUtils.e("MyBaseActivity --> not toast,return")
                return
            }
            // Any other non-API failure shows the generic service_error text, whatever its own
            // message says.
            showToast(resources.getString(R.string.service_error))
        }
    }

    fun getEmptyView(
        @DrawableRes imgRes: Int,
        message: String?,
        btnText: String? = null,
        onClickFastListener: DebouncedClickListener? = null,
        version: Int = 1
    ): View? {
        // A version of 2 selects empty_view_v2; any other value selects empty_view. The view is
        // inflated with no parent, so the caller must attach it.
        val view: View = if (version == 2) {
            LayoutInflater.from(this).inflate(R.layout.empty_view_v2, null)
        } else {
            LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        }
        view.findViewById<ImageView>(R.id.empty_iv).setImageResource(imgRes)
        view.findViewById<TextView>(R.id.empty_tips_tv).text = message
        // The button is shown and given the listener only when btnText is non-empty; otherwise it
        // is hidden and no listener is set.
        if (!TextUtils.isEmpty(btnText)) {
            view.findViewById<TextView>(R.id.empty_play_tv).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.empty_play_tv).text = btnText
            view.findViewById<TextView>(R.id.empty_play_tv).setOnClickListener(onClickFastListener)
        } else {
            view.findViewById<TextView>(R.id.empty_play_tv).visibility = View.GONE
        }
        return view
    }

    // Keeps the font scale at 1.0 regardless of the system setting.
    override fun getResources(): Resources {
        val res = super.getResources()
        val newConfig = res.configuration
        // The update runs only when the scale differs from 1.0. For example, a system scale of 1.3
        // is rewritten to 1.0, so text sizes stay fixed.
        if (res.configuration.fontScale != 1.0f) {
            newConfig.fontScale = 1.0f
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    /**
     * Return 0 to build the view in code through createContentView instead.
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    open fun createContentView(inflater: LayoutInflater): View? {
        return null
    }

    fun setContentView() {
        // A non-zero layout id always wins. createContentView is consulted only when the id is 0,
        // and its default returns null.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId())
        } else {
            setContentView(createContentView(layoutInflater))
        }
    }

    fun init() {
        initImmersionBar()
        val reference = WeakReference<Activity>(this)
        activityRef = reference
        ActivityCollector.addActivity(reference)
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, which reads savedInstanceState.
        AppUtil.restoreBundleClassLoader(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        Log.i(getTAG(), java.lang.String.format("%s:onCreate", this))
        // The content view must exist before init and initView, so subclasses can find their views
        // there; saved state is processed before initData and applyEvent.
        setContentView()

        init()
        initView()
        processExtraData(savedInstanceState)
        initData()
        applyEvent()
    }

    override fun onStart() {
        super.onStart()
        Log.i(getTAG(), java.lang.String.format("%s:onStart", this))
    }

    override fun onResume() {
        super.onResume()
        Log.i(getTAG(), java.lang.String.format("%s:onResume", this))
    }

    override fun onPause() {
        super.onPause()
        Log.i(getTAG(), java.lang.String.format("%s:onPause", this))
    }

    override fun onStop() {
        super.onStop()
        Log.i(getTAG(), java.lang.String.format("%s:onStop", this))
    }

    override fun onDestroy() {
        // This mirrors init(), so useEventBus() must return the same value here as it did in init,
        // or the register and unregister calls won't pair.
        super.onDestroy()
        Log.i(getTAG(), java.lang.String.format("%s:onDestroy", this))
        MsgFloatWindow.dismiss("TOP")
        ActivityCollector.removeActivityReference(activityRef)
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.i(getTAG(), java.lang.String.format("%s:onRestart", this))
    }

    open fun initImmersionBar() {
        setImmersionBar()
    }

    /**
     * Full-screen mode hides the bars and does not fit system windows. The default shows black
     * bars, fits system windows and adjusts for the keyboard. The final init() call applies
     * whichever settings were chosen.
     */
    open fun setImmersionBar(fullScreenMode: Boolean = false) {
        val immersionBar = ImmersionBar
            .with(this)
        if (fullScreenMode) {
            immersionBar.fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR)
        } else {
            immersionBar.statusBarColor(android.R.color.black)
            immersionBar.navigationBarColor(android.R.color.black)
            immersionBar.fitsSystemWindows(true)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
        }
        immersionBar.init()
    }

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun openActivityWithExtras(cls: Class<*>, bundle: Bundle) {
        val intent = Intent(this, cls)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun openActivityForResult(cls: Class<*>, requestCode: Int) {
        startActivityForResult(Intent(this, cls), requestCode)
    }

    abstract fun exitLogin(isForceExit: Boolean = false)

    /**
     * An iconResId of 0 hides the icon. The layout is inflated from the application context and
     * shown centred through ToastUtils' shared default maker.
     */
    fun showToast(msg: String?, @DrawableRes iconResId: Int = R.mipmap.icon_tips_unusual) {
        val toastView: View =
            LayoutInflater.from(applicationContext).inflate(R.layout.toast_view, null)
        if (iconResId == 0) {
            toastView.findViewById<ImageView>(R.id.toast_icon).visibility = View.GONE
        } else {
            toastView.findViewById<ImageView>(R.id.toast_icon).setImageResource(iconResId)
        }
        toastView.findViewById<TextView>(R.id.toast_text).text = msg
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.getDefaultMaker().show(toastView)
    }

    fun showFreeGameToast(
        msg: String?,
        @DrawableRes toasRes: Int = R.drawable.free_game_toast
    ) {
        // If any step of building or showing this toast throws, it falls back to a plain showToast
        // with the success icon.
        try {
            val toastView: View =
                LayoutInflater.from(applicationContext).inflate(R.layout.free_game_toas_view, null)
            toastView.findViewById<FrameLayout>(R.id.toast_fl).setBackgroundResource(toasRes)
            toastView.findViewById<TextView>(R.id.toast_text).text = msg
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
            ToastUtils.getDefaultMaker().show(toastView)
        } catch (e: Exception) {
            showToast(msg, R.mipmap.icon_tips_success)
        }
    }
}
