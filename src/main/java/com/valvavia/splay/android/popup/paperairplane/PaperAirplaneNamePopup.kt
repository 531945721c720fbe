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
	private val hostActivity: SlyActivity,
	private val title: String?,
	private val content: String?,
	private val contentHint: String? = null,
	private val cancel: String? = null,
	private val ok: String? = null,
) : InputPopup(hostActivity, title, content, contentHint, cancel, ok) {
	/**
	 * These getters return the constructor values for the base popup to read.
	 */
	override fun getHostActivity() = this.hostActivity

	override fun getTitle() = this.title

	override fun getContent() = this.content

	override fun getContentHint() = this.contentHint

	override fun getCancel() = this.cancel

	override fun getOk() = this.ok

	override fun getMaxWidth() = SizeUtils.dp2px(300f)

	override fun getImplLayoutId() = R.layout.popup_paper_airplane_name

	override fun onCreate() {
		super.onCreate()
		// The close click reaches onClick unless the pre-click predicate returns false. A missing
		// check or predicate lets it through.
		findViewById<View>(R.id.close)?.setOnClickListener { view ->
			if (mCheckBeforeClick?.first?.test(view) != false) onClick(view)
		}
	}
}
