/*
 * On a debounced click, opens the image viewer at index 2 of the post's image list, anchored on
 * the tapped ImageView.
 */
package com.valvavia.sly.android.adapter.society

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.AppUtil

class PostImagePreviewThirdListener(private val list: List<String>?) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        // With no top activity the click is ignored. The casts require a FragmentActivity, an
        // ImageView and a non-null list, or they throw.
        val currentActivity = ActivityUtils.getTopActivity() ?: return
        AppUtil.showImageViewer(currentActivity as FragmentActivity, v as ImageView, 2, list as List<String>)
    }
}
