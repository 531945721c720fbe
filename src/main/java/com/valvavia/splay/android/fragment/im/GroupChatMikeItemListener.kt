/*
 * Routes clicks on a mic-queue item's action buttons to dialogs on the top activity, each keyed by
 * the item's user id as a string. Nothing happens when the top activity is not a BaseActivity or
 * the clicked view matches none of the three ids.
 */
package com.valvavia.splay.android.fragment.im

import android.view.View
import callback.DataClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.room.MikeListBean

/**
 * 功能描述: 麦序item点击监听器
 */
class GroupChatMikeItemListener: DataClickListener<MikeListBean.MikeBean> {

  override fun onDataClick(view: View?, data: MikeListBean.MikeBean) {
    // Kotlin already types data as non-null, so this guard only matters for a null passed in from
    // Java callers.
    if(data == null) return
    when(view?.id) {
      R.id.ivCutMike -> {
        //拉黑
        val activity = ActivityUtils.getTopActivity() as? BaseActivity? ?: return
        activity.showConfirmAddBlacklistPopup(data.userId.toString())
      }
      R.id.ivAddBlack -> {
        //取消拉黑
        val activity = ActivityUtils.getTopActivity() as? BaseActivity? ?: return
        activity.showRemoveBlackListAlert(data.userId.toString())
      }
      R.id.ivReport -> {
        //举报
        val activity = ActivityUtils.getTopActivity() as? BaseActivity? ?: return
        activity.showReportPopup(1, data.userId.toString())
      }
    }
  }
}
