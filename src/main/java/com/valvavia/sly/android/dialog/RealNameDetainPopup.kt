/*
 * Shows a centered dialog asking the user to confirm abandoning real-name verification. It reuses
 * the generic two-button layout and fills its title and buttons in code. When the cached task
 * detail offers a first reward, the message names its minutes in an orange span. Either button
 * logs an analytics event, notifies an optional ClickListener and dismisses. The right button also
 * opens RealNameAuthPopup on the current top activity first.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.util.SharedPreferenceUtil

open class RealNameDetainPopup(context: Context): CenterPopupView(context),
    View.OnClickListener {

    override fun getImplLayoutId(): Int = R.layout.dialog_common_v2


    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.title_tv)
        val message = findViewById<TextView>(R.id.message_tv)
        val btnLeft = findViewById<Button>(R.id.btn_left)
        val btnRight = findViewById<Button>(R.id.btn_right)

        // Each view used is made visible explicitly, since the shared layout may hide these views
        // by default.
        title.visibility = View.VISIBLE
        title.text = "温馨提示"
        btnLeft.visibility = View.VISIBLE
        btnLeft.text = "放弃认证"
        btnRight.visibility = View.VISIBLE
        btnRight.text = "继续认证"

        btnLeft.setOnClickListener(this)
        btnRight.setOnClickListener(this)


        // Reads the cached task detail JSON. If nothing parses, status is not 0 or no reward is
        // listed, the message keeps its layout text.
        val bean = GsonUtils.fromJson(
            SharedPreferenceUtil.getRealNameTaskDetail(),
            RealNameTaskDetailBean::class.java
        )

        // getOrNull(0) covers an empty rewards list as well as a null one, and the same first
        // reward supplies the minutes shown.
        if(bean != null && bean.status == 0 && bean.rewards?.getOrNull(0) != null){
            SpanUtils.with(message)
                .append("认证成功可获得")
                .append("${bean.rewards?.getOrNull(0)?.faceValue}分钟")
                .setClickSpan(Color.parseColor("#F56F28"), false, object :
                    DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                    }
                })
                .append("游戏时长，确定要放弃吗？").create()
        }

    }

    /**
     * The logged label differs by button. A null view or any other view logs nothing but still
     * reaches the listener and closes the dialog.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.btn_left) {
            ActivityUtils.getTopActivity()?.let {
                ValvaviaDataAPI.sharedInstance().onEvent(it,null, "实名认证", "log",
                    "实名认证挽留弹窗", "放弃认证")
            };
        }else if (v != null && v.id == R.id.btn_right) {
            ActivityUtils.getTopActivity()?.let {
                ValvaviaDataAPI.sharedInstance().onEvent(it,null, "实名认证", "log",
                    "实名认证挽留弹窗", "继续认证")
            };
        }
        mClickListener?.let { it?.onClick(v) }

        // The auth popup is shown before dismiss and is attached to the top activity rather than
        // this popup's context.
        if(v != null && v.id == R.id.btn_right){
            RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
        }
        dismiss();
    }


    fun showPopup() {
        // Back press and outside touches are disabled, so only the two buttons can close it. The
        // popup is destroyed on dismiss.
        val popupBuilder = XPopup.Builder(this.context).isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
        popupBuilder.asCustom( this)
            .show()
    }

    private var mClickListener: ClickListener? = null
    fun setOnMyClickListener(onClickListener: ClickListener) {
        mClickListener = onClickListener
    }
}
