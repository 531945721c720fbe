package com.valvavia.sly.android.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes a photo with the system camera into a new file shared through the FileProvider of the
 * capture strategy; the result screen reads it back from currentPhotoUri.
 */
class CameraHelper(private val activity: Activity) {

    private var captureStrategy: CaptureStrategy? = null
    /** The file of the last capture, for the result screen. */
    var currentPhotoUri: Uri? = null
        private set

    fun setCaptureStrategy(strategy: CaptureStrategy) {
        captureStrategy = strategy
    }

    /** Opens the camera for [requestCode]; does nothing without a camera app or a photo file. */
    fun dispatchCaptureIntent(context: Activity, requestCode: Int) {
        val strategy = captureStrategy ?: return
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context.packageManager) == null) return
        val file = try {
            createImageFile(strategy)
        } catch (e: IOException) {
            null
        } ?: return
        val uri = FileProvider.getUriForFile(activity, strategy.authority, file)
        currentPhotoUri = uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivityForResult(intent, requestCode)
    }

    private fun createImageFile(strategy: CaptureStrategy): File? {
        val name = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
        var dir = if (strategy.isPublic) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } ?: return null
        if (!strategy.directory.isNullOrEmpty()) dir = File(dir, strategy.directory)
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, name)
    }
}
