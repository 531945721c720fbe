/*
 * Renders one trend entry as a timeline card. updateData fills in the parts from a TrendBean: the
 * date header, the pinned or timeline markers, a summary cut to five lines, a single image or an
 * image grid, a horizontal topic list, and the reply, star and share counts. Taps on the summary,
 * the counts, the head icon and the card go to the optional FindTrendHelp.OnTrendListener. onStar
 * also passes this view, so the listener can call updateStarState to refresh the star control. The
 * two list adapters are built lazily once per view and refilled on each bind. The shared
 * trendTimeMap decides which card of each year shows the year header.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.PersonalTrendViewBinding
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.manager.FindTrendHelp
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.valvavia.splay.android.popup.PostActionPopup
import java.util.Date
import pl.droidsonroids.gif.GifDrawable
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class PersonalTrendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<PersonalTrendViewBinding>(context, attrs) {

    /**
     * trendTimeMap lives in the companion, so every instance shares it. updateData only reads it.
     * A non-pinned card shows the year header only when its id equals the entry for its year, so
     * one card per year gets it. An empty map hides every such header.
     */
    companion object {
        // year -> id of the trend that carries that year's label
        var trendTimeMap = HashMap<String, Long>()
    }

    /**
     * Created on first access and kept for the life of the view; each bind swaps its list through
     * setList instead of building a new adapter.
     */
    private val mImageAdapter: BaseQuickAdapter<String, BaseViewHolder> by lazy {
        initImageAdapter()
    }
    /**
     * Same lazy, once-per-view lifetime as mImageAdapter, refilled from data.topics on each bind.
     */
    private val mTopicAdapter: BaseQuickAdapter<TrendBean.TopicBean, BaseViewHolder> by lazy {
        initTopicAdapter()
    }

    var mOnItemClickListener: CommonBottomPopup.ItemClickListener?=null
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): PersonalTrendViewBinding {
        return PersonalTrendViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {
    }

    private fun initImageAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_trend_image_view) {
            override fun convert(
                holder: BaseViewHolder,
                item: String
            ) {
                // Each item is an image source string handed to Glide, with the trend placeholder
                // shown until it loads.
                GlideImageLoader.instance.displayPlaceholder(
                    context, item,
                    holder.getView<ImageView>(R.id.item_img), R.drawable.ic_place_holder_trend
                )
            }
        }
    }

    private fun initTopicAdapter(): BaseQuickAdapter<TrendBean.TopicBean, BaseViewHolder> {
        return object :
            BaseQuickAdapter<TrendBean.TopicBean, BaseViewHolder>(R.layout.item_trend_topic_view) {
            override fun convert(
                holder: BaseViewHolder,
                item: TrendBean.TopicBean
            ) {
                holder.setText(R.id.item_name, item.name)
                // Every topic chip gets the same blue text color and background; nothing in the
                // item changes the styling.
                holder.setTextColor(R.id.item_name, Color.parseColor("#7DC7FF"))
                holder.itemView.setBackgroundResource(R.drawable.shape_trend_topic_bg_blue)
            }
        }
    }

    /**
     * Refreshes the star control after a star toggle without rebinding the whole card. Only a true
     * stared plays the star GIF; unstarring just updates the selected state and the count.
     */
    fun updateStarState(stared: Boolean, starNum: Int) {
        if (stared) {
            viewBinding?.animDz?.apply {
                visibility = View.VISIBLE
                setImageResource(R.raw.an_trend_star)
                (drawable as? GifDrawable)?.apply {
                    start()
                    // Hides the overlay once a loop of the GIF completes, so the animation view
                    // shows only while it plays.
                    addAnimationListener {
                        viewBinding?.animDz?.visibility = View.GONE
                    }
                }
            }
        }

        viewBinding?.tvDz?.apply {
            this?.isSelected=stared
            // A zero count shows the label 戳戳 instead of 0; other counts go through
            // AppUtil.formatLargeCount, the same rule updateData uses.
            setText(
                if (starNum == 0) "戳戳" else AppUtil.formatLargeCount(
                    starNum
                )
            )
        }
    }

    /**
     * Binds every part of the card from data and replaces its click listeners, so calling it again
     * with another trend fully rebinds the view. isInit only affects the bottom line of a pinned
     * card. With a null trendListener, the taps forwarded to it do nothing.
     */
    fun updateData(data: TrendBean, isInit: Boolean, trendListener: FindTrendHelp.OnTrendListener? = null) {
        visibility = View.VISIBLE

        // updated_at is split on the space and then on dashes. For "YYYY-MM-DD hh:mm:ss",
        // uploadYmd holds "hh:mm:ss" and uploadHms holds "YYYY-MM-DD", giving uploadDay "DD",
        // uploadMonth "MM" and uploadYear "YYYY". A null updated_at leaves all of them null.
        val trendUpdateYmdHms = data.updated_at
        val uploadYmd = trendUpdateYmdHms?.substringAfter(" ")
        val uploadHms = trendUpdateYmdHms?.substringBefore(" ")
        val uploadDay = uploadHms?.substringAfterLast("-")
        val uploadMonth = uploadHms?.substringBeforeLast("-")?.substringAfter("-")
        // The current time is formatted with TimeUtils' default pattern. Only the part before its
        // first dash, the current year, is compared, and the full string's length is the shape
        // check for updated_at.
        val currentYmdHms = TimeUtils.date2String(Date())
        val currentYmd = currentYmdHms.substringBefore("-")
        val uploadYear = uploadHms?.substringBefore("-")
        viewBinding?.dateDay?.text = uploadDay
        viewBinding?.dateMonth?.text = "$uploadMonth${'月'}"

        viewBinding?.dateYear?.let {
            val year = "$uploadYear${'年'}"
            // The year label shows only when updated_at has the current timestamp's length and its
            // year differs from the current year, so trends from this year show no year.
            if (trendUpdateYmdHms != null && trendUpdateYmdHms.length == currentYmdHms.length) {
                if (!TextUtils.equals(uploadYear, currentYmd)) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            } else {
                it.visibility = View.GONE
            }
            it.text = year
        }

        // Same visibility rule as dateYear, but the text is the bare year without the 年 suffix.
        viewBinding?.dateYearSecond?.let {
            if (trendUpdateYmdHms != null && trendUpdateYmdHms.length == currentYmdHms.length) {
                if (!TextUtils.equals(uploadYear, currentYmd)) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            } else {
                it.visibility = View.GONE
            }
            it.text = uploadYear
        }

        viewBinding?.countNumContainer?.visibility = View.VISIBLE
        // Five lines is the limit the pre-draw truncation below measures against.
        viewBinding?.sendSucMsg?.maxLines = 5
        viewBinding?.tvBlock?.text = data.region
        // A blank or null region hides the label instead of leaving an empty gap.
        viewBinding?.tvBlock?.visibility =
            if (data.region.isBlankOrNull())
                View.GONE
            else View.VISIBLE
        // top == 0 selects the ordinary timeline layout; any other value is laid out as pinned.
        if (data.top == 0) {
            // Drops the seconds, so "hh:mm:ss" becomes "hh:mm".
            val hourMinute = uploadYmd?.substringBeforeLast(":")
            viewBinding?.tvName?.text = hourMinute
            //当前这条趋势的ID
            val trendId = data.id
            //key:某一年,example:2023
            val trendYearKey = uploadYear
            //value:某一年的某一条趋势的ID
            val trendIdByYearKey = trendYearKey?.let { trendTimeMap.get(it) }
            // The header shows only if the map holds this year, the stored id is this trend's id,
            // and the year isn't the current one. A missing year or another trend's id hides it.
            viewBinding?.dateYearContainer?.visibility = if (trendIdByYearKey != null) {
                if (trendIdByYearKey == trendId && !TextUtils.equals(uploadYear, currentYmd)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            viewBinding?.groupTimeLine?.visibility = View.VISIBLE
            viewBinding?.bottomLine?.visibility = View.GONE
            viewBinding?.ivPostTop?.visibility = View.GONE
        } else {
            // Pinned cards show the whole updated_at string. Their timeline column is INVISIBLE
            // rather than GONE, so it still takes up its space.
            viewBinding?.tvName?.text = data.updated_at
            viewBinding?.dateYearContainer?.visibility = View.GONE
            viewBinding?.groupTimeLine?.visibility = View.INVISIBLE
            // The divider under a pinned card is hidden on the first bind and shown on later ones.
            viewBinding?.bottomLine?.visibility = if (isInit) View.GONE else View.VISIBLE
            viewBinding?.ivPostTop?.visibility = View.VISIBLE
        }

        // Only the first non-blank line of summ is shown, and a null summ becomes an empty string.
        // @mention spans and then face GIF spans are applied before any truncation.
        viewBinding?.sendSucMsg?.let {
            AppUtil.setContentText(
                it,
                (data.summ?:"").firstNonBlankLine()as String
            )
            AitSpanUtils.parseAitText(it)
            // Truncation runs in the face-parsing callback and then waits for the next pre-draw,
            // so lineCount and layout reflect the final spanned text.
            FaceSpanUtil.parseGifText(
                it,
                FaceSpanUtil.FACE_SIZE_SMALL_22
            ) {
                // Once laid out, cut the text to maxLines and append a "全文" hint
                OneShotPreDrawListener.add(
                    it, object : Runnable {
                        override fun run() {
                            // Example: if the fifth line ends at offset 120, endIndex is 118 and
                            // spanText keeps 118 characters. If slicing throws, the whole text is
                            // kept and the ellipsis becomes empty.
                            if (it.lineCount > it.maxLines) {
                                val lineEnd = it.layout.getLineEnd(it.maxLines - 1)
                                val endIndex = lineEnd - 2
                                var ellipsisText = "..."
                                val spanText = try {
                                    it.text.subSequence(
                                        0,
                                        endIndex
                                    )
                                } catch (e: Exception) {
                                    ellipsisText = ""
                                    it.text
                                }

                                val ellipsize = it.ellipsize
                                when (ellipsize) {
                                    TextUtils.TruncateAt.START -> {
                                        // Keeps the last spanText.length characters of the
                                        // original behind the ellipsis. text is captured first
                                        // because setText replaces it.
                                        val text = it.text
                                        it.setText(ellipsisText)
                                        it.append(text.subSequence(text.length - spanText.length, text.length))
                                    }
                                    // Splits spanText at its midpoint, e.g. 118 characters become
                                    // 59 before and 59 after the ellipsis.
                                    TextUtils.TruncateAt.MIDDLE -> {
                                        it.setText(
                                            spanText.subSequence(
                                                0,
                                                spanText.length / 2
                                            )
                                        )
                                        it.append(ellipsisText)
                                        it.append(
                                            spanText.subSequence(
                                                spanText.length / 2,
                                                spanText.length
                                            )
                                        )
                                    }
                                    else -> {
                                        // Cuts five characters before the line end, e.g. 115 of
                                        // 120, to leave room for the ellipsis and the "  全文" hint.
                                        // SpanUtils applies setForegroundColor to the last
                                        // appended segment, so only the hint turns blue.
                                        val spanTextNew = spanText.subSequence(0, lineEnd - 5)
                                        SpanUtils.with(it)
                                            .append(spanTextNew)
                                            .append(ellipsisText)
                                            .append("  全文")
                                            .setForegroundColor(Color.parseColor("#527ACC"))
                                            .create()
                                    }
                                }
                            }
                        }
                    })
            }
            // Tapping the summary forwards to onDetail, the same as tapping the card.
            it.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    trendListener?.onDetail(data)
                }
            })
        }

        // The image area appears only for a non-empty list. One image uses the single ImageView;
        // two or more use the grid.
        if (data.images != null && data.images?.isNotEmpty() == true == true) {
            viewBinding?.flTrendImages?.visibility = View.VISIBLE
            if (data.images != null && data.images?.size == 1) {
                viewBinding?.oneImage?.visibility = View.VISIBLE
                viewBinding?.manyImage?.visibility = View.GONE
                GlideImageLoader.instance.displayPlaceholder(
                    context, data.images?.get(0),
                    viewBinding?.oneImage, R.drawable.ic_place_holder_trend
                )
                // data.images is non-empty at bind time. When ActivityUtils.getTopActivity() returns
                // null, no viewer opens.
                viewBinding?.oneImage?.setOnClickListener {
                    com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let { activity ->
                        AppUtil.showImageViewer(
                            activity as FragmentActivity,
                            it as ImageView,
                            0,
                            data.images!!
                        )
                    }
                }
            } else {
                viewBinding?.oneImage?.visibility = View.GONE
                viewBinding?.manyImage?.visibility = View.VISIBLE
                viewBinding?.manyImage?.setHasFixedSize(true)
                with(viewBinding?.manyImage) {
                    // Exactly four images get two columns, a 2x2 block. Any other count of two or
                    // more uses three columns, e.g. five images fill one row of three and one of
                    // two.
                    this?.layoutManager = GridLayoutManager(
                        this@PersonalTrendView.context, if (data.images?.size == 4)
                            2 else
                            3
                    )
                }
                viewBinding?.manyImage?.let { manyImages ->
                    val adapter = mImageAdapter.apply {
                        setList(data.images)
                        // The listener is set again on each bind, so it captures the current
                        // data.images when it opens the viewer at the tapped position.
                        setOnItemClickListener { _, view, position ->
                            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                                AppUtil.showImageViewer(
                                    it as FragmentActivity,
                                    view as ImageView,
                                    position,
                                    data.images!!
                                )
                            }
                        }
                    }
                    manyImages.adapter = adapter
                }

            }
        } else {
            viewBinding?.flTrendImages?.visibility = View.GONE
        }

        if (data.topics != null && data.topics?.isNotEmpty() == true == true) {
            viewBinding?.rvTopic?.run {
                visibility = View.VISIBLE
                // Keeps this list out of the view hierarchy's saved instance state.
                isSaveEnabled = false
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val adapter = mTopicAdapter.apply {
                    setList(data.topics)
                    // The id is read from the adapter's current list at the tapped index. A topic
                    // with a null id opens nothing, but the click is reported either way.
                    setOnItemClickListener { _, _, i ->
                        mTopicAdapter.data[i].id
                            ?.let { TopicGroupActivity.start(this@run.context, it) }
                        EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity( ),null,"发现","动态底部话题",null)
                    }
                }
                this.adapter = adapter
            }
        } else {
            viewBinding?.rvTopic?.visibility = View.GONE
        }
        viewBinding?.tvPl.apply {
            // Reply count; tapping it forwards to onComment.
            this?.text = AppUtil.formatLargeCount(data.reply_num)
            this?.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    trendListener?.onComment(data)
                }
            })

        }

        viewBinding?.tvDz.apply {

            // selected mirrors data.stared, and a zero count reads 戳戳. onStar receives this view
            // so the listener can call updateStarState after toggling.
            this?.isSelected = data.stared
            this?.text =
                if (data.star_num == 0) "戳戳" else AppUtil.formatLargeCount(data.star_num)
            this?.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    trendListener?.onStar(data,this@PersonalTrendView)
                }
            })

        }

        viewBinding?.tvShare.apply {

            // Share count; tapping it forwards to onShare.
            this?.text = AppUtil.formatLargeCount(data.share_num)
            this?.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    trendListener?.onShare(data)
                }
            })

        }
        // Opens a PostActionPopup on the top activity, built from data.self, data.top and true.
        // The chosen action text is forwarded to onMoreAction; with no top activity nothing opens.
        viewBinding?.ivHead?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                    PostActionPopup(
                        it,
                        data.self,
                        data.top,
                        true
                    ).apply{
                        onItemTextClick = { text ->
                            trendListener?.onMoreAction(data, text)
                        }
                    }.showPopup()
                }
            }
        })
        // Taps on the card outside the views with their own listeners open the detail through
        // onDetail.
        setOnClickListener (object :DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                trendListener?.onDetail(data)
            }
        })

    }
}
