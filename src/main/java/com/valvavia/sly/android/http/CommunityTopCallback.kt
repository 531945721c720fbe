/*
 * Delivers a page of top posts to one of three screens. The page number from construction goes to
 * the two paged screens, while the group activity gets only the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.bean.community.group.CommunityTopListBean
import com.valvavia.sly.android.fragment.community.CommunityTopFragment
import com.valvavia.sly.android.fragment.society.SocietyPostFragment
import base.BaseView

class CommunityTopCallback(baseView: BaseView?, requestCode: Int, val page: Int) :
        ApiCallback<ResponseItem<CommunityTopListBean>>(baseView, requestCode) {

    /**
     * Held as its own field so onSuccess can pass the request code to SocietyPostFragment.
     */
    private val requestCode: Int = requestCode

    override fun onSuccess(item: ResponseItem<CommunityTopListBean>?, view: BaseView?) {
        if (view is CommunityTopFragment) {
            view.bindData(item, page)
        } else if (view is CommunityGroupActivity) {
            view.bindTopPosts(item)
        } else if (view is SocietyPostFragment) {
            view.onTopListLoaded(item, page, requestCode)
        }
    }
}
