/*
 * Shows a white title bar whose title, right text, right icon, colours and click actions are set
 * through chainable methods that each return the same instance. The generated view binding
 * inflates the header layout straight into this ConstraintLayout. The binding holds the child
 * views those setters change. A small map caches findViewById results until it is cleared.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvavia.sly.android.databinding.ViewHeaderLayoutBinding
import kotlin.jvm.JvmOverloads

class HeaderBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private val binding: ViewHeaderLayoutBinding =
        ViewHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(Color.WHITE)
    }

    fun setBarContent(
        titleText: String = "",
        rightText: String = "",
        barIcon: Int = 0,
    ): HeaderBarView {
        // Empty strings and a non-positive icon id leave the current content as it is. This method
        // only reveals the right text and icon and never hides them.
        if (titleText.isNotEmpty())
            binding.barTitle.text = titleText
        if (rightText.isNotEmpty()) {
            binding.barRightText.text = rightText
            binding.barRightText.visibility = VISIBLE
        }
        if (barIcon > 0) {
            binding.barRightIcon.setImageResource(barIcon)
            binding.barRightIcon.visibility = VISIBLE
        }
        return this
    }

    /**
     * A click listener is installed even when listener is null, in which case clicks do nothing. A
     * later call replaces the earlier listener.
     */
    fun setLeftClickListener(listener: (() -> Unit)? = null): HeaderBarView {
        binding.barBack.setOnClickListener {
            listener?.invoke()
        }
        return this
    }

    /**
     * The right text and the right icon share the same callback, so a click on either one triggers
     * it.
     */
    fun setRightClickListener(listener: (() -> Unit)? = null): HeaderBarView {
        binding.barRightText.setOnClickListener {
            listener?.invoke()
        }
        binding.barRightIcon.setOnClickListener {
            listener?.invoke()
        }
        return this
    }

    /**
     * Nothing in this class makes the line visible again once it is hidden.
     */
    fun hideBottomLine(): HeaderBarView {
        binding.line.visibility = GONE
        return this
    }

    fun setBarColor(@ColorInt color: Int): HeaderBarView {
        setBackgroundColor(color)
        return this
    }

    fun setTitleColor(@ColorInt color: Int): HeaderBarView {
        binding.barTitle.setTextColor(color)
        return this
    }

    fun setLeftIconTint(@ColorInt color: Int): HeaderBarView {
        binding.barBack.imageTintList = ColorStateList.valueOf(color)
        return this
    }

    fun setRightIconTint(@ColorInt color: Int): HeaderBarView {
        binding.barRightIcon.imageTintList = ColorStateList.valueOf(color)
        return this
    }


    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or searches this bar's hierarchy and caches a non-null result.
     * Misses are not cached.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { view ->
                viewCache[id] = view
            }
        }
    }
}
