/*
 * Lock overlay showing a tip text and a lock button. Its setters return the view itself, so calls
 * chain, as in view.setTipText(text).setOnLockClickListener(listener).hideLockButton().
 * getCachedView memoizes lookups by id.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valvavia.sly.android.databinding.ViewPersonalPageLockBinding

class PersonalPageLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private val binding: ViewPersonalPageLockBinding = ViewPersonalPageLockBinding.inflate(LayoutInflater.from(context), this, true)

    fun hideLockButton() : PersonalPageLockView {
        // GONE rather than INVISIBLE, so the button also gives up its layout space. No method here
        // shows it again.
        binding.btnLock.visibility = View.GONE
        return this
    }

    fun setOnLockClickListener(onClickListener: OnClickListener): PersonalPageLockView {
        binding.btnLock.setOnClickListener(onClickListener)
        return this
    }

    fun setTipText(tipText: String): PersonalPageLockView {
        binding.tvTip.text = tipText
        return this
    }

    /**
     * Only lookups that find a view are cached; an id that is not found is searched again on every
     * call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
