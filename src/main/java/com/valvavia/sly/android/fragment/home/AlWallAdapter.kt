/*
 * Binds each wall row. One row width, the screen's shorter edge less the side padding, drives the
 * row height, the video player height and the top margin of the game info box. Sizing runs in
 * OneShotPreDrawListener callbacks, so each runs once, just before the next draw, when the views
 * have measured widths. The row also gets the first video and its thumbnail, the game name, icon,
 * comma-split tags and start button, and a description wrapped in quotation images and clipped to
 * two lines. Taps on the player or its cover are passed to the row's own click, so the owner's
 * single item click listener serves all three.
 */
package com.valvavia.sly.android.fragment.home

import com.valvavia.sly.android.util.StringUtil
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.CacheDirUtil
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.player.VideoPlayer2
import kotlin.math.roundToInt

/**
 * Rows use R.layout.item_view_al_wall. The null given to the base adapter is its initial data, so
 * items arrive only through the fragment's setList and addData calls.
 */
class AlWallAdapter :
    StBaseAdapter<AlWallListBean.DataItem, BaseViewHolder>(
        R.layout.item_view_al_wall, null
    ) {


    /**
     * Runs for every bound position, including recycled rows, so the texts and visibility here are
     * set from the current item rather than left over from the previous binding.
     */
    override fun convert(holder: BaseViewHolder, item: AlWallListBean.DataItem) {

        // Row width is the screen's shorter edge minus SizeUtils.dp2px(12f) on each side.
        val itemWidth = ViewUtils.minEdge - SizeUtils.dp2px(12f)*2

        // Deferred until the row is about to draw, so the row size is set once per binding from
        // itemWidth and the fixed ratio 0.98214287.
        OneShotPreDrawListener.add(holder.itemView) {
            ViewUtils.setSizeByRatio(holder.itemView, 0.98214287f, itemWidth, true)
        }

        //游戏信息容器
        holder.getViewOrNull<View>(R.id.al_game_container)?.let { container ->
            OneShotPreDrawListener.add(container) {
                container.layoutParams = (container.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    // 188/336 equals the 0.5595238 ratio passed for the player below. For example,
                    // itemWidth 672 gives 376, minus SizeUtils.dp2px(13f).
                    topMargin = (itemWidth * 188 / 336f).roundToInt() - SizeUtils.dp2px(13f)
                }
            }
        }

        // Player setup is skipped entirely when the layout has no video_player view.
        holder.getViewOrNull<VideoPlayer2>(R.id.video_player)?.let {vp2 ->
            vp2.mPlayingLoc = VideoPlayer2.PlayLocation.AL_WALL
            // A tap on the player goes through performItemClick to the row's click, which opens
            // the same target as tapping anywhere else on the row.
            vp2.setOnClickListener2 {v->
                performItemClick(holder,v)
            }
            // Only the first video entry is used. With none, the url is emptied, so a recycled row does
            // not keep the video of the item it showed before.
            vp2.setUp(item.video?.getOrNull(0)?.src ?: "",true, CacheDirUtil.getCacheDir(vp2.context.applicationContext),"")
            (item.video?.getOrNull(0)?.cover ?:item.game?.logo)?.let { imageUrl ->
                val imageView = RoundedImageView(vp2.context)
                // Built inside the let, so a new thumbnail is created only when the first video's
                // cover or, failing that, the game logo exists. When both are null, no new
                // thumbnail is set on the player.
                imageView.setOnClickListener {
                    performCoverClick(holder,it)
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The white_10 colour is shown as the placeholder while the image loads.
                GlideImageLoader.instance.displayDrawable(vp2.context,imageUrl,imageView,ColorDrawable(vp2.context.resources.getColor(R.color.white_10)))
                vp2.setThumbImageView(imageView)


            }
            vp2.setNeedShowWifiTip(false)
            OneShotPreDrawListener.add(vp2) {
                // Player height uses the same itemWidth and the ratio 0.5595238, which equals
                // 188/336. The info box's top margin uses 188/336 too, so the two must be changed
                // together.
                ViewUtils.setSizeByRatio(vp2, 0.5595238f, itemWidth, true)
            }
        }

        // The label is cleared explicitly when empty, so a recycled row does not keep the previous
        // item's label. TextUtils.isEmpty treats null as empty.
        holder.getViewOrNull<TextView>(R.id.al_label)?.let {
            if(!TextUtils.isEmpty(item.title_label)){
                it.text = item.title_label
            } else {
                it.text = ""
            }
        }

        holder.getViewOrNull<TextView>(R.id.al_recommend_reason)?.let {
            it.text = item.title
        }

        // The icon uses the game's vertical image, not its logo.
        GlideImageLoader.instance.displayPlaceholder(context,item.game?.image_vertical,
            holder.getViewOrNull<ImageView>(R.id.al_game_icon))
        holder.getViewOrNull<TextView>(R.id.al_game_name)?.let {
            it.text = item.game?.name
        }

        holder.getViewOrNull<RecyclerView>(R.id.al_game_tags)?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL,false)


            // A new TagAdapter is built on each binding from the tags split on commas. An empty
            // tags string still yields one empty entry, and null tags pass null.
            it.adapter = TagAdapter(R.layout.tag_item_view_al,item.game?.tags?.split(",")?.toList(),R.drawable.shape_black_4_4,it.resources.getColor(R.color.color_666666))
        }

        holder.getViewOrNull<TextView>(R.id.al_game_start)?.let {
            it.setOnClickListener(object :DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    // Nothing happens when the item has no game. Otherwise the click is tracked
                    // with the game id before startGame runs.
                    item.game?.let{game ->
                        val gid = game.id
                        //统计点击事件
                        val p = ActivityUtils.getTopActivity()
                        EventReporter.trackClick(p,null,"主页层","安利墙",gid.toString())

                        //启动游戏
                        GameManager.getInstance().startGame(gid, false, false, false, false, false, false, false, null, null, 0)
                    }
                }
            })
        }

        holder.getViewOrNull<TextView>(R.id.al_game_recommend_des)?.let {
            // INVISIBLE rather than GONE keeps the description's space in the layout when there is
            // no content.
            if(TextUtils.isEmpty(item.content)){
                it.visibility = View.INVISIBLE
            }else{
                it.visibility = View.VISIBLE
                // Runs before draw so that it.width, which the line budgets below depend on, is
                // the measured width.
                OneShotPreDrawListener.add(it) {
                    StringUtil.formatText(ContentFormatter.format(item.content))?.toString()?.let { text ->
                        val tp = it.paint?.apply {
                            textSize = SizeUtils.sp2px(13f).toFloat()
                        }?: Paint().also { p->
                            p.textSize = SizeUtils.sp2px(13f).toFloat()
                        }

                        val boldTextWidth = Paint(tp).apply {
                            typeface = Typeface.DEFAULT_BOLD
                        }.measureText("")
                        // Width budget for the whole text over two lines. For example, width 600,
                        // a bold part of 20, 10dp as 30 px and a double space of 8 px give 1200 -
                        // 20 - 60 - 32 = 1088 px.
                        val threshold = it.width * 2 - boldTextWidth - SizeUtils.dp2px(10f) * 2 - tp.measureText("  ") * 4
                        val textWidth = tp.measureText(text)
                        val firstLine = if(textWidth < threshold){
                            text
                        } else {
                            //超过两行宽度时截断，然后拼接...
                            val threshold1 = threshold - tp.measureText("...").roundToInt()

                            // Per-character widths are summed in order. The text is cut at the
                            // first index where the sum passes threshold1, the budget less the
                            // width of "...", and "..." is appended.
                            val tWidths = FloatArray(text.length)
                            tp.getTextWidths(text, tWidths)
                            var fl = 0f
                            var tempText = ""
                            for(i in text.indices){
                                fl += tWidths[i]
                                if(fl > threshold1){
                                    tempText = text.substring(0,i) + "..."
                                    break
                                }
                            }
                            tempText
                        }

                        //单行最大宽度由textview宽度决定
                        val threshold2 = it.width - boldTextWidth - SizeUtils.dp2px(10f) - tp.measureText("  ")

                        // A newline is inserted at the first character whose running width passes
                        // one line's budget, which fixes the break point. The widths come from the
                        // uncut text, which matches firstLine up to the cut.
                        val tWidths = FloatArray(text.length)
                        tp.getTextWidths(text, tWidths)
                        var threshold2Len = 0f
                        var tempText1 = firstLine
                        for(i in tempText1.indices){
                            threshold2Len += tWidths[i]
                            if(threshold2Len > threshold2){
                                tempText1 = firstLine.substring(0,i) +"\n" + firstLine.substring(i,firstLine.length)
                                break
                            }
                        }

                        // The spans are built in this order: opening quote image, spacing, a bold
                        // black segment, the text, spacing, closing quote image. create() then
                        // sets the result on the view.
                        SpanUtils.with(it)
                            .appendImage(R.drawable.ic_quotation_left,DynamicDrawableSpan.ALIGN_CENTER)
                            .append("  ")
                            .append("")
                            .setBold()
                            .setForegroundColor(Color.BLACK)
                            .append(tempText1)
                            .append("  ")
                            .appendImage(R.drawable.ic_quotation_right,DynamicDrawableSpan.ALIGN_CENTER)
                            .setVerticalAlign(2)
                            .create()
                    }
                }
            }
        }
    }

    /**
     * Both helpers ignore the clicked view and call the row's own click, so the fragment's item
     * click listener handles taps on the player and on the cover.
     */
    private fun performItemClick(holder:BaseViewHolder,v:View){
        holder.itemView.callOnClick()
    }

    private fun performCoverClick(holder:BaseViewHolder,v:View){
        holder.itemView.callOnClick()
    }

}
