/*
 * Handles clicks in the delete-comment confirmation popup: only a click on ok_tv sends the delete
 * request for the bound comment through the fragment, and any other view or a null view does
 * nothing.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.http.HttpUtil

class DeleteCommentClickListener(private val fragment: PersonCommentFragment,
                                 private val bean: GameCommentListBean.CommentBean
                                 ): ClickListener {
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.ok_tv->{
                HttpUtil.deleteGameComment(fragment, bean.id, bean, 4105)

            }
        }

    }
}
