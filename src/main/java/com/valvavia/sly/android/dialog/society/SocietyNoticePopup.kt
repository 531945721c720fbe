/*
 * Shows one notice in a centred popup and marks it read on the server as soon as the popup is
 * created. The content and image come from noticeBean, and the confirm label depends on
 * needConfirm. Confirm passes the notice id to onConfirmClick and then dismisses; close only
 * dismisses.
 */
package com.valvavia.sly.android.dialog.society

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.NoticeBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 社团消息提醒
 */
@SuppressLint("ViewConstructor")
class SocietyNoticePopup(
    context: Context,
    var noticeBean: NoticeBean
) : CenterPopupView(context), RequestLoadingCallback {
    override fun getImplLayoutId(): Int = com.valvavia.sly.android.R.layout.popup_society_notice
    /**
     * Caps the popup width at 320dp.
     */
    override fun getMaxWidth(): Int = SizeUtils.dp2px(320f)
    /**
     * Set this before the user taps confirm; it receives noticeBean.id. When it is null, confirm
     * just dismisses.
     */
    var onConfirmClick: ((Int) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        // The read mark is sent on creation, independent of whether the user confirms.
        HttpUtil.markAnnouncementRead(this, noticeBean.id, false)

        findViewById<TextView>(R.id.tv_content)?.let {
            it.text = noticeBean.content
        }

        GlideImageLoader.instance
            .displayPlaceholder(context, noticeBean.image, findViewById<ImageView>(com.valvavia.sly.android.R.id.iv_notice_img))

        findViewById<TextView>(R.id.tv_confirm)?.let {
            it.text = if (noticeBean.needConfirm()) "确认收到" else "好的"
            it.setOnClickListener {
                // The callback runs before dismiss, so it sees the popup still showing.
                onConfirmClick?.invoke(noticeBean.id)
                dismiss()
            }
        }

        // Closing never invokes onConfirmClick.
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }
}
