/*
 * Saves images to the system album, turns local image paths into Base64 text or compressed files,
 * and uploads an image to get its remote address. The two save entry points show a
 * storage-permission hint when either storage permission is missing. They then ask PermissionX for
 * both permissions on the top activity, and a private worker receives the result, closes the hint
 * and either saves or reports the refusal. The compression helpers run inside the caller's
 * lifecycleScope because Compressor.compress suspends, so they answer through callbacks rather
 * than return values. Uploads go through HttpUtil with a small request owner that turns failure
 * into null.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileIOUtils
import com.bumptech.glide.Glide
import id.zelory.compressor.Compressor
import java.io.File
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import kotlinx.coroutines.launch
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

/**
 * Holds only companion functions, so callers use ImagesUtil.saveImageToGallery(...) and the others
 * without an instance.
 */
class ImagesUtil {
    companion object {

        /**
         * callback：保存成功后执行
         */
        fun saveImageToGallery(
            context: Context,
            path: String,
            callback: (() -> Unit)? = null
        ) {
            // The hint appears only when a permission is missing, yet the request below runs in
            // both cases, so saveLocalImage is reached whether or not the hint was shown.
            if (!com.permissionx.guolindev.PermissionX.isGranted(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                !com.permissionx.guolindev.PermissionX.isGranted(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_title),
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_desc),
                )
            }
            // The result of ActivityUtils.getTopActivity() must be a FragmentActivity, or this cast
            // throws ClassCastException.
            com.permissionx.guolindev.PermissionX.init(com.blankj.utilcode.util.ActivityUtils.getTopActivity() as FragmentActivity)
                .permissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .request { granted, grantedList, deniedList ->
                    saveLocalImage(path, callback, context, granted, grantedList, deniedList)
                }

        }

