/*
 * Receives a list of recommended post id strings and hands it, with the index, to either a
 * community post view or the trend helper.
 */
package com.valvavia.sly.android.http

import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

class GroupPostRecommendCallback(view: BaseView?, private val index: Int) :
    ApiCallback<ResponseItem<List<String>>>(view, index) {

    override fun onSuccess(item: ResponseItem<List<String>>?, view: BaseView?) {
        // Logs the list size, or null when the item or its data is missing.
        LogUtils.d("requestGroupPostRecommendIDList onSuccess:" + item?.data?.size)
        if (view is CommunityPostBase) {
            // The cast only changes the declared list type; generic arguments are erased, so
            // nothing is checked at run time.
            view.updatePostRecommendIDList(item as ResponseItem<MutableList<String>>?, index)
        } else if (view is FindTrendHelp) {
            view.handleRecommendIds(item, index)
        }
    }
}
