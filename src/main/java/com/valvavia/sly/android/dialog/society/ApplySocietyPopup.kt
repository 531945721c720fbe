/*
 * A centered popup with two modes, picked by the applying flag at construction: a form for a short
 * join request, or a notice with a single acknowledge button. initViews runs from onCreate and
 * uses that flag to set every visibility, the title and the button label. While the user types, a
 * live count over 20 appears and turns red past 20 characters. Callers read the text with
 * getApplyContent and check it with validateApply, which applies the same 20-character limit and
 * rejects blank input. Clicks on the action button go to this popup's own click listener.
 */
package com.valvavia.sly.android.dialog.society

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.GameToast

/**
 * titleIntro and titleIntroDes may be null or empty, and either case is handled the same way: the
 * intro line is hidden and the description keeps its layout text.
 */
class ApplySocietyPopup(
    context: Context,
    private val applying: Boolean = false,
    private val titleIntro: String? = "",
    private val titleIntroDes: String? = ""
) : BaseCenterPopupView(context, false) {

    override fun onCreate() {
        super.onCreate()
        initViews()
    }

    /**
     * Outside taps do not dismiss, so closing depends on the close icon (shown only while
     * applying) or on the action button's handling.
     */
    fun showPopup() {
        (XPopup.Builder(context)).dismissOnTouchOutside(false).asCustom(this).show()
    }

    fun initViews() {
        findViewById<ImageView>(R.id.closeView)?.let {
            // INVISIBLE rather than GONE keeps the icon's space in the header in notice mode.
            it.visibility = if (applying) View.VISIBLE else View.INVISIBLE
            it.setOnClickListener { dismiss() }
        }
        val contentContainer = findViewById<View>(R.id.apply_content_container)
        contentContainer?.visibility = if (applying) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.apply_content)?.let { el ->
            el.isEnabled = applying
            el.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {
                }

                override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable counts as 0. With 23 characters the label reads 23/20 with
                    // 23 in red, while exactly 20 stays grey.
                    val length = s?.length ?: 0
                    SpanUtils.with(findViewById<TextView>(R.id.apply_content_count))
                        .append(length.toString())
                        .setForegroundColor(el.resources.getColor(if (length > 20) android.R.color.holo_red_light else R.color.color_cccccc))
                        .append("/20")
                        .create()
                }
            })
        }
        // The description block appears only in notice mode.
        findViewById<View>(R.id.title_des_container)?.visibility = if (applying) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.title)?.text = if (applying) "申请加入" else "无法加入"
        findViewById<TextView>(R.id.apply_action)?.let {
            // Notice mode takes its label from the i_know string resource.
            it.text = if (applying) "提交申请" else it.resources.getString(R.string.i_know)
            it.setOnClickListener(this)
        }
        val titleIntroTV = findViewById<TextView>(R.id.title_intro)?.apply {
            if (TextUtils.isEmpty(titleIntro)) visibility = View.GONE
            else {
                text = titleIntro
                visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.title_intro_des)?.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                // This is true only when the intro view exists and was hidden above because
                // titleIntro was empty.
                val goneHeader = titleIntroTV?.let { it.visibility == View.GONE } ?: false
                // For example, with no intro text the description gets a 12dp bottom margin, and
                // otherwise it gets 0.
                bottomMargin = SizeUtils.dp2px(if (goneHeader) 12f else 0f)
                layoutParams = this
            }
            // With an empty titleIntroDes, the description keeps whatever text the layout gives
            // it.
            if (TextUtils.isEmpty(titleIntroDes)) return@apply
            text = titleIntroDes
        }
    }

    override fun getMaxWidth(): Int {
        return SizeUtils.dp2px(320f)
    }


    /**
     * The blank check uses trimmed text but the length check does not, so 21 characters that
     * include spaces fail. Each failure shows a toast and returns false.
     */
    fun validateApply(): Boolean {
        val content = getApplyContent()
        if (TextUtils.isEmpty(content.trim())) {
            GameToast.showUnusualToast("请输入申请内容")
            return false
        }
        if (content.length > 20) {
            GameToast.showUnusualToast("申请内容超过文本限制")
            return false
        }
        return true
    }

    fun getApplyContent(): String {
        // Returns an empty string if the field is missing.
        return findViewById<EditText>(R.id.apply_content)?.text?.toString() ?: ""
    }



    override fun getImplLayoutId(): Int {
        return R.layout.popup_apply_society
    }
}
