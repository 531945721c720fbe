/*
 * Shows a centered popup with a title, one text input and two buttons, prefilling the input from
 * content and contentHint and raising the soft keyboard once the layout is built. Each button
 * reaches onClick only if the matching predicate in mCheckBeforeClick accepts it: first guards the
 * cancel button and second guards the ok button. Typing turns the ok button on or off,
 * getInputContent reads the text back, and dismissal hides the keyboard. showPopup attaches the
 * popup through an XPopup builder and returns the same instance so calls can be chained.
 */
package com.valvavia.splay.android.popup

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.util.Pair
import androidx.core.util.Predicate
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.view.InputView
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

open class InputPopup(
    open val hostActivity: SlyActivity,
    open val title: String?, open val content: String?,
    open val contentHint: String? = null,
    open val cancel: String? = null, open val ok: String? = null
) : BaseCenterPopupView(hostActivity) {
    var mMessageText: InputView? = null
    /**
     * Optional gate checked on each button click. A null pair, or a null predicate in the pair,
     * lets the click through, and a predicate that returns false swallows it.
     */
    var mCheckBeforeClick: Pair<Predicate<View>, Predicate<View>>? = null

    override fun getImplLayoutId(): Int = R.layout.popup_input

    override fun getMaxWidth(): Int =
        resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)

    override fun onCreate() {
        super.onCreate()
        val titleTv = findViewById<TextView>(R.id.title_tv)
        // A blank or null title leaves the text already set in the layout.
        if (titleTv != null && !title.isBlankOrNull()) {
            titleTv.text = title
        }
        findViewById<Button>(R.id.btn_close)?.run {
            // Uses a built-in label when cancel is blank or null, and the ok button below does the
            // same with ok.
            this.text = if (!cancel.isBlankOrNull()) cancel else "取消"
            this.setOnClickListener {
                mCheckBeforeClick?.run {
                    if (this.first != null && this.first.test(it).not()) {
                        return@setOnClickListener
                    }
                }
                onClick(it)
            }
        }
        val btnOk = findViewById<Button>(R.id.btn_ok)?.apply {
            this.text = if (!ok.isBlankOrNull()) ok else "确定"
            this.setOnClickListener {
                mCheckBeforeClick?.run {
                    if (this.second != null && this.second.test(it).not()) {
                        return@setOnClickListener
                    }
                }
                onClick(it)
            }
        }
        mMessageText = findViewById<InputView>(R.id.message_text)?.apply {
            // After each text change the ok button is enabled only while the text is neither blank
            // nor null, so the button cannot confirm empty input.
            this.doAfterTextChanged = {
                btnOk?.isEnabled = it.isBlankOrNull().not()
            }
            etInput?.run {
                this.hint = contentHint
                this.setText(content)
                // Places the cursor after the prefilled text, so content "abc" gives selection 3.
                this.setSelection(this.length())
            }
            KeyboardUtils.showSoftInput(this)
        }
    }

    fun getInputContent(): String? {
        return mMessageText?.getInputContent()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        mMessageText?.run {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    fun showPopup(): InputPopup {
        XPopup.Builder(hostActivity)
            .asCustom(this)
            .show()
        return this
    }
}
