package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.splay.android.manager.FindTrendHelp
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean

/**
 * A page of a user's posts (follow list, own posts or collected posts).
 */
class UserPostListCallback(view: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<CommunityGroupPostListBean>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<CommunityGroupPostListBean>?, view: BaseView?) {
        if (view is FindTrendHelp) view.handlePostList(item, requestCode)
    }
}
