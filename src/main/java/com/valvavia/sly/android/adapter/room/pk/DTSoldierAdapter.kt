/*
 * Binds soldier items into orientation-dependent list cells and shows a lock with a level label
 * when the item's level is above myLevel. Each bind sets sizes, margins, backgrounds, gravity and
 * image corner radii, then loads a logo chosen by isPortrait and isLandscape. As in the other PK
 * adapter, clicks reach the DataClickListener only while the image's progress is zero or below.
 * startCdAnimation drives that progress with a Timer and SoldierCdTask, whose 100 ticks span the
 * item's cd value in seconds.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.DataClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.ShadowProgressRoundImageView
import java.util.Timer
import java.util.TimerTask

/**
 * myLevel is mutable and is compared with each item's level on every bind, so a changed value
 * shows only on items bound after the change.
 */
class DTSoldierAdapter(layoutResId: Int,
                       data: List<RoomPKGameSoldierBean>?,
                       var myLevel: Int) : RoomPkBaseAdapter<RoomPKGameSoldierBean, BaseViewHolder>(layoutResId, data as MutableList<RoomPKGameSoldierBean>?) {

    private var clickListener: DataClickListener<RoomPKGameSoldierBean>? = null

    fun setOnDataClickListener(onClickListener: DataClickListener<RoomPKGameSoldierBean>) {
        clickListener = onClickListener
    }

    /**
     * Sets each layout attribute in both orientations so that recycled views never keep values
     * from a previous bind.
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomPKGameSoldierBean) {
        // item
        val llItem = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_item)
        llItem?.let {
            ViewUtils.setSize(it,
                    SizeUtils.dp2px(if (isPortrait()) 70f else 28f),
                    SizeUtils.dp2px(if (isPortrait()) 47f else 28f))
            ViewUtils.setMargins(it,
                    top = if (isPortrait()) 0 else SizeUtils.dp2px(5f),
                    end = SizeUtils.dp2px(if (isPortrait()) 5f else 3f))

            // A resource id of 0 clears the background, so landscape items have no background
            // image.
            it.setBackgroundResource(if (isPortrait()) R.mipmap.pk_room_soldier_bg else 0)
        }
        // price
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_price)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 7f)
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_remain_num)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 8f else 5f)

        // container
        baseViewHolder.getViewOrNull<View>(R.id.solider_container)?.let {
            ViewUtils.setMargins(it,
                    SizeUtils.dp2px(if (isPortrait()) 4.0f else 2.0f),
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.5f),
                    SizeUtils.dp2px(if (isPortrait()) 4f else 2f),
                    0)
        }
        // name
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_soldier_name)?.apply {
            visibility = if (isPortrait()) View.VISIBLE else View.GONE
            setPadding(0,
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.0f),
                    0,
                    SizeUtils.dp2px(if (isPortrait()) 3f else 1.0f))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 10f else 7f)
        }

        // level background
        baseViewHolder.getViewOrNull<View>(R.id.bg_level)?.apply {
            // Shown only in landscape for locked items, where the name is hidden and this overlay
            // marks the lock.
            visibility = if (!isPortrait() && myLevel < dataBean.level) View.VISIBLE else View.GONE
        }
        // level
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_level)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isPortrait()) 9f else 6f)
            typeface = if (isPortrait()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            setBackgroundResource(if (isPortrait()) R.drawable.shape_pk_soldier_level_bg else 0)
            setPadding(
                    if (isPortrait()) SizeUtils.dp2px(4f) else 0,
                    0,
                    if (isPortrait()) SizeUtils.dp2px(4f) else 0,
                    0)
            // gravity
            val levelParams = layoutParams as? FrameLayout.LayoutParams
            // The params are assigned back so that the new gravity is applied; if the parent is
            // not a FrameLayout the cast yields null and the gravity is left unchanged.
            levelParams?.gravity = if (isPortrait()) Gravity.BOTTOM or Gravity.CENTER else Gravity.CENTER or Gravity.TOP
            layoutParams = levelParams

            ViewUtils.setMargins(this, start = if (isPortrait()) 0 else SizeUtils.dp2px(2f))
        }
        // lock
        baseViewHolder.getViewOrNull<View>(R.id.iv_lock)?.let {
            ViewUtils.setSize(it,
                    SizeUtils.dp2px(if (isPortrait()) 17f else 8f),
                    SizeUtils.dp2px(if (isPortrait()) 14f else 6f))
            val lockParams = it.layoutParams as? FrameLayout.LayoutParams
            lockParams?.gravity = if (isPortrait()) Gravity.TOP or Gravity.END else Gravity.TOP or Gravity.START
            it.layoutParams = lockParams
            ViewUtils.setMargins(it, start = if (isPortrait()) 0 else SizeUtils.dp2px(2f))
        }
        // 背景
        baseViewHolder.getViewOrNull<View>(R.id.bg_soldier)?.apply {
            setBackgroundResource(if (isPortrait()) R.mipmap.pk_room_soldier_bg_top else 0)
        }
        baseViewHolder.getView<TextView>(R.id.tv_soldier_name).text = dataBean.name

        val soldierImage = baseViewHolder.getView<ShadowProgressRoundImageView>(R.id.riv_soldier)
        // The first two radii are always 6dp, and the last two are 6dp only in landscape. Portrait
        // therefore rounds just two corners, and landscape rounds all four.
        soldierImage.setCornerRadius(
                SizeUtils.dp2px(6f).toFloat(),
                SizeUtils.dp2px(6f).toFloat(),
                if (isPortrait()) 0f else SizeUtils.dp2px(6f).toFloat(),
                if (!isPortrait()) SizeUtils.dp2px(6f).toFloat() else 0f)

        // Within the portrait case, isLandscape picks logo over blueLogo. Otherwise it picks
        // redHorizontalLogo over blueHorizontalLogo.
        GlideImageLoader.instance.displayGif(context,
                when {
                    isPortrait() -> {
                        if (isLandscape()) dataBean.logo else dataBean.blueLogo
                    }
                    else -> {
                        if (isLandscape()) dataBean.redHorizontalLogo else dataBean.blueHorizontalLogo
                    }
                },
                view = soldierImage)
        // With myLevel = 3, an item of level 5 shows the lock and the label "Lv.5", and an item of
        // level 3 hides both.
        if (myLevel < dataBean.level) {
            // 锁住
            baseViewHolder.getViewOrNull<ImageView>(R.id.iv_lock)?.visibility = View.VISIBLE
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_level)?.visibility = View.VISIBLE
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_level)?.text = "Lv.${dataBean.level}"
        } else {
            // 解锁
            baseViewHolder.getViewOrNull<ImageView>(R.id.iv_lock)?.visibility = View.GONE
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_level)?.visibility = View.GONE
        }

        // Taps within 500 ms are dropped, and a tap during a running cooldown (progress above
        // zero) is only logged.
        llItem?.setOnClickListener(object : OnClickFastListenerV3(500) {
            override fun onFastClick(v: View?) {
                if (soldierImage.progress <= 0) {
                    clickListener?.onDataClick(soldierImage, dataBean)
                } else {
                    LogUtils.d("DTSoldierAdapter -> cdView is showing")
                }
            }
        })
    }

    /**
     * Returns without doing anything when the position has no bound view, so no timer is created
     * for items off screen.
     */
    fun startCdAnimation(position: Int) {
        val cdView = getViewByPosition(position, R.id.riv_soldier) as? ShadowProgressRoundImageView?
        cdView ?: return
        val item = getItem(position)
        val cdTimer = Timer()
        /**100进度，转100次*/
        val cdTimerTask = SoldierCdTask(cdView, this, cdTimer)
        // A cd of 3 gives 3 * 1000 / 100 = 30 ms per tick, so the sweep fills in about 3 seconds.
        cdTimer.scheduleAtFixedRate(cdTimerTask, 1, (item.cd * 1000 / 100).toLong())
    }

    /**
     * 这个定时器是为了在cd下显示进度，然后一个循环转完100次
     */
    class SoldierCdTask(val view: ShadowProgressRoundImageView, val adapter: DTSoldierAdapter, val timer: Timer) : TimerTask() {

        /**
         * The timer thread only decides what to do; the progress itself is changed on the UI
         * thread of the SlyActivity context.
         */
        override fun run() {
            if (view.progress >= 98) {
                (adapter.context as SlyActivity).runOnUiThread {
                    setProgressFull(view)
                }
                // Ends this Timer after the snap to full. The final progress of 100 remains on the
                // view.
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
}
