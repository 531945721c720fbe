/*
 * Handles the response to a group follow or unfollow request: on success it passes the result and
 * the group id to the screen that started the request, chosen by its runtime type. It then
 * broadcasts the change on the default EventBus so other screens can update. The group id and the
 * follow flag are fixed at construction, and the event reports that flag rather than anything read
 * from the response.
 */
package com.valvavia.sly.android.http

import android.util.Log
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.CommunityGroupListActivity
import com.valvavia.sly.android.event.community.CommunityGroupFollowEvent
import com.valvavia.sly.android.fragment.community.CommunityGroupListFragment
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import org.greenrobot.eventbus.EventBus

class CommunityGroupFollowCallback(baseView: BaseView?, requestCode: Int, private val groupId: Long, private val follow: Boolean) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is CommunityGroupActivity) {
            baseView.onFollowResult(item, groupId)
        } else if (baseView is SearchAllResultFragment) {
            baseView.updateGroupFollowState(item, groupId)
        } else if (baseView is SearchGroupResultFragment) {
            baseView.updateFollowState(item as ResponseItem<JsonObject?>?, groupId)
        } else if (baseView is CommunityGroupListFragment) {
            baseView.updateFollowState(item, groupId)
        } else if (baseView is CommunityGroupListActivity) {
            baseView.removeGroup(item, groupId)
        } else {
            // An unrecognised view only gets a log line, and the event below is still posted.
            Log.e("HttpUtil", "unknown baseView=$baseView on requestGroupFollow")
        }
        // Posted on every success, including when baseView is null or matched no branch.
        EventBus.getDefault().post(CommunityGroupFollowEvent(groupId, follow))
    }
}
