/*
 * Full-screen face-verification prompt that forwards a tap to the caller's ClickListener only once
 * the user has accepted the agreements. The agreed flag and the checkbox image level change
 * together. This happens either by tapping iv_agreement_level or by confirming
 * LoginAgreementPopup, which replays the start-button click. For errorCode 20156 the hint text is
 * replaced, and the remark line links to the agreement and privacy pages. The popup needs an
 * Activity context, because several paths cast context to Activity.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AnimUtil
import callback.ClickListener
import kotlinx.android.synthetic.main.popup_face_certify_confirm.view.*

class FaceCertifyConfirmPopup(context: Context, private val errorCode: Int) :
    FullScreenPopupView(context), View.OnClickListener {

    private var agreed = false // 用户是否已经阅读并同意协议
    private var myClickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_face_certify_confirm
    }

    override fun onCreate() {
        super.onCreate()
        // 本月充值金额已达上限
        if (errorCode == 20156) {
            // This click span only colors the phrase. Its listener is null, so tapping it does
            // nothing.
            SpanUtils.with(
                tv_hint
            )
                .append("由于你本月的充值金额已达上限")
                .setClickSpan(
                    resources.getColor(R.color.colorAccent),
                    false,
                    null
                )
                .append("，为确保是本人操作，\n需要进行人脸识别后才能继续充值")
                .create()
        }
        // Two click spans open WebViewActivity pages for the agreement and privacy paths built by
        // HttpUtil, each titled from a string resource.
        SpanUtils.with(remark_tv)
            .append(resources.getString(R.string.login_msg_01))
            .append(resources.getString(R.string.login_msg_02))
            .setClickSpan(
                resources.getColor(R.color.color_333333),
                false
            ) { onAgreementClick(it) }
            .append("和")
            .append(resources.getString(R.string.login_msg_03))
            .setClickSpan(
                resources.getColor(R.color.color_333333),
                false
            ) { onPrivacyClick(it) }
            .create()
        iv_agreement_level.setOnClickListener { onAgreementLevelClick(it) }
        btn_start_face_certify.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        AnimUtil.playFromResId(
            iv_scan_anim,
            R.mipmap.face_certify_bg
        )
    }

    override fun onClick(v: View?) {
        // Starting without agreement opens the agreement popup instead. Every other click,
        // including iv_close, reaches myClickListener and then dismisses this popup.
        if (v?.id == R.id.btn_start_face_certify && !agreed) {
            showLoginAgreement()
            return
        }
        myClickListener?.onClick(v)
        dismiss()
    }

    /**
     * 展示登录协议
     */
    fun showLoginAgreement() {
        // Throws ClassCastException if this popup was built with a non-Activity context.
        val activity = context as Activity
        val loginAgreementPopup = LoginAgreementPopup(activity)
        loginAgreementPopup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v != null && v.id == R.id.btn_ok) {
                    agreed = true
                    iv_agreement_level.setImageLevel(1)
                    // Replays the start tap now that agreed is true, so onClick forwards it and
                    // dismisses. Clicks on any other view of the agreement popup change nothing
                    // here.
                    btn_start_face_certify.callOnClick()
                }
            }

        })
        // Outside touch and the back key do not dismiss the agreement popup.
        XPopup.Builder(
            activity
        ).dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(loginAgreementPopup).show()
    }

    // Shown with no animation and no shadow, and destroyed on dismiss.
    fun showPopup() {
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .isLightStatusBar(true)
            .asCustom(this).show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.myClickListener = onClickListener
    }

    private fun onAgreementClick(view: View) {
        WebViewActivity.start(
            context as Activity, HttpUtil.buildCommonH5Url("/agreement"),
            resources.getString(R.string.agreement_title)
        )
    }

    private fun onPrivacyClick(view: View) {
        WebViewActivity.start(
            context as Activity, HttpUtil.buildCommonH5Url("/agreement/privacy"),
            resources.getString(R.string.privacy_title)
        )
    }

    // Toggles agreed. Level 1 means agreed and 0 means not, the same mapping the agreement confirm
    // uses.
    private fun onAgreementLevelClick(view: View) {
        if (agreed) {
            agreed = false
            iv_agreement_level.setImageLevel(0)
        } else {
            agreed = true
            iv_agreement_level.setImageLevel(1)
        }
    }
}
