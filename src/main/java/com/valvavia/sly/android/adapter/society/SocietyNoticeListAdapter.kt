/*
 * The layout is fixed, and LoadMoreModule adds paging. convert binds each notice's content and
 * view count. The flag set by setManager decides whether the count is shown.
 */
package com.valvavia.sly.android.adapter.society

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.NoticeBean

/**
 * Notices of a society: the text, read rows dimmed; managers also see how many members viewed
 * each notice.
 */
class SocietyNoticeListAdapter :
    BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_society_notice_list), LoadMoreModule {

    /**
     * False by default, so the view count stays hidden until setManager(true) is called and the
     * rows are rebound.
     */
    private var manager = false

    fun setManager(isManager: Boolean) {
        manager = isManager
    }

    override fun convert(holder: BaseViewHolder, item: NoticeBean) {
        holder.getViewOrNull<TextView>(R.id.tv_content)?.apply {
            text = item.content
            // Only read == 1 counts as read. Any other value shows at full opacity.
            alpha = if (item.read == 1) 0.5f else 1f
        }
        holder.getViewOrNull<TextView>(R.id.tv_view_num)?.apply {
            text = item.viewNum.toString()
            visibility = if (manager) View.VISIBLE else View.GONE
        }
    }
}
