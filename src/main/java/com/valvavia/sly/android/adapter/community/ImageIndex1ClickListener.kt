/*
 * Opens the image viewer at index 1, the second image of the given list, when a debounced tap
 * lands on an image view.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.AppUtil

class ImageIndex1ClickListener(
    private val images: List<String>
) : DebouncedClickListener() {
    
    override fun onDebouncedClick(v: View?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val fragmentActivity = activity as FragmentActivity
        // The tapped view must be an ImageView, since it is passed to the viewer.
        AppUtil.showImageViewer(fragmentActivity, v as ImageView, 1, images)
    }
}
