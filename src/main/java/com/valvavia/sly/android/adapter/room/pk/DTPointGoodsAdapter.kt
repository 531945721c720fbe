/*
 * Binds point-priced goods into list items whose size, margins and text sizes switch between
 * portrait and landscape, and runs a per-item cooldown sweep on the goods image. The adapter's
 * type selects the count display: type 0 shows a point price and a remaining count, type 2 shows
 * only an "X" count. Clicks go to the registered DataClickListener only while the image's progress
 * is zero or below. startCdAnimation starts a Timer whose PointCdTask raises that progress on the
 * UI thread until it is full, and updateRemain rewrites the count text of a single bound item in
 * place.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import callback.DataClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.room.PKGoodsPointBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.ShadowProgressRoundImageView
import java.util.Timer
import java.util.TimerTask

/**
 * The data list is cast to a MutableList for the base adapter, and type is read on every bind and
 * in updateRemain to choose which count views are written.
 */
class DTPointGoodsAdapter(layoutResId: Int, data: List<PKGoodsPointBean.DataBean>?, val type: Int = 0) : RoomPkBaseAdapter<PKGoodsPointBean.DataBean, BaseViewHolder>(layoutResId, data as MutableList<PKGoodsPointBean.DataBean>?) {

    /**
     * Stays null until setOnDataClickListener is called, and item clicks are dropped until then.
     */
    private var clickListener: DataClickListener<PKGoodsPointBean.DataBean>? = null

    fun setOnDataClickListener(onClickListener: DataClickListener<PKGoodsPointBean.DataBean>) {
        clickListener = onClickListener
    }

    /**
     * Sets every dimension on each bind, so a recycled view picks up the current orientation
     * without keeping values from a previous bind.
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: PKGoodsPointBean.DataBean) {
        // item
        val llContainer = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_item)
        llContainer?.let {
            // For example, in portrait the item is 70dp by 54dp with a 5dp end margin; in
            // landscape it is 52dp by 42dp with a 5dp top margin and a 4dp end margin.
            ViewUtils.setSize(it, SizeUtils.dp2px(if (isPortrait()) 70f else 52f), SizeUtils.dp2px(if (isPortrait()) 54f else 42f))
            ViewUtils.setMargins(it, top = if (isPortrait()) 0 else SizeUtils.dp2px(5f), end = SizeUtils.dp2px(if (isPortrait()) 5f else 4f))
        }
        // price
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_price)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_remain_num)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 8f else 6f)

        // container
        val container = baseViewHolder.getViewOrNull<View>(R.id.solider_container)
        container?.let {
            ViewUtils.setMargins(
                    it,
                    SizeUtils.dp2px(if (isPortrait()) 4f else 2f),
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f),
                    SizeUtils.dp2px(if (isPortrait()) 4f else 2f),
                    0)
        }
        // name
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_soldier_name)?.apply {
            setPadding(0,
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f),
                    0,
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
            text = dataBean.title
        }

        // icon
        GlideImageLoader.instance.displayGif(context,
                AppUtil.getSoldierLogo(dataBean.face_value, isLandscape(), isPortrait(), dataBean.image),
                baseViewHolder.getView<ImageView>(R.id.riv_soldier))

        // Any type other than 0 or 2 leaves the price and count views as the layout left them.
        when (type) {
            2 -> {
                baseViewHolder.getView<TextView>(R.id.tv_number).text = "X${dataBean.remain}"
            }
            0 -> {
                // A point value of zero or below hides the whole price row instead of showing a 0
                // price.
                if (dataBean.point > 0) {
                    baseViewHolder.getView<RelativeLayout>(R.id.rl_price).visibility = View.VISIBLE
                    baseViewHolder.getView<ImageView>(R.id.iv_aiyoubi_tag).visibility = View.VISIBLE
                    baseViewHolder.getView<ImageView>(R.id.iv_aiyoubi_tag).setImageResource(R.drawable.ic_asset_xyg)
                    baseViewHolder.getView<TextView>(R.id.tv_price).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.tv_price).text = "${dataBean.point}"
                } else {
                    baseViewHolder.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                }

                // The remaining count is shown only while it is positive, so with remain = 3 the
                // text reads with the count 3 and with remain = 0 the view is gone.
                if (dataBean.remain > 0) {
                    baseViewHolder.getView<TextView>(R.id.tv_remain_num).visibility = View.VISIBLE
                    baseViewHolder.getView<TextView>(R.id.tv_remain_num).text = "余${dataBean.remain}"
                } else {
                    baseViewHolder.getView<TextView>(R.id.tv_remain_num).visibility = View.GONE
                }
            }
        }

        val soldierImage = baseViewHolder.getView<ShadowProgressRoundImageView>(R.id.riv_soldier)
        // The listener also drops repeated taps within 500 ms. A click while progress is above
        // zero means the cooldown sweep is still on screen, so it is only logged.
        llContainer?.setOnClickListener(object : OnClickFastListenerV3(500) {
            override fun onFastClick(v: View?) {
                if (soldierImage.progress <= 0) {
                    clickListener?.onDataClick(soldierImage, dataBean)
                } else {
                    LogUtils.d("DTPointGoodsAdapter -> cdView is showing")
                }
            }
        })
    }

    /**
     * Does nothing if the item at this position has no bound view, for example when it is scrolled
     * off screen.
     */
    fun startCdAnimation(position: Int) {
        val cdView = getViewByPosition(position, R.id.riv_soldier) as? ShadowProgressRoundImageView?
        cdView ?: return
        val item = getItem(position)
        val cdTimer = Timer()
        /**100进度，转100次*/
        val cdTimerTask = PointCdTask(cdView, this, cdTimer)
        // Splits the cooldown into 100 ticks. A soldier cooldown of 5 gives a period of 5 * 1000 /
        // 100 = 50 ms, so the 100 ticks last about 5 seconds; the first tick runs after 1 ms.
        cdTimer.scheduleAtFixedRate(cdTimerTask, 1, (AppUtil.getSoldierCd(item.face_value) * 1000 / 100).toLong())
    }


