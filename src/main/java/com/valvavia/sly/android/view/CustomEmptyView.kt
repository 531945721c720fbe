/*
 * Shows an empty state made of an optional image and an optional text line. Both setters make
 * their child visible, apply the given values and return this view so calls can be chained, e.g.
 * setImage(res).setText("...").
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.valvavia.sly.android.databinding.ViewEmptyCustomBinding
import com.valvavia.sly.android.extend.setHeightByRatio
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.extend.setWidthByRatio

class CustomEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this frame during construction.
     */
    private val viewBinding =
        ViewEmptyCustomBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImage(resId: Int, uiWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, uiHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT): CustomEmptyView {
        viewBinding.ivEmptyImg.visibility = View.VISIBLE
        viewBinding.ivEmptyImg.setImageResource(resId)
        // WRAP_CONTENT marks a dimension as not given. If both are given, both are set; if only
        // one is given, only that one is set; if none is given, the image keeps its size. E.g.
        // setImage(res, 200) reaches setWidthByRatio(200).
        if (uiWidth != ViewGroup.LayoutParams.WRAP_CONTENT && uiHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewBinding.ivEmptyImg.setSizeByRatio(uiWidth, uiHeight)
        } else if (uiWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewBinding.ivEmptyImg.setWidthByRatio(uiWidth)
        } else if (uiHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewBinding.ivEmptyImg.setHeightByRatio(uiHeight)
        }
        return this
    }

    fun setText(
        emptyText: String,
        @ColorInt textColor: Int = Color.WHITE,
        textSize: Float = 14f
    ): CustomEmptyView {
        viewBinding.tvEmptyText.visibility = View.VISIBLE
        viewBinding.tvEmptyText.text = emptyText
        viewBinding.tvEmptyText.setTextColor(textColor)
        // The one-argument setTextSize reads the value in sp, so the default is 14sp.
        viewBinding.tvEmptyText.setTextSize(textSize)
        return this
    }
}
