package com.valvavia.sly.android.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.activity.MyQRCodeActivity
import com.permissionx.guolindev.PermissionX
import com.king.zxing.util.CodeUtils

/**
 * 首页扫码
 */
class IndexScanningActivity : BaseActivity(), CameraScan.OnScanResultCallback {
    companion object {
        fun launch(activity: Activity){
            val intent = Intent(activity,IndexScanningActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var cameraScan: CameraScan? = null
    private var ticket = ""
    private var requestCode = 2

    override fun applyEvent() {
        super.applyEvent()
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }


        findViewById<TextView>(R.id.iv_photo).setOnClickListener {
            requestStoragePermission()
        }

        findViewById<DrawableText>(R.id.my_qr_code).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                MyQRCodeActivity.start(this@IndexScanningActivity)
            }
        })
    }

    override fun initImmersionBar() {
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, false, false)
    }

    override fun initView() {
        super.initView()
        setUpToolbar()

        cameraScan = DefaultCameraScan(this, findViewById(R.id.previewView))
        cameraScan?.setOnScanResultCallback(this)?.setPlayBeep(true)?.startCamera()
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermission() {
        //提前弹框提示用户要授予存储权限
        val readOk = PermissionX.isGranted(this,Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeOk = PermissionX.isGranted(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (!readOk || !writeOk){
            AppUtil.showTitleToast(getString(R.string.permission_storage_float_title),getString(
                R.string.permission_storage_float_desc))
        }
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { isAllGranted: Boolean, permissionsGranted: List<String?>, permissionsDenied: List<String?> ->
                AppUtil.dismissFloatWindow()
                if (isAllGranted){
                    openGallery()
                }else{
                    showToast(getString(R.string.permission_storage))
                }

            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == this.requestCode) {
            handlePickedImage(data)
        }
    }

    override fun onScanResultCallback(result: Result?) : Boolean {
        if (result?.text != null){
            //停止扫描
            cameraScan?.setAnalyzeImage(false)
            val text = result.text
            handleScanResult(text)
        } else {
            handleScanFailure()
        }
        return true
    }

    /**
     * 处理从相册选择的图片
     */
    private fun handlePickedImage(intent: Intent) {
        val path = getImagePathFromIntent(this, intent)
        LogUtils.d("path:$path")
        if (TextUtils.isEmpty(path)) {
            return
        }

        runInBackground {
            val result = CodeUtils.parseCode(path)
            runOnUiThread {
                LogUtils.d("result: $result")
                if (result != null) {
                    handleScanResult(result, true)
                } else {
                    showToast("")
                }
            }
        }
    }

    /**
     * 根据Intent获取文件的实际路径
     */
    fun getImagePathFromIntent(context: Context, data: Intent): String? {
        val uri = data.data
        Log.d("uri=intent.getData :", "" + uri)
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的uri，则通过document id 来进行解析
            val docId = DocumentsContract.getDocumentId(uri)
            Log.d("getDocumentId(uri) :", "" + docId)
            Log.d("uri.getAuthority() :", "" + uri!!.authority)
            if ("com.android.providers.media.documents" == uri.authority) { // MediaProvider
                val array =
                    docId.split(":".toRegex()).toTypedArray() // 使用':'分割
                val id = array[1]
                // 按媒体 _ID 查询，非数字的 id 不会命中任何记录
                val selection = MediaStore.Images.Media._ID + "=" + (id.toLongOrNull() ?: -1L)
                return queryDataColumn(
                    context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection
                )
            } else if ("com.android.providers.downloads.documents" == uri.authority) { // DownloadsProvider
                // id 为 "raw:" 加文件路径、"msf:" 加媒体库 _ID，或下载记录的数字 id
                if (docId.startsWith("raw:")) return docId.substring(4)
                val contentUri = ContentUris.withAppendedId(
                    if (docId.startsWith("msf:")) MediaStore.Files.getContentUri("external") else Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(docId.substringAfter(':'))
                )
                return queryDataColumn(context, contentUri, null)
            }
        } else if ("content".equals(uri!!.scheme, ignoreCase = true)) {
            return queryDataColumn(context, uri, null)
        }
        return null
    }

    @SuppressLint("Range")
    private fun queryDataColumn(
        context: Context,
        contentUri: Uri?,
        selection: String?
    ): String? {
        val cursor = context.contentResolver.query(contentUri!!, null, selection, null, null)
        var result: String? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("_data"))
            }
            cursor.close()
        }
        return result
    }

    private fun runInBackground(runnable: Runnable) {
        Thread(runnable).start()
    }

    override fun error(throwable: Throwable?, method: Int) {
        handleScanFailure("error")
    }

    private fun handleScanResult(
        result: String,
        isFromPhoto: Boolean = false
    ) {
        val uri: Uri = Uri.parse(result)
        LogUtils.d("IndexScanningActivity -> checkScanResult:$uri")
        if (isAppHost(uri.host) && uri.path?.contains("qrcode") == true) {
            when (uri.getQueryParameter("action")) {
                "idauth" -> {
                    WebViewActivity.start(this, uri.toString(), "")
                    handleScanFailure(isFromPhoto = isFromPhoto)
                    return
                }
                "login" -> {
                    uri.getQueryParameter("ticket")?.let {
                        ticket = it
                        HttpUtil.scanLoginQrCode(this, -3, ticket)
                        handleScanFailure(isFromPhoto = isFromPhoto)
                        return
                    } ?: run {
                        handleScanFailure(result, isFromPhoto)
                        return
                    }
                }
                "ucode" -> {
                    val userId = uri.getQueryParameter("uid")
                    PersonalPageActivity.start(this,if (AppUtil.getCurrentUser()?.uid.toString() == userId) null else userId)

                    finish()
                    return
                }
                else -> {
                    uri.getQueryParameter("")?.let { title ->
                        WebViewActivity.start(activity = this, url = uri.toString(), title = title,others = 1)
                        handleScanFailure(isFromPhoto = isFromPhoto)
                        return
                    } ?: run {
                        WebViewActivity.start(activity = this,url = uri.toString(),title = "",others = 1)
                        handleScanFailure(isFromPhoto = isFromPhoto)
                        return
                    }
                }

            }
        } else {
            handleScanFailure(isFromPhoto = isFromPhoto)
            GameToast.showUnusualToast("这不是示例应用的名片哦~")
        }
    }

    private fun isAppHost(host: String?): Boolean {
        val h = host?.lowercase() ?: return false
        return h == "app.example" || h.endsWith(".app.example")
    }

    fun openSuccessPage(response: ResponseItem<JsonObject>?) {
        IndexScanningSuccessActivity.launch(this,ticket)
    }

    fun handleScanFailure(url: String? = null, isFromPhoto: Boolean = false) {
        if (url != null) {
            IndexScanningErrorActivity.launch(this)
        }
        if (!isFromPhoto) {
            Handler().postDelayed({
                //恢复扫描
                cameraScan?.setAnalyzeImage(true)
            }, 3000L)
        }
    }

    private fun openGallery(){
        try {
            val intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            startActivityForResult(intent, requestCode)
        } catch (_: ActivityNotFoundException) {
        }
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_index_scanning

}
