/*
 * Action that hides the soft keyboard for the edit view, then asks the fragment to show the Ait
 * choose popup.
 */
package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.ait.AitWatcherEditView

internal class InputKeyboardAction(
    private val view: AitWatcherEditView,
    private val fragment: GroupChatFragment
) : () -> Unit {
    override fun invoke() {
        KeyboardUtils.hideSoftInput(view)
        GroupChatFragment.showAitChoosePopupBridge(fragment)
    }
}
