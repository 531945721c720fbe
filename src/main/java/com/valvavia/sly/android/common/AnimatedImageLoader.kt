/*
 * Loads images and animations by file extension. The result is either handed back as a Drawable
 * through a callback or placed into an ImageView. The public entry points choose a branch from the
 * path's suffix. GIF, SVGA and WebP (for non-Fresco views) are fetched through Glide as raw files
 * and then decoded by GifDrawable, SVGAParser or the WebP drawables. Other paths use Glide's
 * normal drawable loading. The nested listeners carry the callback, or the target view and
 * fallback resource, through the asynchronous Glide request. Results are delivered through
 * MainThreadUtils, except SVGA decoding, which is started directly from the listener.
 */
package com.valvavia.sly.android.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.valvavia.sly.android.util.MainThreadUtils
import com.valvavia.sly.android.view.webp.WebPDrawable
import com.valvavia.sly.android.view.webp.WebPDrawableV2
import com.valvavia.sly.android.view.webp.animation.webp.decode.WebPParser
import java.io.File
import java.io.FileInputStream
import pl.droidsonroids.gif.GifDrawable
import com.bumptech.glide.request.target.Target

class AnimatedImageLoader {

    /**
     * All loaders live in the companion, so callers use them as static-style calls on
     * AnimatedImageLoader without creating an instance.
     */
    companion object Loader {

        /**
         * The suffix check is case-sensitive and looks at the whole string. "a.gif" takes the GIF
         * path, but "a.GIF" or "a.gif?v=1" fall through to loadDrawable.
         */
        fun loadGifOrDrawable(context: Context, path: String, result: (Drawable?) -> Unit) {
            if (path.endsWith(".gif")) {
                loadGif(context, path, result)
            } else {
                loadDrawable(context, path, result)
            }
        }

        /**
         * Downloads the GIF as a file rather than letting Glide decode it. GifRequestListener then
         * builds a GifDrawable from that file.
         */
        private fun loadGif(context: Context, path: String, result: (Drawable?) -> Unit) {
            Glide.with(context)
                .asFile()
                .load(path)
                .listener(GifRequestListener(result))
                .submit()
        }

        /**
         * The same case-sensitive suffix rules as loadGifOrDrawable apply here. For example,
         * "x.webp" goes to loadWebp and "x.png" goes to the generic Glide branch. The placeholder
         * is used only by the two Glide branches. The WebP and SVGA branches receive just `error`
         * as their fallback.
         */
        fun loadImage(
            context: Context,
            path: String,
            placeholder: Int = 0,
            error: Int = 0,
            imageView: ImageView
        ) {
            if (path.endsWith(suffix = ".gif")) {
                Glide.with(context)
                    .asGif()
                    .load(path)
                    .placeholder(placeholder)
                    .error(error)
                    .into(imageView)
            } else if (path.endsWith(".webp")) {
                // If imageView is a SimpleDraweeView, Fresco loads the WebP and plays its
                // animation. For any other view, Glide fetches the file.
                loadWebp(context, path, error, imageView)
            } else if (path.endsWith(".svga")) {
                // Nothing happens at all unless imageView is an SVGAImageView (see loadSvga).
                loadSvga(context, path, error, imageView)
            } else {
                Glide.with(context)
                    .load(path)
                    .placeholder(placeholder)
                    .error(error)
                    .into(imageView)
            }
        }

        /**
         * Delivers the decoded Drawable through `result`, which gets null if the load fails.
         */
        fun loadDrawable(context: Context, path: String, result: (Drawable?) -> Unit) {

            Glide.with(context)
                .asDrawable()
                .load(path)
                .listener(DrawableRequestListener(result))
                .submit()
        }

        private fun loadSvga(context: Context, path: String, fallback: Int, imageView: ImageView) {
            // Returning early for other view types is what makes the casts in SvgaParseCallback
            // hold on this path.
            if (imageView !is SVGAImageView) {
                return
            }

            Glide.with(context)
                .asFile()
                .load(path)
                .listener(SvgaRequestListener(imageView, fallback, path))
                .submit()
        }

        fun loadWebp(
            context: Context,
            path: String,
            fallback: Int = 0,
            imageView: ImageView
        ) {
            // With Fresco, the controller handles fetching and animation itself, so `fallback` is
            // not used in this branch.
            if (imageView is SimpleDraweeView) {
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(path)
                    .setAutoPlayAnimations(true)
                    .build()
                imageView.controller = controller
            } else {
                Glide.with(context)
                    .asFile()
                    .load(path)
                    .listener(WebpRequestListener(imageView, fallback))
                    .submit()
            }
        }

        /**
         * Converts the fetched file into a started GifDrawable before passing it on, so the caller
         * receives an animation that is already running.
         */
        class GifRequestListener(val result: (Drawable?) -> Unit) : RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: kotlin.Any?,
                target: Target<File>?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread { result(null) }
                // Returning true tells Glide the listener has handled the event, so the submitted
                // target is not notified.
                return true
            }

