/*
 * A search box that forwards its text to the doAfterTextChanged callback, both on each edit and
 * when the keyboard's search action is pressed. A notifyEnabled flag, shared by clearSearchText,
 * the text watcher and the clear icon, lets a programmatic clear skip one empty-text notification
 * while a tap on the icon still reports it. setDarkMode swaps the input's background drawable and
 * its text colours.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.valvavia.sly.android.R
import kotlinx.android.synthetic.main.view_search_user.view.*

class SearchUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Built lazily on the first setDarkMode call. Both drawables share the same 16dp corner radius
    // and differ only in fill colour.
    private val mLightTheme by lazy {
        DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#F5F5F5"))
            .setCornersRadius(SizeUtils.dp2px(16f).toFloat())
            .build()
    }
    private val mDarkTheme by lazy {
        DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#0AFFFFFF"))
            .setCornersRadius(SizeUtils.dp2px(16f).toFloat())
            .build()
    }

    private var darkMode = false
    // Stays false after clearSearchText until a non-empty text gets through the watcher, because
    // the early return below skips the reset.
    private var notifyEnabled = true
    var doAfterTextChanged: ((String) -> Unit)? = null

    // setupListeners must run after inflate, because et_input and iv_clean come from the inflated
    // layout.
    init {
        inflate(context, R.layout.view_search_user, this)
        setupListeners()
    }

    fun clearSearchText() {
        notifyEnabled = false
        et_input.setText("")
        et_input.clearFocus()
    }

    fun setupListeners() {
        et_input.doAfterTextChanged {
            // Parsed as (length ?: 0) > 0, so the clear icon shows only while there is text.
            iv_clean.isVisible = it?.length ?: 0 > 0
            // An empty text after clearSearchText() does not notify the listener
            if (it.isNullOrEmpty() && !notifyEnabled) {
                return@doAfterTextChanged
            }
            doAfterTextChanged?.invoke(it.toString())
            notifyEnabled = true
        }

        et_input.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                // Notifies even when the text has not changed, then returns true so the IME action
                // counts as handled.
                doAfterTextChanged?.invoke(et_input.text.toString())
                KeyboardUtils.hideSoftInput(et_input)
                true
            } else {
                false
            }
        }

        iv_clean.setOnClickListener {
            // Unlike clearSearchText, this enables notification first, so the callback does
            // receive the empty string.
            notifyEnabled = true
            et_input.setText("")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted, so the focus is cleared on a later pass of the message queue rather than during
        // attachment.
        et_input.post {
            et_input.clearFocus()
        }
    }

    fun setDarkMode(value: Boolean) {
        darkMode = value
        et_input.apply {
            background = if (darkMode) mDarkTheme else mLightTheme
            setHintTextColor(
                if (darkMode)
                    context.resources.getColor(R.color.white_50) else Color.parseColor("#AFAFAF")
            )
            setTextColor(if (darkMode) Color.WHITE else Color.parseColor("#333333"))
            // The search and clear icons are set to the same resources in both modes.
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0)
        }
        iv_clean.setImageResource(R.drawable.ic_search_clear)
    }

    val edit: EditText?
        get() {
            return et_input
        }

    val searchContent: String
        get() {
            return et_input.text.toString()
        }

    val isDarkMode: Boolean
        get() {
            return darkMode
        }
}
