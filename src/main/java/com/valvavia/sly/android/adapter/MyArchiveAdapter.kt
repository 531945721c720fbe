/*
 * Shows a user's saved game archives with logo, name, remark and update time. An off-shelf label
 * appears when gameStatus is 2, and a public or private badge is chosen from type.
 */
package com.valvavia.sly.android.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.common.GlideImageLoader

class MyArchiveAdapter(layoutResId: Int, data: MutableList<MyArchiveBean>) :
    BaseQuickAdapter<MyArchiveBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: MyArchiveBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.gameLogo, holder.getView(R.id.image))
        // setGone(false) shows pull_tv, so only status 2 displays the off-shelf label.
        if (item.gameStatus == 2) {
            //已下架
            holder.setGone(R.id.pull_tv, false)
        } else {
            holder.setGone(R.id.pull_tv, true)
        }
        holder.setText(R.id.game_name, item.gameName)
        holder.setText(R.id.archive_info, item.archiveRemark)
        // updateTime holds epoch milliseconds, formatted with TimeUtils' default pattern.
        holder.setText(R.id.archive_time, TimeUtils.millis2String(item.updateTime!!.toLong()))

        // Type 2 shows the public badge, and every other type shows the private one.
        if (item.type == 2){
            holder.setText(R.id.myself_tv,"已公开")
            holder.setTextColorRes(R.id.myself_tv,R.color.public_text_color)
            holder.setBackgroundResource(R.id.myself_tv,R.drawable.shape_my_archive_01)
        }else{
            holder.setText(R.id.myself_tv,"私密")
            holder.setTextColorRes(R.id.myself_tv,R.color.secret_text_color)
            holder.setBackgroundResource(R.id.myself_tv,R.drawable.shape_my_archive_02)
        }
    }
}
