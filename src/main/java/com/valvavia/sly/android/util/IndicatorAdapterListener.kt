/*
 * Moves the page indicator to the selected index. The binding is held in a Ref.ObjectRef that can
 * be set later; while it is null, page changes are ignored.
 */
package com.valvavia.sly.android.util

import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.databinding.ImageViewerIndicatorBinding
import kotlin.jvm.internal.Ref
import com.github.iielse.imageviewer.core.ViewerCallback

class IndicatorAdapterListener(val binding: Ref.ObjectRef<ImageViewerIndicatorBinding?>) :
    ViewerCallback {
    override fun onPageSelected(index: Int, viewHolder: RecyclerView.ViewHolder) {
        binding.element?.indicator?.select(index)
    }
}
