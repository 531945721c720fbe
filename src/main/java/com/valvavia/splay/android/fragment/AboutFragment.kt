package com.valvavia.splay.android.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.databinding.FragmentAboutBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener
import com.lxj.xpopup.XPopup
import java.util.Calendar

class AboutFragment : VbBaseFragment<FragmentAboutBinding>() {

    private var internalInviteDescription: String? = null
    private val mCopyrightClick by lazy { CopyrightClickListener(this) }

    companion object {
        fun newInstance(arguments: Bundle? = null): AboutFragment {
            val fragment = AboutFragment()
            if (arguments != null) {
                fragment.arguments = arguments
            }
            return fragment
        }
    }

    override fun onViewReady() {
        super.onViewReady()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        binding?.aboutLogo?.setOnClickListener(this::onRatingClick)
        binding?.aboutVersion?.setOnClickListener(this::onCheckUpdateClick)
        binding?.userAgreement3?.setOnClickListener(this::openPrivacyPolicy)
        binding?.userAgreement4?.setOnClickListener(this::openChildrenPrivacyPolicy)
        binding?.itemLayout1?.setOnClickListener(this::openUserAgreement)
        binding?.itemLayout2?.setOnClickListener(this::openPenaltiesRules)
        binding?.settingPlatformMasterRules?.setOnClickListener(this::openPlatformMasterRules)
        binding?.group1?.setOnClickListener(this::onUpdateClick)

        binding?.copyRight?.let {
            SpanUtils.with(it).append(it.resources.getString(R.string.setting_about_info_number))
                .setClickSpan(it.resources.getColor(R.color.white_50), true, mCopyrightClick).create()
        }
    }

    private fun checkAppUpdate(onlyFromWeb: Boolean = false) {
        val baseActivity = activity as? BaseActivity ?: return
        baseActivity.checkUpdate(false, null, onlyFromWeb)
    }

    override fun initData() {
        binding?.aboutTitle?.text = versionName
        val newVersionCodeShow = CacheMemoryStaticUtils.get("new_version_code_show", 0) as Int
        val currentVersionCode = AppUtils.getAppVersionCode()
        if (newVersionCodeShow > currentVersionCode) {
            binding?.aboutVersionIcon?.visibility = View.VISIBLE
            binding?.versionCaption?.text = CacheMemoryStaticUtils.get("new_version_name_show", "")
        } else {
            binding?.aboutVersionIcon?.visibility = View.GONE
            binding?.versionCaption?.text = resources.getString(R.string.new_version)
        }
        val internalUser = CacheMemoryStaticUtils.get("is_internal_user", false) as Boolean
        if (internalUser) {
            binding?.group1?.visibility = View.VISIBLE
            binding?.internalInviteLine?.visibility = View.VISIBLE
        }

        binding?.copyRight?.let { textView ->
            GameStartRequester.getServerTime(this) { millisecond ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = millisecond
                val textYear = calendar.get(Calendar.YEAR)
                SpanUtils.with(textView).append("Copyright © $textYear")
                    .setClickSpan(textView.resources.getColor(R.color.white_50), true, mCopyrightClick).create()
            }
        }
    }

    private fun showRatingPopup() {
        val hostActivity = activity ?: return
        val appName = getString(R.string.app_name_simple)
        val contentView = CommonPopupV2(
            hostActivity, appName, "发表你的评价，是我们持续更新的最强动力",
            "", ""
        )
        contentView.setClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view != null && view.id == R.id.ok_tv || view != null && view.id == R.id.confirm_btn) {
                    openAppStore()
                }
            }
        })
        XPopup.Builder(hostActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(contentView).show()
    }

    private fun openAppStore() {
        try {
            val uri = Uri.parse("market://details?id=${context?.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            showHostToast("你的手机未安装应用市场")
            e.printStackTrace()
        }
    }

    fun setInternalInviteVisible(visible: Boolean, description: String) {
        val internalInvite = requireView().findViewById<RelativeLayout>(R.id.internal_invite)
        internalInvite.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            internalInvite.visibility = View.VISIBLE
            internalInviteDescription = description
        } else {
            internalInvite.visibility = View.GONE
        }
    }

    private fun onRatingClick(v: View) {
        showRatingPopup()
    }

    private fun onUpdateClick(v: View) {
        checkAppUpdate(true)
    }

    private fun onCheckUpdateClick(v: View) {
        checkAppUpdate(false)
    }

    private fun openPrivacyPolicy(v: View) {
        activity?.let {
            WebViewActivity.start(
                it,
                HttpUtil.buildCommonH5Url("/agreement/privacy"),
                resources.getString(R.string.privacy_title)
            )
        }
    }

    private fun openChildrenPrivacyPolicy(v: View) {
        activity?.let {
            WebViewActivity.start(
                it,
                HttpUtil.buildCommonH5Url("/agreement/privacyChildren"),
                resources.getString(R.string.privacy_title_children)
            )
        }
    }

    private fun openUserAgreement(v: View) {
        activity?.let {
            WebViewActivity.start(
                it,
                HttpUtil.buildCommonH5Url("/agreement"),
                resources.getString(R.string.agreement_title)
            )
        }
    }

    private fun openPenaltiesRules(v: View) {
        activity?.let {
            WebViewActivity.start(
                it,
                HttpUtil.buildCommonH5Url("/agreement/platform-rule"),
                resources.getString(R.string.mine_setting_penalties_rules)
            )
        }
    }

    private fun openPlatformMasterRules(v: View) {
        activity?.let {
            WebViewActivity.start(
                it,
                HttpUtil.buildCommonH5Url("/agreement/platformMaster"),
                resources.getString(R.string.mine_setting_platform_master_rules)
            )
        }
    }

    val versionName: String
        get() = AppUtils.getAppVersionName()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(inflater, container, attachToRoot)
    }
}
