/*
 * Shows a dismissible notice bar that stays hidden until bindNotices receives a non-empty list.
 * All notice contents are joined into one string in the text view, and the close button only hides
 * the view.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.bean.MessageNoticesBean
import com.valvavia.sly.android.databinding.AnnouncementViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.VbFrameLayout

class AnnouncementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<AnnouncementViewBinding>(context, attrs) {

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): AnnouncementViewBinding = AnnouncementViewBinding.inflate(inflater, container, attachToParent)

    override fun initView() {
        visibility = GONE
        viewBinding?.ivClose?.setOnClickListener { view -> hideOnClick(view) }
        loadNotices()
    }

    fun loadNotices() {
        // Passes this view to the request.
        HttpUtil.requestCount(this)
    }

    private fun hideOnClick(view: View?) {
        visibility = GONE
    }

    fun bindNotices(data: ResponseItem<List<MessageNoticesBean>>?) {
        // A missing or empty list hides the view.
        if (data?.data.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        showLoading()
        var noticeText = ""
        // Each notice's content is followed by ten spaces, so "A" and "B" become "A          B
        // ".
        data?.data?.forEach { noticeText = "$noticeText${it.content}          " }
        viewBinding?.tvContent?.text = noticeText
        // Selecting the TextView is what lets marquee-ellipsized text scroll.
        viewBinding?.tvContent?.isSelected = true
    }
}
