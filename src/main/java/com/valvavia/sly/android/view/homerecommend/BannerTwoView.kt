/*
 * Shows two home-page ad banners side by side: a left carousel built from every image whose group
 * is 1, and a right banner holding the first image whose group is 2. initView calls
 * adjustBannerHeight, which sizes both halves from the shorter screen edge so they keep a 164:90
 * width-to-height shape. updateData takes a section response, binds both adapters and hides the
 * whole view unless both sides have content. A click on either side goes through
 * handleBannerClick, which either asks the top activity to log in or jumps to the image's target,
 * and then records a tracking event labelled by side.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.HomeRecommendActivityBannerAdapter
import com.valvavia.sly.android.adapter.TopBannerAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.databinding.BannerTwoViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout
import kotlin.ranges.coerceAtMost

class BannerTwoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<BannerTwoViewBinding>(context, attrs) {

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): BannerTwoViewBinding {
        return BannerTwoViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {
        adjustBannerHeight()
    }

    /**
     * 调整广告banner高度
     */
    fun adjustBannerHeight() {
        // Uses the shorter screen edge so the size does not depend on orientation; e.g. an edge of
        // 1080 px and a margin dimension of 40 px gives (1080 - 40) / 2 = 520 px per item.
        val itemWidth =
            (ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight()) - context.resources.getDimensionPixelSize(
                R.dimen.margin_width_banner
            )) / 2
        // Integer math keeps the 164:90 shape: 520 * 90 / 164 = 285 px, with the remainder
        // dropped.
        val itemHeight = itemWidth * 90 / 164
        // Does nothing while the binding is null; bannerRight itself is not resized here, only its
        // container is.
        viewBinding?.apply {
            leftContainer.layoutParams = leftContainer.layoutParams?.apply { height = itemHeight }
            bannerLeft.layoutParams = bannerLeft.layoutParams?.apply { height = itemHeight }
            rightContainer.layoutParams = rightContainer.layoutParams?.apply { height = itemHeight }
        }
    }

    fun requestSections(sectionKey: String) {
        HttpUtil.requestSection(this, sectionKey)
    }

    fun updateData(item: ResponseItem<SectionImageBean>?, sectionKey: String) {
        LogUtils.d("updateData size:${item?.data?.images?.size}")
        // Only the first group-2 image is kept for the right side, so bannerList holds zero or one
        // entry.
        val imagesOne = item?.data?.images?.filter { it.group == 1 }
        val bannerList = listOfNotNull(item?.data?.images?.find { it.group == 2 })
        // This also runs for an empty left list, as long as the response had an image list.
        imagesOne?.let { list ->
            viewBinding?.bannerLeft?.apply {
                setAdapter(TopBannerAdapter(list, 1))
                setOnBannerListener { data, position ->
                    onLeftBannerClick(data as? SectionImageBean.SectionBean)
                }
            }
        }
        if (bannerList.isNotEmpty() == true) {
            viewBinding?.bannerRight?.apply {
                setAdapter(HomeRecommendActivityBannerAdapter(bannerList))
                // Swiping is turned off on the right banner, which never holds more than one
                // image.
                setUserInputEnabled(false)
                setOnBannerListener { data, position ->
                    onRightBannerClick(data as? SectionImageBean.SectionBean)
                }
            }
        }
        // Visible only when both sides have at least one image, so a null response or a missing
        // group hides the view even if one side was already bound.
        setVisibility(if ((imagesOne?.size ?: 0) > 0 && bannerList.size > 0) VISIBLE else GONE)
    }

    private fun onLeftBannerClick(data: SectionImageBean.SectionBean?) {
        handleBannerClick(data)
        // The tracking call runs after handleBannerClick whichever path that took, including the
        // login prompt.
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "home",
            "广告banner（左）",
            data?.target_value
        )
    }

    private fun onRightBannerClick(data: SectionImageBean.SectionBean?) {
        handleBannerClick(data)
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "home",
            "广告banner（右）",
            data?.target_value
        )
    }

    /**
     * Returns without action when there is no top activity. A null bean takes the jump branch with
     * target type 0 and a null title and value.
     */
    fun handleBannerClick(data: SectionImageBean.SectionBean?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // The cast requires the top activity to be a BaseActivity.
        if (data?.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            val targetType = data?.target_type?.toInt() ?: 0
            val targetValue = data?.target_value
            AppUtil.jumpToTarget(
                activity,
                targetType,
                data?.title,
                targetValue
            )
            // For target type 16 with a non-empty value, the value is read as JSON and its roomId
            // string goes into a second tracking event.
            if (targetType == 16 && !TextUtils.isEmpty(targetValue)) {
                val roomId = JsonUtils.getString(targetValue, "roomId")
                EventReporter.trackClick(
                    activity,
                    null,
                    "房间位置",
                    "首页-首页推荐banner-【一起玩派对游戏】",
                    roomId
                )
            }
        }
    }
}
