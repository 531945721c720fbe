package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lxj.xpopup.XPopup

import callback.ClickListener

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil

import java.util.Calendar

/**
 * 关于我们
 */
class MineSettingAboutActivity : BaseActivity() {
    private var inviteDescription: String? = null

    private var mCommonPopup: CommonPopup? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_setting_about
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.mine_setting_about),
            showIconBack = true, showActionBtn = false, true
        )
        if (AppUtil.isLeleCloudGame()) {
            findViewById<TextView>(R.id.tv_record_number).visibility = View.GONE
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.about_current_version).text = "" + versionName
        // 检测结果
        val versionCode: Int = CacheMemoryStaticUtils.get("new_version_code_show", 0)
        if (versionCode > AppUtils.getAppVersionCode()) {
            findViewById<ImageView>(R.id.about_version_icon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.about_update_sub).text =
                "" + CacheMemoryStaticUtils.get("new_version_name_show", "")
        } else {
            findViewById<ImageView>(R.id.about_version_icon).visibility = View.GONE
            findViewById<TextView>(R.id.about_update_sub).text = getString(R.string.new_version)
        }
        val isInternalUser: Boolean = CacheMemoryStaticUtils.get("is_internal_user", false)
        if (isInternalUser) {
            findViewById<RelativeLayout>(R.id.internal_invite).visibility = View.VISIBLE
        }
        GameStartRequester.getServerTime(this) { currentTimeMillis ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTimeMillis
            val year = calendar[Calendar.YEAR]
            findViewById<TextView>(R.id.tv_copyright).text = "Copyright © $year"
        }
    }

    /**
     * 检查更新
     */
    private fun checkForUpdate(internalInvite: Boolean = false) {
        runOnUiThread {
            checkUpdate(false, null, internalInvite)
        }
    }

    /**
     * 展示好评弹框
     */
    private fun showEvaluationPopup() {
        runOnUiThread {
            showEvaluationDialog()
        }
    }

    /**
     * 获取版本号
     */
    private val versionName
        get() = AppUtils.getAppVersionName()

    override fun applyEvent() {
        findViewById<View>(R.id.about_evaluation).setOnClickListener { showEvaluationPopup() }
        findViewById<View>(R.id.about_version).setOnClickListener { checkForUpdate() }
        findViewById<View>(R.id.setting_privacy_check).setOnClickListener {
            WebViewActivity.start(
                this, HttpUtil.buildCommonH5Url("/agreement/privacy"),
                resources.getString(R.string.privacy_title)
            )
        }

        findViewById<View>(R.id.setting_privacy_children).setOnClickListener {
            WebViewActivity.start(
                this, HttpUtil.buildCommonH5Url("/agreement/privacyChildren"),
                resources.getString(R.string.privacy_title_children)
            )
        }

        findViewById<View>(R.id.setting_agreement_check).setOnClickListener {
            WebViewActivity.start(
                this, HttpUtil.buildCommonH5Url("/agreement"),
                resources.getString(R.string.agreement_title)
            )
        }

        findViewById<View>(R.id.setting_penalties_rules).setOnClickListener {
            WebViewActivity.start(
                this, HttpUtil.buildCommonH5Url("/agreement/platform-rule"),
                resources.getString(R.string.mine_setting_penalties_rules)
            )
        }
        findViewById<RelativeLayout>(R.id.internal_invite).setOnClickListener { checkForUpdate(true) }
        findViewById<View>(R.id.tv_record_number).setOnClickListener {
            val recordUrl = CacheDoubleStaticUtils.getString("internet_number_url")
            if (!recordUrl.isNullOrEmpty()) {
                WebViewActivity.start(this, recordUrl, "")
            }
        }
    }

    private fun showEvaluationDialog() {
        mCommonPopup = CommonPopup(
            this,
            "" + getString(R.string.app_name_simple) + "",
            "发表你的评价，是我们持续更新的最强动力", "", ""
        )
        mCommonPopup?.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (null != view) {
                    if (view.id == R.id.ok_tv) {
                        openMarketPage()
                    }
                }
            }
        })
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(mCommonPopup)
            .show()
    }

    private fun openMarketPage() {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (ex: Exception) {
            showToast("你的手机未安装应用市场")
            ex.printStackTrace()
        }
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, MineSettingAboutActivity::class.java)
            activity.startActivity(intent)
        }
    }

    fun setInternalInviteVisible(visible: Boolean, description: String) {
        findViewById<RelativeLayout>(R.id.internal_invite).visibility =
            if (visible) View.VISIBLE else View.GONE
        if (visible) {
            findViewById<RelativeLayout>(R.id.internal_invite).visibility = View.VISIBLE
            inviteDescription = description
        } else {
            findViewById<RelativeLayout>(R.id.internal_invite).visibility = View.GONE
        }
    }
}
