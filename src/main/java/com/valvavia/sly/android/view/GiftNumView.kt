/*
 * Renders a combo count as a horizontal row of digit images and gives it a short scale pop.
 * buildNumberImages turns a grade value and a decimal string into an ordered list of drawable ids.
 * setNumber turns that list into freshly created ImageView children. playScaleAnimation animates
 * the whole row and keeps a handle to the running set, so a new call can stop the previous one. A
 * small id-to-view map caches findViewById lookups until it is cleared.
 */
package com.valvavia.sly.android.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GiftGrade
import kotlin.jvm.JvmOverloads

/**
 * @desc 连击数字视图
 */
class GiftNumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {


    /**
     * Maps view ids to views found by getCachedView. Entries stay until clearViewCache runs,
     * including after setNumber has replaced the children.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns drawable ids in display order. For the three NUM grades an x image comes first, then
     * one image per digit, while the DOUBLE_HIT grades have digits only. Example: NUM_MIDDLE with
     * "25" gives [middle_num_x, middle_num_2, middle_num_5]. A grade value that matches no branch
     * yields an empty list.
     */
    fun buildNumberImages(numGradeValue: Int, num: String): MutableList<Int> {
        val list = mutableListOf<Int>()
        when (numGradeValue) {
            GiftGrade.NUM_LOW.value -> {
                list.add(R.drawable.low_num_x)
                // Characters other than 0-9, such as the minus sign of a negative number, match no
                // case and add nothing.
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.low_num_0)
                        "1" -> list.add(R.drawable.low_num_1)
                        "2" -> list.add(R.drawable.low_num_2)
                        "3" -> list.add(R.drawable.low_num_3)
                        "4" -> list.add(R.drawable.low_num_4)
                        "5" -> list.add(R.drawable.low_num_5)
                        "6" -> list.add(R.drawable.low_num_6)
                        "7" -> list.add(R.drawable.low_num_7)
                        "8" -> list.add(R.drawable.low_num_8)
                        "9" -> list.add(R.drawable.low_num_9)
                    }
                }
            }
            GiftGrade.NUM_MIDDLE.value -> {
                list.add(R.drawable.middle_num_x)
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.middle_num_0)
                        "1" -> list.add(R.drawable.middle_num_1)
                        "2" -> list.add(R.drawable.middle_num_2)
                        "3" -> list.add(R.drawable.middle_num_3)
                        "4" -> list.add(R.drawable.middle_num_4)
                        "5" -> list.add(R.drawable.middle_num_5)
                        "6" -> list.add(R.drawable.middle_num_6)
                        "7" -> list.add(R.drawable.middle_num_7)
                        "8" -> list.add(R.drawable.middle_num_8)
                        "9" -> list.add(R.drawable.middle_num_9)
                    }
                }
            }
            GiftGrade.NUM_HIGH.value -> {
                list.add(R.drawable.high_num_x)
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.high_num_0)
                        "1" -> list.add(R.drawable.high_num_1)
                        "2" -> list.add(R.drawable.high_num_2)
                        "3" -> list.add(R.drawable.high_num_3)
                        "4" -> list.add(R.drawable.high_num_4)
                        "5" -> list.add(R.drawable.high_num_5)
                        "6" -> list.add(R.drawable.high_num_6)
                        "7" -> list.add(R.drawable.high_num_7)
                        "8" -> list.add(R.drawable.high_num_8)
                        "9" -> list.add(R.drawable.high_num_9)
                    }
                }
            }
            // 双击单独适配样式
            GiftGrade.DOUBLE_HIT_NUM_LOW.value -> {
                // No x prefix here, so the list holds exactly one id per digit character.
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.dh_num_low_0)
                        "1" -> list.add(R.drawable.dh_num_low_1)
                        "2" -> list.add(R.drawable.dh_num_low_2)
                        "3" -> list.add(R.drawable.dh_num_low_3)
                        "4" -> list.add(R.drawable.dh_num_low_4)
                        "5" -> list.add(R.drawable.dh_num_low_5)
                        "6" -> list.add(R.drawable.dh_num_low_6)
                        "7" -> list.add(R.drawable.dh_num_low_7)
                        "8" -> list.add(R.drawable.dh_num_low_8)
                        "9" -> list.add(R.drawable.dh_num_low_9)
                    }
                }
            }
            GiftGrade.DOUBLE_HIT_NUM_MIDDLE.value -> {
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.dh_num_middle_0)
                        "1" -> list.add(R.drawable.dh_num_middle_1)
                        "2" -> list.add(R.drawable.dh_num_middle_2)
                        "3" -> list.add(R.drawable.dh_num_middle_3)
                        "4" -> list.add(R.drawable.dh_num_middle_4)
                        "5" -> list.add(R.drawable.dh_num_middle_5)
                        "6" -> list.add(R.drawable.dh_num_middle_6)
                        "7" -> list.add(R.drawable.dh_num_middle_7)
                        "8" -> list.add(R.drawable.dh_num_middle_8)
                        "9" -> list.add(R.drawable.dh_num_middle_9)
                    }
                }
            }
            GiftGrade.DOUBLE_HIT_NUM_HIGH.value -> {
                num.toCharArray().forEach { c ->
                    when (c.toString()) {
                        "0" -> list.add(R.drawable.dh_num_high_0)
                        "1" -> list.add(R.drawable.dh_num_high_1)
                        "2" -> list.add(R.drawable.dh_num_high_2)
                        "3" -> list.add(R.drawable.dh_num_high_3)
                        "4" -> list.add(R.drawable.dh_num_high_4)
                        "5" -> list.add(R.drawable.dh_num_high_5)
                        "6" -> list.add(R.drawable.dh_num_high_6)
                        "7" -> list.add(R.drawable.dh_num_high_7)
                        "8" -> list.add(R.drawable.dh_num_high_8)
                        "9" -> list.add(R.drawable.dh_num_high_9)
                    }
                }
            }
        }
        return list
    }

    /**
     * Rebuilds the row from scratch: existing children are removed first, so repeated calls
     * replace rather than append. The number is formatted in base 10, so 108 becomes "108", which
     * becomes three digit images plus any prefix.
     */
    fun setNumber(grade: Int, number: Int) {
        removeAllViews()
        // Each id becomes its own wrap-content ImageView, added in list order, so the prefix image
        // sits leftmost in the horizontal LinearLayout.
        buildNumberImages(grade, "$number").forEach { resId ->
            val view = ImageView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                )
                setImageResource(resId)
            }
            addView(view)
        }
        requestLayout()
    }

    /**
     * The last started scale animation, kept so that the next call can stop it before starting
     * another.
     */
    private var currentAnimator: Animator? = null

    /**
     * Scales the whole view from 1.6 times down to normal size in 400 ms on both axes. The
     * overshoot interpolator makes it dip slightly below 1 before settling at 1.
     */
    fun playScaleAnimation() {
        // Listeners are dropped before ending, so ending the old set runs no callbacks. Ending it
        // snaps the scale to its final value of 1 before the new set starts again from 1.6.
        currentAnimator?.removeAllListeners()
        currentAnimator?.end()
        currentAnimator?.cancel()
        val animX = ObjectAnimator.ofFloat(this, "scaleX", 1.6f, 1f)
        val animY = ObjectAnimator.ofFloat(this, "scaleY", 1.6f, 1f)
        currentAnimator = AnimatorSet().apply {
            duration = 400
            interpolator = OvershootInterpolator()
            playTogether(animX, animY)
            start()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for the id, or searches this view's hierarchy and caches a non-null
     * result. A miss is not cached, so the next call searches again.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { view ->
                viewCache[id] = view
            }
        }
    }
}
