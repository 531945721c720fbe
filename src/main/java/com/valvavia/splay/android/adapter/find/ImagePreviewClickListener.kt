package com.valvavia.splay.android.adapter.find

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.a_2
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean.CommentBean

/**
 * This previews the comment's single image at index 0. It does nothing when a_2.O() gives null,
 * and it expects a FragmentActivity and an ImageView.
 */
class ImagePreviewClickListener(private val dataBean: CommentBean) : DebouncedClickListener() {
    override fun onSingleClick(v: View?) {
        a_2.O()?.let {
            AppUtil.previewImages(
                it as FragmentActivity,
                v as ImageView,
                0,
                listOf(dataBean.image!!)
            )
        }
    }

}