            override fun onResourceReady(
                resource: File?,
                model: kotlin.Any?,
                target: Target<File>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread {
                    if (resource != null) {
                        // GifDrawable reads the cached file directly. A null resource yields
                        // result(null), the same as a failed load.
                        val drawable = GifDrawable(resource)
                        drawable.start()
                        result(drawable)
                    } else {
                        result(null)
                    }
                }
                return true
            }
        }

        class DrawableRequestListener(val result: (Drawable?) -> Unit) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: kotlin.Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread { result(null) }
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: kotlin.Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread { result(resource) }
                return true
            }
        }

        /**
         * `path` is passed along to SVGAParser together with the downloaded file. `fallback` is
         * applied only when the Glide download itself fails.
         */
        class SvgaRequestListener(
            val imageView: ImageView,
            val fallback: Int,
            val path: String
        ) :
            RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: kotlin.Any?,
                target: Target<File>?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread { imageView.setImageResource(fallback) }
                return true
            }

            override fun onResourceReady(
                resource: File?,
                model: kotlin.Any?,
                target: Target<File>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // If resource is null, nothing is done and the view keeps its current content.
                if (resource != null) {
                    // Any exception from opening the file or starting the decode is caught here,
                    // and the view is left unchanged.
                    try {
                        SVGAParser.shareParser().decodeFromInputStream(
                            FileInputStream(resource),
                            path,
                            SvgaParseCallback(imageView),
                            true
                        )
                    } catch (e: Exception) {
                    }
                }
                return true
            }

            /**
             * Casts imageView to SVGAImageView, so it must only be given one. loadSvga ensures
             * this for the path it creates.
             */
            class SvgaParseCallback(val imageView: ImageView) : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    (imageView as SVGAImageView).setLoops(-1)
                    imageView.setImageDrawable(drawable)
                    (imageView as SVGAImageView).startAnimation()
                }

                /**
                 * A decode error also leaves the view unchanged. The fallback resource is not
                 * applied on this path.
                 */
                override fun onError() {
                }
            }
        }

        /**
         * Decodes the downloaded file into one of two WebP drawable implementations and sets it on
         * the view.
         */
        class WebpRequestListener(val imageView: ImageView, val fallback: Int) :
            RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: kotlin.Any?,
                target: Target<File>?,
                isFirstResource: Boolean
            ): Boolean {
                MainThreadUtils.runOnMainThread { imageView.setImageResource(fallback) }
                return true
            }

            override fun onResourceReady(
                resource: File?,
                model: Any?,
                target: Target<File>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // When WebPParser.isSupported accepts the file's path, WebPDrawableV2 is used.
                // Otherwise WebPDrawable reads the same file. A null resource leaves the view
                // untouched.
                if (resource != null) {
                    MainThreadUtils.runOnMainThread {
                        imageView.setImageDrawable(
                            if (WebPParser.isSupported(resource.path)) WebPDrawableV2.fromFile(
                                resource.path
                            ) else WebPDrawable.fromFile(resource.path)
                        )
                    }
                }
                return true
            }
        }
    }
}
