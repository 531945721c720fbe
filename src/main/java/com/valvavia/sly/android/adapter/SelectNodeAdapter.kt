/*
 * Binds connection node rows: name, selected state and a status line. Status 1 uses dark text and
 * the available icon, showing the delay in milliseconds once pingDelay is positive and a spinner
 * with a connecting label until then. Status 2 uses grey text, the unavailable icon and a
 * maintenance label.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.NodeBean

class SelectNodeAdapter(layoutResId: Int,  data: List< NodeBean>,
                        val viewType: Int = 0)
    :
    BaseQuickAdapter<NodeBean, BaseViewHolder>(layoutResId,data as MutableList<NodeBean>?) {

    override fun convert( holder: BaseViewHolder, mNodeBean: NodeBean ) {
        val parentLayout = holder.getView<LinearLayout>(R.id.ll_select_node_main)
        val tvName =  holder.getView<TextView>(R.id.tv_area_name)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val processStatus = holder.getView<ProgressBar>(R.id.pb_pinging)

        // The row layout's selected state follows bCheck, so a selector background marks the
        // checked node.
        parentLayout.isSelected = mNodeBean.bCheck
        tvName.text = mNodeBean.name
        if (mNodeBean.status == 1){
            tvName.setTextColor(Color.parseColor("#333333"))
            tvStatus.setTextColor(Color.parseColor("#666666"))
            ivStatus.setImageResource(R.mipmap.select_node_available)
           // For example, pingDelay 35 shows the delay label with 35ms and the icon. A value of 0
           // or below counts as still pinging, so the progress bar replaces the icon.
           if(mNodeBean.pingDelay > 0) {
               tvStatus.text = "延迟"+mNodeBean.pingDelay+"ms"
               ivStatus.visibility = View.VISIBLE
               processStatus.visibility = View.GONE
           }else {
               tvStatus.text = "连接中"
               ivStatus.visibility = View.GONE
               processStatus.visibility = View.VISIBLE
           }
        }else if (mNodeBean.status == 2){
            tvName.setTextColor(Color.parseColor("#999999"))
            tvStatus.setTextColor(Color.parseColor("#999999"))
            ivStatus.setImageResource(R.mipmap.select_node_unavailable)
            tvStatus.text = "维护中"
            ivStatus.visibility = View.VISIBLE
            processStatus.visibility = View.GONE
        }
    }
}
