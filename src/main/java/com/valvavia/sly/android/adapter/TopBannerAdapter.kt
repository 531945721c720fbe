/*
 * Supplies pages for a youth Banner. onCreateHolder builds a RoundedImageView that fills the page,
 * with its corner radius taken from R.dimen.banner_radius. onBindView loads each SectionBean's
 * image into that view with a placeholder. The type argument decides, once per adapter, whether
 * pages are inset by the start and end margins.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.youth.banner.adapter.BannerAdapter

/**
 *<p>文件描述：TopBannerAdapter<p>
 */
class TopBannerAdapter(banners: List<SectionImageBean.SectionBean>?, type: Int = 0)
    : BannerAdapter<SectionImageBean.SectionBean, TopBannerAdapter.ImageHolder>(banners) {

    private val marginMode: Int = type

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val roundImg = RoundedImageView(parent.context)
        roundImg.cornerRadius = parent.context.resources.getDimension(R.dimen.banner_radius)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Only mode 0, the default, gets horizontal margins; any other value leaves the image edge
        // to edge.
        if (marginMode == 0){
            params.setMargins(
                parent.context.resources.getDimensionPixelSize(R.dimen.margin_start),
                0,
                parent.context.resources.getDimensionPixelSize(R.dimen.margin_end),
                0
            )
        }
        roundImg.layoutParams = params
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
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
         * The cast holds because onCreateHolder only ever passes in a RoundedImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
