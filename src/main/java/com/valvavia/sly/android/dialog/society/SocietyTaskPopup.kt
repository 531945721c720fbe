/*
 * Bottom sheet that shows society and personal activity totals above a task list. The caller
 * supplies the society info and a ready task adapter. onCreate attaches the adapter to a
 * one-column grid, fills the four activity labels and wires the close icon. Tapping that icon
 * notifies the optional ClickListener and then dismisses.
 */
package com.valvavia.sly.android.dialog.society

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SocietyTaskListAdapter
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.util.AppUtil

class SocietyTaskPopup(
    context: Context,
    val mSocietyInfo: SocietyInfoBean,
    val mSocietyTaskLisAdapter: SocietyTaskListAdapter
) : BottomPopupView(context),
    View.OnClickListener {

    private var myClickListener: ClickListener? = null

    /**
     * Each value is passed through AppUtil.formatLargeCount. The views are looked up by id, so
     * this works only after onCreate has inflated the layout, and it can be called again to
     * refresh the numbers.
     */
    fun bindSocietyInfo(societyInfo: SocietyInfoBean) {
        findViewById<TextView>(R.id.tv_society_current_act).text =
            "社团当前活跃：${AppUtil.formatLargeCount(societyInfo.society.currentActiveVal)}"
        findViewById<TextView>(R.id.tv_society_sum_act).text =
            "社团累计活跃：${AppUtil.formatLargeCount(societyInfo.society.totalActiveVal)}"
        findViewById<TextView>(R.id.tv_my_current_act).text =
            "我今日活跃：${AppUtil.formatLargeCount(societyInfo.societyMember.todayActiveVal)}"
        findViewById<TextView>(R.id.tv_my_sum_act).text =
            "我的累计活跃：${AppUtil.formatLargeCount(societyInfo.societyMember.totalActiveVal)}"
    }


    /**
     * The close icon is the only view registered, so every tap here ends in dismiss, with the
     * listener told first if one is set.
     */
    override fun onClick(view: View?) {
        myClickListener?.let {
            myClickListener?.onClick(view)
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_society_task).run {
            layoutManager = GridLayoutManager(this@SocietyTaskPopup.context, 1)
            adapter = mSocietyTaskLisAdapter
        }
        bindSocietyInfo(mSocietyInfo)

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_society_task
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.myClickListener = onClickListener
    }

}
