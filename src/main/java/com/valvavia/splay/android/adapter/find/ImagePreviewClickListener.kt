package com.valvavia.splay.android.adapter.find

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean.CommentBean

/**
 * This previews the comment's single image at index 0. It does nothing when ActivityUtils.getTopActivity() gives null,
 * and it expects a FragmentActivity and an ImageView.
 */
class ImagePreviewClickListener(private val dataBean: CommentBean) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        ActivityUtils.getTopActivity()?.let {
            AppUtil.showImageViewer(
                it as FragmentActivity,
                v as ImageView,
                0,
                listOf(dataBean.image!!)
            )
        }
    }

}
