/*
 * Base activity that inflates the Flutter route layout and holds a FlutterFragment that subclasses
 * put in flutterFragment. On destroy it first lets the platform teardown run, then detaches the
 * fragment's method call handler and keyboard delegate and drops the reference, and finally nulls
 * two saved-state fields of the AndroidX base activities by reflection. closeRoute removes the
 * fragments and finishes the activity.
 */
package com.valvavia.sly.android.flutter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.analytics.android.lifecyclex.lifecycle_runtime_v250.ReportFragment
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ViewBindingBaseActivity
import com.valvavia.sly.android.databinding.ActivityFlutterRouteBinding
import io.flutter.embedding.android.FlutterFragment

open class BaseFlutterActivity : ViewBindingBaseActivity<ActivityFlutterRouteBinding>() {

    var flutterFragment: FlutterFragment? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).fitsSystemWindows(false).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseFlutterFragment()
        clearSavedStateFields()
    }

    /**
     * 释放 FlutterFragment
     */
    fun releaseFlutterFragment() {
        val fragment = flutterFragment
        // Cleanup only applies to a BaseFlutterFragment; any other FlutterFragment is just
        // dereferenced.
        if (fragment is BaseFlutterFragment) {
            // 清理 FlutterFragment 中持有的资源
            fragment.clearMethodChannel()
            fragment.clearKeyboardDelegate()
        }
        flutterFragment = null
    }

    /**
     * 通过反射清空状态保存相关字段
     */
    fun clearSavedStateFields() {
        // Reflection failures, such as a field that is not found, are caught and only printed, so
        // destruction continues.
        try {
            // 1. 清理 mSavedStateRegistryController
            val savedStateControllerField = ComponentActivity::class.java
                .getDeclaredField("mSavedStateRegistryController")
            savedStateControllerField.isAccessible = true
            savedStateControllerField.set(this, null)

            // 2. 清理 mFragments
            val fragmentsField = FragmentActivity::class.java
                .getDeclaredField("mFragments")
            fragmentsField.isAccessible = true
            fragmentsField.set(this, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun closeRoute() {
        flutterFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // ReportFragment is removed through the framework fragmentManager, separately from the
        // support manager used for flutterFragment.
        val fragment = ReportFragment.get(this)
        fragmentManager.beginTransaction().remove(fragment).commit()
        finish()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityFlutterRouteBinding {
        // attachToParent is true, so the binding root is added to container here.
        return ActivityFlutterRouteBinding.inflate(inflater, container, true)
    }

}
