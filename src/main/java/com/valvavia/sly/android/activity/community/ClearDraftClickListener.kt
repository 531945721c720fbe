/*
 * Confirmation-button handler for the clear-all popup: on the ok_tv button it asks HttpUtil to
 * delete drafts with a null draft and flag 1, the value handleDelete treats as clearing all.
 */
package com.valvavia.sly.android.activity.community

import android.view.View

import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil

import callback.ClickListener

internal class ClearDraftClickListener
/*
     * 弹框按钮点击事件
     */ (private val context: CommentTestDraftBoxActivity) : ClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                HttpUtil.deleteCommentDraft(context, null, 1)
            }
        }
    }
}
