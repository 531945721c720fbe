/*
 * Shows a numeric code in a row of equal boxes while the typing goes to a transparent EditText
 * stretched over them. Every text change runs one watcher, which copies each character into its
 * box through showCode and tells the listeners; onComplete and the InputListener hear only once
 * the length reaches number. The digit count comes from the layout attribute at construction or
 * later from setEtNumber, and each change of it must rebuild the boxes and reset the input's
 * length filter so the two agree.
 */
package com.valvavia.common.view.verify

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import callback.InputListener
import com.valvavia.sly.android.R

/**
 * A row of digit boxes for a verification code, backed by one hidden EditText laid over them.
 * Each change is reported by onInput; when every box is filled onComplete gets the code.
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onInput comes on every change, deletions included; onComplete only with a full-length code.
     */
    interface OnInputListener {
        fun onInput()
        fun onComplete(content: String?)
    }

    private var listener: OnInputListener? = null
    private var inputListener: InputListener? = null
    private var number = 6
    private val boxes = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val input = EditText(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(Color.TRANSPARENT)
        isCursorVisible = false
        inputType = InputType.TYPE_CLASS_NUMBER
        // This runs before init reads the attribute, so it still caps the input at 6 digits; init
        // sets the filter again once the count is known.
        filters = arrayOf(InputFilter.LengthFilter(number))
    }

    init {
        // The digit count a layout gives (vciv_et_number), else 6.
        context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView).apply {
            number = getInt(R.styleable.VerificationCodeInputView_vciv_et_number, number)
            recycle()
        }
        input.filters = arrayOf(InputFilter.LengthFilter(number))
        addView(boxes, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Added after the boxes, so it lies on top of them and receives the taps.
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                showCode(code)
                listener?.onInput()
                // Example with number 4: typing the last digit of 1234 fills the fourth box, fires
                // onInput, then onComplete("1234") and the InputListener with the same code;
                // deleting one digit fires onInput alone.
                if (code.length == number) listener?.onComplete(code)
                if (code.length == number) inputListener?.onInput(code)
            }
        })
        buildBoxes()
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    fun setOnInputListener(listener: InputListener?) {
        this.inputListener = listener
    }

    /** Sets how many digits the code has; the boxes are rebuilt and the input cleared. */
    fun setEtNumber(count: Int) {
        // A count of 0 or below becomes 1, so at least one box is built.
        number = count.coerceAtLeast(1)
        input.filters = arrayOf(InputFilter.LengthFilter(number))
        buildBoxes()
        // Clearing after the rebuild drops a code typed for the old count.
        clearCode()
    }

    fun clearCode() {
        input.setText("")
    }

    private fun buildBoxes() {
        boxes.removeAllViews()
        val density = resources.displayMetrics.density
        for (i in 0 until number) {
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                background = GradientDrawable().apply {
                    cornerRadius = 6 * density
                    setStroke((1 * density).toInt(), Color.parseColor("#DDDDDD"))
                }
            }
            // Width 0 with weight 1 shares the row equally; at density 2 each box is 96 px high
            // with 16 px gaps, 12 px corners and a 2 px border.
            boxes.addView(box, LinearLayout.LayoutParams(0, (48 * density).toInt(), 1f).apply {
                if (i > 0) marginStart = (8 * density).toInt()
            })
        }
        // Fills the new boxes from whatever text the input holds now.
        showCode(input.text?.toString() ?: "")
    }

    private fun showCode(code: String) {
        // Box i shows character i, or nothing past the end of the code; characters beyond the box
        // count are not shown.
        for (i in 0 until boxes.childCount) {
            (boxes.getChildAt(i) as TextView).text = code.getOrNull(i)?.toString() ?: ""
        }
    }
}