        /**
         * Same permission flow as saveImageToGallery, but the granted path downloads the picture
         * instead of decoding a local file, and there is no completion callback.
         */
        fun saveImageFromUrl(
            context: Context,
            imageUrl: String
        ) {
            if (!com.permissionx.guolindev.PermissionX.isGranted(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                !com.permissionx.guolindev.PermissionX.isGranted(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_title),
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_desc),
                )
            }
            com.permissionx.guolindev.PermissionX.init(com.blankj.utilcode.util.ActivityUtils.getTopActivity() as FragmentActivity)
                .permissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .request { granted: Boolean, grantedList, deniedList ->
                    downloadAndSaveImage(context, imageUrl, granted, grantedList, deniedList)
                }
        }

        private fun saveLocalImage(
            path: String,
            callback: (() -> Unit)?,
            context: Context,
            granted: Boolean,
            permissionsGranted: List<String>,
            permissionsDenied: List<String>
        ) {
            // Runs first on both branches, so the hint shown before the request is closed whether
            // permission was given or refused.
            AppUtil.dismissFloatWindow()
            if (granted) {
                // The picture is re-encoded as JPEG into the album whatever format the file at
                // path has.
                val saved = ImageUtils.save2Album(
                    BitmapFactory.decodeFile(path),
                    Bitmap.CompressFormat.JPEG
                )
                if (saved != null) GameToast.showSuccessToast("已保存到相册！")
                // The callback runs whenever permission was granted, even if save2Album returned
                // null, so callers cannot treat it as proof that the image was saved.
                callback?.invoke()
            } else {
                GameToast.showUnusualToast(context.getString(com.valvavia.sly.android.R.string.permission_storage))
            }
        }

        private fun downloadAndSaveImage(
            context: Context,
            imageUrl: String,
            granted: Boolean,
            permissionsGranted: List<String>,
            permissionsDenied: List<String>
        ) {
            AppUtil.dismissFloatWindow()
            if (granted) {
                // Glide decodes the URL to a Bitmap and hands it to onResourceReady.
                // DiskCacheStrategy.DATA keeps the downloaded source bytes in Glide's disk cache,
                // so saving the same URL again can skip the download.
                Glide.with(context)
                    .asBitmap()//转换为Bitmap
                    .load(imageUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                        ) {
                            //保存图片到相册
                            val saved = ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG)
                            // A failed download shows no toast, since only onResourceReady and
                            // onLoadCleared are overridden.
                            if (saved != null) GameToast.showSuccessToast("已保存到相册")
                        }

                        // The bitmap is not kept after onResourceReady, so nothing has to be
                        // released when Glide clears the load.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } else {
                GameToast.showUnusualToast(context.getString(com.valvavia.sly.android.R.string.permission_storage))
            }
        }

        /**
         * 压缩图片成Base64字符串
         * 支持本地图片的压缩转换，和直接返回URL
         * 超过1536KB的本地图片会先压缩
         */
        fun imageCompressBase64(
            context: Context,
            imgUrl: String?,
            invokeResult: (String?) -> Unit
        ) {
            // Null or empty input answers null at once, without needing a lifecycle owner.
            if (imgUrl.isNullOrEmpty()) {
                invokeResult.invoke(null)
                return
            }
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                // This runs in the owner's lifecycleScope, and if that lifecycle is destroyed
                // before Compressor finishes, the coroutine is cancelled and invokeResult is never
                // called. When context is not a LifecycleOwner, the elvis after the launch block
                // answers null instead.
                when {
                    //网络图片
                    imgUrl.startsWith("http://") || imgUrl.startsWith("https://") -> {
                        // Remote addresses come back unchanged, so the same callback can receive
                        // either a URL or Base64 text.
                        invokeResult.invoke(imgUrl)
                    }
                    //本地图片
                    else -> {
                        val file = File(imgUrl)
                        // 1024 * 1536 = 1,572,864 bytes: a 2,000,000-byte photo is over it and
                        // gets compressed, while a 1,000,000-byte one is encoded as it is.
                        // file.length() is 0 for a missing file, which lands in the else branch.
                        val base64 = if (file.length() > 1024 * 1536) {
                            Compressor.compress(context, file) {
                                resolution(1280, 720)
                                quality(80)
                                format(Bitmap.CompressFormat.JPEG)
                                size(1024 * 1536L) // 1536 kB
                            }.let {
                                // NO_WRAP keeps the text on one line, and unlike the list overload
                                // no data: prefix is added here.
                                Base64.encodeToString(FileIOUtils.readFile2BytesByStream(it), Base64.NO_WRAP)
                            }
                        } else {
                            // readFile2BytesByStream yields null when the file cannot be read, and
                            // the ?.let then passes null to invokeResult.
                            FileIOUtils.readFile2BytesByStream(file)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
                        }
                        invokeResult.invoke(base64)
                    }

                }
            } ?: invokeResult.invoke(null)
        }

        /**
         * 支持批量转换
         */
        fun imageCompressBase64(
            context: Context?,
            imgUrls: List<String>?,
            invokeResult: (List<String>?) -> Unit
        ) {
            if (imgUrls.isNullOrEmpty()) {
                invokeResult.invoke(null)
                return
            }
            // Unlike the single-image overload, a context that is null or not a LifecycleOwner
            // answers null through an explicit else.
            if (context is LifecycleOwner) {
                context.lifecycleScope.launch {
                    val imgs = mutableListOf<String>()
                    // Paths are handled one after another in the same coroutine, so the output
                    // list keeps the input order and each compression finishes before the next one
                    // starts.
                    imgUrls.forEach {
                        when {
                            //网络图片
                            it.startsWith("http://") || it.startsWith("https://") -> {
                                imgs.add(it)
                            }
                            //本地图片
                            else -> {
                                val file = File(it)
                                // Local entries become data URIs labelled jpeg in every branch,
                                // including the last one, which encodes the file's bytes as they
                                // are.
                                val base64 = if (file.length() > 1024 * 1536) {
                                    Compressor.compress(context, file) {
                                        resolution(1280, 720)
                                        quality(80)
                                        format(Bitmap.CompressFormat.JPEG)
                                        size(1024 * 1536L) // 1536 kB
                                    }.let {
                                        String.format(
                                            "data:image/%s;base64,%s",
                                            "jpeg",
                                            Base64.encodeToString(FileIOUtils.readFile2BytesByStream(it), Base64.NO_WRAP)
                                        )
                                    }
                                } else if (file.extension == "webp") {
                                    // This block passes 100 where the size branch passes 80, and
                                    // it has no size step.
                                    Compressor.compress(context, file) {
                                        resolution(1280, 720)
                                        quality(100)
                                        format(Bitmap.CompressFormat.JPEG)
                                    }.let {
                                        String.format(
                                            "data:image/%s;base64,%s",
                                            "jpeg",
                                            Base64.encodeToString(FileIOUtils.readFile2BytesByStream(it), Base64.NO_WRAP)
                                        )
                                    }
                                } else {
                                    String.format(
                                        "data:image/%s;base64,%s",
                                        "jpeg",
                                        Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.NO_WRAP)
                                    )
                                }
                                // Remote URLs and data URIs share one list, so callers tell them
                                // apart by their prefix.
                                imgs.add(base64)
                            }
                        }

                    }
                    // Called once with the whole list, after every path has been handled.
                    invokeResult.invoke(imgs)
                }
            } else {
                invokeResult.invoke(null)
            }
        }

        /**
         * 支持批量压缩
         */
        fun imageCompress(
            context: Context?,
            imgUrls: List<String>?,
            invokeResult: (List<File>?) -> Unit
        ) {
            // Same gate as the Base64 list overload: empty input or a context that is not a
            // LifecycleOwner answers null.
            if (imgUrls.isNullOrEmpty()) {
                invokeResult.invoke(null)
                return
            }
            if (context is LifecycleOwner) {
                context.lifecycleScope.launch {
                    val imgs = mutableListOf<File>()
                    imgUrls.forEach {
                        val file = File(it)
                        // Large files of any format become JPEG files from Compressor capped near
                        // 1536 kB. Small webp files are re-encoded to JPEG with no size cap, and
                        // other small files come back as the caller's own File.
                        if (file.length() > 1024 * 1536) {
                            val compressedImageFile = Compressor.compress(context, file) {
                                resolution(1280, 720)
                                quality(80)
                                format(Bitmap.CompressFormat.JPEG)
                                size(1024 * 1536L) // 1536 kB
                            }
                            imgs.add(compressedImageFile)
                        } else if (file.extension == "webp") {
                            Compressor.compress(context, file) {
                                resolution(1280, 720)
                                quality(100)
                                format(Bitmap.CompressFormat.JPEG)
                            }.let {
                                imgs.add(it)
                            }
                        } else {
                            // This entry is the input file itself rather than a copy, so deleting
                            // list entries afterwards would delete the source image.
                            imgs.add(file)
                        }
                    }
                    invokeResult.invoke(imgs)
                }
            } else {
                invokeResult.invoke(null)
            }
        }

    

        /**
         * Uploads a local image and hands its remote location ("imgUrl") to callback; null when
         * there is no file or the upload fails.
         */
        fun uploadImage(context: Context, path: String?, callback: (String?) -> Unit) {
            // A null or empty path answers null without any network call.
            if (path.isNullOrEmpty()) {
                callback(null)
                return
            }
            // requestCode 0 goes to HttpUtil together with UploadView. The lambda reads the string
            // under the key imgUrl from the JSON data and yields null if the response, its data or
            // that key is absent.
            HttpUtil.uploadImage(UploadView(callback), path, 0) { response: ResponseItem<JsonObject>? ->
                callback(response?.data?.get("imgUrl")?.asString)
            }
        }
    }

    /** The request owner of an upload: a failed request answers null. */
    private class UploadView(private val callback: (String?) -> Unit) : BaseView {
        /**
         * Start and end do nothing, and isLoadingEnable answers false for every request code, so
         * the upload adds no progress handling of its own.
         */
        override fun start(requestCode: Int) {}

        override fun end(requestCode: Int) {}

        override fun error(throwable: Throwable?, requestCode: Int) {
            callback(null)
        }

        override fun isLoadingEnable(requestCode: Int): Boolean = false
    }
}
