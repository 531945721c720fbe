/*
 * Binds anonymous space posts into a paged list: the date shown as month and day, content text,
 * reply, star and hug counts, an optional first image and a year header. The first image is loaded
 * as a bitmap, and its own width and height decide whether the image view is sized for landscape,
 * portrait or square. updateItemCounts refreshes the star and hug views of rows already on screen,
 * matching rows by post id.
 */
package com.valvavia.splay.android.adapter.paperplane

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.bean.paperplane.SpaceListBean
import com.valvavia.splay.android.util.PaperPlaneUtil
import com.valvavia.splay.android.view.gifview.GifTextView

import java.util.Date

import kotlin.math.roundToInt

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class AnonymitySpaceAdapter : BaseQuickAdapter<SpaceListBean.Data, BaseViewHolder>(R.layout.item_anonymity_space_view), LoadMoreModule {

    /**
     * Both ratios feed resizeImage: widthRatio scales the screen's shorter edge to the long side,
     * and heightRatio scales that to the short side.
     */
    val widthRatio = 0.53333336f
    val heightRatio = 0.54f

    /**
     * 0 横图，1 竖图，2 正方图
     */
    private fun resizeImage(tv: ImageView, imageType: Int = 0){
        // With an edge of 1080, landscape gives 576 wide by 311 high, portrait 311 wide by 576
        // high, and square 576 by 576.
        val edge = ViewUtils.minEdge
        val params = tv.layoutParams
        when (imageType){
            0 -> {
                params.width = (edge * widthRatio).toInt()
                params.height = (params.width * heightRatio).roundToInt()
            }
            1 -> {
                params.height = (edge * widthRatio).roundToInt()
                params.width = (params.height * heightRatio).roundToInt()
            }
            else -> {
                params.height = (edge * widthRatio).roundToInt()
                params.width = params.height
            }
        }
        tv.layoutParams = params
    }


    override fun convert(baseViewHolder: BaseViewHolder, dataBean: SpaceListBean.Data) {
        val sp = formatCreatedDate(dataBean.created_at)
        // formatCreatedDate returns "" or a month-day string, so a size of 2 means both parts
        // exist; otherwise both labels are left untouched.
        val day = sp.split("-")
        if (day.size == 2) {
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_create_time_month)?.text = day[0]
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_create_time_day)?.text = day[1]
        }
        PaperPlaneUtil.parseContent(baseViewHolder.getViewOrNull<GifTextView>(com.valvavia.sly.android.R.id.content), dataBean.content)
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_comment_num)?.text = "${dataBean.reply_num}"
        val list = dataBean.images
        if (list != null && list.size > 0) {
            baseViewHolder.getViewOrNull<FrameLayout>(R.id.fl_image)?.visibility = View.VISIBLE
            // The count badge appears only for two or more images, since a single image needs no
            // total.
            if (list.size > 1) {
                baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_image_sum)?.visibility = View.VISIBLE
                baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_image_sum)?.text = list.size.toString()
            } else {
                baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_image_sum)?.visibility = View.GONE
            }
            // Only the first image is shown in the row; its dimensions settle the frame's shape in
            // loadImage.
            baseViewHolder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.image)?.apply {
                loadImage(context, list.first(), this)
            }
        } else {
            baseViewHolder.getViewOrNull<FrameLayout>(R.id.fl_image)?.visibility = View.GONE
        }

        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_star_num)?.let {
            it.isActivated = dataBean.stared
            it.text = "${dataBean.star_num}"
        }

        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_huge_num)?.let {
            it.isActivated = dataBean.huged
            it.text = "${dataBean.hug_num}"
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.tv_year)?.text = dataBean.local_year
        baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_year)?.visibility = if (dataBean.local_show_year) View.VISIBLE else View.GONE
    }

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // Skips loading once the host Activity is finishing or destroyed, so Glide is not started
        // for a dead screen.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        if (url.isBlankOrNull()) {
            return
        }
        (imageView.getTag(R.id.image) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        // The previous target, kept as a view tag under R.id.image, is cleared just before this,
        // so a recycled view does not get an earlier row's bitmap; the new target is stored under
        // the same key for the next bind. DATA caching keeps the source bytes on disk.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Wider than tall counts as landscape (0), taller as portrait (1), and equal
                    // sides as square (2); the view is resized before the bitmap is set.
                    if (resource.width > resource.height){
                        imageView.apply { resizeImage(this, 0) }
                    }
                    else if (resource.width < resource.height){
                        imageView.apply { resizeImage(this, 1) }
                    }
                    else{
                        imageView.apply { resizeImage(this,2) }
                    }
                    imageView.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            }).also { imageView.setTag(R.id.image, it) }

    }

    /**
     * 日期格式化
     */
    fun formatCreatedDate(updateTime: String?): String {
        // Null or empty input returns "", as does input whose length differs from
        // TimeUtils.date2String's formatting of the current time.
        if (!TextUtils.isEmpty(updateTime)) {
            val curDate = TimeUtils.date2String(Date())
            if (updateTime != null) {
                if (updateTime.length == curDate.length) {
                    // Characters 5 to 9 are the month and day, for example "01-05"; replaceFirst
                    // drops only the first zero, so that becomes "1-05" while "12-05" stays as is.
                    val str = updateTime.subSequence(5, 10).toString()
                    if (str.startsWith("0"))
                        return str.replaceFirst("0", "")
                    else
                        return str
                }
            }
            return ""
        } else {
            return ""
        }
    }


    /**
     * 更新点赞item信息
     */
    fun updateItemCounts(spaceBean: SpaceListBean.Data?) {
        // Every item whose id matches the given post is updated in place, without rebinding.
        data.forEachIndexed { index, item ->
            if (spaceBean?.id == item.id) {
                // Adapter positions include header rows, so headerLayoutCount is added to the data
                // index; rows that are off screen have no holder, and the casts then yield null
                // and are skipped.
                val vh = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount)
                (vh as? BaseViewHolder)?.getViewOrNull<TextView>(R.id.dt_star_num)?.let {
                    it.isActivated = spaceBean.stared
                    it.text = "${spaceBean.star_num}"
                }

                (vh as? BaseViewHolder)?.getViewOrNull<TextView>(R.id.dt_huge_num)?.let {
                    it.isActivated = spaceBean.huged
                    it.text = "${spaceBean.hug_num}"
                }
            }
        }


    }
}
