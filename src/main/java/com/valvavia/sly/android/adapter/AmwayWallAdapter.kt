/*
 * Binds wall feed items into cards of two sizes, picked by smallCard, which also chooses the row
 * layout. convert fills in the texts, images, video, tags and start button right away. All work
 * that depends on size is put off until just before the next draw, through OneShotPreDrawListener
 * runnables that share one computed card width. PlayerShowRunnable and CoverMarginRunnable both
 * use the 188/336 player ratio, so the game container's offset follows the player's height. Taps
 * on the player or its cover are passed on to the row's own click, and the start button first
 * reports a click event and then launches the game.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.player.VideoPlayer2
import kotlin.math.roundToInt

/**
 * The layout is fixed by smallCard when the adapter is built. Changing smallCard later alters only
 * the width used in convert and the ratio read in AlphaAnimRunnable.
 */
class AmwayWallAdapter(
    var smallCard: Boolean = false
) : BaseQuickAdapter<AlWallListBean.DataItem, BaseViewHolder>(
    if (smallCard) R.layout.item_home_amway_wall else R.layout.item_view_al_wall
) {
    /**
     * Sizes the whole row against the card width, using ratio 1 for small cards and 0.98214287
     * otherwise. smallCard is read when the runnable runs, not when it is created.
     */
    class AlphaAnimRunnable(
        private val view: View,
        private val target: View,
        private val adapter: AmwayWallAdapter,
        private val width: Int
    ) : Runnable {
        override fun run() {
            ViewUtils.setSizeByRatio(
                target,
                if (adapter.smallCard) 1f else 0.98214287f,
                width,
                true
            )
        }
    }

    /**
     * Sizes the player with the same 188/336 ratio that CoverMarginRunnable uses to place the game
     * container.
     */
    class PlayerShowRunnable(
        private val view: View,
        private val player: VideoPlayer2,
        private val width: Int
    ) : Runnable {
        override fun run() {
            ViewUtils.setSizeByRatio(
                player,
                188 / 336f,
                width,
                true
            )
        }
    }

    class CoverMarginRunnable(
        private val view: View,
        private val target: View,
        private val width: Int
    ) : Runnable {
        override fun run() {
            val lp = target.layoutParams
            var realLp: FrameLayout.LayoutParams? = null
            // Only FrameLayout params carry the margin set here. Any other params type leaves
            // realLp null.
            if (lp is FrameLayout.LayoutParams) {
                realLp = lp
            }
            realLp?.run {
                // Puts the container's top edge SizeUtils.dp2px(13f) above the player's bottom. A width of
                // 672 gives round(376) before that offset.
                topMargin = (this@CoverMarginRunnable.width * 188 / 336f).roundToInt() - SizeUtils.dp2px(13f)
            }
            target.layoutParams = realLp
        }

    }

    /**
     * Fits the item's content into at most two lines between quote images. It must run after
     * layout because every budget comes from textView.width.
     */
    class RecommendTextRunnable(
        private val view: View,
        private val item: AlWallListBean.DataItem,
        private val textView: TextView
    ) : Runnable {
        override fun run() {
            val content = StringUtil.formatText(
                ContentFormatter.format(item.content)
            ).toString()
            val paint = textView?.paint ?: Paint()
            // TextView.paint is the view's own paint, so this also sets the view's text size to
            // 13sp.
            paint.textSize = SizeUtils.sp2px(13f).toFloat()
            val oneLineTextLength = paint.measureText(content)
            val titleCountInOneLine =
                Paint(paint).run {
                    typeface = Typeface.DEFAULT_BOLD
                    this.measureText("")
                }
            // Budget for two lines: twice the view width, less the bold title, two SizeUtils.dp2px(10f)
            // gaps and four double-space widths.
            val frontLength = textView?.width?.times(2)
                ?.minus(titleCountInOneLine)
                ?.minus(SizeUtils.dp2px(10f) * 2)
                ?.minus(paint.measureText("  ") * 4)!!
            var showContent = content
            // Content is cut only when its single-line width reaches the two-line budget. Example:
            // a budget of 500 with "..." measuring 20 gives usefulWidth 480. Widths are summed per
            // character, and the text is cut just before the character that pushes the sum past
            // 480, then "..." is appended.
            if (oneLineTextLength >= frontLength) {
                var count = 0f
                val widths = FloatArray(content.length)
                val usefulWidth = frontLength.minus((paint.measureText("...")).roundToInt())
                paint.getTextWidths(content, widths)
                // stays empty when no cut point is found
                showContent = ""
                for (index in content.indices) {
                    count += widths[index]
                    if (count > usefulWidth) {
                        showContent = "${content.substring(0, index)}..."
                        break
                    }
                }
            }
            // Second pass: a newline goes before the first character that overflows line one. Line
            // one holds the view width less the title, one gap and one double space. Example:
            // width 300, title 0, gap 30 and space 10 give 260, so the character whose running sum
            // passes 260 starts line two.
            var count = 0f
            val firstLineLength =
                textView?.width?.minus(titleCountInOneLine)
                    ?.minus(SizeUtils.dp2px(10f))
                    ?.minus(paint.measureText("  "))
            // widths are measured on the untruncated text
            val widths = FloatArray(content.length)
            paint.getTextWidths(content, widths)
            for (index in showContent.indices) {
                count += widths[index]
                if (count > firstLineLength!!) {
                    showContent =
                        "${showContent.substring(0, index)}\n${
                            showContent.substring(
                                index,
                                showContent.length
                            )
                        }"
                    break
                }
            }
            // Replaces the view's text with the final spannable: left quote image, two spaces, an
            // empty bold black title, the content, two spaces and the right quote image.
            SpanUtils.with(textView)
                .appendImage(R.drawable.ic_quotation_left, 2)
                .append("  ")
                .append("").setBold()
                .setForegroundColor(Color.BLACK)
                .append(showContent).append("  ")
                .appendImage(R.drawable.ic_quotation_right, 2)
                .setVerticalAlign(2)
                .create()
        }
    }

    override fun convert(holder: BaseViewHolder, item: AlWallListBean.DataItem) {
        // Small cards have a fixed width. Full cards span the shorter screen edge less SizeUtils.dp2px(12f)
        // on each side.
        val arWidth = if (smallCard)
            // Full cards use ViewUtils.minEdge, so a card's width does not change with
            // orientation.
            SizeUtils.dp2px(298f)
        else ViewUtils.minEdge - SizeUtils.dp2px(12f) * 2

        holder.itemView.run {
            // The row's size is applied before its first draw, so rows measured at different times
            // all end up the same size.
            OneShotPreDrawListener.add(this, AlphaAnimRunnable(this, this, this@AmwayWallAdapter, arWidth))
        }

        holder.getViewOrNull<View>(R.id.al_game_container)?.run {
            OneShotPreDrawListener.add(
                this,
                CoverMarginRunnable(
                    this,
                    this,
                    arWidth
                )
            )
        }
        holder.getViewOrNull<VideoPlayer2>(R.id.video_player)?.run {
            mPlayingLoc = VideoPlayer2.PlayLocation.AL_WALL
            // A tap on the player counts as a tap on the whole item.
            setOnClickListener2 {
                clickItemViewForPlayer(holder, it)
            }
            // Only the first video is played. With none, the url is emptied, so a reused row does not
            // keep the video of the item it showed before.
            val videoItem = item.video?.getOrNull(0)
            setUp(videoItem?.src ?: "", true, CacheDirUtil.getCacheDir(context.applicationContext), "")

            // The cover falls back to the game logo when there is no video or the video has no
            // cover.
            val coverImageUrl = videoItem?.cover ?: item.game?.logo
            // The thumbnail is built and loaded with a white_10 color placeholder, then returned
            // so the next run can hand it to the player.
            coverImageUrl?.run {
                val thumbImageView = RoundedImageView(context)
                thumbImageView.setOnClickListener {
                    clickItemViewForCover(holder, it)
                }

                thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideImageLoader.instance.displayDrawable(
                    context,
                    coverImageUrl,
                    thumbImageView,
                    ColorDrawable(context.resources.getColor(R.color.white_10))
                )
                thumbImageView
            }?.run {
                setThumbImageView(this)
            }
            setNeedShowWifiTip(false)
            OneShotPreDrawListener.add(this, PlayerShowRunnable(this, this, arWidth))
        }

        // Both branches assign, so a reused row never keeps the previous item's label.
        holder.getViewOrNull<TextView>(R.id.al_label)?.run {
            // An empty label clears whatever text the view already holds.
            if (!TextUtils.isEmpty(item.title_label)) {
                text = item.title_label
            } else {
                text = ""
            }
        }

        holder.getViewOrNull<TextView>(R.id.al_recommend_reason)?.run {
            text = item.title
        }

        GlideImageLoader.instance.displayPlaceholder(
            this@AmwayWallAdapter.context,
            item.game?.image_vertical,
            holder.getViewOrNull<ImageView>(R.id.al_game_icon)
        )

        holder.getViewOrNull<TextView>(R.id.al_game_name)?.run {
            text = item.game?.name
        }

        // A new layout manager and TagAdapter are made on every bind. Tags are a comma-separated
        // string, so "a,b" becomes ["a", "b"], and null tags give a null list.
        holder.getViewOrNull<RecyclerView>(R.id.al_game_tags)
            ?.run {
                setHasFixedSize(true)
                layoutManager =
                    LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                adapter = TagAdapter(
                    R.layout.tag_item_view_al,
                    item.game?.tags?.split(",")?.toList(),
                    R.drawable.shape_black_4_4,
                    textColor = resources.getColor(R.color.color_666666)
                )
            }

        holder.getViewOrNull<TextView>(R.id.al_game_start)
            ?.run {
                // A new listener is made per bind, so it holds the item now shown, not one from an
                // earlier bind.
                setOnClickListener(GameStartClickListener(item))
            }

        holder.getViewOrNull<TextView>(R.id.al_game_recommend_des)?.run {
            if (TextUtils.isEmpty(item.content)) {
                // INVISIBLE keeps the view's space, so the card keeps its height when there is no
                // content. No text is built in that case.
                visibility = View.INVISIBLE
                return@run
            }
            visibility = View.VISIBLE
            OneShotPreDrawListener.add(
                this,
                RecommendTextRunnable(this, item, this)
            )
        }
    }

    //点击item
    private fun clickItemViewForPlayer(holder: BaseViewHolder, view: View) {
        // Same path as a cover tap: any click listener on the row handles the tap.
        holder.itemView.callOnClick()
    }

    //点击item
    private fun clickItemViewForCover(holder: BaseViewHolder, view: View) {
        holder.itemView.callOnClick()
    }

    /**
     * Debounced so repeated taps do not start the game several times. Nothing happens when the
     * item has no game or the game has no id.
     */
    class GameStartClickListener(private val item: AlWallListBean.DataItem) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            val id = item.game?.id
            id?.run {
                // The click is reported against the current top activity before the game starts,
                // using the game id as the last value.
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "主页层",
                    "安利墙",
                    id.toString()
                )
                GameManager.getInstance().startGame(this, false, false, false, false, false, false, false, null, null, 0)
            }
        }

    }
}
