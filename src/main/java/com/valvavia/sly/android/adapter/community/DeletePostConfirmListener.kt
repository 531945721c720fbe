/*
 * Handles the confirm button of the delete-post popup. Only a click on the view with id ok_tv
 * sends the delete request for the given post through HttpUtil, with the TopicPostBase as
 * callback.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.http.HttpUtil

class DeletePostConfirmListener(private val base: TopicPostBase, private val data: Data): ClickListener {

    override fun onClick(v: View?) {

        if (v?.id == R.id.ok_tv) {
            HttpUtil.deletePost(
                this.base,
                data.id,
                data,
                0,
            )
        }
    }
}
