/*
 * Caches the remarks from a follower-list response in the remark database in one batch, then
 * records in preferences that the list was loaded.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

class RoomFollowFanCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<RoomFollowFanListBean>>(view, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<RoomFollowFanListBean>?, view: BaseView?) {
        // Null rows write nothing and leave the flag unset. An empty rows list passes this check,
        // saves an empty list and still sets the flag.
        if (responseItem?.data?.rows != null) {
            val remarks = mutableListOf<RemarkDBInfo>()
            responseItem.data?.rows?.forEach {
                remarks.add(RemarkDBInfo().apply {
                    // Each row's followerId becomes the key for its remark.
                    userID = it.followerId
                    remark = it.remark
                })
            }
            RemarkDBManager.getInstance()?.saveRemarks(remarks)
            SharedPreferenceUtil.setLoadRemarkList(true)
        }
    }
}
