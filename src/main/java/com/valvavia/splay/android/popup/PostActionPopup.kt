/*
 * Presents a bottom sheet of post actions whose rows depend on isSelf. When isSelf is true the pin
 * and delete rows show and report is hidden, and otherwise only report and cancel show. Each
 * action row passes its current label text to onItemTextClick and then dismisses, while cancel
 * only dismisses. showPopup shows a popup that is destroyed on dismiss and has a fixed dark
 * navigation bar.
 */
package com.valvavia.splay.android.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R

@SuppressLint("ViewConstructor")
class PostActionPopup(
    context: Context,
    private var isSelf: Boolean = false,
    private var topState: Int = 0,
    private var enableTopAction: Boolean = false,
) : BottomPopupView(context) {
    var onItemTextClick: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_post_action

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_top).run {
            this.visibility = if (isSelf) View.VISIBLE else View.GONE
            // topState 1 selects the first label and any other value selects the second, and the
            // chosen label is what onItemTextClick later receives.
            this.text = if (topState == 1) "取消置顶" else "置顶"
            // Text is full white when enableTopAction is true or topState is 1, and white_50
            // otherwise. The click listener is set in both cases.
            if (enableTopAction || topState == 1) {
                this.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            } else {
                this.setTextColor(ContextCompat.getColor(this.context, R.color.white_50))
            }
            this.setOnClickListener {
                // Callers receive the visible label rather than an id, so they must match against
                // these exact strings.
                onItemTextClick?.invoke(this.text.toString())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_delete).run {
            this.visibility = if (isSelf) View.VISIBLE else View.GONE
            this.setOnClickListener {
                onItemTextClick?.invoke(this.text.toString())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_report).run {
            this.visibility = if (isSelf) View.GONE else View.VISIBLE
            this.setOnClickListener {
                onItemTextClick?.invoke(this.text.toString())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).run {
            this.setOnClickListener {
                dismiss()
            }
        }
    }

    fun showPopup() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .navigationBarColor(Color.parseColor("#2B2B3B"))
            .isLightNavigationBar(false)
            .asCustom(this)
            .show()
    }
}
