/*
 * Builds and submits the form for creating a society: name, introduction, a square avatar, apply
 * conditions and join mode. Two pairs of checked text views act as exclusive choices, e/l for
 * apply type 0 or 1 and b/c for joinMode "1" or "0", and toggle listeners plus update methods keep
 * each pair in step. When l is chosen, panel k is shown; it holds the condition checkboxes j and i
 * and a growth-level stepper limited to 1 to 10. The avatar goes through a permission request, the
 * picker or camera, onActivityResult and UCrop before landing in avatarPath. The submit button
 * validates the input, requestData posts through HttpResultDispatcher, and updateData returns the
 * new society number to the caller and closes the page.
 */
package com.valvavia.sly.android.activity.society

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySocietyCreationBinding
import com.valvavia.sly.android.dialog.CommonSelectedPhotoPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import callback.DebouncedClickListener
import base.HttpClient
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.valvavia.sly.android.util.CameraHelper
import com.lxj.xpopup.XPopup
import java.io.File
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * 功能描述：创建圈子(社团)
 */
class SocietyCreationActivity : VbBaseActivity<ActivitySocietyCreationBinding>() {

    companion object {
        const val TAG = "SocietyCreationActivity"

        /**
         * 跳转创建页面
         * @param activity
         */
        fun start(activity: Activity, requestCode: Int = 0) {
            // Launched for a result, so the caller's onActivityResult gets RESULT_OK and a
            // "societyNo" extra when creation succeeds; requestCode defaults to 0.
            val intent = Intent(activity, SocietyCreationActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Starts at the default avatar, and requestData uploads an image only after a crop has
     * replaced this path, so comparing it with the default decides whether an avatar is sent.
     */
    private var avatarPath: String? = SharedPreferenceUtil.defaultSocietyAvatar
    var cameraHelper: CameraHelper? = null
    /**
     * isPressing, isIncreasing and pressStartTime are the shared state of the press-and-hold
     * stepper; isIncreasing reflects whichever of g or h was touched last.
     */
    private var isPressing = false
    private var isIncreasing = false
    private var pressStartTime = 0L

    /**
     * Growth level required of applicants; the stepper keeps it between 1 and 10, and it is reset
     * to 5 each time l becomes the checked option.
     */
    private var growthLevel = 5
    /**
     * onActivityResult compares incoming results against these two codes to tell a gallery pick
     * from a camera capture before either goes to cropping.
     */
    var pickRequestCode = 23
    var cameraRequestCode = 24

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyCreationBinding {
        // Passing true attaches the inflated layout to the container right away.
        return ActivitySocietyCreationBinding.inflate(inflater, container, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun applyEvent() {
        // Touch listeners are used instead of clicks so that holding g or h keeps stepping the
        // level; returning true from them consumes the whole gesture.
        viewBinding?.g?.setOnTouchListener { view, event -> onDecreaseTouch(view, event) }
        viewBinding?.h?.setOnTouchListener { view, event -> onIncreaseTouch(view, event) }
        // The submit button runs every validation check first and sends the request only if all of
        // them pass.
        viewBinding?.d?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (validateInput()) {
                    requestData()
                }
            }
        })

        // e and b are preselected, so a new form starts with apply type 0 and joinMode "1"; each
        // view in a pair gets a listener that names the other view as its peer.
        viewBinding?.e?.run {
            isChecked = true
            bindPersonOption(this, viewBinding?.l)
        }
        viewBinding?.l?.run {
            bindPersonOption(this, viewBinding?.e)
        }
        viewBinding?.b?.run {
            isChecked = true
            bindAutoApplyOption(this, viewBinding?.c)
        }
        viewBinding?.c?.run {
            bindAutoApplyOption(this, viewBinding?.b)
        }
        viewBinding?.p?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showAvatarPopup()
            }
        })
        // Both condition checkboxes share one listener, and it reacts only when a box is cleared.
        viewBinding?.j?.setOnCheckedChangeListener(checkChangeListener)
        viewBinding?.i?.setOnCheckedChangeListener(checkChangeListener)
    }

    private fun showAvatarPopup() {
        val bottomPopup = CommonSelectedPhotoPopup(
            this@SocietyCreationActivity
        )
        // The popup's two buttons lead to the gallery or the camera, each behind its own
        // permission request.
        bottomPopup.mClickFastListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.photo_selected) {
                    requestStoragePermission()
                } else if (view?.id == R.id.camera_selected) {
                    requestCameraPermission()
                }
            }
        }

        XPopup.Builder(this@SocietyCreationActivity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(bottomPopup)
            .show()
    }

    /**
     * Installs a toggle listener on current; after each click, updateAutoApplyState reconciles b
     * and c, with peer naming the other view of the pair.
     */
    private fun bindAutoApplyOption(
        current: AppCompatCheckedTextView,
        peer: AppCompatCheckedTextView?
    ) {
        val runnable = Runnable { updateAutoApplyState(peer, current) }
        if (null == current) {
            runnable.run()
        } else {
            current.setOnClickListener(
                ToggleCheckedClickListener(current, runnable)
            )
        }
    }

    /**
     * Keeps b and c exclusive. If the view just clicked is now checked, it gets the selected icon,
     * and its peer is unchecked and loses its icon. If the click unchecked it, nothing else
     * changes. A peer of b means c was clicked; any other peer is only logged.
     */
    private fun updateAutoApplyState(
        peer: AppCompatCheckedTextView?,
        current: AppCompatCheckedTextView?
    ) {
        if (peer == viewBinding?.b) {
            if (viewBinding?.c?.isChecked == true) {
                viewBinding?.c?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_selected, 0
                )
                viewBinding?.b?.run {
                    isChecked = false
                    setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (isChecked) R.drawable.ic_selected else 0,
                        0
                    )
                }
            }
        } else if (peer == viewBinding?.c) {
            if (viewBinding?.b?.isChecked == true) {
                viewBinding?.b?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_selected, 0
                )
                viewBinding?.c?.run {
                    isChecked = false
                    setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (isChecked) R.drawable.ic_selected else 0,
                        0
                    )
                }
            }
        } else {
            Log.e(getTAG(), "updateAllAutoOrPerApply $current, $peer")
        }
    }

    /**
     * Wires the e/l pair the same way as bindAutoApplyOption, except that a null current skips the
     * listener and runs the reconciliation immediately, which onCheckboxChanged relies on.
     */
    private fun bindPersonOption(
        current: AppCompatCheckedTextView?,
        peer: AppCompatCheckedTextView?
    ) {
        val runnable = Runnable { updatePersonStatus(peer, current) }
        if (current == null) {
            runnable.run()
        } else {
            current.setOnClickListener(
                ToggleCheckedClickListener(current, runnable)
            )
        }
    }

    /**
     * If l is clicked and ends up checked, e is cleared, panel k is shown, both j and i are ticked
     * and growthLevel returns to 5, so every switch to l starts from the same defaults. If e ends
     * up checked, l is cleared and k is hidden. A click that unchecks a view changes nothing else.
     */
    private fun updatePersonStatus(
        peer: AppCompatCheckedTextView?,
        current: AppCompatCheckedTextView?
    ) {
        if (peer == viewBinding?.e) {
            if (viewBinding?.l?.isChecked == true) {
                viewBinding?.l?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_selected, 0
                )
                viewBinding?.e?.run {
                    isChecked = false
                    setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (isChecked) R.drawable.ic_selected else 0,
                        0
                    )
                }
                viewBinding?.k?.setVisibility(View.VISIBLE)
                // Ticking j and i fires checkChangeListener, which returns at once for a checked
                // state, so these two lines do not loop back into updatePersonStatus.
                viewBinding?.j?.isChecked = true
                viewBinding?.i?.isChecked = true
                growthLevel = 5
                viewBinding?.f?.text = growthLevel.toString()
            }
        } else if (peer == viewBinding?.l) {
            if (viewBinding?.e?.isChecked == true) {
                viewBinding?.e?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_selected, 0
                )
                viewBinding?.l?.run {
                    isChecked = false
                    setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        if (isChecked) R.drawable.ic_selected else 0,
                        0
                    )
                }
                viewBinding?.k?.setVisibility(View.GONE)
            }
        } else {
            Log.e(getTAG(), "updateAllOrPartPersonStatus $current, $peer")
        }
    }

    override fun initData() {
        // Shows the starting level and the default avatar before the user picks an image.
        viewBinding?.f?.text = growthLevel.toString()
        GlideImageLoader.instance.displayPlaceholder(
            this@SocietyCreationActivity,
            avatarPath,
            viewBinding?.o
        )
    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.society_create), true, false, true, 0)
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: the name must not be
     * blank, must be unchanged by StringUtil.filterText, and must be at most 10 characters after
     * trimming; the introduction must be at most 30 characters after trimming. An empty
     * introduction passes. Lengths are counted after trim, so ten letters followed by two spaces
     * count as 10, but requestData sends the untrimmed text.
     */
    private fun validateInput(): Boolean {
        val societyNameStr = viewBinding?.r?.text
        if (TextUtils.isEmpty(societyNameStr?.trim())) {
            showToast("请输入社团名称")
            return false
        }
        if (!TextUtils.equals(
                societyNameStr,
                StringUtil.filterText(societyNameStr?.toString())
            )
        ) {
            showToast("社团名称包含无效字符")
            return false
        }
        if ((societyNameStr?.trim()?.length ?: 0) > 10) {
            showToast("社团名称过长，最多10个字符")
            return false
        }
        val societyIntroStr = viewBinding?.m?.text
        if ((societyIntroStr?.trim()?.length ?: 0) > 30) {
            showToast("社团介绍过长，最多30个字符")
            return false
        }
        return true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(getTAG(), "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        // The first matching branch wins; only the RESULT_OK branches and a crop error are
        // handled, and every other result is ignored.
        when {
            requestCode == pickRequestCode && resultCode == RESULT_OK -> {
                // The picker allows only one item, so the first Uri is the chosen image.
                val imgUri: Uri = Matisse.obtainResult(data)[0]
                startCrop(imgUri)
            }
            requestCode == cameraRequestCode && resultCode == RESULT_OK -> {
                // cameraHelper is created in openCamera before the capture intent is sent; if it
                // is null, no crop starts.
                val imgUri = cameraHelper?.currentPhotoUri
                imgUri?.let {
                    startCrop(it)
                }
            }
            resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                if (data != null) {
                    val croppedUri: Uri? = UCrop.getOutput(data)
                    croppedUri?.run {
                        // Only a cropped file that has a path replaces the preview and avatarPath,
                        // which requestData later reads back from that file.
                        val path = croppedUri.path
                        if (path != null) {
                            viewBinding?.o?.setImageURI(croppedUri)
                            avatarPath = path
                        }
                    }
                }
            }
            // When a crop fails, its error message is shown as a toast.
            resultCode == UCrop.RESULT_ERROR && data != null -> {
                data?.run {
                    val cropError =
                        UCrop.getError(data)
                    showToast(cropError?.message)
                }
            }
        }
    }

    /**
     * Collects the form values into a string map and posts it; the dispatcher routes the reply to
     * updateData, or passes null there when the call fails.
     */
    override fun requestData(requestCode: Int) {
        val requestUrl = HttpUtil.buildApiUrl("/japi/social/society/create")
        //上传必须参数
        val params: MutableMap<String, String> = ArrayMap(4)

        // The avatar is encoded only when it differs from the default: the whole file becomes a
        // jpeg data URL in single-line Base64 (NO_WRAP), in the form "data:image/jpeg;base64,…".
        if (!TextUtils.equals(avatarPath, SharedPreferenceUtil.defaultSocietyAvatar)) {
            val base64Data = String.format(
                "data:image/%s;base64,%s",
                "jpeg", Base64.encodeToString(
                    FileIOUtils.readFile2BytesByStream(avatarPath),
                    Base64.NO_WRAP
                )
            )
            //加入头像信息
            params["avatar"] = base64Data
        }

        //加入社团名称
        val societyNameStr = viewBinding?.r?.text
        params["name"] = societyNameStr.toString()

        //加入社团介绍
        val sloganBuilder = viewBinding?.m?.text
        // The introduction key is left out when the text is empty.
        if (!TextUtils.isEmpty(sloganBuilder)) {
            params["introduction"] = sloganBuilder.toString()
        }
        // Example: with l checked, j cleared, i ticked and level 7, this produces
        // {"type":1,"growthLevel":7}; with e checked it is always {"type":0}, whatever the
        // checkboxes show.
        val applyCondition = JsonObject()
        val applyJin = viewBinding?.l?.isChecked == true

        applyCondition.addProperty("type", if (applyJin) 1 else 0)
        if (applyJin) {
            val userLevelLimit = viewBinding?.j?.isChecked == true
            if (userLevelLimit) applyCondition.addProperty("memberLimit", 1)

            val growthLimit = viewBinding?.i?.isChecked == true
            if (growthLimit) {
                applyCondition.addProperty("growthLevel", growthLevel)
            }
        }
        Log.i(getTAG(), "applyCondition $applyCondition")
        //加入申请条件
        params["applyCondition"] = applyCondition.toString()

        // joinMode is "0" when c is checked and "1" otherwise.
        val autoApproveJin = (viewBinding?.c?.isChecked == true)
        params["joinMode"] = if (autoApproveJin) "0" else "1"

        val paramsHashMap = HashMap<String, String>()
        paramsHashMap.putAll(params)
        Log.i("requestData", "onSuccess begin ${Any::class.java}")
        // The second argument is true only when a token is stored.
        val requestParams = RequestParams.build(
            paramsHashMap,
            !TextUtils.isEmpty(SharedPreferenceUtil.token)
        )
        // The request code handed to the dispatcher comes back unchanged as updateData's
        // requestCode, which that method does not use.
        HttpClient.post(
            requestUrl,
            requestParams,
            HttpResultDispatcher(this@SocietyCreationActivity, 262144, requestUrl)
        )
    }

    /**
     * Only code 0 counts as success: it shows a toast, puts the response data as text under
     * "societyNo" in the result intent, sets RESULT_OK and leaves. A null item from a failed call,
     * or any other code, does nothing here.
     */
    override fun <T> updateData(responseItem: ResponseItem<T>?, requestCode: Int) {
        responseItem?.run {
            if (responseItem.code == 0) {
                showToast(getString(R.string.society_creation_success), R.mipmap.icon_tips_success)
                val returnIntent = Intent()
                returnIntent.putExtra("societyNo", responseItem.data?.toString())
                setResult(Activity.RESULT_OK, returnIntent)
                onBackPressed()
            }
        }
    }

    fun onDecreaseTouch(v: View, event: MotionEvent): Boolean {
        isIncreasing = false
        return handleStepTouch(v, event)
    }

    fun onIncreaseTouch(v: View, event: MotionEvent): Boolean {
        isIncreasing = true
        return handleStepTouch(v, event)
    }

    /**
     * Every event first clears pressStartTime. On down, stepGrowthLevel therefore sees more than
     * 300 ms elapsed, steps once immediately and schedules a repeat, and only then is the start
     * time recorded. Up or cancel removes the pending repeat from g and ends the press. Other
     * events, such as moves, also zero the start time, so the next repeat steps without waiting.
     */
    private fun handleStepTouch(v: View, event: MotionEvent): Boolean {
        pressStartTime = 0
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressing = true
                v.isPressed = true
                // 立即执行一次步进
                stepGrowthLevel()
                // 开始延迟重复步进
                pressStartTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 停止重复步进
                viewBinding?.g?.removeCallbacks(repeatRunnable)
                isPressing = false
                v.isPressed = false
            }
        }
        return true
    }

    /**
     * While pressing, it steps only when more than 300 ms have passed since pressStartTime and
     * otherwise just reschedules; either way another check is queued 300 ms later until release.
     * The clamps hold the ends: increasing from 10 stays at 10, and decreasing from 1 stays at 1.
     */
    private fun stepGrowthLevel() {
        if (isPressing && (System.currentTimeMillis() - pressStartTime > 300)) {
            // 长按延迟300ms后开始连续步进
            if (isIncreasing) {
                growthLevel = min(10, growthLevel + 1)
                viewBinding?.f?.text = growthLevel.toString()
            } else {
                growthLevel = max(1, growthLevel - 1)
                viewBinding?.f?.text = growthLevel.toString()
            }
            // 每隔300ms继续步进
            scheduleStepRepeat()
        } else if (isPressing) {
            scheduleStepRepeat()
        }
    }

    private fun scheduleStepRepeat() {
        // Repeats are always posted on g, even for h, so the single removeCallbacks on g cancels
        // either button's repeat.
        viewBinding?.g?.postDelayed(repeatRunnable, 300)
    }

    private val repeatRunnable = Runnable { stepGrowthLevel() }

    private val checkChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onCheckboxChanged(buttonView, isChecked)
        }

    /**
     * Acts only when a box is cleared while the other is already clear: with no condition left, e
     * is checked again and bindPersonOption(null, l) runs updatePersonStatus at once, which clears
     * l and hides k.
     */
    private fun onCheckboxChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            return
        }
        if ((buttonView == viewBinding?.j) && (viewBinding?.i?.isChecked == false)
            || (buttonView == viewBinding?.i) && (viewBinding?.j?.isChecked == false)
        ) {
            viewBinding?.e?.isChecked = true
            bindPersonOption(null, viewBinding?.l)
        }
    }

    /**
     * Crops to a square of at most 360 by 360 pixels and writes it to a timestamp-named jpg in the
     * external cache directory; the result returns through onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setStatusBarColor(Color.BLACK)
            setShowCropGrid(true)
        }
        val desF = "${TimeUtils.date2String(Date())}.jpg"
        val desUri = Uri.fromFile(File(externalCacheDir, desF))

        UCrop.of(uri, desUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(360, 360)
            .withOptions(options)
            .start(this)
    }

    /**
     * The explanatory float is shown only when camera, read-storage or write-storage permission is
     * missing, and it is dismissed once the request finishes; the camera opens only if all three
     * are granted.
     */
    private fun requestCameraPermission() {
        val hasReadStoragePermission = PermissionX.isGranted(
            this@SocietyCreationActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val hasWriteStoragePermission = PermissionX.isGranted(
            this@SocietyCreationActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val hasCameraPermission = PermissionX.isGranted(
            this@SocietyCreationActivity,
            Manifest.permission.CAMERA
        )
        if (!hasReadStoragePermission || !hasWriteStoragePermission || !hasCameraPermission) {
            // 需要权限时显示悬浮窗
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_camera_float_title),
                getString(R.string.permission_storage_camera_float_desc)
            )
        }
        PermissionX
            .init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { granted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (granted) {
                    openCamera()
                } else {
                    showToast(getString(R.string.permission_storage_camera))
                }
            }
    }

    private fun openCamera() {
        // A fresh helper is created for each capture; onActivityResult reads currentPhotoUri from
        // this same instance, so it must stay set until the result comes back.
        cameraHelper = CameraHelper(this).apply {
            setCaptureStrategy(
                CaptureStrategy(
                    true,
                    "${packageName}.fileprovider",
                    "valvavia"
                )
            )
        }
        cameraHelper?.dispatchCaptureIntent(this, cameraRequestCode)
    }

    /**
     * Follows the same pattern as requestCameraPermission for the two storage permissions, leading
     * to the gallery picker.
     */
    private fun requestStoragePermission() {
        val hasReadStoragePermission = PermissionX.isGranted(
            this@SocietyCreationActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val hasWriteStoragePermission = PermissionX.isGranted(
            this@SocietyCreationActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (!hasReadStoragePermission || !hasWriteStoragePermission) {
            // 需要权限时显示悬浮窗
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_float_title),
                getString(R.string.permission_storage_float_desc)
            )
        }
        // 请求权限
        PermissionX
            .init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { granted, _, _ ->
                // 权限结果处理后隐藏悬浮窗
                AppUtil.dismissFloatWindow()
                if (granted) {
                    openImagePicker()
                } else {
                    showToast(getString(R.string.permission_storage))
                }
            }
    }

    private fun openImagePicker() {
        // Allows selecting a single image with in-picker capture turned off; the result returns
        // under pickRequestCode.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "${packageName}.fileprovider",
                    "valvavia"
                )
            )
            .capture(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(GlideEngine())
            .forResult(pickRequestCode)
    }
}
