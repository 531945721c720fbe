/*
 * Overlay customizer that adds a page indicator to the image viewer only when there is more than
 * one photo; a list of one or none returns null, so no overlay is added.
 */
package com.valvavia.sly.android.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.ImageViewerIndicatorBinding
import kotlin.jvm.internal.Ref
import photo.PhotoItem
import com.github.iielse.imageviewer.core.OverlayCustomizer

class ImageViewerIndicatorFactory(
	private val list: ArrayList<PhotoItem>,
	private val bindingRef: Ref.ObjectRef<ImageViewerIndicatorBinding?>,
	private val position: Int,
) : OverlayCustomizer {
	override fun provideView(parent: ViewGroup): View? {
		return if (list.size > 1) {
			val binding = ImageViewerIndicatorBinding.inflate(LayoutInflater.from(parent.context),
				parent,
				false).also {
				// Storing the binding in the shared ref lets any holder of the same ref reach the
				// indicator later.
				bindingRef.element = it
			}
			// The indicator is set up with the photo count and the starting index, for example 3
			// photos opened at index 1.
			binding.indicator.setup(list.size,
				position)
			binding.root
		} else null
	}
}
