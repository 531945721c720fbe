/*
 * Routes a group sublist reply to whichever screen asked for it: CommunityGroupActivity,
 * CommunityGroupListFragment or PublishDiscussActivity, each through its own method. Success
 * dispatches on the view passed to onSuccess, while failure dispatches on the requestView kept
 * from construction.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.fragment.community.CommunityGroupListFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class CommunityGroupSublistCallback(private val requestView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<CommunityGroupListBean>>(requestView, requestCode) {
    override fun onSuccess(item: ResponseItem<CommunityGroupListBean>?, view: BaseView?) {
        when(view) {
            is CommunityGroupActivity -> {
                view.bindSubGroups(item)
            }
            is CommunityGroupListFragment -> {
                view.handleGroupList(item)
            }
            is PublishDiscussActivity ->{
                view.onZoneListResult(item)
            }
            else -> {
                // Any other view gets no data, only an error log line.
                Log.e("HttpUtil", "unknown baseView=$view on requestGroupSublist")
            }
        }
    }

    /**
     * Runs the base failure handling first, then passes null so the group screens can clear or
     * reset their lists. PublishDiscussActivity gets no failure call and falls into the log
     * branch.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when(requestView) {
            is CommunityGroupActivity -> {
                requestView.bindSubGroups(null)
            }
            is CommunityGroupListFragment -> {
                requestView.handleGroupList(null)
            }
            else -> {
                Log.e("HttpUtil", "unknown baseView=$requestView on requestGroupSublist")
            }
        }
    }
}
