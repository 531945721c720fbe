/*
 * Shows a single carousel of section images with a circle indicator. bindData fills it from a
 * section response, sizes and places the view through applyLayoutSize, and hides it when there are
 * no images. A click asks the top activity to log in when the image needs a login and no token is
 * stored. Otherwise it jumps to the image's target, tagging the jump with the section key, the
 * title field and the reportCategory field, which callers can set beforehand.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.TopBannerAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.databinding.BannerViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.VbFrameLayout
import com.youth.banner.indicator.CircleIndicator

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<BannerViewBinding>(context, attrs) {

    /**
     * Both fields feed the jump in onBannerClick: title joins the report key, and reportCategory
     * goes into the extras Bundle.
     */
    var title: String? = ""
    var reportCategory = "主页层"

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): BannerViewBinding {
        return BannerViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {
        bindLifecycle()
    }

    fun requestSections(sectionKey: String) {
        HttpUtil.requestSection(this, sectionKey)
    }

    fun bindData(result:ResponseItem<SectionImageBean>?,sectionKey:String) {
        // Nothing is bound when the response, its data or its image list is null, and the
        // visibility line below then hides the view.
        result?.data?.images?.let { list ->
            showLoading()
            applyLayoutSize()
            viewBinding?.banner?.apply {
                adapter = TopBannerAdapter(list.toList(), 1)
                indicator = CircleIndicator(context)
                setOnBannerListener { data, position -> onBannerClick(sectionKey,data as? SectionImageBean.SectionBean) }
            }
        }
        // The elvis operator binds tighter than >, so this reads (size ?: 0) > 0, and an empty or
        // missing list gives GONE.
        setVisibility(if (result?.data?.images?.size ?: 0 > 0) VISIBLE else GONE)
    }

    /**
     * 设置banner宽高
     */
    fun applyLayoutSize() {
        ViewUtils.setSizeByDoubleRatio(this, 0.93333334f, ViewUtils.minEdge, 0.23809524f)
        // Each side margin is half of 0.06666667 of minEdge: with minEdge 1080 that is 72 / 2 = 36
        // px, and the remaining argument is 20 dp converted to pixels.
        val marginWidth = (ViewUtils.minEdge * 0.06666667f / 2).toInt()
        ViewUtils.setMargins(
            this,
            marginWidth,
            SizeUtils.dp2px(20f),
            marginWidth
        )

    }

    private fun onBannerClick(sectionKey: String,bean: SectionImageBean.SectionBean?) {
        // No action when there is no top activity.
        ActivityUtils.getTopActivity()?.let {
            if(bean?.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (it as BaseActivity).oneLoginRequestToken()
            } else {
                // The report key joins sectionKey and title with an underscore; e.g. sectionKey
                // "home" and title "推荐" give "home_推荐", and a null title gives "home_null".
                AppUtil.jumpToTarget(
                    it,
                    bean?.target_type?.toInt() ?: 0,
                    bean?.title,
                    bean?.target_value,
                    "${sectionKey}_${title}",
                    Bundle().let {
                        // let hands back the same Bundle after the category is put under
                        // dssp_report_category.
                        it.putString("dssp_report_category", reportCategory)
                        it
                    }
                )
            }
        }
    }


}
