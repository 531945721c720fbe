/*
 * Routes one group-list response to the screen that made the request, choosing the handler by the
 * runtime type of the view passed in. The constructor's int goes to the base class and is also
 * kept as position. Only the two search fragments and the group-list fragment receive position.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.valvavia.sly.android.activity.community.CommunityGroupListActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.dialog.InsertZoneCardPopup
import com.valvavia.sly.android.fragment.community.CommunityGroupListFragment
import com.valvavia.sly.android.fragment.community.CommunityRecommendFragment
import com.valvavia.sly.android.fragment.search.SearchAllResultFragment
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import base.BaseView

class CommunityGroupListCallback(baseView: BaseView?, private val position: Int) :
    ApiCallback<ResponseItem<CommunityGroupListBean>?>(
        baseView, position
    ) {

    override fun onSuccess(response: ResponseItem<CommunityGroupListBean>?, baseView: BaseView?) {

        // The checks run in order and stop at the first match, so the two search fragments are
        // tested before any community screen or the popup.
        if (baseView is SearchGroupResultFragment) {
            baseView.updateSearchData(response, position)
        } else if (baseView is SearchAllResultFragment) {
            baseView.updateSearchData(response, position)
        } else if (baseView is CommunityGroupListFragment) {
            baseView.handleRecommendationOrFollow(response, position)
        } else if (baseView is CommunityRecommendFragment) {
            baseView.onGroupListLoaded(response)
        } else if (baseView is CommunityGroupListActivity) {
            baseView.onGroupListLoaded(response)
        } else if (baseView is InsertZoneCardPopup) {
            baseView.handleSearchResponse(response)
        } else {
            // Views outside this chain are only logged, never updated.
            Log.e("HttpUtil", "unknown baseView=$baseView on requestGroupListFollow")
        }
    }

}
