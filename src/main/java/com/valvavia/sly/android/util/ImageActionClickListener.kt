/*
 * Click listener whose debounced click hook dismisses the image viewer through the given action
 * view model.
 */
package com.valvavia.sly.android.util

import android.view.View
import callback.DebouncedClickListener
import com.github.iielse.imageviewer.ImageViewerActionViewModel

class ImageActionClickListener(private val model: ImageViewerActionViewModel) : DebouncedClickListener() {
	
	override fun onDebouncedClick(view: View?) {
		model.dismiss()
	}
}
