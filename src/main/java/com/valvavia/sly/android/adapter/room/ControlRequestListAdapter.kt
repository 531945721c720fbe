/*
 * Renders requests for control of a room: the name, then either action buttons or a status text.
 * convert first hides both button rows and the status text. It then shows one of them, chosen by
 * status, surplusTime and the gamePeople value fixed at construction. Button taps go to
 * operationListener as a Pair of the request and a code.
 */
package com.valvavia.sly.android.adapter.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import callback.GenericClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.ControlApplyListBean
import com.valvavia.sly.android.db.RemarkDBManager

/**
 * gamePeople is set once per adapter and decides whether pending requests get two buttons or
 * three.
 */
class ControlRequestListAdapter(layoutResId: Int, data: MutableList<ControlApplyListBean>?, private val gamePeople: Int) : BaseQuickAdapter<ControlApplyListBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Codes sent: 0 reject, 1 main control or agree, 2 sub control.
     */
    private var operationListener: GenericClickListener<Pair<ControlApplyListBean, Int>>? = null

    fun getOperationListener(): GenericClickListener<Pair<ControlApplyListBean, Int>>? {
        return operationListener
    }

    fun setOperationListener(operationListener: GenericClickListener<Pair<ControlApplyListBean, Int>>?) {
        this.operationListener = operationListener
    }

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: ControlApplyListBean) {
        //名称
        val userName: String? = RemarkDBManager.getInstance()?.getDisplayName(dataBean.userId?.toLongOrNull(), dataBean.nickname)
        baseViewHolder.getView<TextView>(R.id.tv_name).text = userName
        // All three areas are hidden first so that a reused view keeps nothing from its previous
        // row.
        baseViewHolder.getView<LinearLayout>(R.id.ll_relay_oper).visibility = View.GONE
        baseViewHolder.getView<LinearLayout>(R.id.ll_union_oper).visibility = View.GONE
        baseViewHolder.getView<TextView>(R.id.tv_status).visibility = View.GONE

        //状态
        if (dataBean.status == 0) {
            // Pending requests with surplusTime 0 or less are shown as expired, with no buttons.
            if (dataBean.surplusTime > 0) {
                //可以操作
                if (gamePeople > 1) {
                    //显示主控或从控
                    baseViewHolder.getView<LinearLayout>(R.id.ll_union_oper).visibility = View.VISIBLE

                    // Listeners are re-set on each bind so that they carry this row's bean.
                    baseViewHolder.getView<TextView>(R.id.btn_union_reject).setOnClickListener { view: View -> operationListener?.onDataClick(view, Pair(dataBean, 0)) }
                    baseViewHolder.getView<TextView>(R.id.btn_union_main_control).setOnClickListener { view: View -> operationListener?.onDataClick(view, Pair(dataBean, 1)) }
                    baseViewHolder.getView<TextView>(R.id.btn_union_sub_control).setOnClickListener { view: View -> operationListener?.onDataClick(view, Pair(dataBean, 2)) }
                } else {
                    //显示拒绝允许
                    baseViewHolder.getView<LinearLayout>(R.id.ll_relay_oper).visibility = View.VISIBLE

                    baseViewHolder.getView<View>(R.id.btn_relay_reject).setOnClickListener { view: View -> operationListener?.onDataClick(view, Pair(dataBean, 0)) }
                    // Agree reuses code 1, the same code as main control, so the receiver must
                    // tell the two apart by gamePeople or the clicked view.
                    baseViewHolder.getView<View>(R.id.btn_relay_agree).setOnClickListener { view: View -> operationListener?.onDataClick(view, Pair(dataBean, 1)) }
                }
            } else {
                //显示已过期
                baseViewHolder.getView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                baseViewHolder.getView<TextView>(R.id.tv_status).text = "已过期"
            }
        } else {
            //显示已拒绝或已同意
            baseViewHolder.getView<TextView>(R.id.tv_status).visibility = View.VISIBLE
            // Any non-zero status other than 1 or 2 shows tv_status without setting its text.
            when (dataBean.status) {
                1 -> baseViewHolder.getView<TextView>(R.id.tv_status).text = "已接受"
                2 -> baseViewHolder.getView<TextView>(R.id.tv_status).text = "已拒绝"
            }
        }
    }
}
