/*
 * Click handler for the action buttons of a MikeBean entry. Depending on the clicked view's id, it
 * asks the top activity to show the add-to-blacklist confirmation, the remove-from-blacklist alert
 * or a report popup for the bean's userId.
 */
package com.valvavia.splay.android.fragment.im

import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.room.MikeListBean.MikeBean

import callback.DataClickListener

class MikeOperationListener : DataClickListener<MikeBean> {

    override fun onDataClick(view: View?, bean: MikeBean) {
        if (bean == null) {
            return
        }
        // A null view or any other id does nothing.
        when (view?.id) {
            // The as? cast with ?: return leaves the handler without action when the top activity
            // is null or is not a BaseActivity.
            R.id.inMikeDownTalkBtn -> (ActivityUtils.getTopActivity() as? BaseActivity ?: return).apply {
                showConfirmAddBlacklistPopup(bean.userId.toString())
            }
            R.id.inMikeRemoveBlacklistBtn -> (ActivityUtils.getTopActivity() as? BaseActivity ?: return).apply {
                showRemoveBlackListAlert(bean.userId.toString())
            }
            R.id.inMikeReportBtn -> (ActivityUtils.getTopActivity() as? BaseActivity ?: return).apply {
                // The userId is passed as a string, together with the report type 1.
                showReportPopup(1, bean.userId.toString())
            }
        }
    }
}
