/*
 * Binds banner and muted video cards for a mobile game preview list, starting with no data.
 * convert gives every card a rounded outline clip, then picks its branch from the runtime class of
 * the item's pre object, while the init block maps item types to layouts. Video cards cache while
 * playing, mute the shared GSYVideoManager and ignore touches.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.Banner
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.Video
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.player.VideoPlayer

import storage.CacheUtils

class MobileGamePreviewAdapter : BaseMultiItemQuickAdapter<DetailPreview, BaseViewHolder>(null) {

    /**
     * Types 0 and 1 share the banner layout and type 2 uses the video layout; no layout is
     * registered for other types.
     */
    init {
        addItemType(0, R.layout.item_mobile_game_banner)
        addItemType(1, R.layout.item_mobile_game_banner)
        addItemType(2, R.layout.item_mobile_game_video)
    }

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: DetailPreview) {
        baseViewHolder.itemView.apply {
            // rounded corners
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // width and height are the item view's size at the time the outline is
                    // computed, so the clip follows later resizes.
                    outline.setRoundRect(0, 0, width, height,
                        resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat())
                }
            }
            clipToOutline = true
        }
        when (dataBean.pre) {
            is Banner -> {
                val bannerInfo = dataBean.pre as Banner
                GlideImageLoader.instance.displayDrawable(context, bannerInfo.src,
                    baseViewHolder.getView(R.id.iv_banner_cover),
                    ColorDrawable(ContextCompat.getColor(context, R.color.white_10))
                )
            }
            is Video -> {
                val player = baseViewHolder.getView<VideoPlayer>(R.id.video_player)
                val videoInfo = dataBean.pre as Video
                player.setUp(videoInfo.src, true, CacheUtils.getVideoCacheDir(context.applicationContext), "")
                GSYVideoManager.instance().setNeedMute(true)

                // Without a cover the player gets no thumbnail view.
                videoInfo.cover?.let { cover ->
                    // set thumbnail
                    val backView = RoundedImageView(context).apply {
                        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat()
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    GlideImageLoader.instance.displayDrawable(context, cover, backView,
                        ColorDrawable(ContextCompat.getColor(context, R.color.white_10))
                    )

                    player.setThumbImageView(backView)
                }

                player.setNeedShowWifiTip(false)
                player.mDisableTouch = true

                // The video surface draws separately from the card, so its container is clipped to
                // the same radius; nothing happens if the layout has no such view.
                baseViewHolder.getViewOrNull<View>(R.id.surface_container)?.apply {
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, width, height,
                                resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat())
                        }
                    }
                    clipToOutline = true
                }
            }
        }
    }

}
