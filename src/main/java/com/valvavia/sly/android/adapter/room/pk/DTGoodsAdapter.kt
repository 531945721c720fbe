/*
 * Binds the goods rows of a room PK list. Each row is sized for portrait or another orientation,
 * shows its title, image, price and remaining count, and has its taps gated by a cooldown overlay.
 * A tap reaches the listener set through setDataClickListener only while the row's
 * ShadowProgressRoundImageView has a progress of 0 or less. After that, the caller drives the row
 * in two ways. startProgress runs a java.util.Timer whose ProgressTask raises that same view's
 * progress on the UI thread until it reaches 100. updateRemain redraws the count label from the
 * list's current bean.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.ShadowProgressRoundImageView
import callback.DataClickListener
import java.util.Timer
import java.util.TimerTask

/**
 * 上阵兵种
 */
class DTGoodsAdapter(layoutResId: Int, data: MutableList<SectionGoodBean.GoodsBean>?) : RoomPkBaseAdapter<SectionGoodBean.GoodsBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Single receiver of tap events. It stays null until setDataClickListener runs, and until then
     * the safe call drops taps silently.
     */
    private var clickListener: DataClickListener<SectionGoodBean.GoodsBean>? = null

    /**
     * Layout tweaks use getViewOrNull, so a layout without those ids is left untouched. The bound
     * views use getView, which needs the id to be present in the layout.
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: SectionGoodBean.GoodsBean) {
        val ll_item = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_item)
        ll_item?.apply {
            // Portrait rows are 70 by 54 dp; other orientations get 50 by 38 dp.
            ViewUtils.setSize(this, SizeUtils.dp2px(if (isPortrait()) 70f else 50f), SizeUtils.dp2px(if (isPortrait()) 54f else 38f))
        }
        ll_item?.apply {
            ViewUtils.setMargins(this, null, if (isPortrait()) 0 else SizeUtils.dp2px(5f), SizeUtils.dp2px(if (isPortrait()) 5f else 4f), null)
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_price)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_remain_num)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 8f else 6f)
        }

        baseViewHolder.getViewOrNull<View>(R.id.solider_container)?.apply {
            ViewUtils.setMargins(this, SizeUtils.dp2px(if (isPortrait()) 4f else 2f), SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f), SizeUtils.dp2px(if (isPortrait()) 4f else 2f), 0)
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.tv_soldier_name)?.apply {
            setPadding(0, SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f), 0, SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
        }
        baseViewHolder.getView<TextView>(R.id.tv_soldier_name).text = dataBean.title
        // AppUtil.getSoldierLogo picks the image source from the face value, the orientation flags
        // and the bean's own image.
        GlideImageLoader.instance.displayPlaceholder(
                context,
                AppUtil.getSoldierLogo(dataBean.faceValue, isLandscape(), isPortrait(), dataBean.image),
                baseViewHolder.getView<ImageView>(R.id.riv_soldier)
        )
        // TextUtils.isEmpty treats null and "" alike. Both branches set visibility because a
        // recycled row may still show the previous item's price.
        if (!TextUtils.isEmpty(dataBean.retailPrice)) {
            baseViewHolder.getView<RelativeLayout>(R.id.rl_price).visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.iv_aiyoubi_tag).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_price).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_price).text = dataBean.retailPrice
        } else {
            baseViewHolder.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        }

        // A remain of 3 renders as 余3; zero or a negative value hides the label.
        if (dataBean.remain > 0) {
            baseViewHolder.getView<TextView>(R.id.tv_remain_num).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_remain_num).text = "余" + dataBean.remain
        } else {
            baseViewHolder.getView<TextView>(R.id.tv_remain_num).visibility = View.GONE
        }

        val progressView = baseViewHolder.getView<ShadowProgressRoundImageView>(R.id.riv_soldier)
        baseViewHolder.getView<LinearLayout>(R.id.ll_item).setOnClickListener(object : OnClickFastListenerV3(500) {
            override fun onFastClick(v: View?) {
                // Progress above 0 means a cooldown is on the view. The 100 left by a finished
                // ProgressTask also counts, so the tap only logs while any positive value remains.
                if (progressView.progress <= 0) {
                    clickListener?.onDataClick(progressView, dataBean)
                } else {
                    LogUtils.d("DTGoodsAdapter -> cdView is showing")
                }
            }
        })
    }

    /**
     * Returns without starting a timer when the adapter cannot resolve a view for this position.
     * The period spreads the cooldown over 100 ticks: a cooldown value of 5 gives 5 * 1000 / 100 =
     * 50 ms per tick, so the bar fills in about 5000 ms after a 1 ms delay. The task holds the
     * view object rather than the position.
     */
    fun startProgress(position: Int) {
        val progressView: ShadowProgressRoundImageView = getViewByPosition(position, R.id.riv_soldier) as? ShadowProgressRoundImageView
                ?: return
        val item = getItem(position)
        val timer = Timer()
        timer.scheduleAtFixedRate(ProgressTask(progressView, timer), 1, AppUtil.getSoldierCd(item.faceValue).times(1000).div(100).toLong())
    }

    /**
     * Reads remain from the item in the data list, so the caller must change the bean before
     * calling. As in convert, a value of zero or less hides the label.
     */
    fun updateRemain(position: Int) {
        val remainText: TextView = getViewByPosition(position, R.id.tv_remain_num) as? TextView
                ?: return
        val item = getItem(position)
        LogUtils.d("DTGoodsAdapter -> updateRemain,position:${position}, remain:${item.remain}")
        if (item.remain > 0) {
            remainText.visibility = View.VISIBLE
            remainText.text = "余" + item.remain
        } else {
            remainText.visibility = View.GONE
        }
    }

    fun setDataClickListener(onClickListener: DataClickListener<SectionGoodBean.GoodsBean>) {
        clickListener = onClickListener
    }

    /**
     * Advances the cooldown progress by one step per tick; stops the timer once it is full.
     */
    inner class ProgressTask internal constructor(internal val progressView: ShadowProgressRoundImageView, private val timer: Timer) : TimerTask() {

        /**
         * Runs on the timer thread, so every view change is posted to the UI thread, and the cast
         * needs the adapter's context to be a SlyActivity. At 98 or above it posts the jump to 100
         * and cancels the timer, which stops any further ticks.
         */
        override fun run() {
            if (progressView.progress >= 98) {
                (context as SlyActivity).runOnUiThread { finishProgress(progressView) }
                timer.cancel()
            } else {
                (context as SlyActivity).runOnUiThread { advanceProgress(progressView) }
            }
        }

        private fun finishProgress(progressView: ShadowProgressRoundImageView) {
            progressView.progress = 100
        }

        private fun advanceProgress(progressView: ShadowProgressRoundImageView) {
            // Each tick adds 1, so starting from 0 about 98 ticks pass before run switches to the
            // final jump.
            progressView.progress = progressView.progress + 1
        }
    }
}
