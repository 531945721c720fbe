/*
 * Glide target that sorts a loaded bitmap by shape and passes a code to
 * AppUtil.loadAdjustImageSize for the image view. It then posts a second load of the same path
 * into that view. The companion helper can also be called on its own: it sets the default drawable
 * first and then asks GlideImageLoader to display the path with that drawable as placeholder.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AdjustImageSizeTarget(
	private val imageView: ImageView,
	private val context: Context,
	private val path: String,
) : CustomTarget<Bitmap>() {
	override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
		when {
			// The codes are 0 for wider than tall (800x600), 1 for taller than wide (600x800) and
			// 2 for square (500x500).
			resource.width > resource.height -> {
				// width > height
				AppUtil.loadAdjustImageSize(imageView, 0)
			}
			resource.width < resource.height -> {
				// width < height
				AppUtil.loadAdjustImageSize(imageView, 1)
			}
			else -> {
				// width = height
				AppUtil.loadAdjustImageSize(imageView, 2)
			}
		}

		// Posting the reload to the view's queue makes it run after this callback has returned.
		imageView.post {
			showDefaultAndLoad(imageView, context, path)
		}
	}


	override fun onLoadCleared(drawable: Drawable?) = Unit

	companion object {
		/**
		 * Shows the default image, then loads the image at [path] into [imageView].
		 */
		fun showDefaultAndLoad(
			imageView: ImageView,
			context: Context,
			path: String,
		) = with(imageView) {
			setImageResource(R.drawable.ic_community_default_v2)
			GlideImageLoader.instance.displayPlaceholder(context, path,
				this,
				R.drawable.ic_community_default_v2)
		}
	}
}
