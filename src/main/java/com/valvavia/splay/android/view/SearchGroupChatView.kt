/*
 * Wraps an inflated search field and clear icon, and forwards edits and search-key presses to the
 * doAfterTextChanged callback. Typing shows or hides the clear icon and reports the text. The
 * clear icon empties the field and reports the empty string, while clearSearch empties it silently
 * by way of the shouldNotify flag. darkMode swaps the background, colors and icons, and builds
 * each rounded background lazily on first use.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewSearchGroupChatBinding

class SearchGroupChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var binding: ViewSearchGroupChatBinding? = null

    val etInput: EditText? get() = binding?.etInput

    val searchContent: String get() = binding?.etInput?.text.toString()

    // When false, an emptied input does not trigger doAfterTextChanged
    private var shouldNotify = true

    /**
     * Receives the field's text after user edits, after the clear icon empties it, and when the
     * keyboard search action fires.
     */
    var doAfterTextChanged: ((String) -> Unit)? = null

    init {
        binding = ViewSearchGroupChatBinding.inflate(LayoutInflater.from(context), this)
        initListeners()
    }

    private val mLightTheme: Drawable by lazy {
        DrawableCreator.Builder().setSolidColor(Color.parseColor("#F5F5F5"))
            .setCornersRadius(SizeUtils.dp2px(16f).toFloat()).build()
    }

    private val mDarkTheme: Drawable by lazy {
        DrawableCreator.Builder().setSolidColor(Color.parseColor("#0AFFFFFF"))
            .setCornersRadius(SizeUtils.dp2px(16f).toFloat()).build()
    }

    /**
     * The property initializer does not run this setter, so no theme styling is applied until
     * darkMode is assigned.
     */
    var darkMode: Boolean = false
        set(value) {
            field = value
            binding?.etInput?.background = if (value) {
                mDarkTheme
            } else {
                mLightTheme
            }
            binding?.etInput?.setHintTextColor(Color.parseColor(if (value) "#666666" else "#AFAFAF"))
            binding?.etInput?.setTextColor(if (value) Color.WHITE else Color.parseColor("#333333"))
            binding?.etInput?.setCompoundDrawablesWithIntrinsicBounds(
                if (value) R.drawable.ic_search_icon_dark else R.drawable.ic_search_icon,
                0,
                0,
                0
            )
            binding?.icon?.setImageResource(if (value) R.drawable.ic_search_clear_dark else R.drawable.ic_search_clear)
        }

    fun initListeners() {
        binding?.etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while there is text, and GONE also removes it from
                // the layout.
                binding?.icon?.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                // Non-empty text always notifies, while empty text notifies only when shouldNotify
                // is true. For example, clearSearch sets the flag to false, so its empty setText
                // is skipped and the flag stays false until the next non-empty edit resets it.
                if (!s.isNullOrEmpty() || shouldNotify) {
                    doAfterTextChanged?.invoke(s.toString())
                    shouldNotify = true
                }
            }
        })
        // The search key reports the current text regardless of shouldNotify, hides the keyboard
        // and returns true to consume the action. Other actions return false and get default
        // handling.
        binding?.etInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doAfterTextChanged?.invoke(binding?.etInput?.text.toString())
                binding?.etInput?.let { KeyboardUtils.hideSoftInput(it) }
                true
            } else {
                false
            }
        }
        binding?.icon?.setOnClickListener {
            // Forces the following empty-text change to notify, even if clearSearch left the flag
            // false.
            shouldNotify = true
            binding?.etInput?.setText("")
        }
    }

    fun clearSearch() {
        // Must come before setText, because setText runs afterTextChanged during the call.
        shouldNotify = false
        binding?.etInput?.setText("")
        binding?.etInput?.clearFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the clear until the message queue runs after attachment, so the field
        // does not start out focused.
        binding?.etInput?.post { binding?.etInput?.clearFocus() }
    }
}
