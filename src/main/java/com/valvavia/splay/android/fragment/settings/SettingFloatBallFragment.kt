/*
 * Settings screen for the floating ball that shows whether the system overlay permission is
 * granted and holds a float chat switch. onViewReady registers the launcher for the overlay
 * settings screen. Tapping the permission row launches that screen, and its result refreshes the
 * row and requests a throttled GameFloatBallManager update. The float chat flag is kept in
 * CacheDiskUtils as a string; isFloatChatEnabled reads it to set the switch, and
 * setFloatChatEnabled writes it on each toggle.
 */
package com.valvavia.splay.android.fragment.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.databinding.FragmentSettingFloatBallBinding
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.util.IMFloatController
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 悬浮小球设置Fragment
 */
class SettingFloatBallFragment : SettingBaseFragment<FragmentSettingFloatBallBinding>() {

    companion object {
        /**
         * Disk cache key; setFloatChatEnabled stores the value as the string "true" or "false".
         */
        const val floatChatKey = "setting_key_float_chat"

        fun isFloatChatEnabled(): Boolean {
            val ins = CacheDiskUtils.getInstance().getString(floatChatKey)
            // A missing or blank entry counts as enabled, so float chat defaults to on; any stored
            // text other than "true" reads as disabled.
            return if (ins.isBlankOrNull()) {
                true
            } else ins == true.toString()
        }

        fun setFloatChatEnabled(isChecked: Boolean) {
            CacheDiskUtils.getInstance().put(floatChatKey, isChecked.toString())
            // The flag is stored first, then enabling posts a MessageNewReadEvent for MainActivity
            // while disabling resets IMFloatController.
            if (isChecked) {
                EventBus.getDefault().post(MessageNewReadEvent(MainActivity::class.java))
            } else {
                IMFloatController.getInstance().reset()
            }
        }

        fun newInstance(argument: Bundle? = null): SettingFloatBallFragment {
            return SettingFloatBallFragment().apply {
                // A null argument leaves arguments unset rather than assigning null.
                if (argument != null) {
                    this.arguments = argument
                }
            }
        }
    }

    /**
     * 系统浮窗权限设置页面回调
     */
    private var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * The result code is not inspected; the row is refreshed from the current permission state and
     * the game ball update is requested with updateTime set.
     */
    private fun onOverlayPermissionResult(result: ActivityResult) {
        // 再次更新显示
        updateFloatBallView()
        // 检查游戏小球
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

    /**
     * 检测浮窗权限状态
     * @return 0：未开启，1：已开启，2：无需判断
     */
    fun getOverlayPermissionStatus(): Int {
        // Below API 23, or when detached from an activity, this falls through to 2, which hides
        // the permission row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            // 6.0以上版本才需判断浮窗权限
            return if (AppUtil.hasOverlayPermission(requireActivity())) {
                // 已开启浮窗权限
                1
            } else {
                // 未开启浮窗权限
                0
            }
        }
        return 2
    }

    /**
     * 跳转浮窗权限设置
     */
    fun openOverlayPermissionSettings() {
        try {
            // Does nothing if onViewReady has not yet registered the launcher; any exception from
            // launching the settings screen is logged rather than thrown.
            overlayPermissionLauncher?.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity?.packageName)
                )
            )
        } catch (e: Exception) {
            Log.e(logTag, "jumpOverlayPermission", e)
        }
    }

    /**
     * 更新视图控件
     */
    fun updateFloatBallView() {
        // Example: on API 23+ with permission granted, status 1 shows the row with the open text;
        // status 2 hides the row entirely.
        when (getOverlayPermissionStatus()) {
            0 -> { // 未开启浮窗权限
                binding?.floatBallPermissionLayout?.visibility = View.VISIBLE
                binding?.floatBallPermissionText?.text =
                    resources.getString(R.string.mine_setting_sort_ball_close)
            }

            1 -> { // 已开启浮窗权限
                binding?.floatBallPermissionLayout?.visibility = View.VISIBLE
                binding?.floatBallPermissionText?.text = resources.getString(R.string.mine_setting_sort_ball_open)
            }

            2 -> { // 无需判断浮窗权限
                binding?.floatBallPermissionLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * 小球设置点击事件
     */
    private fun onFloatBallClick(view: View) {
        openOverlayPermissionSettings()
    }

    /**
     * 小球聊天开关控件的选中状态变更
     */
    private fun onFloatChatSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setFloatChatEnabled(isChecked)
    }

    override fun onActivityCreatedExtra() {
        binding?.floatBallPermissionLayout?.setOnClickListener { onFloatBallClick(it) }
        binding?.floatChatSwitch?.setOnCheckedChangeListener { v, isChecked -> onFloatChatSwitchChanged(v, isChecked) }
    }

    override fun initData() {
        updateFloatBallView()
        // If the checked-change listener is already attached, this assignment also calls
        // setFloatChatEnabled with the stored value.
        binding?.floatChatSwitch?.isChecked = isFloatChatEnabled()
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SettingFloatBall"
        // AndroidX only allows registerForActivityResult while the fragment is at most CREATED, so
        // onViewReady must run that early or this throws IllegalStateException.
        overlayPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onOverlayPermissionResult(
                    result
                )
            }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingFloatBallBinding {
        return FragmentSettingFloatBallBinding.inflate(inflater, container, attachToRoot)
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(viewId: Int): View? {
        // Only non-null lookups are cached, so an id absent from the current view is searched
        // again on the next call.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after teardown stops references to the destroyed view hierarchy from being
        // returned once the view is recreated.
        clearViewCache()
    }
}
