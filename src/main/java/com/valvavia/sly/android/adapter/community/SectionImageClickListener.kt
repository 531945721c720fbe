/*
 * Previews a section's single image in the viewer on a debounced tap, wrapping it in a one-item
 * list.
 */
package com.valvavia.sly.android.adapter.community

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.util.AppUtil

/**
 * Click listener for section image preview
 */
class SectionImageClickListener(
    private val bean: SectionImageBean.SectionBean
) : DebouncedClickListener() {
    
    override fun onDebouncedClick(v: View?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // A null or empty image skips the viewer, which is what makes the non-null assertion below
        // hold.
        if (TextUtils.isEmpty(bean.image)) return
        AppUtil.showImageViewer(activity as FragmentActivity, v as ImageView, images = listOf(bean.image!!))
    }
}
