/*
 * Binds account entries to rows in one of two styles. With displayMode above zero only the account
 * name is set. Otherwise the row shows the icon, remark and game name and gets a background built
 * from the icon itself. The icon is fetched a second time as a bitmap, and a strip of it becomes
 * part of a layered card background. The request target is kept as a tag on the card, so rebinding
 * a recycled row cancels the earlier request first.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.LinearLayout
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AssistantAdapter(layoutId: Int, data: MutableList<MyAccountDBInfo>, val displayMode: Int = 0) :
    BaseQuickAdapter<MyAccountDBInfo, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: MyAccountDBInfo) {
        if (displayMode > 0) {
            holder.setText(R.id.item_tv, item.accountName)
        } else {
            GlideImageLoader.instance.displayPlaceholder(context, item.iconUrl, holder.getView(R.id.item_img))

            val cardView = holder.getView<LinearLayout>(R.id.item_ll)
            (cardView.getTag(R.id.item_ll) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
            // DATA disk caching keeps the fetched source data rather than transformed results, so
            // the same URL can be decoded again from disk on later binds.
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.DATA).load(item.iconUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val categoryRL = holder.getView<LinearLayout>(R.id.item_ll)
                        val bottomBg = context.resources.getDrawable(R.drawable.shape_assistant_item_bg)
                        val topBitmap = resource
                        // 取图片中间四分之一高度的条带并圆角化，叠在底色之下
                        val bottomBitmap =
                            ImageUtils.toRoundCorner(
                                ImageUtils.clip(
                                    topBitmap,
                                    0,
                                    topBitmap.getHeight() * 3 / 8,
                                    topBitmap.getWidth(),
                                    topBitmap.getHeight() / 4
                                ), context.resources.getDimension(R.dimen.st_dp_8))
                        // For a 400 px tall icon the strip starts at y = 150 and is 100 px high,
                        // spanning the full width; its corners are rounded by the st_dp_8
                        // dimension in pixels.
                        val bottomDrawable = BitmapDrawable(context.resources, bottomBitmap)
                        val twoDrawLayer = LayerDrawable(arrayOf(bottomDrawable,bottomBg))
                        categoryRL.background = (twoDrawLayer)
                    }

                    // Nothing is reset when the load is cleared, so the card keeps the last
                    // background set on it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                }).also { cardView.setTag(R.id.item_ll, it) }

            holder.setText(R.id.item_account, item.accountName)
            holder.setText(R.id.item_remark, item.accountRemark)
            holder.setText(R.id.item_name, item.gameName)
        }
    }
}
