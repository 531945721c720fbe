/*
 * Hides the soft keyboard for the given input view, then resets the fragment's input state through
 * resetInputState.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.ait.AitWatcherEditView

class InputFocusAction(
    private val view: AitWatcherEditView,
    private val fragment: FamilyChatFragment,
) : Function0<Unit> {
    override fun invoke() {
        KeyboardUtils.hideSoftInput(view)
        FamilyChatFragment.resetInputState(fragment)
    }
}
