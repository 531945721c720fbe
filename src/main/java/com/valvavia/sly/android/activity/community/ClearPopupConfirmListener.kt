package com.valvavia.sly.android.activity.community

import android.view.View

import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil

import callback.ClickListener

class ClearPopupConfirmListener(private val activity: PostDraftBoxActivity) : ClickListener {

    override fun onClick(view: View?) {
        // Only a click on ok_tv (清空草稿) clears the drafts. Passing a null bean with type 1 requests
        // deleting all of them.
        if (view != null && view.id == R.id.ok_tv) {
            HttpUtil.draftItemDelete(activity,null,1)
        }
    }
}
