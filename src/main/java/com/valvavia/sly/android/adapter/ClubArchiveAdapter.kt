/*
 * Binds club archive entries to rows showing the game logo and name, the archive remark, the entry
 * user's avatar and an action button whose text and styling follow the entry's status.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.common.GlideImageLoader

class ClubArchiveAdapter(layoutId: Int, data: MutableList<com.valvavia.sly.android.bean.society.RowX>?) : BaseQuickAdapter<com.valvavia.sly.android.bean.society.RowX, BaseViewHolder>(layoutId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: com.valvavia.sly.android.bean.society.RowX) {
        // The row is set visible on every bind, whatever visibility the recycled holder had
        // before.
        holder.itemView.visibility = View.VISIBLE
        GlideImageLoader.instance.displayPlaceholder(context,item.gameLogo,holder.getView(R.id.iv_game_icon))
        holder.setText(R.id.game_name,item.gameName)
        holder.setText(R.id.archive_info,item.archiveRemark)
        // For an owner's entry the button becomes invisible rather than gone, so it keeps its
        // space while the owner label shows; its text and colors below are still set.
        if (item.isOwner == 1){
            holder.setGone(R.id.myself_tv,false)
            holder.setVisible(R.id.btn_tv,false)
        }else{
            holder.setGone(R.id.myself_tv,true)
            holder.setVisible(R.id.btn_tv,true)
        }
        GlideImageLoader.instance.displayPlaceholder(context,item.userProfile?.avatar,holder.getView(R.id.head_img))

        // Status 1 gets the 使用 label in white on the first button shape; any other status gets 获取
        // with the get_club_archive color on the second shape.
        if (item.status == 1){
            holder.setText(R.id.btn_tv,"使用")
            holder.setTextColorRes(R.id.btn_tv, R.color.white)
            holder.setBackgroundResource(R.id.btn_tv, R.drawable.shape_club_archive_btn_01)
        }else{
            holder.setText(R.id.btn_tv,"获取")
            holder.setTextColorRes(R.id.btn_tv, R.color.get_club_archive)
            holder.setBackgroundResource(R.id.btn_tv, R.drawable.shape_club_archive_btn_02)
        }


    }
}
