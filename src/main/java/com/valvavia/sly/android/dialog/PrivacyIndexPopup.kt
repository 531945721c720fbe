/*
 * Shows the centered privacy consent dialog, whose message embeds three tappable links that open
 * agreement pages in HtmlActivity. isUpdate picks the update wording and title. Both buttons close
 * the dialog and then notify an optional ClickListener. Every dismissal, by button or otherwise,
 * posts MainActDialogEvent(1) on the default EventBus before the base dismissal runs.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.HtmlActivity
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.http.HttpUtil
import org.greenrobot.eventbus.EventBus

class PrivacyIndexPopup(context: Context, private val isUpdate: Boolean = false) :
    CenterPopupView(context), View.OnClickListener {

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_index


    /**
     * Caps the width with the same dimension RealNameDetainPopup uses.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val btnCancel = findViewById<Button>(R.id.btn_cancel_pr)
        val btnConfirm = findViewById<Button>(R.id.btn_ok_pr)
        val mTvTitle = findViewById<TextView>(R.id.tv_title)
        // Update mode swaps both message halves and the title. In both modes the three links sit
        // between messageStart and messageEnd.
        var messageStart = resources.getString(R.string.privacy_dialog_message);
        var messageEnd = resources.getString(R.string.privacy_dialog_message_next);
        if (isUpdate) {
            messageStart = resources.getString(R.string.privacy_dialog_message_update);
            messageEnd = resources.getString(R.string.privacy_dialog_message_update_next);
            mTvTitle.text = "用户协议及隐私政策更新";
        }
        // Each setClickSpan applies to the text appended just before it. The three link strings
        // carry the click handlers, while the separators and message halves stay plain. The spans
        // are not underlined.
        SpanUtils.with(findViewById<TextView>(R.id.message_pr))
            .append(messageStart)
            .append(resources.getString(R.string.login_msg_02)).setClickSpan(
                resources.getColor(R.color.font_color_main), false
            ) { openUserAgreement(it) }
            .append("、")
            .append(resources.getString(R.string.login_msg_03)).setClickSpan(
                resources.getColor(R.color.font_color_main), false
            ) { openPrivacyPolicy(it) }
            .append("及")
            .append(resources.getString(R.string.login_msg_06)).setClickSpan(
                resources.getColor(R.color.font_color_main), false
            ) { openPlatformRules(it) }
            .append(messageEnd)
            .create()
        btnCancel.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }


    /**
     * Cancel and confirm share this handler, so the listener must tell them apart by the view it
     * receives. The listener runs after dismiss has been called.
     */
    override fun onClick(v: View?) {
        dismiss();
        mClickListener?.let { it?.onClick(v) }
    }

    /**
     * Runs on every dismissal path, including both button clicks, so the event is posted once per
     * close.
     */
    override fun onDismiss() {
        //关闭隐私弹框
        EventBus.getDefault().post(MainActDialogEvent(1))
        super.onDismiss()
    }

    /**
     * All three open* handlers cast context to BaseActivity, so the popup must be built with a
     * BaseActivity context or tapping a link throws ClassCastException.
     */
    private fun openUserAgreement(v: View) {
        HtmlActivity.launch(
            context as BaseActivity,
            HttpUtil.buildCommonH5Url("/agreement"),
            resources.getString(R.string.agreement_title)
        )
    }

    private fun openPrivacyPolicy(v: View) {
        HtmlActivity.launch(
            context as BaseActivity,
            HttpUtil.buildCommonH5Url("/agreement/privacy"),
            resources.getString(R.string.privacy_title)
        )
    }

    private fun openPlatformRules(v: View) {
        HtmlActivity.launch(
            context as BaseActivity,
            HttpUtil.buildCommonH5Url("/agreement/platform-rule"),
            resources.getString(R.string.mine_setting_penalties_rules)
        )
    }

    private var mClickListener: ClickListener? = null
    fun setOnMyClickListener(onClickListener: ClickListener) {
        mClickListener = onClickListener
    }
}
