/*
 * Sends a hot topic list to one of several topic pickers, cards, list screens and search views,
 * each with its own handler. The constructor's tag is passed, along with the response, to the two
 * hot topic card views. Two different classes named HotTopicCardView are matched: the imported one
 * and the main-view one written out in full.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.community.TopicAllListActivity
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.dialog.InsertTopicPopup
import com.valvavia.sly.android.view.homerecommend.HotTopicCardView
import com.valvavia.sly.android.view.homerecommend.OneTopicCardView
import com.valvavia.splay.android.fragment.search.SearchTopicFragment
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

class TopicHotListCallback(view: BaseView?, requestCode: Int, private val tag: String?) : ApiCallback<ResponseItem<TopicHotListBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<TopicHotListBean>?, view: BaseView?) {
        // Branches are tried in order and the first match wins. PublishDiscussActivity always gets
        // true as its second argument, the search fragment gets null as its second argument, and a
        // FindTrendHelp target receives no call.
        when (view) {
            is InsertTopicPopup -> view.onTopicListLoaded(response)
            is PublishDiscussActivity -> view.onTopicListResult(response, true)
            is TopicAllListActivity -> view.showTopicList(response)
            is OneTopicCardView -> view.updateTopicHotList(response)
            is HotTopicCardView -> view.bindTopicsByIds(response, tag)
            is com.valvavia.splay.android.view.main.HotTopicCardView -> view.handleTopicResponse(response, tag)
            is FindTrendHelp -> {
            }
            is SearchTopicFragment -> view.bindTopicAdapter(response, null)
        }
    }
}
