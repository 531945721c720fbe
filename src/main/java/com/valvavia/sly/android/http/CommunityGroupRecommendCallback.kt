/*
 * Delivers a recommended group list reply to whichever of five screens made the request, each
 * through its own method. The type checks run in order and only the first match is updated. Only
 * the search result fragment and the group list fragment also get the request code given at
 * construction.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.valvavia.sly.android.activity.community.CommunityGroupListActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.dialog.InsertZoneCardPopup
import com.valvavia.sly.android.fragment.community.CommunityGroupListFragment
import com.valvavia.sly.android.fragment.community.CommunityRecommendFragment
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import base.BaseView

class CommunityGroupRecommendCallback(baseView: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<CommunityGroupListBean>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<CommunityGroupListBean>?, baseView: BaseView?) {
        if (baseView is SearchGroupResultFragment) {
            baseView.updateSearchRecommendation(item, requestCode)
        } else if (baseView is CommunityGroupListFragment) {
            baseView.handleRecommendationOrFollow(item, requestCode)
        } else if (baseView is CommunityRecommendFragment) {
            baseView.updateRecommendationList(item)
        } else if (baseView is CommunityGroupListActivity) {
            baseView.onGroupListLoaded(item)
        } else if (baseView is InsertZoneCardPopup) {
            baseView.handleZoneResponse(item)
        } else {
            // Any other view, null included, only gets an error log, and the reply is discarded.
            Log.e("HttpUtil", "unknown baseView=$baseView on requestGroupListRecommend")
        }
    }
}
