/*
 * Binds the card rows of a room PK list from MyCardListBean.CardList, following the same pattern
 * as the goods adapter. Here the whole item view is sized, and the count is an always-visible
 * label with an X prefix. Taps go to the listener from setDataClickListener only while the row's
 * ShadowProgressRoundImageView progress is 0 or less. startProgress then runs a Timer whose
 * ProgressTask raises that progress to 100 on the UI thread, and updateRemain rewrites the count
 * from the current bean.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.ShadowProgressRoundImageView
import callback.DataClickListener
import java.util.Timer
import java.util.TimerTask

class DTGroupCardAdapter(layoutResId: Int, data: MutableList<MyCardListBean.CardList>?) : RoomPkBaseAdapter<MyCardListBean.CardList, BaseViewHolder>(layoutResId, data) {
    /**
     * Stays null until setDataClickListener is called; until then taps reach no one.
     */
    private var clickListener: DataClickListener<MyCardListBean.CardList>? = null

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: MyCardListBean.CardList) {
        baseViewHolder.itemView.apply {
            // The item view itself is resized: 70 by 52 dp in portrait, 48 by 36 dp otherwise.
            ViewUtils.setSize(this, SizeUtils.dp2px(if (isPortrait()) 70f else 48f), SizeUtils.dp2px(if (isPortrait()) 52f else 36f))
            ViewUtils.setMargins(this, null, null, SizeUtils.dp2px(if (isPortrait()) 5f else 6f), null)
        }
        baseViewHolder.getViewOrNull<FrameLayout>(R.id.rv_soldier_contaier)?.apply {
            ViewUtils.setMargins(this, SizeUtils.dp2px(if (isPortrait()) 4f else 2f), SizeUtils.dp2px(if (isPortrait()) 3f else 2f), SizeUtils.dp2px(if (isPortrait()) 4f else 2f), 0)
        }

        baseViewHolder.getViewOrNull<TextView>(R.id.tv_soldier_name)?.apply {
            setPadding(0, SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f), 0, SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
            text = dataBean.goods_title
        }
        GlideImageLoader.instance.displayPlaceholder(
                context,
                AppUtil.getSoldierLogo(dataBean.face_value, isLandscape(), isPortrait(), dataBean.goods_image),
                baseViewHolder.getView<ImageView>(R.id.riv_soldier)
        )
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_number)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 8f)
            // Unlike the goods row, the count is never hidden: a remain of 0 shows X0.
            text = "X" + dataBean.remain
        }
        val progressView = baseViewHolder.getView<ShadowProgressRoundImageView>(R.id.riv_soldier)
        baseViewHolder.getView<LinearLayout>(R.id.ll_item).setOnClickListener(object : OnClickFastListenerV3(500) {
            override fun onFastClick(v: View?) {
                // Any positive progress, including the 100 set when a cooldown finishes, makes the
                // tap only log.
                if (progressView.progress <= 0) {
                    LogUtils.d("DTGroupCardAdapter -> spriv.progress:${progressView.progress}")
                    clickListener?.onDataClick(progressView, dataBean)
                } else {
                    LogUtils.d("DTGroupCardAdapter -> cdView is showing")
                }
            }
        })
    }

    /**
     * Returns without a timer when no view is found for the position. The period is the cooldown
     * for the face value times 1000, divided by 100. A value of 2 gives 20 ms per tick, so the bar
     * takes about 2000 ms to fill.
     */
    fun startProgress(position: Int) {
        val progressView: ShadowProgressRoundImageView = getViewByPosition(position, R.id.riv_soldier) as? ShadowProgressRoundImageView
                ?: return
        val item = getItem(position)
        val timer = Timer()
        timer.scheduleAtFixedRate(ProgressTask(progressView, timer), 1, AppUtil.getSoldierCd(item.face_value).times(1000).div(100).toLong())

    }

    /**
     * Takes remain from the bean in the list, so that bean must be changed first; the label stays
     * visible at zero.
     */
    fun updateRemain(position: Int) {
        val remainText: TextView = getViewByPosition(position, R.id.tv_number) as? TextView
                ?: return
        val item = getItem(position)
        remainText.apply {
            text = "X${item.remain}"
        }

    }

    fun setDataClickListener(onClickListener: DataClickListener<MyCardListBean.CardList>) {
        clickListener = onClickListener
    }

    /**
     * Advances the cooldown progress by one step per tick; stops the timer once it is full.
     */
    inner class ProgressTask internal constructor(internal val progressView: ShadowProgressRoundImageView, private val timer: Timer) : TimerTask() {

        /**
         * Posts view changes to the UI thread through the adapter's context, which must be a
         * SlyActivity. Cancelling the timer after the final post stops all further ticks.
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
            // Adds one point per tick; the 98 threshold in run leaves the last step to
            // finishProgress.
            progressView.progress = progressView.progress + 1
        }
    }
}
