/*
 * Adapts InputPopup for naming a paper airplane, with a 300dp maximum width and its own layout.
 * Its close button goes through the base popup's pre-click check before the normal click handling
 * runs.
 */
package com.valvavia.splay.android.popup.paperairplane

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.splay.android.popup.InputPopup

/**
 * 可以输入纸飞机名称的浮层
 */
class PaperAirplaneNamePopup(
	override val hostActivity: SlyActivity,
	override val title: String?,
	override val content: String?,
	override val contentHint: String? = null,
	override val cancel: String? = null,
	override val ok: String? = null,
) : InputPopup(hostActivity, title, content, contentHint, cancel, ok) {
	// The constructor values override the base popup's properties, which the base reads.
	override fun getMaxWidth() = SizeUtils.dp2px(300f)

	override fun getImplLayoutId() = R.layout.popup_paper_airplane_name

	override fun onCreate() {
		super.onCreate()
		// The click reaches onClick unless the first part of mCheckBeforeClick exists and its test
		// returns false; a null check lets the click through.
		findViewById<View>(R.id.close)?.setOnClickListener { view ->
			if (mCheckBeforeClick?.first?.test(view) != false) onClick(view)
		}
	}
}
