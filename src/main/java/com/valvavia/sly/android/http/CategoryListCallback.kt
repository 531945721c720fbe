/*
 * Routes a successful category-list response to whichever of six screen types issued the request,
 * calling that screen's own handler with the response unchanged. The type checks run in order and
 * stop at the first match. A view of any other type gets nothing, and failures are left to
 * ApiCallback.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SelectVkActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.fragment.PostDetailFragment
import base.BaseView

class CategoryListCallback: ApiCallback<ResponseItem<List<Category>>> {

    public constructor(baseView: BaseView, requestCode: Int): super(baseView, requestCode);

    override fun onSuccess(item: ResponseItem<List<Category>>?, baseView: BaseView?) {
        if (baseView is CommunityGroupActivity) {
            baseView.bindCategories(item);
        } else if (baseView is SelectVkActivity) {
            // The response is cast to a form with a nullable list before it is passed to this
            // activity.
            baseView.onCategoriesLoaded(item as ResponseItem<List<Category>?>?);
        } else if (baseView is PostDetailActivity) {
            baseView.onGameCategoriesResult(item);
        } else if (baseView is CommunityPostBase) {
            baseView.handleGameCategories(item);
        } else if (baseView is SocietyPostBase) {
            baseView.onShareGamesLoaded(item);
        } else if (baseView is PostDetailFragment) {
            baseView.handleGameCategories(item);
        }
    }
}
