package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityRealNameAuthSuccessDarkBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.util.AppUtil

/**
 * 实名认证成功页面
 * 用于展示实名认证成功后的信息
 */
class RealNameAuthSuccessActivity : VbBaseActivity<ActivityRealNameAuthSuccessDarkBinding>() {

    companion object {
        /** 真实姓名参数键 */
        const val EXTRA_REAL_NAME = "real_name"
        /** 附加信息参数键 */
        const val EXTRA_DESC = ""
        /** 重新认证次数参数键 */
        const val EXTRA_UPDATE_AUTH_TIMES = "update_auth_times"

        /**
         * 启动实名认证成功页面
         * @param activity 来源Activity
         * @param realName 真实姓名
         * @param desc 附加信息
         * @param updateAuthTimes 重新认证次数
         */
        fun start(activity: Activity, realName: String?, desc: String?, updateAuthTimes: Int) {
            val  intent = Intent(activity, RealNameAuthSuccessActivity::class.java)
            intent.putExtra(EXTRA_REAL_NAME, realName)
            intent.putExtra(EXTRA_DESC, desc)
            intent.putExtra(EXTRA_UPDATE_AUTH_TIMES, updateAuthTimes)
            activity.startActivity(intent)
        }
    }

    /**
     * 设置点击事件
     */
    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.againRnAuthTv?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                CommonPopupV2(this@RealNameAuthSuccessActivity, "", "每个账户仅有一次重新认证机会，确定要重新认证吗？", "", "").apply {
                    setClickListener(ReAuthClickListener(this@RealNameAuthSuccessActivity))
                }.showWithArgs()
            }
        })

        viewBinding?.image?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // 设置真实姓名
        viewBinding?.infoTv?.text = intent.getStringExtra(EXTRA_REAL_NAME)
        // 设置附加信息
        viewBinding?.idTv?.text = intent.getStringExtra(EXTRA_DESC)

        // 设置用户中心用户ID
        viewBinding?.ucUidTv?.text = AppUtil.getCurrentUser()?.uc_uid.toString()

        // 设置用户协议文本
        SpanUtils.with(viewBinding?.privacyUserCenterTv)
            .append("如有问题可阅读")
            .append(resources.getString(R.string.login_msg_07))
            .setClickSpan(if (isDarkTheme()) Color.parseColor("") else resources.getColor(R.color.font_color_main), false) {
                openAgreement(it)
            }
            .create()

        // 如果已经重新认证过，则隐藏重新认证按钮
        if (intent.getIntExtra(EXTRA_UPDATE_AUTH_TIMES, 0) > 0) {
            viewBinding?.againRnAuthTv?.visibility = View.GONE
            viewBinding?.againAuthTv?.visibility = View.GONE
        }

    }

    /**
     * 打开协议页面
     * @param view 视图
     */
    private fun openAgreement(view: View) {
        val title = resources.getString(R.string.st_user_center_xy)
        WebViewActivity.start(this, "", title)
    }

    /**
     * 获取视图绑定
     * @param inflater 布局填充器
     * @param container 父容器
     * @return 视图绑定对象
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityRealNameAuthSuccessDarkBinding {
        return ActivityRealNameAuthSuccessDarkBinding.inflate(inflater, container, true)
    }

    /**
     * 初始化沉浸式状态栏
     */
    override fun initImmersionBar() {
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false)
    }
}
