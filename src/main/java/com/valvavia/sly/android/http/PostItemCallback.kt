/*
 * Hands a loaded post to the screen that requested it, chosen by runtime type, with the request
 * code attached so a screen that issues several post requests can tell them apart.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.view.PostDetailFloat
import base.BaseView

class PostItemCallback: ApiCallback<ResponseItem<PostItemBean>> {

    /**
     * Copied from the constructor because onSuccess receives no request code of its own.
     */
    private var requestCode = 0;

    public constructor(baseView: BaseView, requestCode: Int): super(baseView, requestCode){
        this.requestCode = requestCode
    }

    override fun onSuccess(item: ResponseItem<PostItemBean>?, baseView: BaseView?) {
        if (baseView is PostDetailActivity) {
            baseView.onPostDetailResult(item, requestCode)
        } else if (baseView is PublishDiscussActivity) {
            baseView.onPostDetailResult(item, requestCode)
        } else if (baseView is PostDetailFragment) {
            baseView.onPostLoaded(item, requestCode)
        } else if (baseView is PostDetailFloat) {
            // This view receives no request code, and the item is cast to a nullable-post form
            // first.
            baseView.bindPost(item as ResponseItem<PostItemBean?>?)
        }
    }
}
