/*
 * A card in the home recommendation feed that shows the first image of a section, with its title
 * and subtitle, and opens that image's target when tapped. After inflation, initView shows loading
 * and sizes the image. bindData then fills the card from a section response and hides the card
 * when the response has no images. A nested debounced listener either starts the one-tap login or
 * jumps to the target, using the section key and the card title as the source tag.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.CardActivityViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout

class CardActivityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<CardActivityViewBinding>(context, attrs) {

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): CardActivityViewBinding = CardActivityViewBinding.inflate(inflater, container, attachToParent)

    /**
     * Read only by SectionClickListener, which joins it with the section key into the jump source
     * tag; a null title gives "key_null".
     */
    private var title: String? = ""

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * The image height is set here, before any data arrives, so the card keeps its size while
     * loading.
     */
    override fun initView() {
        showLoading()
        updateImageHeight()
    }

    /**
     * 高度 = （屏幕较短边 - 左右边距）* 188 / 336
     * 单位px
     */
    fun updateImageHeight() {


        // Example on a 1080x2340 screen with margin_12 at 36px: width = 1080 - 72 = 1008, height =
        // 1008 * 188 / 336 = 564 (integer division).
        val layoutParams = viewBinding?.b?.layoutParams
        // 横屏或竖屏时都取屏幕较短边计算宽度
        val width = (ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight()) -
                context.resources.getDimensionPixelSize(R.dimen.margin_12) * 2)
        layoutParams?.apply {
            height = width * 188 / 336
        }
        // The params are set again so the changed height is applied; with no binding both sides
        // are null.
        viewBinding?.b?.layoutParams = layoutParams
    }

    fun bindData(bean: ResponseItem<SectionImageBean>?, sectionKey: String) {
        // Only the first image is shown, even when the response holds several.
        val sectionBean = bean?.data?.images?.firstOrNull()
        sectionBean?.let {
            showLoading()

            GlideImageLoader.instance
                .displayPlaceholder(context, it.image, viewBinding?.b, options = Bundle().apply {
                    putBoolean("asDrawable", true)
                })
            // 配置模块title
            viewBinding?.d?.text = it.title
            // 配置模块subtitle
            viewBinding?.c?.text = it.subtitle
            // 添加点击监听
            viewBinding?.e?.setOnClickListener(SectionClickListener(it, sectionKey, this))

        }

        // 组件内部自行判断展位数据有无
        visibility = if ((bean?.data?.images?.size ?: 0) <= 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    class SectionClickListener(
        private val bean: SectionImageBean.SectionBean,
        private val sectionKey: String,
        private val cardView: CardActivityView
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            (ActivityUtils.getTopActivity() as? BaseActivity)?.let {
                // Login is required only when need_login is exactly true; a null flag counts as no
                // login needed.
                if (bean.need_login == true && TextUtils.isEmpty(
                        SharedPreferenceUtil.token
                    )
                ) {
                    // 若需登录，查询到未登录状态则调起一键登录
                    it.oneLoginRequestToken()
                } else {
                    // A null target_type falls back to 0.
                    AppUtil.jumpToTarget(
                        it,
                        bean.target_type?.toInt() ?: 0,
                        bean.title,
                        bean.target_value,
                        "${sectionKey}_${cardView.title}"
                    )
                }
            }
        }
    }

    fun loadSection(sectionKey: String) {
        HttpUtil.requestSectionImage(this, sectionKey)
    }
}
