/*
 * A search-style text field: an inflated binding holds an EditText and a clear icon. During
 * construction, XML attributes are read into an AttrsBean and applied through setDarkMode(false),
 * and only then are the listeners attached. Typing toggles the clear icon and forwards the text to
 * doAfterTextChanged, and the IME search action forwards the text and hides the keyboard.
 * setDarkMode later re-applies either the light or the dark attribute set to the same widgets.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.noober.background.BackgroundFactory
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ViewInputBinding
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.bean.view.AttrsBean
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class InputView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val TAG = "InputView"

    private val mAttrs by lazy { AttrsBean() }
    private val mDarkAttrs by lazy { AttrsBean() }

    /**
     * Declared before the init block, so the binding is already inflated into this FrameLayout
     * when loadAttrs and setupListeners run.
     */
    private var binding: ViewInputBinding? = ViewInputBinding.inflate(LayoutInflater.from(context), this)
    private var darkMode = false

    var doAfterTextChanged: ((result: String) -> Unit)? = null

    init {
        // Attributes are applied before the watcher exists, so an initial text attribute sets the
        // EditText without calling doAfterTextChanged, and the icon's visibility comes from the
        // clear-icon flag rather than the text length.
        loadAttrs()
        setupListeners()
    }

    fun setupListeners() {
        binding?.input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon whenever there is text, even if the clear-icon attribute is
                // false.
                binding?.icon?.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                doAfterTextChanged?.invoke("${s}")
            }
        })

        binding?.input?.setOnEditorActionListener { v, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The submit action sends the current text through the same callback used for
                // every keystroke, so a listener cannot tell a keystroke from a submit.
                doAfterTextChanged?.invoke(getInputContent())
                binding?.input?.let { KeyboardUtils.hideSoftInput(it) }
                // Returning true consumes the search action, while other actions return false and
                // keep default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Clearing goes through the TextWatcher, which hides the icon and sends an empty string to
        // doAfterTextChanged.
        binding?.icon?.setOnClickListener { view -> binding?.input?.setText("") }
    }

    fun loadAttrs() {
        try {
            // textAlignment is a framework attribute, so it is read from its own TypedArray with a
            // default of 0.
            val textAlignmentTypedArray =
                context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textAlignment))
            mAttrs.textAlignment = textAlignmentTypedArray.getInt(0, 0)
            textAlignmentTypedArray.recycle()

            val a = context.obtainStyledAttributes(attrs, R.styleable.InputView)
            mAttrs.text = a.getString(10)
            mAttrs.textColor = a.getColor(6, 0)
            mAttrs.textSize = a.getDimensionPixelSize(9, 0)
            mAttrs.textMaxEms = a.getInt(7, 0)
            mAttrs.textMaxLength = a.getInt(8, 0)
            mAttrs.hintText = a.getString(2)
            mAttrs.hintTextColor = a.getColor(3, 0)
            mAttrs.enableSearchIcon = a.getBoolean(1, false)
            mAttrs.searchIconResId = a.getResourceId(5, 0)
            mAttrs.enableSearchClearIcon =
                a.getBoolean(0, false)
            mAttrs.searchClearIconResId =
                a.getResourceId(4, 0)
            a.recycle()

            // Passes the same XML attributes to BackgroundFactory so the EditText gets its
            // background from the layout declaration.
            binding?.input?.let { BackgroundFactory.setViewBackground(it.context, attrs, it) }

            Log.i(TAG, mAttrs.toString())
            setDarkMode(false)
        } catch (e: Exception) {
            Log.e(TAG, "initView", e)
        }
    }

    /**
     * Each property is applied only when it is set (non-blank text, or a positive or non-zero
     * number), so an unset value leaves the EditText's current value in place; for example, a
     * textSize of 0 keeps the size from the previous mode.
     */
    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
        binding?.input?.apply {
            if (darkMode) {
                if (!mDarkAttrs.text.isBlankOrNull()) setText(mDarkAttrs.text)
                if (!mDarkAttrs.hintText.isBlankOrNull()) hint = mDarkAttrs.hintText
                if (mDarkAttrs.textColor > 0) setTextColor(mDarkAttrs.textColor)
                if (mDarkAttrs.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, mDarkAttrs.textSize.toFloat())
                if (mDarkAttrs.textMaxEms > 0) maxEms = mDarkAttrs.textMaxEms
                if (mAttrs.textMaxLength > 0) {
                    val inputFilters = this.filters ?: arrayOfNulls<InputFilter>(1)
                    inputFilters[0] = InputFilter.LengthFilter(mAttrs.textMaxLength)
                    filters = inputFilters
                }
                if (mDarkAttrs.textAlignment > 0) textAlignment = mDarkAttrs.textAlignment
                if (mDarkAttrs.hintTextColor > 0) setHintTextColor(mDarkAttrs.hintTextColor)
                // 左侧搜索图标
                if (mDarkAttrs.enableSearchIcon) setCompoundDrawablesWithIntrinsicBounds(
                    mDarkAttrs.searchIconResId,
                    0,
                    0,
                    0
                )
                else setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                if (!mAttrs.text.isBlankOrNull()) setText(mAttrs.text)
                if (!mAttrs.hintText.isBlankOrNull()) hint = mAttrs.hintText
                if (mAttrs.textColor != 0) setTextColor(mAttrs.textColor)
                if (mAttrs.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, mAttrs.textSize.toFloat())
                if (mAttrs.textMaxEms > 0) maxEms = mAttrs.textMaxEms
                // Replaces the whole filter array with a single LengthFilter.
                if (mAttrs.textMaxLength > 0) filters = arrayOf(InputFilter.LengthFilter(mAttrs.textMaxLength))
                if (mAttrs.textAlignment > 0) textAlignment = mAttrs.textAlignment
                if (mAttrs.hintTextColor != 0) setHintTextColor(mAttrs.hintTextColor)
                // 左侧搜索图标
                if (mAttrs.enableSearchIcon) setCompoundDrawablesWithIntrinsicBounds(
                    mAttrs.searchIconResId,
                    0,
                    0,
                    0
                )
                else setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        // Runs after any setText above, so the clear icon's visibility ends up following the flag
        // rather than whether text is present.
        binding?.icon?.apply {
            if (darkMode) {
                visibility = if (mDarkAttrs.enableSearchClearIcon) View.VISIBLE else View.GONE
                setImageResource(mDarkAttrs.searchClearIconResId)
            } else {
                visibility = if (mAttrs.enableSearchClearIcon) View.VISIBLE else View.GONE
                setImageResource(mAttrs.searchClearIconResId)
            }
        }
    }

    /**
     * Also triggers the TextWatcher, so the callback receives an empty string.
     */
    fun clearText() {
        binding?.input?.setText("")
    }

    /**
     * Exposes the inner EditText so callers can set focus, listeners or other properties directly.
     */
    val etInput: EditText? get() = binding?.input

    fun getInputContent(): String = "${binding?.input?.text}"

    fun isDarkMode() = darkMode
}
