/*
 * Shows a user's growth level as an icon plus an outlined "LV" label whose icon, background and
 * stroke colour change every ten levels. setImageLevel raises the level to at least 1, sets
 * padding and text size, and maps the level to a band index. It uses that one index into three
 * parallel lists: icons, backgrounds, and stroke colours from a string-array resource. The icon
 * and label are found in onFinishInflate, so calls made before then change nothing.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.ViewUtils

import kotlin.math.max

/**
 * 用户等级显示
 */
class UserGrowthLevel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val TAG = "UserGrowthLevel"

    private val icons by lazy {
        listOf(
            R.drawable.ic_user_growth_level1, R.drawable.ic_user_growth_level10, R.drawable.ic_user_growth_level20,
            R.drawable.ic_user_growth_level30, R.drawable.ic_user_growth_level40, R.drawable.ic_user_growth_level50,
            R.drawable.ic_user_growth_level60, R.drawable.ic_user_growth_level70,
        )
    }

    private val levelBackgrounds by lazy {
        listOf(
            R.drawable.bg_user_growth_level1, R.drawable.bg_user_growth_level10, R.drawable.bg_user_growth_level20,
            R.drawable.bg_user_growth_level30, R.drawable.bg_user_growth_level40, R.drawable.bg_user_growth_level50,
            R.drawable.bg_user_growth_level60, R.drawable.bg_user_growth_level70,
        )
    }

    private val levelColors by lazy {
        resources.getStringArray(R.array.color_user_growth_level)
    }

    private var levelIcon: ImageView? = null
    private var levelText: StrokeTextView? = null

    /**
     * Levels below 40 get 7dp left and 4dp right padding with 8dp text, and 40 and up get 10dp and
     * 5dp with 12dp text; for example, 39 takes the small set and 40 the large.
     */
    fun setLevelPadding(level: Int) {
        if (level < 40) {
            levelText?.setPadding(SizeUtils.dp2px(7f), 0, SizeUtils.dp2px(4f), 0)
            with(ViewUtils) { levelText?.setTextSizePx(SizeUtils.dp2px(8f)) }
        } else {
            levelText?.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(5f), 0)
            with(ViewUtils) { levelText?.setTextSizePx(SizeUtils.dp2px(12f)) }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        levelIcon = findViewById(com.valvavia.sly.android.R.id.icon)
        levelText = findViewById(R.id.level)
    }

    fun setImageLevel(level: Int) {
        // Levels of 0 or below are shown as LV1.
        val tmpLevel = max(level, 1)
        // This runs before the index check, so padding and text size change even when the rest of
        // the update is skipped.
        setLevelPadding(tmpLevel)
        val index = levelToIndex(tmpLevel)
        // After clamping, only Int.MAX_VALUE gets here, and it leaves the icon, text and colours
        // as they were.
        if (index < 0) return
        // getOrNull skips a list shorter than the band count, for example a colour array with
        // fewer than eight entries.
        icons.getOrNull(index)?.let { levelIcon?.setImageResource(it) }
        levelText?.text = "LV$tmpLevel"
        levelBackgrounds.getOrNull(index)?.let { levelText?.setBackgroundResource(it) }
        levelColors.getOrNull(index)?.let { levelText?.setStrokeColor(Color.parseColor(it)) }
    }

    /**
     * Each ten-level band below 70 maps to 0 through 6, and 70 upward maps to 7; for example, 45
     * gives 4. Negative levels give -1, and so does Int.MAX_VALUE, because until excludes it.
     */
    fun levelToIndex(level: Int): Int {
        return when (level) {
            in 0..9 -> 0
            in 10..19 -> 1
            in 20..29 -> 2
            in 30..39 -> 3
            in 40..49 -> 4
            in 50..59 -> 5
            in 60..69 -> 6
            in 70 until Int.MAX_VALUE -> 7
            else -> -1
        }
    }
}
