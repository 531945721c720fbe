/*
 * Binds RowX archive rows. A row with an empty shareNo is the user's own archive, titled
 * accordingly with every share-related view hidden. Any other row is a shared archive showing its
 * remark, avatar, delete icon and related labels. lastPosition, defaulting to 0 so the first row
 * starts selected, controls the highlighted title colour and the check image.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.common.GlideImageLoader

class ShareArchiveAdapter(layoutResId: Int, data: MutableList<RowX>?) : BaseQuickAdapter<RowX, BaseViewHolder>(layoutResId, data) {

    //记录当前选中的位置
    var lastPosition: Int = 0


    override fun convert(helper: BaseViewHolder, item: RowX) {
        if (TextUtils.isEmpty(item.shareNo)) {
            helper.setText(R.id.title_tv, "我的存档")
            helper.setGone(R.id.info_tv, true)
            helper.setGone(R.id.use_tv, true)
            helper.setGone(R.id.cause_tv, true)
            helper.setGone(R.id.share_head, true)
            helper.setGone(R.id.share_tv, true)
            helper.setGone(R.id.delete_img, true)
        } else {
            helper.setText(R.id.title_tv, "共享存档")
            helper.setGone(R.id.info_tv, false)
            helper.setGone(R.id.use_tv, false)
            helper.setGone(R.id.cause_tv, false)
            helper.setGone(R.id.share_head, false)
            helper.setGone(R.id.share_tv, false)
            helper.setGone(R.id.delete_img, false)

        }
        // Uses the absolute adapter position, so the highlight matches positions in the full list.
        if (helper.absoluteAdapterPosition === lastPosition) {
            helper.setTextColorRes(R.id.title_tv, R.color.white)
            helper.setVisible(R.id.select_img, true)
        } else {
            helper.setTextColorRes(R.id.title_tv, R.color.font_color_hit)
            helper.setVisible(R.id.select_img, false)
        }

        // This runs after the shareNo branch, so use_tv ends up visible or invisible by isSelected
        // alone, replacing the GONE set above.
        if (item.isSelected) {
            helper.setVisible(R.id.use_tv, true)
        } else {
            helper.setVisible(R.id.use_tv, false)
        }
        helper.setText(R.id.info_tv, item.archiveRemark)
        // The avatar is read through a null-safe chain and may be null when userProfile is absent.
        GlideImageLoader.instance.displayPlaceholder(context, item.userProfile?.avatar, helper.getView<View>(R.id.share_head) as ImageView)


    }


}
