/*
 * After a post is deleted, removes it from whichever list or page made the request. The list views
 * drop the Data object, FindTrendHelp drops it by id, and the two detail pages exit or close.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

/**
 * post is used only by the three list types and id only by FindTrendHelp; post may be null and is
 * passed on as is.
 */
class TrendPostRefreshCallback(view: BaseView, requestCode: Int, val post: Data?, val id: Long) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // The branches are tested in order, so a view that matches several types is handled by the
        // first one only.
        if (view is CommunityPostBase) {
            view.removePost(post)
        } else if (view is SocietyPostBase) {
            view.removePost(post)
        } else if (view is TopicPostBase) {
            view.removeItem(post)
        } else if (view is PostDetailActivity) {
            view.notifyAndExit()
        } else if (view is FindTrendHelp) {
            view.removePost(id)
        } else if (view is TrendDetailActivity) {
            view.closePage()
        }
    }
}
