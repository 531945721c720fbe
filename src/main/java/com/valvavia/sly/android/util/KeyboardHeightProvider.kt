/*
 * Lays an invisible popup over the activity and reports the on-screen keyboard's height to the
 * listener. The popup has zero width and full height and uses resize mode, so its visible frame
 * shrinks when the keyboard opens. On each layout pass it compares the frame's bottom with the
 * largest bottom seen so far and reports only changed heights. For a FragmentActivity, ON_DESTROY
 * removes the layout listener and dismisses the popup.
 */
package com.valvavia.sly.android.util

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 输入法高度观察popup
 */
class KeyboardHeightProvider(activity: Activity, listener: CodeCallback? = null) :
	PopupWindow(activity) {

	/**
	 * Starts at 0, so nothing is reported until a nonzero height is measured.
	 */
	private var lastHeight = 0
	private var maxBottom = 0;

	init {
		val linearLayout = LinearLayout(activity)
		linearLayout.layoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT
		)

		val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
			val height = measureKeyboardHeight(linearLayout)
			if (lastHeight != height) {
				listener?.onCode(height)
				lastHeight = height
			}
		}
		linearLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

		this.contentView = linearLayout

		// Resize mode shrinks the popup's window above the keyboard, which the measurement relies
		// on.
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

		inputMethodMode = INPUT_METHOD_NEEDED

		// Zero width keeps the popup off the content, while full height lets its frame reach the
		// screen bottom.
		width = 0

		height = WindowManager.LayoutParams.MATCH_PARENT

		setBackgroundDrawable(ColorDrawable(0))

		(activity as? FragmentActivity)?.let {
			it.lifecycle.addObserver(object : LifecycleEventObserver {
				override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
					if (event == Lifecycle.Event.ON_DESTROY) {
						linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
						dismiss()
					}
				}
			})
		}

		if (!activity.isFinishing && !activity.isDestroyed) {
			val decorView = activity.window.decorView
			decorView.post {
				showAtLocation(
					decorView,
					Gravity.NO_GRAVITY, 0, 0
				)
			}
		}
	}

	fun measureKeyboardHeight(popupView: View): Int {
		val rect = Rect()
		popupView.getWindowVisibleDisplayFrame(rect)
		val visibleBottom =rect.bottom

		// 记录最大的bottom值（即未键盘显示时的底部位置）
		if (visibleBottom >maxBottom) {
			maxBottom = visibleBottom
		}

		// For example, a maxBottom of 2000 and a visible bottom of 1200 give 800, and a closed
		// keyboard gives 0.
		val keyboardHeight = maxBottom - visibleBottom
		return keyboardHeight
	}
}
