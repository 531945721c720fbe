package com.valvavia.sly.android.extend

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import callback.DebouncedClickListener
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * 显示弹窗
 * @receiver Context
 * @param title String 标题
 * @param message String 消息
 * @param cancelText String 取消文案
 * @param okText String 确定文案
 * @param isDark Boolean 暗黑皮肤
 * @param isDismissOnBackPressed Boolean 能否通过系统返回关闭
 * @param popupCallback 弹窗回调
 * @param onCancel (() -> Unit)? 点击取消后回调
 * @param onOk (() -> Unit)? 点击确定后回调
 */
fun Context.showCommonPopup(
    title: String,
    message: String,
    cancelText: String? = "取消",
    okText: String? = "确定",
    isDark: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal,
    isDismissOnBackPressed: Boolean = true,
    popupCallback: XPopupCallback? = null,
    onCancel: (() -> Unit)? = null,
    onOk: (() -> Unit)? = null
) {
    val popup = CommonCenterPopup(
        this,
        title,
        message,
        cancelText,
        okText,
        isDark
    )
    // The listener is debounced, so rapid repeated taps do not fire a callback several times. Only
    // the ok_tv and cancel_tv ids reach a callback; all other ids are ignored.
    popup.mOnClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            when (view?.id) {
                R.id.ok_tv -> onOk?.invoke()
                R.id.cancel_tv -> onCancel?.invoke()
                else -> {}
            }
        }
    }
    // The popup is shown straight away. Of the dismissal flags, only isDismissOnBackPressed comes
    // from the caller; touch-outside dismissal is always false.
    XPopup.Builder(this)
        .setPopupCallback(popupCallback)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(isDismissOnBackPressed)
        .hasNavigationBar(true)
        .asCustom(popup)
        .show()
}
