/*
 * Adds a hidden bottom banner to the activity's decor view, which must be a FrameLayout, unless a
 * view tagged with viewTag already sits anywhere in that tree. When such a view exists, this
 * instance creates nothing, so its button references stay null and setShowing cannot change
 * anything. setShowing only toggles visibility while a tagged view is present. The close button
 * detaches the banner and clears SharedPreferenceUtil.thirdLoginToken; the bind button hands off
 * to SlyActivity.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.util.SharedPreferenceUtil

/*
 * 需要绑定手机的悬浮View
 */
class BindPhoneFloat(private val mActitity: Activity) {
    /**
     * Marker put on the inflated banner so hasFloatChild can recognise it; every instance uses the
     * same string, so a banner added by one instance blocks another.
     */
    private val viewTag = "view_tag_bind_phone_float"
    private var rootLayout: FrameLayout? = null
    private var floatLayout: LinearLayout? = null
    private var bindButton: TextView? = null
    private var closeButton: ImageView? = null

    /**
     * initView has to run first because it is what finds bindButton and closeButton; if it skipped
     * inflation, both stay null and no listener is set.
     */
    init {
        LogUtils.d("$TAG -> init")
        initView()
        setClickListeners()
    }

    private fun setClickListeners() {

        // The host is cast with as?, so for an Activity that is not a SlyActivity the click does
        // nothing.
        bindButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?): Unit {
                (mActitity as? SlyActivity)?.oneKeyBindRequestToken()
            }
        })
        // 关闭按钮
        closeButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?): Unit {
                LogUtils.d("$TAG -> close view")
                removeFloatLayout()
                // removeFloatLayout has already nulled floatLayout, so any later setShowing call
                // on this instance has no effect.
                SharedPreferenceUtil.thirdLoginToken = ""
            }
        })
    }

    /**
     * Depth-first search below the given view; the view itself is never checked. Once a subtree
     * returns true, the remaining siblings are still looped over but no longer searched. Example:
     * decor → content → banner: content has no tag, so the search recurses into it, finds the
     * banner and returns true. A non-ViewGroup returns false.
     */
    private fun hasFloatChild(child: View): Boolean {
        var isChild = false
        if (child is ViewGroup) {
            for (i in 0 until child.childCount) {
                val childView = child.getChildAt(i)
                if (null != childView.tag && childView.tag.toString() == viewTag) {
                    LogUtils.d("$TAG -> getChildA true")

                    isChild = true
                    break
                } else if (!isChild) {
                    isChild = hasFloatChild(childView)
                }
            }
        }
        return isChild
    }

    private fun initView() {

        LogUtils.d("$TAG -> initView start")
        // The cast throws ClassCastException if the decor view is not a FrameLayout.
        rootLayout = mActitity.window.decorView as FrameLayout

        // Guard that prevents a second banner when one is already attached under the decor view.
        if (rootLayout != null && !hasFloatChild(rootLayout!!)) {
            val inflater =
                mActitity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // 填充布局
            floatLayout = inflater.inflate(R.layout.layout_bind_phone_float, null) as LinearLayout

            // Below API 28 the banner also gets an elevation of 1dp.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                LogUtils.d("$TAG -> VERSION.SDK_INT < Build.VERSION_CODES.P")

                floatLayout?.elevation = SizeUtils.dp2px(1f).toFloat()
            }

            bindButton = floatLayout?.findViewById(R.id.tv_to_bind)
            closeButton = floatLayout?.findViewById(R.id.close_iv)


            // 设置新组件的布局
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )


            // 水平居中
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            // The height is fixed at 44dp, which overrides WRAP_CONTENT. The width is the screen
            // width minus 14dp, and centering leaves 7dp on each side; for example, at density 3
            // on a 1080px screen, 1080 − 42 = 1038px.
            layoutParams.height = SizeUtils.dp2px(44f)
            // 宽度为屏幕宽度减去14dp
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(14f)

            // 计算底部导航条高度
            LogUtils.d("$TAG -> isNavBarVisible:" + BarUtils.isNavBarVisible(mActitity))
            // The nav bar's height is subtracted only when BarUtils reports the bar as visible.
            val navBarHeight =
                if (BarUtils.isNavBarVisible(mActitity)) BarUtils.getNavBarHeight() else 0
            LogUtils.d("$TAG -> navBarHeight:$navBarHeight")
            // topMargin is ScreenUtils.getScreenHeight() minus SizeUtils.dp2px(120f) minus the nav-bar height, e.g. 2000 - 360 -
            // 126 = 1514. The height is 0 when the nav bar is hidden.
            layoutParams.topMargin =
                ScreenUtils.getScreenHeight() - SizeUtils.dp2px(120f) - navBarHeight
            LogUtils.d("$TAG -> layoutParams.topMargin:" + layoutParams.topMargin)
            // The tag is set before addView so later hasFloatChild searches find this view; the
            // banner stays GONE until setShowing(true).
            floatLayout?.tag = viewTag
            floatLayout?.visibility = View.GONE

            // 添加到Activity的根布局中
            rootLayout?.addView(floatLayout, layoutParams)
            LogUtils.d("$TAG -> initView end")

        } else {
            LogUtils.d("$TAG -> getChildA true, return")

        }
    }

    /**
     * 移除悬浮layout
     */
    fun removeFloatLayout() {
        // Repeat calls return here, because floatLayout is nulled at the end.
        if (null == floatLayout) return
        LogUtils.d("$TAG -> removeFloatLayout")
        if (null !== rootLayout && hasFloatChild(rootLayout!!)) {
            rootLayout!!.removeView(floatLayout)
        }
        // floatLayout is cleared even when no tagged view was found.
        floatLayout = null
    }

    /**
     * 显示 or 隐藏
     */
    fun setShowing(isShow: Boolean) {
        LogUtils.d("$TAG -> setShow:$isShow")
        // Returns when no tagged banner exists anywhere under the decor view.
        if (null == rootLayout || !hasFloatChild(rootLayout!!)) {
            LogUtils.d("$TAG -> getChildA false, return")
            return
        }

        // floatLayout is null if initView found an existing banner or the banner was removed, and
        // then nothing happens.
        floatLayout?.let {
            if (isShow) {
                LogUtils.d("$TAG -> setshow VISIBLE")
                it.visibility = View.VISIBLE
            } else {
                LogUtils.d("$TAG -> setshow GONE")
                it.visibility = View.GONE
            }
        }
    }

    companion object {
        val TAG = "bind_phone_float"

    }

}
