/*
 * Shows the full list of images in the viewer when an image view is tapped, with repeated taps
 * filtered by the debounced base class.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.AppUtil

// Click listener for an image list, opened at the viewer's default position

class ImageListClickListener(
    private val images: List<String>
) : DebouncedClickListener() {
    
    override fun onDebouncedClick(v: View?) {
        // Returns silently when there is no top activity to host the viewer.
        val activity = ActivityUtils.getTopActivity() ?: return
        val fragmentActivity = activity as FragmentActivity
        AppUtil.showImageViewer(fragmentActivity, v as ImageView, images = images)
    }
}
