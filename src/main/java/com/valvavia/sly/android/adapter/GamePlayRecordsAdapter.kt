/*
 * Binds one play-record row: record number, start time, game name, formatted play time and a cost
 * line. A free play shows a fixed label. Otherwise up to four cost views are revealed by cost
 * type, and "+" signs are added between them after they have been filled.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PlayRecordBean
import com.valvavia.sly.android.util.AppUtil

class GamePlayRecordsAdapter(
    layoutResId: Int,
    data: MutableList<PlayRecordBean.DataBean>?
) : BaseQuickAdapter<PlayRecordBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, dataBean: PlayRecordBean.DataBean) {

        holder.setText(R.id.item_value_01, "记录编号：" + dataBean.consume_no)
        holder.setText(R.id.item_value_04,dataBean.start_at)
        holder.setText(R.id.item_value_03,dataBean.game_name)
        holder.setText(R.id.item_value_05, AppUtil.formatDuration(dataBean.play_time))


        // setGone with game_available hides item_value_02 when the game is available and shows it
        // when it is not.
        holder.setGone(R.id.item_value_02,dataBean.game_available)

        // Rows are recycled, so all four cost views are hidden on every bind, and only the types
        // found in cost show them again below.
        holder.setGone(R.id.item_value_06,true)
        holder.setGone(R.id.item_value_07,true)
        holder.setGone(R.id.item_value_08,true)
        holder.setGone(R.id.item_value_09,true)

        if(dataBean.is_free){
            holder.setText(R.id.item_game_cost,"已享任意畅玩")
        }else{
            holder.setText(R.id.item_game_cost,"游戏消耗：")

            dataBean.cost?.let{
                for(item in it){
                    // Types 1 to 4 each map to one view; other types are skipped, and a repeated
                    // type overwrites the same view's text.
                    when(item.type){
                        1 -> {
                            holder.setGone(R.id.item_value_06,false)
                            holder.setText(R.id.item_value_06,item.text)
                        }

                        2 -> {
                            holder.setGone(R.id.item_value_07,false)
                            holder.setText(R.id.item_value_07,item.text)
                        }

                        3 -> {
                            holder.setGone(R.id.item_value_08,false)
                            holder.setText(R.id.item_value_08,item.text)
                        }

                        4 -> {
                            holder.setGone(R.id.item_value_09,false)
                            holder.setText(R.id.item_value_09,item.text)
                        }
                    }
                }
            }

            val value06 =  holder.getView<TextView>(R.id.item_value_06)
            val value07 =  holder.getView<TextView>(R.id.item_value_07)
            val value08 =  holder.getView<TextView>(R.id.item_value_08)
            val value09 =  holder.getView<TextView>(R.id.item_value_09)

            // Worked cases: with types 1 and 3, item_value_06 shows "a" and item_value_08 shows
            // "+c". With types 2 and 4 the first branch runs, so item_value_07 shows "+b" and
            // item_value_09 keeps plain "d". Prefixing hidden views has no visible effect.
            if (value09.visibility == View.VISIBLE) {
                value06.text = "+" + value06.text
                value07.text = "+" + value07.text
                value08.text = "+" + value08.text
            } else if (value06.visibility == View.VISIBLE) {
                value07.text = "+" + value07.text
                value08.text = "+" + value08.text
            } else if (value07.visibility == View.VISIBLE) {
                value08.text = "+" + value08.text
            }
        }
    }
}
