package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.BindingStateBean
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserOtherBindInfoBean
import com.valvavia.sly.android.databinding.ActivityMineAccountSettingBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import callback.ClickListener

class MineAccountSettingActivity : VbBaseActivity<ActivityMineAccountSettingBinding>() {

    /** 当前的绑定状态 */
    private var bindingState: BindingStateBean? = null

    /**
     * 用于保存三方绑定帐号信息
     */
    private var otherBindInfo: UserOtherBindInfoBean? = null

    companion object {
        const val CANCEL_ACCOUNT_REQUEST_CODE = 0x010A

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MineAccountSettingActivity::class.java))
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMineAccountSettingBinding {
        return ActivityMineAccountSettingBinding.inflate(inflater, container, true)
    }

    override fun initData() {

        refreshBindingViews()

        mLoginHelper.initWxApi()

        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)

        loadBindingState()
        loadOtherBindInfo()

    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.mine_setting_account), showIconBack = true,
            showActionBtn = true
        )

    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInputByToggle(this@MineAccountSettingActivity)
        super.onDestroy()
        UMShareAPI.get(this@MineAccountSettingActivity).release()
    }


    override fun applyEvent() {
        viewBinding?.phoneLayout?.setOnClickListener {
            this.onBindPhoneClick()
        }

        viewBinding?.passwordLayout?.setOnClickListener {
            this.onPasswordClick()
        }

        viewBinding?.wechatLayout?.setOnClickListener {
            this.onThirdPartyBindClick("3")
        }

        viewBinding?.qqLayout?.setOnClickListener {
            this.onThirdPartyBindClick()
        }

        viewBinding?.cancelAccountLayout?.setOnClickListener {
            this.onCancelAccountClick()
        }

    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is NoticeH5Event) {
            if (MineAccountSettingActivity::class.java == messageEvent.activityClass) {
                LogUtils.d("MineAccountSettingActivity -> NoticeH5Event")
                refreshBindingViews()
                loadOtherBindInfo()
            }
        }
    }


    /**
     * 处理三方绑定帐号状态
     */
    fun updateOtherBindStatus(item: ResponseItem<UserOtherBindInfoBean>?) {
        otherBindInfo = item?.data
        otherBindInfo?.run {
            //微信
            if (wx_bind_status == true) {
                if (!TextUtils.isEmpty(otherBindInfo?.wx_nick_name)) {
                    viewBinding?.wechatStatusText?.text =
                        Base64Coder.decodeString(otherBindInfo?.wx_nick_name)
                    viewBinding?.wechatStatusText?.setTextColor(resources.getColor(R.color.font_color_hit))
                } else {
                    viewBinding?.wechatStatusText?.text = ""
                }
            } else {
                viewBinding?.wechatStatusText?.text =
                    resources.getString(R.string.setting_account_other_unbind)
                viewBinding?.wechatStatusText?.setTextColor(resources.getColor(R.color.message_new_count))
            }
            //qq
            if (qq_bind_status == true) {
                if (!TextUtils.isEmpty(otherBindInfo?.qq_nick_name)) {
                    viewBinding?.qqStatusText?.text =
                        Base64Coder.decodeString(otherBindInfo?.qq_nick_name)
                    viewBinding?.qqStatusText?.setTextColor(resources.getColor(R.color.font_color_hit))
                } else {
                    viewBinding?.qqStatusText?.text = ""
                }
            } else {
                viewBinding?.qqStatusText?.text =
                    resources.getString(R.string.setting_account_other_unbind)
                viewBinding?.qqStatusText?.setTextColor(resources.getColor(R.color.message_new_count))
            }
        }
    }


    /**
     *  根据绑定服务器信息更新界面状态
     */
    fun updatePasswordStatus(item: ResponseItem<BindingStateBean>?) {
        if (item != null) {
            val data = item.data
            if (data != null) {
                bindingState = data
                if (data.password) {
                    viewBinding?.passwordStatusText?.text = this@MineAccountSettingActivity.resources
                        .getString(R.string.setting_account_password_set)
                } else {
                    viewBinding?.passwordStatusText?.text = this@MineAccountSettingActivity.resources
                        .getString(R.string.setting_account_password_unset)
                }
            }
        }
    }


    /**
     * 刷新绑定界面状态
     */
    private fun refreshBindingViews() {
        // 手机号
        val hasCellphone = AppUtil.hasCellphone()
        if (hasCellphone) {
            viewBinding?.phoneText?.text = AppUtil.getCurrentUser()?.cellphone
            viewBinding?.phoneArrow?.setVisibility(View.GONE)
        } else {
            viewBinding?.phoneText?.text =
                resources.getString(R.string.setting_account_other_unbind)
            viewBinding?.phoneArrow?.setVisibility(View.VISIBLE)
        }

        SpanUtils.with(viewBinding?.agreementTipText)
            .append("如有问题可阅读").append(resources.getString(R.string.login_msg_07))
            .setClickSpan(resources.getColor(R.color.font_color_main), false) {
                openUserAgreement()
            }
            .create()
    }


    override fun error(e: Throwable?, i: Int) {
        if (i == CANCEL_ACCOUNT_REQUEST_CODE) {
            CancelAccountActivity.start(this, false)
        } else {
            super.error(e, i)
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId != 5
    }


    /** 处理三方帐号绑定成功返回 */
    fun onOtherBindSuccess(item: ResponseItem<JsonObject>?) {
        LogUtils.d("")
        showToast(
            resources
                .getString(R.string.setting_account_other_bind_success),
            R.mipmap.icon_tips_success
        )
        loadBindingState()
        loadOtherBindInfo()
    }

    /** 请求取消账户 */
    private fun requestCancelAccount() {
        HttpUtil.requestUserDelete(this, CANCEL_ACCOUNT_REQUEST_CODE)
    }

    /** 处理取消账户 */
    fun onCancelAccountClick() {
        requestCancelAccount()
    }

    /**
     * 设置和修改密码点击
     */
    private fun onPasswordClick() {
        val user: User? = AppUtil.getCurrentUser()
        if (user == null || TextUtils.isEmpty(user?.cellphone)) {
            showBindPhonePopup("需绑定手机号后才可设置登录密码哦~")
        } else {
            if (bindingState?.password == true) {
                SettingPasswordStepOneActivity.start(this@MineAccountSettingActivity,
                    user?.cellphone ?: "", "")
            } else {
                SettingPasswordStepOneActivity.start(this@MineAccountSettingActivity,
                    user?.cellphone ?: "" ,"")
            }
        }
    }

    /** 绑定手机弹窗 */
    private fun showBindPhonePopup(msg: String) {
        mCommonPopupV2 = CommonPopupV2(this, "", msg, "取消", "去绑定")
        mCommonPopupV2?.setClickListener(object : callback.ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> oneKeyBindRequestToken()
                }
            }
        })
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(mCommonPopupV2).show()
    }

    /** 处理三方帐号解绑成功返回 */
    fun onOtherUnbindSuccess(item: ResponseItem<JsonObject>?) {
        showToast(
            resources
                .getString(R.string.setting_account_other_unbind_success),
            R.mipmap.icon_tips_success
        )
        loadBindingState()
        loadOtherBindInfo()
    }

    /** 请求绑定状态 */
    private fun loadBindingState() {
        HttpUtil.getBindingState(this, 5)
    }

    /** 请求三方帐号绑定信息 */
    private fun loadOtherBindInfo() {
        HttpUtil.requestAuthorizeInfo(this, 5)
    }

    /**
     * 三方绑定帐号点击
     * 用户类型，1-qq，3-微信
     */
    private fun onThirdPartyBindClick(userType: String = "1") {
        if (userType == "1") {
            if (viewBinding?.qqStatusText?.text ==
                resources.getString(R.string.setting_account_other_unbind)
            ) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    mLoginHelper.getThirdPartyInfo(SHARE_MEDIA.QQ)
                } else {
                    showToast("未发现\"QQ客户端\"，请安装后重试")
                }
            } else {
                showUnbindPopup(userType)
            }
        } else if (userType == "3") {
            if (viewBinding?.wechatStatusText?.text ==
                resources.getString(R.string.setting_account_other_unbind)
            ) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    mLoginHelper.sendWxAuthRequest()
                } else {
                    showToast("未发现\"微信客户端\"，请安装后重试")
                }
            } else {
                showUnbindPopup(userType)
            }
        }
    }

    /** 手机号绑定点击 */
    private fun onBindPhoneClick() {
        if (AppUtil.hasCellphone()) {
            BindPhoneFirstStepActivity.start(this)
        } else {
            oneKeyBindRequestToken()
        }
    }

    /**
     * 显示解绑对话框
     */
    private fun showUnbindPopup(userType: String = "1") {
        mCommonPopupV2 = CommonPopupV2(this, "", "确认要解除绑定该账号吗？", "取消", "解绑")
        mCommonPopupV2?.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> {
                        requestOtherUnbind(userType)
                    }
                }
            }
        })
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(mCommonPopupV2).show()
    }

    /** 请求三方帐号解绑 */
    fun requestOtherUnbind(type: String) {
        HttpUtil.unbindAuthorize(this, type, 2)
    }

    /** 处理无操作响应请求 */
    fun onNoOpResponse(item: ResponseItem<JsonObject>?) {
    }

    /** 跳转注销界面 */
    fun openCancelAccount(item: ResponseItem<JsonObject>?) {
        CancelAccountActivity.start(this)
    }

    /** 打开用户协议 */
    private fun openUserAgreement() {
        WebViewActivity.start(
            this,
            "",
            resources.getString(R.string.st_user_center_xy)
        )
    }

}
