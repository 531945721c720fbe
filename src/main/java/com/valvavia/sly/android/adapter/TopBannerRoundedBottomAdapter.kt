/*
 * Supplies youth Banner pages as full-size RoundedImageViews whose images are stretched to fit.
 * Each SectionBean's image is loaded through GlideImageLoader, with a placeholder shown while it
 * loads. Unlike the plain top banner, it applies no side margins and rounds only the bottom
 * corners.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

/**
 *<p>文件描述：TopBannerRoundedBottomAdapter<p>
 */
class TopBannerRoundedBottomAdapter(banners: List<SectionImageBean.SectionBean>?, type: Int = 0)
    : BannerAdapter<SectionImageBean.SectionBean, TopBannerRoundedBottomAdapter.ImageHolder>(banners) {

    private val marginMode: Int = type

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val roundImg = RoundedImageView(parent.context)
        // Arguments run top-left, top-right, bottom-left, bottom-right, so only the two bottom
        // corners are curved, by 40dp converted to pixels.
        roundImg.setCornerRadius(0f, 0f, SizeUtils.dp2px(40f).toFloat(), SizeUtils.dp2px(40f).toFloat())

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        roundImg.layoutParams = params
        roundImg.scaleType = ImageView.ScaleType.FIT_XY
        return ImageHolder(roundImg)
    }

    override fun onBindView(holder: ImageHolder, data: SectionImageBean.SectionBean, position: Int, size: Int) {
        GlideImageLoader.instance.displayPlaceholder(
            holder.itemView.context,
            data.image, holder.imageView, R.drawable.top_banner_img_place)
    }


    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always creates the view as a RoundedImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
