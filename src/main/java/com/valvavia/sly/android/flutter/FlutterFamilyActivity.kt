/*
 * Shows a family route in a Flutter fragment on its own engine and serves image picks for it.
 * onCreate picks an engine id, new or restored, and prepares the engine; initView builds the
 * fragment, passes the intent extras and shows it. An image request stores its reply in
 * pendingResult, asks for storage permission, opens the picker, crops the first image to a square
 * and answers with ImagesUtil's compressed output, or null when permission is denied, nothing is
 * picked or the crop is cancelled or fails.
 */
package com.valvavia.sly.android.flutter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.blankj.utilcode.util.TimeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ImagesUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import io.flutter.plugin.common.MethodChannel
import com.zhihu.matisse.Matisse
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.engine.impl.GlideEngine
import java.io.File
import java.util.Date
import java.util.UUID

class FlutterFamilyActivity : BaseFlutterActivity() {

    companion object {
        const val KEY_ROUTE_URL = "route_url"
        const val KEY_ENGINE_ID = "engine_id"

        const val ROUTE_FAMILY_HOME = "/family_home"
        const val ROUTE_FAMILY_APPLY = "/family_apply"
        const val ROUTE_FAMILY_CHAT_SETTING = "/family_chat_setting"
        const val ROUTE_FAMILY_DETAIL = "/family_detail"

        const val KEY_FAM_NO = "famNo"
        const val KEY_GROUP_CHAT_NO = "groupChatNo"

        /**
         * Optional ids are only added as extras when non-null, so initView copies only what was
         * given.
         */
        fun start(context: Context, routeUrl: String, famNo: String? = null, groupChatNo: String? = null) {
            val intent = Intent(context, FlutterFamilyActivity::class.java).apply {
                putExtra(KEY_ROUTE_URL, routeUrl)
                famNo?.let { putExtra(KEY_FAM_NO, it) }
                groupChatNo?.let { putExtra(KEY_GROUP_CHAT_NO, it) }
            }
            context.startActivity(intent)
        }
    }

    private val routeUrl by lazy {
        intent.getStringExtra(KEY_ROUTE_URL)
    }
    /**
     * Empty until onCreate assigns it; saved in onSaveInstanceState so a recreated activity
     * reattaches to the same engine.
     */
    private var engineId: String = ""
    /**
     * The one outstanding reply to the Flutter side; every path that answers it also clears it,
     * and a new requestImagePick replaces it.
     */
    var pendingResult: MethodChannel.Result? = null

    /**
     * Only the first selected uri is used, and an empty list would throw. When no data comes back,
     * pendingResult is answered with null.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data != null) {
            val uriList = Matisse.obtainResult(result.data)
            val uri = uriList[0]

            startCrop(uri)
        } else {
            pendingResult?.success(null)
            pendingResult = null
        }
    }

    /**
     * Images are also capped by ImageSizeFilter at 10 MiB per file; the result returns through
     * imagePickerLauncher.
     */
    fun openImagePicker(maxSelectable: Int) {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "$packageName.fileprovider",  "examplecorp"))
            .countable(true)
            .maxSelectable(maxSelectable)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .addFilter(ImageSizeFilter())
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(GlideEngine())
            .forResult(imagePickerLauncher)
    }

    fun requestImagePick(result: MethodChannel.Result) {
        pendingResult = result
        // The explanatory toast appears only when either permission is missing; the request
        // callback calls AppUtil.dismissFloatWindow whether or not access was granted.
        if (!PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_float_title),
                getString(R.string.permission_storage_float_desc)
            )
        }

        PermissionX.init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    // Only one image is allowed, because the launcher uses just the first uri.
                    openImagePicker(1)
                } else {
                    GameToast.showUnusualToast(getString(R.string.permission_storage))
                    pendingResult?.success(null)
                    pendingResult = null
                }
            }
    }

    /**
     * 裁剪图片
     * @param uri 需要裁切的uri
     */
    fun startCrop(uri: Uri) {
        val ucrop = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
        }
        // The cropped file goes into externalCacheDir under a name built from the current time by
        // TimeUtils.date2String.
        val destinationUri = String.format("%s.jpg", TimeUtils.date2String(Date()))
        // Output is a square, at most 1080 by 1080 pixels; the result arrives in onActivityResult
        // with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(File(externalCacheDir, destinationUri)))
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
            .withOptions(ucrop)
            .start(this)
    }

    override fun initView() {
        super.initView()
        flutterFragment = FlutterEngineManager.instance.createFragment(
            FlutterFamilyFragment::class.java, engineId
        )
        // Extras are copied only into an existing arguments Bundle; if createFragment left
        // arguments null, they stay null and none are passed.
        flutterFragment?.arguments = flutterFragment?.arguments?.also { args ->
            intent.getStringExtra(KEY_ROUTE_URL)?.let { args.putString(KEY_ROUTE_URL, it) }
            intent.getStringExtra(KEY_FAM_NO)?.let { args.putString(KEY_FAM_NO, it) }
            intent.getStringExtra(KEY_GROUP_CHAT_NO)?.let { args.putString(KEY_GROUP_CHAT_NO, it) }
        }
        supportFragmentManager.beginTransaction().replace(R.id.flutter_container, flutterFragment!!).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // pendingResult is answered with the image on a successful crop, and with null on a
            // crop error or a cancel.
            resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                if (data != null) {
                    val resultUri = UCrop.getOutput(data)
                    resultUri?.path?.let {
                        ImagesUtil.imageCompressBase64(this, it) {
                            pendingResult?.success(it)
                            pendingResult = null
                        }
                    }
                }
            }
            // This branch does not check requestCode, so any RESULT_ERROR with data clears
            // pendingResult.
            resultCode == UCrop.RESULT_ERROR && data != null -> {
                val cropError = UCrop.getError(data)
                showToast(cropError?.message)
                pendingResult?.success(null)
                pendingResult = null
            }
            // Reached for any crop result that is neither OK nor an error with data; results for
            // other request codes change nothing.
            requestCode == UCrop.REQUEST_CROP -> {
                pendingResult?.success(null)
                pendingResult = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh start gets a new random id; after recreation the saved id is reused, falling
        // back to an empty string if none was saved.
        engineId = if (savedInstanceState == null) {
            UUID.randomUUID().toString()
        } else {
            savedInstanceState.getString(KEY_ENGINE_ID) ?: ""
        }
        // The engine exists before super.onCreate runs; initView later passes the same engineId to
        // createFragment.
        FlutterEngineManager.instance.getOrCreateEngine(engineId, initialRoute = routeUrl)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change the engine is kept so the recreated activity, restoring
        // the id, finds it again.
        if (!isChangingConfigurations) {
            FlutterEngineManager.instance.destroyEngine(engineId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ENGINE_ID, engineId)
    }
}
