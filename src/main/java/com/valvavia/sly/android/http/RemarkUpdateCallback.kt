/*
 * Once the server accepts a user's new remark, stores it in the local remark database, updates
 * whichever of four screens made the request and posts RefreshRemarkEvent for P2PChatFragment.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ChatSettingActivity
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.PersonalPageActivityOld
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.event.RefreshRemarkEvent
import com.valvavia.splay.android.fragment.im.P2PChatFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageOtherFragment
import base.BaseView

class RemarkUpdateCallback(view: BaseView?, requestCode: Int, private val userId: Long, private val remark: String) :
        ApiCallback<ResponseItem<Any>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<Any>?, view: BaseView?) {
        // 更新数据库
        RemarkDBManager.getInstance()?.saveOrUpdateRemark(RemarkDBInfo().apply {
            userID = userId
            // The qualified reference is needed because inside apply a bare remark means the
            // RemarkDBInfo property. Only the stored copy is trimmed: " ab " is saved as "ab"
            // while the screens below receive " ab ".
            remark = this@RemarkUpdateCallback.remark.trim()
        })
        // 更新UI
        when (view) {
            is FollowsAndFansActivity -> view.onRemarkUpdated(userId, remark)
            is PersonalPageOtherFragment -> view.onRemarkSaved(remark)
            is ChatSettingActivity -> view.setRemark(remark)
            is PersonalPageActivityOld -> view.updateRemarkSuccess(remark)
        }
        // 通知event
        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshRemarkEvent(P2PChatFragment::class.java))
    }
}
