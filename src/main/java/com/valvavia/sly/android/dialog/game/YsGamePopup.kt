/*
 * Shows the same web game fragment in a bottom popup. It is a 629dp tall sheet in portrait and a
 * square the size of the screen's shorter edge otherwise. `onCreate` registers a dismiss receiver,
 * anchors the container bottom-center, then builds the fragment into a container clipped with
 * top-rounded corners. `onDismiss` removes the fragment from the activity's fragment manager.
 */
package com.valvavia.sly.android.dialog.game

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.util.DismissReceiver
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback

class YsGamePopup(private val mHostActivity: SlyActivity, val url: String) : BaseBottomPopupView(mHostActivity) {

    /**
     * Kept so that `onDismiss` can remove the exact instance that was added.
     */
    private var fragment: Fragment? = null

    fun showWithCallback(callback: XPopupCallback? = null) : YsGamePopup {
        XPopup.Builder(mHostActivity)
            .setPopupCallback(callback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .enableDrag(false)
            .asCustom(this)
            .show()

        return this
    }

    override fun onCreate() {
        super.onCreate()

        mDismissReceiver = DismissReceiver(
            this,
            mHostActivity,
            mHostActivity.getString(R.string.st_permission_action_dismiss_h5_popup)
        )

        // 横屏时 显示在屏幕中间的正方形区域
        val params = bottomPopupContainer?.layoutParams as? FrameLayout.LayoutParams
        // Center-horizontal gravity keeps the square landscape popup horizontally centered, since
        // its width does not fill the screen.
        params?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        bottomPopupContainer?.layoutParams = params

        loadGameFragment()
    }

    private fun loadGameFragment() {
        findViewById<FrameLayout>(R.id.container)?.run {
            clipToOutline = true
            // The 20dp radius rounds only the container's top corners, because the outline runs
            // past the bottom edge.
            outlineProvider = RoundRectOutlineProvider(SizeUtils.dp2px(20f).toFloat())

            val fragment = YsGameFragment.newFragment(Bundle().apply{
                putBoolean("disableBg", true)
                putString("url", url)
                putBoolean("disableLoading", true)
            })
            this@YsGamePopup.fragment = fragment

            // As in the full-screen popup, the fragment's private `mContainer` is set to this
            // container by reflection before it is committed.
            val goodsParamsFieldMContainer = Fragment::class.java.getDeclaredField("mContainer")
            goodsParamsFieldMContainer.isAccessible = true
            goodsParamsFieldMContainer.set(fragment, this@run)

            mHostActivity.supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(id, fragment, TAG)
                .commitNowAllowingStateLoss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The fragment is removed only while it is still added, which avoids a removal transaction
        // for a fragment that was already detached.
        fragment?.takeIf { it.isAdded }?.let {
            mHostActivity.supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ys_game
    }

    override fun getPopupHeight(): Int {
        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // 竖屏显示
                SizeUtils.dp2px(629f)
            }
            else -> {
                // Outside portrait, the height equals the width, which gives a square.
                ViewUtils.minEdge
            }
        }
    }
    override fun getPopupWidth(): Int {
        return if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏显示
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewUtils.minEdge
        }
    }

    companion object {
        const val TAG = "YsGamePopup"
    }
}
