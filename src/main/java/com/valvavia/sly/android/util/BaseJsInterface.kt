package com.valvavia.sly.android.util

import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.view.RichEditor

/**
 * JavaScript interface of a page shown in a RichEditor.
 */
open class BaseJsInterface(activity: SlyActivity, private val richEditor: RichEditor?) : BaseJsBridge(activity) {

    open fun getWebView(): RichEditor? {
        return richEditor
    }

    open fun getEditor(): RichEditor? {
        return getWebView()
    }
}
