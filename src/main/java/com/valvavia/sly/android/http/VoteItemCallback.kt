/*
 * Delivers a vote item reply to the create vote activity.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.CreateVoteActivity
import com.valvavia.sly.android.bean.community.post.VoteItemBean
import base.BaseView

class VoteItemCallback(view: BaseView, requestType: Int) :
        ApiCallback<ResponseItem<VoteItemBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<VoteItemBean>?, view: BaseView?) {
        // Only CreateVoteActivity reacts; the response, possibly null, is forwarded unchanged to
        // onVoteLoaded.
        if (view is CreateVoteActivity) {
            view.onVoteLoaded(response)
        }
    }

}
