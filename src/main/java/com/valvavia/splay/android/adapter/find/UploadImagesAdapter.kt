/*
 * Binds each local file path in the list to a grid cell that shows the file's thumbnail through
 * Glide and, for videos, a play icon and a formatted duration. Drag support comes from
 * DraggableModule on the quick adapter base.
 */
package com.valvavia.splay.android.adapter.find

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AppUtil
import com.zhihu.matisse.MimeType
import java.io.File

class UploadImagesAdapter(
    data: MutableList<String>?,
    @LayoutRes layoutResId: Int = R.layout.item_publish_image_view
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data), DraggableModule {

    public override fun convert(holder: BaseViewHolder, item: String) {
        LogUtils.i("$this -> convert, $item")
        // Memory and disk caching are both off, so every bind decodes the file again. The
        // placeholder shows until the load finishes.
        Glide.with(context)
            .load(File(item))
            .placeholder(R.mipmap.place_holder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .priority(Priority.IMMEDIATE)
            .into(holder.getView<ImageView>(R.id.item_image))

        // The MIME type picks the branch: a video shows the duration and play views, and anything
        // else hides both, which also resets views recycled from a video item.
        val type = AppUtil.getMimeType(context, File(item), "${context.packageName}.fileprovider")
        if (MimeType.isVideo(type)) {
            holder.setGone(R.id.item_duration, false)
            holder.setGone(R.id.item_play, false)
            holder.setText(R.id.item_duration, AppUtil.formatClock(AppUtil.getVideoDuration(item)))
        } else {
            holder.setGone(R.id.item_duration, true)
            holder.setGone(R.id.item_play, true)
        }
    }
}
