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
import com.blankj.utilcode.util.x_2
import com.bumptech.glide.c_2
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import qr.h_2
import qr.j_2
import qr.l_2
import qr.n_2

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
            // The toast is shown when either storage permission is missing. The request below runs
            // in every case.
            if (!pk.c_2.d(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                !pk.c_2.d(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_title),
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_desc),
                )
            }
            // The result of a_2.O() must be a FragmentActivity, or this cast throws
            // ClassCastException.
            pk.c_2.c(com.blankj.utilcode.util.a_2.O() as FragmentActivity)
                .b(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .r { granted, grantedList, deniedList ->
                    saveLocalImage(path, callback, context, granted, grantedList, deniedList)
                }

        }

        fun saveImageFromUrl(
            context: Context,
            imageUrl: String
        ) {
            if (!pk.c_2.d(
                    context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) ||
                !pk.c_2.d(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_title),
                    context.getString(com.valvavia.sly.android.R.string.permission_storage_float_desc),
                )
            }
            pk.c_2.c(com.blankj.utilcode.util.a_2.O() as FragmentActivity)
                .b(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .r { granted: Boolean, grantedList, deniedList ->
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
            // This closes the float window that may have been opened before the request, whatever
            // the result.
            AppUtil.dismissFloatWindow()
            // Only the granted flag decides the outcome. The granted and denied lists are not
            // read.
            if (granted) {
                ImageUtils.z0(
                    BitmapFactory.decodeFile(path),
                    Bitmap.CompressFormat.JPEG
                )
                GameToast.showSuccessToast("已保存到相册！")
                // The callback runs only after a granted save, never on denial.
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
            // The image is fetched only after permission is granted. A failed load shows no toast.
            if (granted) {
                c_2.E(context)
                    .l()//转换为Bitmap
                    .load(imageUrl)
                    .r(com.bumptech.glide.load.engine.h_2.c)
                    .l1(object : xb.e_2<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: yb.f<in Bitmap>?
                        ) {
                            //保存图片到相册
                            ImageUtils.z0(resource, Bitmap.CompressFormat.JPEG)
                            GameToast.showSuccessToast("已保存到相册")
                        }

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
            // An empty or null path reports null at once, without starting a coroutine.
            if (imgUrl.isNullOrEmpty()) {
                invokeResult.invoke(null)
                return
            }
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                when {
                    //网络图片
                    imgUrl.startsWith("http://") || imgUrl.startsWith("https://") -> {
                        invokeResult.invoke(imgUrl)
                    }
                    //本地图片
                    else -> {
                        val file = File(imgUrl)
                        // 1024 * 1536 = 1,572,864 bytes. File.length() returns 0 for a missing
                        // file, so a missing path is never compressed and goes straight to
                        // encoding.
                        val base64 = if (file.length() > 1024 * 1536) {
                            Compressor.compress(context, file) {
                                l_2.a(this, 1280, 720)
                                j_2.a(this, 80)
                                h_2.a(this, Bitmap.CompressFormat.JPEG)
                                n_2.b(this, 1024 * 1536L, 0, 0, 6, null) // 1536 kB
                            }.let {
                                // This single-image form returns bare Base64 with no "data:"
                                // prefix, unlike the batch form.
                                Base64.encodeToString(x_2.e(it), Base64.NO_WRAP)
                            }
                        } else {
                            Base64.encodeToString(x_2.e(file), Base64.NO_WRAP)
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
            // Each input adds exactly one entry to imgs, so the result keeps the input's size and
            // order.
            if (context is LifecycleOwner) {
                context.lifecycleScope.launch {
                    val imgs = mutableListOf<String>()
                    imgUrls.forEach {
                        when {
                            //网络图片
                            it.startsWith("http://") || it.startsWith("https://") -> {
                                imgs.add(it)
                            }
                            //本地图片
                            else -> {
                                val file = File(it)
                                // Files over 1,572,864 bytes are compressed first. Smaller webp
                                // files are still re-encoded below. Any other small file is
                                // encoded as it is.
                                val base64 = if (file.length() > 1024 * 1536) {
                                    Compressor.compress(context, file) {
                                        l_2.a(this, 1280, 720)
                                        j_2.a(this, 80)
                                        h_2.a(this, Bitmap.CompressFormat.JPEG)
                                        n_2.b(this, 1024 * 1536L, 0, 0, 6, null) // 1536 kB
                                    }.let {
                                        // The data URI always says "jpeg", including for small
                                        // originals encoded untouched in the last branch.
                                        String.format(
                                            "data:image/%s;base64,%s",
                                            "jpeg",
                                            Base64.encodeToString(x_2.e(it), Base64.NO_WRAP)
                                        )
                                    }
                                } else if (file.extension == "webp") {
                                    // This block passes 100 where the size branch passes 80, and
                                    // it has no n_2 step.
                                    Compressor.compress(context, file) {
                                        l_2.a(this, 1280, 720)
                                        j_2.a(this, 100)
                                        h_2.a(this, Bitmap.CompressFormat.JPEG)
                                    }.let {
                                        String.format(
                                            "data:image/%s;base64,%s",
                                            "jpeg",
                                            Base64.encodeToString(x_2.e(it), Base64.NO_WRAP)
                                        )
                                    }
                                } else {
                                    String.format(
                                        "data:image/%s;base64,%s",
                                        "jpeg",
                                        Base64.encodeToString(x_2.e(file), Base64.NO_WRAP)
                                    )
                                }
                                imgs.add(base64)
                            }
                        }

                    }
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
            if (imgUrls.isNullOrEmpty()) {
                invokeResult.invoke(null)
                return
            }
            // Returns null when the context is not a LifecycleOwner. Otherwise it returns one File
            // per input, in order, and an entry may be the original file.
            if (context is LifecycleOwner) {
                context.lifecycleScope.launch {
                    val imgs = mutableListOf<File>()
                    imgUrls.forEach {
                        val file = File(it)
                        // 1024 * 1536 = 1,572,864 bytes. A missing path has length 0 and is added
                        // unchanged.
                        if (file.length() > 1024 * 1536) {
                            val compressedImageFile = Compressor.compress(context, file) {
                                l_2.a(this, 1280, 720)
                                j_2.a(this, 80)
                                h_2.a(this, Bitmap.CompressFormat.JPEG)
                                n_2.b(this, 1024 * 1536L, 0, 0, 6, null) // 1536 kB
                            }
                            imgs.add(compressedImageFile)
                        } else if (file.extension == "webp") {
                            Compressor.compress(context, file) {
                                l_2.a(this, 1280, 720)
                                j_2.a(this, 100)
                                h_2.a(this, Bitmap.CompressFormat.JPEG)
                            }.let {
                                imgs.add(it)
                            }
                        } else {
                            imgs.add(file)
                        }
                    }
                    invokeResult.invoke(imgs)
                }
            } else {
                invokeResult.invoke(null)
            }
        }

    }

}
