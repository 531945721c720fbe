package com.valvavia.sly.android.util

import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.view.RichEditor

/**
 * JavaScript interface of a post page shown in a RichEditor.
 */
open class RichEditorJsInterface(activity: SlyActivity, private val editor: RichEditor?) : BaseJsBridge(activity) {

    open fun getRichEditor(): RichEditor? {
        return editor
    }
}