    /**
     * 这个定时器是为了在cd下显示进度，然后一个循环转完100次
     */
    class PointCdTask(val view: ShadowProgressRoundImageView, val adapter: DTPointGoodsAdapter, val timer: Timer) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so every progress change is posted to the UI
         * thread of the adapter's context, which must be a SlyActivity.
         */
        override fun run() {
            // Reads the progress from the timer thread, while the increments are posted to the UI
            // thread. Snapping to 100 once it reaches 98 finishes the sweep even if a posted
            // increment has not yet run.
            if (view.progress >= 98) {
                (adapter.context as SlyActivity).runOnUiThread {
                    setProgressFull(view)
                }
                // Cancelling the timer ends this task, and each startCdAnimation call owns its own
                // Timer.
                timer.cancel()
            } else {
                (adapter.context as SlyActivity).runOnUiThread {
                    incrementProgress(view)
                }
            }
        }

        companion object {

            private fun incrementProgress(spriv: ShadowProgressRoundImageView) {
                spriv.progress = spriv.progress + 1
            }

            private fun setProgressFull(spriv: ShadowProgressRoundImageView) {
                spriv.progress = 100
            }
        }
    }

    /**
     * Updates only the bound view for the position. No rebind is done, and an unbound position is
     * skipped.
     */
    fun updateRemain(position: Int) {
        when (type) {
            0 -> {
                val tvRemain = getViewByPosition(position, R.id.tv_remain_num) as? TextView
                tvRemain?.let {
                    val item = getItem(position)
                    LogUtils.d("DTPointGoodsAdapter -> updateRemain,position:$position, remain:${item.remain}")
                    if (item.remain > 0) {
                        it.visibility = View.VISIBLE
                        it.text = "余${item.remain}"
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Every type other than 0, including types that convert never writes a count for,
                // gets the "X" count text.
                val tvRemain = getViewByPosition(position, R.id.tv_number) as? TextView
                tvRemain?.let {
                    val item = getItem(position)
                    LogUtils.d("DTPointGoodsAdapter -> updateRemain2,position:$position, remain:${item.remain}")
                    it.text = "X${item.remain}"
                }
            }
        }
    }
}
