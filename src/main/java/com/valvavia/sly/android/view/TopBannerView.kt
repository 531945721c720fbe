/*
 * A banner carousel of section images drawn over a full-width background image, built on a
 * view-binding frame layout. It starts invisible and calls HttpUtil.requestSectionImages with
 * itself and a section key. bindSections takes a response and, when the image list is non-empty,
 * shows the view and sizes the background and banner from the screen size. It then loads the first
 * image's background and sets up the adapter, indicator and transformer. A page listener
 * crossfades the background during swipes, tracking the previous scroll offset in pageOffset. A
 * click handler either asks for a login token or jumps to the item's target.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.TopBannerAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.TopBannerViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.ScaleInTransformer

class TopBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<TopBannerViewBinding>(context, attrs) {

    /**
     * The last positionOffset seen by onPageScrolled. Comparing it with the new offset tells which
     * way the drag is moving.
     */
    private var pageOffset = 0f

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): TopBannerViewBinding {
        return TopBannerViewBinding.inflate(
            inflater,
            container,
            attachToParent
        )
    }

    override fun initView() {
        viewBinding?.root?.visibility = INVISIBLE
        bindLifecycle()
    }

    fun adjustLayoutHeights() {
        viewBinding?.ivBackground?.layoutParams?.run {
            // The background keeps a 360:239 ratio to the screen width. For example, a width of
            // 1080 gives a height of 717.
            height = ScreenUtils.getAppScreenWidth() * 239 / 360
        }
        // Assigning the params back makes the view request a new layout with the changed height.
        viewBinding?.ivBackground?.layoutParams = viewBinding?.ivBackground?.layoutParams
        viewBinding?.banner?.layoutParams?.run {
            height =
                (ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight()) - (context.resources.getDimensionPixelSize(
                    R.dimen.margin_width
                ))) * 223 / 336
        }
        viewBinding?.banner?.layoutParams = viewBinding?.banner?.layoutParams
    }

    fun loadSection(sectionKey: String) {
        HttpUtil.requestSectionImages(this, sectionKey)
    }

    fun bindSections(item: ResponseItem<SectionImageBean>?, sectionKey: String) {
        // A null or empty list skips all setup and leaves only the visibility change at the end.
        item?.data?.images?.takeIf { it.isNotEmpty() }?.let {
            viewBinding?.root?.visibility = VISIBLE
            showLoading()
            adjustLayoutHeights()
            GlideImageLoader.instance.displayPlaceholder(
                context,
                it[0].image_background,
                viewBinding?.ivBackground,
                R.drawable.top_banner_bg_place
            )
            viewBinding?.banner?.apply {
                LogUtils.iTag("TopBannerView", "TopBannerAdapter(it.toMutableList())")
                setIntercept(false)
                setAdapter(TopBannerAdapter(it.toMutableList()))
                setIndicator(CircleIndicator(context))
                setPageTransformer(ScaleInTransformer())
                addOnPageChangeListener(object : OnPageChangeListener {
                    // Crossfades the background image with the page being scrolled to
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Acts only when both offsets are positive, that is in the middle of a
                        // drag. The first frame of a drag only records the offset.
                        if (pageOffset > 0 && positionOffset > 0) {
                            // A falling offset means the drag moves back toward position. Below
                            // 0.5 it loads that page's background at alpha 1 - offset, so 0.3
                            // gives 0.7.
                            if (pageOffset > positionOffset) {
                                if (positionOffset >= 0.5) {
                                    viewBinding?.ivBackground?.alpha = positionOffset
                                } else {
                                    GlideImageLoader.instance.displayPlaceholder(
                                        context,
                                        it[position].image_background,
                                        viewBinding?.ivBackground,
                                        R.drawable.top_banner_bg_place
                                    )
                                    viewBinding?.ivBackground?.alpha = 1 - positionOffset
                                }
                            } else {
                                // A rising offset means the drag moves toward the next page, and
                                // the last page wraps to index 0. From 0.5 up it loads the next
                                // background at alpha = offset, so 0.8 gives 0.8. Below 0.5 the
                                // alpha is 1 - offset, so it dips to about 0.5 where the image
                                // swaps.
                                if (positionOffset >= 0.5) {
                                    val nextPosition =
                                        if (position == it.size - 1) 0 else position + 1
                                    GlideImageLoader.instance.displayPlaceholder(
                                        context,
                                        it[nextPosition].image_background,
                                        viewBinding?.ivBackground,
                                        R.drawable.top_banner_bg_place
                                    )
                                    viewBinding?.ivBackground?.alpha = positionOffset
                                } else {
                                    viewBinding?.ivBackground?.alpha = 1 - positionOffset
                                }
                            }
                        }
                        pageOffset = positionOffset
                        // An offset of 0 means the page has settled, so the background returns to
                        // full opacity.
                        if (positionOffset == 0f) {
                            viewBinding?.ivBackground?.alpha = 1f
                        }
                    }

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                })
                setOnBannerListener { data, position ->
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        val bean = data as? SectionImageBean.SectionBean
                        // A login-only item with an empty stored token triggers
                        // oneLoginRequestToken, but only if the top activity is a SlyActivity.
                        // Otherwise nothing happens.
                        if (bean?.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (activity as? SlyActivity)?.let {
                                it.oneLoginRequestToken()
                            }
                        } else {
                            // target_type falls back to 0 when the bean or its type is null.
                            AppUtil.jumpToTarget(
                                activity, bean?.target_type?.toInt() ?: 0, bean?.title, bean?.target_value, sectionKey
                            )
                        }
                    }
                }
            }
        }
        // Runs on every call. A null or empty list turns the view GONE, so it takes no space,
        // where initView had left it INVISIBLE.
        visibility = if ((item?.data?.images?.size ?: 0) <= 0) GONE else VISIBLE
    }
}
