/*
 * Central image loader built on Glide and reached through a lazily created singleton. Entry points
 * pick a load path from substrings of the path: displayImage sends SVGA, GIF and WebP files to
 * file downloads handled by listeners, and everything else to a drawable or bitmap request.
 * displayAnimFile extends this to VAP, Lottie, MP4 and nine-patch files played inside an
 * AnimViewWrapper. File downloads made with submit() are remembered per view in fileRequests, so a
 * newer request for a view cancels its older one. Most entry points return early for a finishing
 * or destroyed Activity.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.SVGAView
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GlideImageLoader {

	/**
	 * Holds the single instance; the JVM initializes this object the first time instance is read.
	 */
	object InstanceHolder {
		val instance = GlideImageLoader()
	}

	companion object {
		val instance: GlideImageLoader
			get() = InstanceHolder.instance

		const val TAG = "GlideImageLoader"
	}

	/**
	 * Views and requests are both held weakly, so this map keeps neither a discarded view nor a
	 * finished request alive.
	 */
	private val fileRequests = WeakHashMap<View, WeakReference<FutureTarget<File>>>()

	/**
	 * Records request as the view's current file download, or forgets the view when request is
	 * null, then cancels the download it replaces. E.g. two displayGif calls on view V store A,
	 * then store B and cancel A. The map is guarded by synchronized, while the cancel runs outside
	 * the lock. A null view does nothing.
	 */
	private fun swapFileRequest(view: View?, request: FutureTarget<File>?) {
		if (view == null) return
		val previous = synchronized(fileRequests) {
			if (request == null) fileRequests.remove(view) else fileRequests.put(view, WeakReference(request))
		}
		previous?.get()?.cancel(true)
	}

	/**
	 * des serves both as the matching text and as toString(), so callers compare
	 * fileType.toString() against these values; DEFAULT is the empty string.
	 */
	enum class FileType(val des: String) {
		DEFAULT(""),
		NINEPATCH("9.png"),
		SVGA("svga"),
		GIF("gif"),
		WEBP("webp"),
		VAP("vap"),
		LOTTIE("lottie"),
		MP4("mp4"),
		ZIP("zip");

		override fun toString(): String {
			return des
		}
	}

	/**
	 * Only SVGAView targets are loaded; any other view or a null path returns without starting a
	 * request.
	 */
	fun displaySvga(ctx: Context, path: String?, view: ImageView?, priority: Priority = Priority.NORMAL, options: Bundle? = null) {
		if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
			return
		}
		if (path == null || view !is SVGAView) {
			return
		}
		// submit() binds no view, so the request is tracked per view and cancelled when the view is reused.
		Glide.with(ctx).asFile().load(path)
			.diskCacheStrategy(DiskCacheStrategy.DATA)
			.priority(priority)
			.addListener(SvgaListener(path, view, options))
			.submit().also { swapFileRequest(view, it) }
	}

	/**
	 * Downloads the file and leaves display to WebpListener; the request replaces any earlier
	 * tracked download for the view.
	 */
	fun displayWebp(ctx: Context, path: String?, view: ImageView?, priority: Priority = Priority.NORMAL, options: Bundle? = null) {
		Glide.with(ctx).asFile().load(path)
			.diskCacheStrategy(DiskCacheStrategy.DATA)
			.priority(priority)
			.addListener(WebpListener(view, options))
			.submit().also { swapFileRequest(view, it) }
	}

	/**
	 * The result reaches the caller only through listener, because the future returned by submit()
	 * is dropped. A null size passes -1 for both dimensions to override, and an empty path loads
	 * nothing.
	 */
	fun loadBitmap(ctx: Context, path: String?, listener: RequestListener<Bitmap>?, widthAndHeight: Pair<Int, Int>? = null, options: Bundle? = null) {
		if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
			return
		}
		if (!TextUtils.isEmpty(path)) {
			Glide.with(ctx)
				.asBitmap()
				.load(path)
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.override(widthAndHeight?.first ?: -1, widthAndHeight?.second ?: -1)
				.addListener(listener)
				.submit()
		}
	}

	/**
	 * When loading is skipped, for a finishing or destroyed Activity or a path rejected by
	 * isBlankOrNull, rs runs at once, so the caller still gets the callback when no preload
	 * starts.
	 */
	fun preload(ctx: Context, path: String?, rs: (() -> Unit)? = null) {
		if (!(ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) && !path.isBlankOrNull()) {
			Glide.with(ctx)
				.load(path)
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.addListener(CallbackListener(rs))
				.preload()
			return
		}
		rs?.invoke()
	}

	/**
	 * NinePatchFileListener applies the downloaded file as the view's background. The future from
	 * submit() is not kept, so fileRequests does not track this request.
	 */
	fun displayNinePatch(ctx: Context?, path: String?, view: View?, priority: Priority = Priority.NORMAL, forceNinePatch: Boolean = false) {
		if (ctx == null || (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) || view == null || path == null) {
			return
		}
		Glide.with(ctx).download(path).priority(priority).listener(NinePatchFileListener(view, forceNinePatch, path, ctx)).submit()
	}

	/**
	 * Returns the target so the caller can clear it, or null when an input is missing. uuid goes
	 * where NinePatchViewTarget expects the tag to match against view.tag, and path becomes the
	 * name given to the drawable builder. The default empty uuid applies the result without any
	 * tag check.
	 */
	fun loadNinePatchTarget(ctx: Context?, path: String?, view: View?, priority: Priority = Priority.NORMAL, forceNinePatch: Boolean = false, uuid: String? = ""): Target<*>? {
		if (ctx == null || (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) || view == null || path == null) {
			return null
		}
		val ninePatchViewTarget = NinePatchViewTarget(view, uuid, forceNinePatch, path, ctx, view)
		Glide.with(ctx).download(path).priority(priority).into(ninePatchViewTarget)
		return ninePatchViewTarget
	}

	/**
	 * Same pattern as displayWebp: download the file, track it per view and let GifListener show
	 * it.
	 */
	fun displayGif(ctx: Context, path: String?, view: ImageView?, priority: Priority = Priority.NORMAL, options: Bundle? = null) {
		Glide.with(ctx).asFile().load(path)
			.diskCacheStrategy(DiskCacheStrategy.DATA)
			.priority(priority)
			.addListener(GifListener(ctx, view, options))
			.submit().also { swapFileRequest(view, it) }
	}

	fun displayResource(ctx: Context, @DrawableRes resId: Int, imageView: ImageView) {
		if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
			return
		}
		Glide.with(ctx)
			.load(resId)
			.diskCacheStrategy(DiskCacheStrategy.DATA)
			.into(imageView)
	}

	/**
	 * Resource ids of zero or below become null, so that state gets no drawable.
	 */
	fun displayWithPlaceholders(ctx: Context, path: String?, @DrawableRes placeholderResId: Int, @DrawableRes fallbackResId: Int, @DrawableRes errorResId: Int, imageView: ImageView, priority: Priority = Priority.NORMAL, otions: Bundle? = null) {
		displayImage(
			ctx, path,
			if (placeholderResId > 0) ContextCompat.getDrawable(ctx, placeholderResId) else null,
			if (fallbackResId > 0) ContextCompat.getDrawable(ctx, fallbackResId) else null,
			if (errorResId > 0) ContextCompat.getDrawable(ctx, errorResId) else null,
			imageView, priority, otions
		)
	}

	/**
	 * Before choosing a path, clears any Glide request and any tracked file download on the view.
	 * The checks run in order on the path, ignoring case: ".svga", then ".gif", then ".webp", then
	 * the asDrawable option, otherwise a bitmap load. E.g. "a.gif.webp" goes to displayGif.
	 * Exceptions are caught and printed.
	 */
	fun displayImage(ctx: Context, path: String?, placeholder: Drawable?, fallback: Drawable?, error: Drawable?, view: ImageView?, priority: Priority = Priority.NORMAL, otions: Bundle? = null) {
		try {
			if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
				return
			}
			if (view == null || TextUtils.isEmpty(path)) {
				return
			}

			// Both clears are needed: clear(view) stops requests bound to the view, while
			// swapFileRequest cancels the unbound submit() download.
			Glide.with(ctx).clear(view)
			swapFileRequest(view, null)
			val isGif = path?.contains(".gif", true) == true
			when {
				path?.contains(".svga", true) == true -> displaySvga(ctx, path, view, priority, otions)
				isGif -> displayGif(ctx, path, view, priority, otions)
				path?.contains(".webp", true) == true -> displayWebp(ctx, path, view, priority, otions)
				otions?.getBoolean("asDrawable") == true -> {
					var requestBuild = Glide.with(ctx).load(path)
					if (otions?.getBoolean("fitCenter", false) == true) {
						requestBuild = requestBuild.fitCenter()
					}
					// The view's current drawable, if it has one, is used as the placeholder in
					// preference to the given one.
					requestBuild.placeholder(if (view.drawable != null) view.drawable else placeholder)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.dontAnimate()
						.error(error)
						.fallback(fallback)
						.priority(priority)
						.addListener(VisibilityDrawableListener(otions, view))
						.into(view)
				}
				else -> {
					var requestBuild = Glide.with(ctx).asBitmap().load(path)
					if (otions?.getBoolean("fitCenter", false) == true) {
						requestBuild = requestBuild.fitCenter()
					}
					requestBuild.placeholder(if (view.drawable != null) view.drawable else placeholder)
						.error(error)
						.fallback(fallback)
						.priority(priority)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate()
						.into(BitmapTarget(view, otions))
				}
			}
		} catch (exc: Exception) {
			exc.printStackTrace()
		}

	}

	/**
	 * A placeholder id of zero or below means no drawable. The same drawable serves as
	 * placeholder, fallback and error.
	 */
	fun displayAnim(wrapper: AnimViewWrapper?, context: Context, res: String?, @DrawableRes placeholder: Int, visibility: Int = View.GONE, priority: Priority = Priority.NORMAL, options: Bundle? = null) {
		val placeDrawable = if (placeholder > 0) ContextCompat.getDrawable(context, placeholder) else null
		displayAnimFile(wrapper, context, res, visibility, priority, placeDrawable, placeDrawable, placeDrawable, options)
	}

	fun displayAnimFile(wrapper: AnimViewWrapper?, context: Context?, path: String?, visibility: Int = View.GONE, priority: Priority = Priority.NORMAL, placeholder: Drawable? = context?.let { ContextCompat.getDrawable(it, R.mipmap.place_holder) }, fallback: Drawable? = placeholder, error: Drawable? = placeholder, otions: Bundle? = null) {
		// Classification follows the order below on the trimmed, lower-cased path. E.g. "x.9.png"
		// is NINEPATCH unless options set ninepatch to false, and then it falls to DEFAULT.
		// "clip.mp4" is VAP when containMp4 is true and MP4 otherwise. A null path leaves fileType
		// null.
		val fileType = path?.trim()?.lowercase(Locale.getDefault())?.run {
			when {
				(otions?.getBoolean("ninepatch", true) != false) && (contains(".9png", true) || contains(".9.png", true)) -> FileType.NINEPATCH
				contains(".svga", true) -> FileType.SVGA
				contains(".gif", true) -> FileType.GIF
				contains(".lottie", true) -> FileType.LOTTIE
				contains(".zip", true) -> FileType.ZIP
				(otions?.getBoolean("containMp4") == true && contains(".mp4", true)) || contains(".vap", true) -> FileType.VAP
				contains(".mp4", true) -> FileType.MP4
				contains(".webp", true) -> FileType.WEBP
				else -> FileType.DEFAULT
			}
		}
		// A negative visibility skips this reset, since VISIBLE, INVISIBLE and GONE are 0, 4 and
		// 8. Otherwise each non-null anim view has its Glide request cleared. It then gets the
		// requested visibility if it is the player for fileType, GONE if it is another player, and
		// the requested visibility if it is any other view class.
		if (visibility >= 0) {
			wrapper?.getAnimViews()?.values?.forEach {
				if (it == null) {
					return@forEach
				}

				// Glide.with throws for a destroyed Activity, so clearing is skipped while the
				// Activity is finishing or destroyed.
				if (context is Activity) {
					if (!context.isFinishing && !context.isDestroyed) {
						Glide.with(context).clear(it)
					}
				} else if (context != null) {
					Glide.with(context).clear(it)
				}

				it.visibility = when (it) {
					is AnimView -> {
						// Only an exact match counts. A ZIP file does not equal "lottie", so for
						// ZIP the Lottie view is hidden here and shown again by AnimFileListener.
						// A null fileType turns into the string "null" and hides every player.
						if (fileType.toString().isVap()) {
							visibility
						} else {
							View.GONE
						}
					}
					is LottieAnimationView -> {
						if (fileType.toString().isLottie()) {
							visibility
						} else {
							View.GONE
						}
					}
					is VideoView -> {
						if (fileType.toString().isMp4()) {
							visibility
						} else {
							View.GONE
						}
					}
					is SimpleDraweeView -> {
						if (fileType.toString().isWebp()) {
							visibility
						} else {
							View.GONE
						}
					}
					else -> {
						visibility
					}
				}
			}
		}

		// This check runs after the visibility reset, so the views are still reset when nothing is
		// loaded.
		if ((context is Activity && (context.isFinishing || context.isDestroyed)) || context == null || TextUtils.isEmpty(path)) {
			Log.i(TAG, "displayImage ctx = $context, path = $path, fileExtension = $fileType")
			return
		}
		// Defaults to loopCount -1 and playEndGone false when options are null or lack the keys.
		val loopCount = otions?.getInt("loopCount", -1) ?: -1
		val playEndGone = otions?.getBoolean("playEndGone") ?: false
		when {
			//普通图片、svga、gif 交由 displayImage 显示
			TextUtils.isEmpty(fileType.toString()) || fileType.toString().isSvga() || fileType.toString().isGif() -> {
				wrapper?.post {
					val view = wrapper.findAnimView(512) as ImageView?
					Log.i(TAG, "display Borders: default res = $path， vis = ${view?.visibility}")
					(otions ?: Bundle()).run {
						putBoolean("visAfterCompleted", true)
						displayImage(context, path, placeholder, fallback, error, view, priority, this)
					}
				}
			}
			else ->
				//vap/mp4/lottie/其他需要解压的资源加载
				Glide.with(context).download(path)
					.placeholder(placeholder)
					.error(error)
					.fallback(fallback)
					.priority(priority)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.listener(AnimFileListener(fileType, wrapper, context, path, loopCount, playEndGone, otions))
					.submit()
		}
	}

	/**
	 * The default scale 0.25 and radius 25 are passed through BlurTarget to ImageUtils.fastBlur.
	 */
	fun displayBlurred(ctx: Context, path: String?, view: ImageView?, priority: Priority = Priority.HIGH, blurScale: Float = 0.25f, blurRadius: Float = 25f) {
		if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
			return
		}
		if (!TextUtils.isEmpty(path) && view != null) {
			Glide.with(ctx).asBitmap()
				.load(path)
				.priority(priority)
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.into(BlurTarget(view, blurScale, blurRadius))
		}
	}

	/**
	 * Clears the view's previous request first; a placeholder id of zero or below loads without a
	 * placeholder.
	 */
	fun displayWithCache(ctx: Context, path: String?, view: ImageView?, @DrawableRes placeholder: Int = 0, cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.DATA) {
		if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
			return
		}
		if (view == null || path == null) {
			return
		}

		Glide.with(ctx).clear(view)
		if (placeholder > 0) {
			Glide.with(ctx).load(path).placeholder(placeholder).diskCacheStrategy(cacheStrategy).into(view)
		} else {
			Glide.with(ctx).load(path).diskCacheStrategy(cacheStrategy).into(view)
		}
	}

	/**
	 * One resource id serves as placeholder, fallback and error, and it defaults to
	 * R.mipmap.place_holder.
	 */
	fun displayPlaceholder(ctx: Context, path: String?, view: ImageView?, @DrawableRes placeholder: Int = R.mipmap.place_holder, priority: Priority = Priority.NORMAL, options: Bundle? = null) {
		if (view == null) {
			return
		}
		displayWithPlaceholders(ctx, path, placeholder, placeholder, placeholder, view, priority, options)
	}

	/**
	 * Loads the image center-cropped with rounded corners (8dp), the default placeholder standing in
	 * while loading and for a missing image.
	 */
	fun displayImageForCorners(ctx: Context, path: String?, view: ImageView?) {
		if (view == null || (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed))) {
			return
		}
		// Converts 8dp to pixels, truncating; e.g. density 2.75 gives 22 px.
		val radius = (8 * view.resources.displayMetrics.density).toInt()
		Glide.with(ctx).load(path).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder)
			.transform(CenterCrop(), RoundedCorners(radius)).into(view)
	}

	/**
	 * The single drawable is used as placeholder, fallback and error.
	 */
	fun displayDrawable(ctx: Context, path: String?, view: ImageView?, drawable: Drawable, priority: Priority = Priority.NORMAL) {
		if (view == null) {
			return
		}
		displayImage(ctx, path, drawable, drawable, drawable, view, priority)
	}

	/**
	 * These compare against FileType.des, the same text FileType.toString() returns, so they are
	 * given a stringified FileType.
	 */
	fun String.isSvga() = TextUtils.equals(FileType.SVGA.des, this)

	fun String.isGif() = TextUtils.equals(FileType.GIF.des, this)

	fun String.isWebp() = TextUtils.equals(FileType.WEBP.des, this)

	fun String.isVap() = TextUtils.equals(FileType.VAP.des, this)

	fun String.isLottie() = TextUtils.equals(FileType.LOTTIE.des, this)

	fun String.isMp4() = TextUtils.equals(FileType.MP4.des, this)
}
