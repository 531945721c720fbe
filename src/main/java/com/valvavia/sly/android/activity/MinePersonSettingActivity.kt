/*
 * Lets the current user edit their profile: nickname, gender, birthday, signature, personality
 * labels and a three-column grid of up to six profile images. Each edit opens an XPopup dialog and
 * sends an HttpUtil request with this activity and an int flag. The public update* methods take
 * the server responses and refresh the views, often from the value cached in a field just before
 * the request. An image goes from a grid tap (stored in currentImage) through the avatar popup, a
 * permission request, the Matisse picker or camera, and a square UCrop, to processUploadImage,
 * which uploads a base64 data URI under currentImage's sort. Loading dialogs appear only for the
 * flags accepted by isLoadingEnable.
 */
package com.valvavia.sly.android.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.permissionx.guolindev.PermissionX
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UserAvatarInfoBean
import com.valvavia.sly.android.databinding.ActivityMinePersonSettingBinding
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.dialog.CommonSelectedAvatarPopup
import com.valvavia.sly.android.dialog.CommonSelectedSexPopup
import com.valvavia.sly.android.dialog.LoadingDialog
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.SignPlanActionSuccessEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.CameraHelper
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.adapter.UserImageAdapter
import com.valvavia.splay.android.bean.UserImageBean
import com.valvavia.splay.android.bean.personal.PersonalityLabelBean
import com.valvavia.splay.android.event.PersonalImageUpdateEvent
import com.valvavia.splay.android.event.PersonalityLabelUpdateEvent
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import com.valvavia.splay.android.popup.CommonInputPopup
import com.valvavia.splay.android.popup.personal.BirthdayTimePickerPopup
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import callback.DebouncedClickListener
import callback.ClickListener
import org.greenrobot.eventbus.EventBus

class MinePersonSettingActivity : VbBaseActivity<ActivityMinePersonSettingBinding>() {

    /**
     * Request codes for the Matisse picker and the CameraHelper capture; onActivityResult checks
     * them before the UCrop request code.
     */
    var pickRequestCode = 23
    var cameraRequestCode = 24
    /**
     * Built fresh by takePhotoPermission on every capture; onActivityResult reads its
     * currentPhotoUri, so it must not be replaced before the camera result returns.
     */
    var cameraHelper: CameraHelper? = null
    /**
     * Shared by the nickname and signature dialogs; checkNickname, saveNickname and saveSignature
     * read messagetext from whichever dialog was built last.
     */
    var inputPopup: CommonInputPopup? = null
    var sexPopup: CommonSelectedSexPopup? = null
    /**
     * nickname, gender, birthday and intro hold the value sent in the latest update request, so
     * the matching update* response handler can show it without parsing the response.
     */
    var nickname: String? = null
    var gender: String? = null
    var birthday: String? = null
    var intro: String? = null
    /**
     * The grid item last tapped; its sort selects the slot for the upload after picking and
     * cropping, so it must stay unchanged through that flow.
     */
    private var currentImage: UserImageBean? = null

    /**
     * Top gap in px above every grid cell; applied by itemDecoration.
     */
    private val margin: Int by lazy {
        SizeUtils.dp2px(12f)
    }
    private val itemViewWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.item_view_person_avatar_size)
    }

    /**
     * Spreads fixed-width cells evenly across the grid. GridLayoutManager gives each span an equal
     * share of the width, and this decoration shifts each cell left-to-right so the first column
     * touches the left edge and the last touches the right. Only left and top are set; right and
     * bottom stay 0.
     */
    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                //设置divider宽度
                val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
                //网格列数
                val numColumns = layoutManager.spanCount
                // Usable width inside the RecyclerView's horizontal padding; each span gets
                // childDrawableWidth / numColumns of it (childMargin).
                val childDrawableWidth =
                    parent.measuredWidth - parent.paddingStart - parent.paddingEnd

                val viewWidth = itemViewWidth
                val childMargin = childDrawableWidth / numColumns

                // A single column returns here, before the division by numColumns - 1 below, so it
                // also gets no top margin.
                if (numColumns == 1) return

                // Free width left after all cells, split into the numColumns - 1 gaps between
                // them; e.g. width 300, cell 90, 3 columns gives (300 - 270) / 2 = 15.
                val spaceMargin = (childDrawableWidth - viewWidth * numColumns) / (numColumns - 1)

                val childPosition = parent.getChildAdapterPosition(view)
                val columnsIndex =
                    layoutManager.spanSizeLookup.getSpanIndex(childPosition, numColumns)

                // Cell start minus span start. With the numbers above, childMargin is 100, so the
                // columns get left 0, 105 - 100 = 5 and 210 - 200 = 10. The cells then sit at 0,
                // 105 and 210, and the last one ends at 300.
                outRect.left = (viewWidth + spaceMargin) * columnsIndex - childMargin * columnsIndex

                // 设置上间距
                outRect.top = margin
                Log.i(mTag, "left:${outRect.left}, top:${outRect.top}")
            }
        }
    }

    /**
     * Registers both the whole-cell and the label_container child listeners. The child listeners
     * forward to the cell listeners, so a tap or long press on the label acts like one on the
     * cell.
     */
    private val adapter: UserImageAdapter by lazy {
        UserImageAdapter(R.layout.item_view_person_avatar, null).apply {
            setOnItemClickListener(itemClickListener)
            setOnItemLongClickListener(itemLongClickListener)
            addChildClickViewIds(R.id.label_container)
            addChildLongClickViewIds(R.id.label_container)
            setOnItemChildClickListener(itemChildClickListener)
            setOnItemChildLongClickListener(itemChildLongClickListener)
        }
    }

    /**
     * Stores the tapped bean in currentImage and then does one of two things. For a rejected
     * review it sends a delete for that slot; for anything else it opens the avatar popup with
     * option flags drawn from the bean's state.
     */
    private val itemClickListener: OnItemClickListener by lazy {
        OnItemClickListener { adapter, view, position ->
            Log.i(mTag, "setOnItemClickListener ${adapter.getItemOrNull(position)}")
            val userImageBean = adapter.getItemOrNull(position) as? UserImageBean ?: return@OnItemClickListener

            currentImage = userImageBean
            // An empty slot (no img_url and no review_img_url) gets the sort of the last grid
            // position, capped to 0..5. Three images plus the placeholder give size 4 and sort
            // "3"; an empty list gives "0".
            if (TextUtils.isEmpty(currentImage?.img_url) && TextUtils.isEmpty(currentImage?.review_img_url)) {
                currentImage?.sort = min(5, max(0, adapter.data.size - 1)).toString()
            }
            currentImage?.let {
                // review_status 2 sends the delete through sendSort and returns, so no popup opens
                // for that tap.
                if (it.review_status == 2) {
                    // 审核被拒绝删除该审核
                    currentImage?.sort?.let { s ->
                        sendSort(s, 0)
                    }
                    return@OnItemClickListener
                }
            }
            // Third argument (showMoveAvatar) is true only off the first cell, with an img_url and
            // review_status other than 1. The fourth (showDelBtn) needs an img_url and
            // review_status 0. The second (showSetDefaultAvatar) is always true.
            openAvatarSelectPopup(currentImage, true, position != 0 && currentImage?.img_url != null && currentImage?.review_status != 1, currentImage?.img_url != null && currentImage?.review_status == 0)
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-上传")
        }
    }
    private val itemChildClickListener: OnItemChildClickListener by lazy {
        OnItemChildClickListener { adapter, view, position ->
            Log.i(mTag, "setOnItemChildClickListener ${adapter.getItemOrNull(position)}")
            itemClickListener.onItemClick(adapter, view, position)
        }
    }
    /**
     * The Boolean return is the long-click result. It is true after the toast for an item with an
     * empty img_url and review_status 1, true for any item whose img_url is null (including the
     * placeholder or a missing bean), and false otherwise.
     */
    private val itemLongClickListener: OnItemLongClickListener by lazy {
        OnItemLongClickListener { adapter, view, position ->
            Log.i(mTag, "OnItemLongClickListener ${adapter.getItemOrNull(position)}")
            val currentImage = adapter.getItemOrNull(position) as? UserImageBean
            if (TextUtils.isEmpty(currentImage?.img_url) && currentImage?.review_status == 1) {
                GameToast.showPlainToast("审核中无法进行移动操作哦~")
                return@OnItemLongClickListener true
            }

            currentImage?.img_url == null
        }
    }
    private val itemChildLongClickListener: OnItemChildLongClickListener by lazy {
        OnItemChildLongClickListener { adapter, view, position ->
            Log.i(mTag, "OnItemChildLongClickListener ${adapter.getItemOrNull(position)}")
            itemLongClickListener.onItemLongClick(adapter, view, position)
        }
    }

    /**
     * UPLOAD_REQUEST_CODE is an HttpUtil flag, not an Activity request code. isLoadingEnable,
     * start and error use it to pick the upload dialog and the upload failure toast.
     */
    companion object {
        const val UPLOAD_REQUEST_CODE = 17

        fun launch(activity: Activity) {
            val intent = Intent(activity, MinePersonSettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityMinePersonSettingBinding {
        // Passing true attaches the inflated layout straight to container.
        return ActivityMinePersonSettingBinding.inflate(inflater, container, true)
    }

    /**
     * The nickname row does not open the dialog directly. It first requests nickname tips, and the
     * response handler updateNickNameTips opens the dialog.
     */
    override fun applyEvent() {
        viewBinding?.rlNickname?.setOnClickListener {
            HttpUtil.requestNicknameTips(this, 0)
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-昵称")
        }

        // Gender can be set only while the stored gender is null or ≤ 0. Once it is set, the row
        // gets no listener and its arrow is hidden, the same state updateGender leaves behind.
        if ((AppUtil.getCurrentUser()?.gender ?: 0) <= 0) {
            viewBinding?.rlGender?.setOnClickListener {
                openSexPopup()
            }
        } else {
            viewBinding?.ivGenderArrow?.visibility = View.INVISIBLE
        }
        viewBinding?.rlBirthday?.setOnClickListener {
            openBirthdayPicker()
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-生日")
        }
        viewBinding?.rlIntro?.setOnClickListener {
            openSignaturePopup()
            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-签名")
        }

        viewBinding?.rlPersonalityLabel?.setOnClickListener {
            CommonActivity2.start(this, "PersonalityLabel")

            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-个性标签")
        }
        viewBinding?.rlPageEffect?.setOnClickListener {
            // The bundle passes the outfit type PAGE_EFFECT to the target opened by jumpTo.
            val bundle = Bundle().apply {
                putString("outfitType", Type.PAGE_EFFECT.toString())
            }
            jumpTo(2, bundle)

            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-主页装扮")
        }
    }

    /**
     * 昵称
     */
    private fun openNicknamePopup() {
        // The open* wrappers post the show* call through runOnUiThread, so response handlers may
        // call them from any thread; on the UI thread it runs at once.
        runOnUiThread {
            showNicknamePopup(this)
        }
    }

    private fun showNicknamePopup(activity: MinePersonSettingActivity) {
        // Prefills the dialog with the stored nickname.
        inputPopup = CommonInputPopup(
            activity,
            "修改昵称",
            AppUtil.getCurrentUser()?.nickname,
            true
        )
        inputPopup?.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                // Only the confirm button acts. shouldDismiss is set from the validation result,
                // and saveNickname runs only when checkNickname passes.
                if (view?.id == R.id.sure_tv) {
                    if (checkNickname()) {
                        inputPopup?.shouldDismiss = true
                        saveNickname()
                    } else {
                        inputPopup?.shouldDismiss = false
                    }
                }
            }
        })
        XPopup.Builder(this).asCustom(inputPopup).show()
    }

    /**
     * 性别
     */
    private fun openSexPopup() {
        runOnUiThread {
            showSexPopup(this)
        }
    }

    /**
     * Boy sends "1" and girl sends "2", the same codes refreshUserInfo maps to labels. Any other
     * view id is ignored.
     */
    private fun showSexPopup(activity: MinePersonSettingActivity) {
        sexPopup = CommonSelectedSexPopup(activity)
        sexPopup?.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.sex_selected_boy -> saveGender("1")
                    R.id.sex_selected_girl -> saveGender("2")
                }
            }
        })
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(sexPopup)
            .show()
    }

    /**
     * 生日
     */
    private fun openBirthdayPicker() {
        runOnUiThread {
            showBirthdayPicker()
        }
    }

    /**
     * Lets the user pick a date from 1 Jan 1970 to today. The default is 1 Jan 1990, or the stored
     * birthday when one exists.
     */
    private fun showBirthdayPicker() {
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = 1970
        startDate[Calendar.MONTH] = 0
        startDate[Calendar.DAY_OF_MONTH] = 1

        val endDate = Calendar.getInstance()
        // 当前日期
        val currentDate = Calendar.getInstance()
        // 默认选中日期
        currentDate[Calendar.YEAR] = 1990
        currentDate[Calendar.MONTH] = 0
        currentDate[Calendar.DAY_OF_MONTH] = 1
        if (!TextUtils.isEmpty(AppUtil.getCurrentUser()?.birthday)) {
            AppUtil.getCurrentUser()?.birthday?.let {
                // The stored birthday is read as yyyy-MM-dd. For "2001-07-15" the default becomes
                // year 2001, month 6 (Calendar months start at 0), day 15.
                val date = parseDate(it, "yyyy-MM-dd")
                // 默认选中日期
                val c = Calendar.getInstance()
                c.time = date
                // Two indexes in the set operator call Calendar.set(year, month, day) in a single
                // step.
                currentDate[c[Calendar.YEAR], c[Calendar.MONTH]] = c[Calendar.DAY_OF_MONTH]
            }
        }

        val pvTime = BirthdayTimePickerPopup(this)
            .setDateRange(startDate, endDate)
            .setDefaultDate(currentDate)
            .setTimePickerListener(object : TimePickerListener {
                override fun onTimeConfirm(date: Date?, view: View?) {
                    // The picked date is saved only on confirm; moving the wheels and cancelling
                    // do nothing.
                    saveBirthday(date)
                }

                override fun onTimeChanged(date: Date?) {
                }

                override fun onCancel() {
                }
            })
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(pvTime)
            .show()
    }

    /**
     * Returns "" for a null date, so saveBirthday would send an empty string.
     */
    fun formatDate(date: Date?, pattern: String = "yyyy-MM-dd"): String {
        return if (date != null) {
            SimpleDateFormat(pattern).format(date)
        } else {
            ""
        }
    }

    private fun parseDate(datestr: String, pattern: String = "yyyy-MM-dd"): Date {
        // Uses the device's default locale; a string that does not match the pattern makes parse
        // throw ParseException.
        return SimpleDateFormat(pattern).parse(datestr)
    }

    /**
     * 个性签名
     */
    private fun openSignaturePopup() {
        runOnUiThread {
            showSignaturePopup()
        }
    }

    /**
     * Unlike the nickname dialog, the signature is not validated here; saveSignature only rejects
     * a null value.
     */
    private fun showSignaturePopup() {
        inputPopup = CommonInputPopup(
            this,
            "签名",
            AppUtil.getCurrentUser()?.intro
        )
        inputPopup?.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view?.id == R.id.sure_tv) {
                    saveSignature()
                }
            }
        })
        XPopup.Builder(this).asCustom(inputPopup).show()
    }

    /**
     * Image list uses flag 0, so no loading dialog; labels use flag 1, which shows one.
     */
    override fun initData() {
        loadUserImages()
        refreshUserInfo()
        loadPersonalityLabels()
    }

    /**
     * 展示当前用户资料
     */
    private fun refreshUserInfo() {
        val user = AppUtil.getCurrentUser()
        viewBinding?.tvNickname?.text = user?.nickname
        viewBinding?.tvIntro?.text = user?.intro
        // Gender codes 1 and 2 map to the boy and girl labels; null or any other code shows the
        // not-set label.
        val nameId = when (user?.gender) {
            1 -> R.string.setting_person_sex_boy
            2 -> R.string.setting_person_sex_girl
            else -> R.string.setting_person_sex_notset
        }
        viewBinding?.tvGender?.text = resources.getString(nameId)
        viewBinding?.tvBirthday?.text = user?.birthday
    }

    override fun initView() {
        super.initView()
        mTag = "MinePersonSetting"
        setUpToolbar(
            resources.getString(R.string.mine_setting_person),
            true,
            showDivider = false,
            bgColorRes = R.color.bg_color_v1,
            titleColorRes = R.color.white,
            backResId = R.mipmap.icon_white_back
        )
        setImmersionBar(R.color.bg_color_v1, statusBarDarkFont = false)
        // The grid uses three columns, and the adapter's ItemTouchHelper is attached for drag
        // sorting.
        viewBinding?.rvUserImages?.run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@MinePersonSettingActivity, 3)

            addItemDecoration(itemDecoration)

            val imageAdapter = this@MinePersonSettingActivity.adapter
            // 设置拖动排序
            imageAdapter.mItemTouchHelper.attachToRecyclerView(this)

            // After a drag, the adapter passes a pair of sort values. They are cast to String and
            // sent as (from, to) to updateImageSort with flag 0.
            imageAdapter.sortConsumer = androidx.core.util.Consumer {
                updateImageSort(it.first as String, it.second as String, 0)
            }

            this.adapter = imageAdapter
        }
    }

    /**
     * 昵称
     */
    private fun checkNickname(): Boolean {
        val value = inputPopup?.messagetext
        if (TextUtils.isEmpty(value?.trim())) {
            showToast("请输入昵称")
            return false
        }

        if (!TextUtils.equals(value, StringUtil.filterText(value))) {
            showToast("昵称包含无效字符")
            return false
        }

        return true
    }

    /**
     * 头像
     */
    private fun showAvatarSelectPopup(
        activity: MinePersonSettingActivity,
        showSetDefaultAvatar: Boolean,
        showMoveAvatar: Boolean,
        showDelBtn: Boolean,
        currentUserImg: UserImageBean?
    ) {
        // The debounced listener ignores rapid repeat taps on the popup options.
        val popup: BaseBottomPopupView = CommonSelectedAvatarPopup(
            activity,
            showSetDefaultAvatar,
            showMoveAvatar,
            showDelBtn
        )
        popup.mClickFastListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                when (view?.id) {
                    R.id.photo_selected -> {
                        requestStoragePermission()
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-手机相册选择")
                    }

                    R.id.camera_selected -> {
                        requestCameraPermission()
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-拍照")
                    }

                    R.id.photo_delete -> {
                        // Deletes the image in the tapped slot by its sort value.
                        currentUserImg?.sort?.let { deleteUserImage(it, 0) }
                    }

                    R.id.set_default -> {
                        // Moves the tapped image to sort "0", the first slot, through the same
                        // sort request used for drag reordering.
                        currentUserImg?.sort?.let { updateImageSort(it, "0", 0) }
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "我的", "编辑资料-设为默认")
                    }
                }
            }
        }
        val popupBuilder = XPopup.Builder(activity)
        popupBuilder.dismissOnTouchOutside(true).dismissOnBackPressed(true).asCustom(popup).show()
    }

    // 取得相机权限
    private fun requestCameraPermission() {
        // The explanation float window appears only if one of the three permissions is missing.
        // The request runs every time, and its callback dismisses the float window whether or not
        // access was granted.
        if (!PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(this, Manifest.permission.CAMERA)
        ) {
            val title = getString(
                R.string.permission_storage_camera_float_title
            )
            val desc = getString(
                R.string.permission_storage_camera_float_desc
            )
            AppUtil.showTitleToast(title, desc)
        }
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    takePhotoPermission()
                } else {
                    showToast(getString(R.string.permission_storage_camera))
                }
            }
    }

    /**
     * Captures to a file shared through the ${packageName}.fileprovider authority; the result
     * returns under cameraRequestCode.
     */
    private fun takePhotoPermission() {
        cameraHelper = CameraHelper(this)
        cameraHelper?.setCaptureStrategy(
            CaptureStrategy(true, "${packageName}.fileprovider", "valvavia")
        )
        cameraHelper?.dispatchCaptureIntent(this, cameraRequestCode)
    }

    /**
     * 取得存储权限
     */
    private fun requestStoragePermission() {
        if (!PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            || !PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            val title = getString(R.string.permission_storage_float_title)
            val desc = getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(title, desc)
        }
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    openGalleryPicker()
                } else {
                    showToast(getString(R.string.permission_storage))
                }
            }
    }

    private fun openGalleryPicker() {
        // Single-image picker without in-picker capture; the result returns under pickRequestCode.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(
                CaptureStrategy(true, "${packageName}.fileprovider", "valvavia")
            )
            .countable(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(pickRequestCode)
    }

    /**
     * 上传接口返回处理
     */
    fun updateUserImageAdd(resultItem: ResponseItem<UserAvatarInfoBean>?) {
        // Posts the event and reloads the grid without checking resultItem for success.
        EventBus.getDefault().post(SignPlanActionSuccessEvent(WebViewActivity::class.java))
        loadUserImages()
    }

    /**
     * Default flag 0 keeps the loading dialog off for grid refreshes.
     */
    private fun loadUserImages(flag: Int = 0) {
        HttpUtil.getInfoImageList(this, flag)
    }

    /**
     * 加载用户主页图片返回值处理
     */
    fun updateUserImageList(resultItem: ResponseItem<List<UserImageBean>>?, flag: Int) {

        // A null response or null data gives an empty list. While fewer than six images exist, a
        // blank UserImageBean is appended as the add slot: four images give five cells, six give
        // no placeholder, and none gives one placeholder cell.
        val userImages = resultItem?.data as? MutableList<UserImageBean> ?: mutableListOf()
        if (userImages.size < 6) {
            userImages.add(UserImageBean(null))
        }

        adapter.setList(userImages)
    }

    /**
     * 删除图片返回处理
     */
    fun updateUserImageDelete(resultItem: ResponseItem<Any>?, flag: Int) {

        onImageResult(resultItem)
    }

    /**
     * 审核拒绝图片删除返回处理
     */
    fun updateUserImageReviewDelete(resultItem: ResponseItem<Any>?, flag: Int) {

        onImageResult(resultItem)
    }

    /**
     * 拖动排序返回处理
     */
    fun updateUserImageSort(resultItem: ResponseItem<Any>?, flag: Int) {

        onImageResult(resultItem)
    }

    /**
     * move图片返回处理
     */
    fun updateUserImageUpdate(resultItem: ResponseItem<Any>?, flag: Int) {
        Log.i(mTag, "updateUserImageUpdate $flag")
        onImageResult(resultItem)
    }

    /**
     * Shared by the delete, review-delete, sort and update responses. On success it reloads the
     * grid and posts PersonalImageUpdateEvent; on failure it shows the server message only when
     * one is present.
     */
    private fun onImageResult(resultItem: ResponseItem<Any>?) {
        val success = resultItem?.isSuccess() == true
        if (success) {
            loadUserImages()

            EventBus.getDefault().post(PersonalImageUpdateEvent())
        } else if (!TextUtils.isEmpty(resultItem?.message)) {
            GameToast.showPlainToast(resultItem?.message)
        }
    }

    /**
     * 保存昵称
     */
    private fun saveNickname() {
        // Caches the text in nickname before sending, because updateNickName shows the cached
        // value.
        val value = inputPopup?.messagetext
        if (value == null) {
            showToast("请输入昵称")
            return
        }
        nickname = value
        HttpUtil.requestUpdateNickname(this, value, 1)
    }

    /**
     * 昵称请求返回处理
     */
    fun updateNickName(resultItem: ResponseItem<JsonObject>?) {
        // Shows the cached nickname without reading resultItem.
        viewBinding?.tvNickname?.setText(nickname)
    }

    /**
     * 昵称审核信息
     */
    fun updateNickNameTips(resultItem: ResponseItem<JsonObject>?) {
        // The tips response is what actually opens the nickname dialog (see the rlNickname
        // listener).
        openNicknamePopup()
    }

    /**
     * 保存性别
     */
    fun saveGender(gender: String = "1") {
        // Flag 1 shows the loading dialog while the request runs.
        this.gender = gender
        HttpUtil.requestUpdateGender(this, gender, 1)
    }

    /**
     * 性别要请求返回处理
     */
    fun updateGender(resultItem: ResponseItem<JsonObject>?) {
        // Maps the cached code to a label; anything but "1" or "2" shows the unshow label.
        // Clearing the listener and hiding the arrow lock gender against further edits, as
        // applyEvent does for a user who already has one.
        val nameId = when (gender) {
            "1" -> R.string.setting_person_sex_boy
            "2" -> R.string.setting_person_sex_girl
            else -> R.string.setting_person_sex_unshow
        }
        viewBinding?.tvGender?.text = getResources().getString(nameId)
        viewBinding?.rlGender?.setOnClickListener(null)
        viewBinding?.ivGenderArrow?.visibility = View.INVISIBLE
    }

    /**
     * 保存生日
     */
    fun saveBirthday(date: Date?) {
        // Stored as yyyy-MM-dd, the format showBirthdayPicker parses back.
        val str = formatDate(date, "yyyy-MM-dd")
        birthday = str

        HttpUtil.requestUpdateBirthday(this, str, 1)
    }

    /**
     * 生日要请求返回处理
     */
    fun updateBirthday(resultItem: ResponseItem<JsonObject>?) {
        viewBinding?.tvBirthday?.text = birthday
    }

    /**
     * 保存签名
     */
    private fun saveSignature() {
        val value = inputPopup?.messagetext
        if (value == null) {
            showToast("请输入签名")
            return
        }

        intro = value
        HttpUtil.requestUpdateIntro(this, value, 1)
    }

    /**
     * 签名返回处理
     */
    fun updateSignature(resultItem: ResponseItem<JsonObject>?) {
        // After showing the cached signature, posts events asking the personal page to refresh and
        // the main screen to request user info again.
        viewBinding?.tvIntro?.text = intro
        EventBus.getDefault().post(NoticeH5Event(PersonalPageFragment::class.java))
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
    }

    /**
     * 个性标签要请求返回处理
     */
    fun updatePersonalityLabel(resultItem: ResponseItem<List<PersonalityLabelBean>>?, notify: Int) {
        // Null or empty data shows the empty hint and hides the label list; otherwise the reverse.
        val personalityLabels = resultItem?.data

        // 个性标签
        viewBinding?.tvPersonalityLabelEmpty?.visibility = if (personalityLabels?.isNotEmpty() == true) View.GONE else View.VISIBLE
        viewBinding?.personalityLabelList?.visibility = if (personalityLabels?.isNotEmpty() == true) View.VISIBLE else View.GONE
        viewBinding?.personalityLabelList?.setLabels(personalityLabels)

    }

    /**
     * Crops to a square of at most 1080×1080 px. The output is a .jpg in externalCacheDir named
     * after the current time, and the result returns under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
        }
        val externalCacheDir = externalCacheDir
        val destinationFileName = String.format("%s.jpg", TimeUtils.date2String(Date()))
        UCrop.of(uri, Uri.fromFile(File(externalCacheDir, destinationFileName)))
            .withAspectRatio(1F, 1F)
            .withMaxResultSize(1080, 1080)
            .withOptions(options)
            .start(this)
    }

    /**
     * 超过10M或webp格式的图片先压缩，再以base64上传
     */
    private fun processUploadImage(path: String?) {
        // Takes one of three branches. Files over 10485760 bytes (10 × 1024 × 1024) are
        // recompressed to JPEG at 400×400, quality 80, with a 10 MiB cap. WebP files are converted
        // to JPEG at 1280×720, quality 100. Anything else is read as is. Each branch builds
        // "data:image/<lowercased extension>;base64,<bytes>" and uploads it under currentImage's
        // sort; if currentImage or its sort is null, nothing is sent.
        if (path == null) {
            return
        }
        val imageFile = File(path)
        Log.i(mTag, "processUploadImage imageFile=$imageFile, ${imageFile.length()}")
        if (imageFile.length() > 10485760L) {
            // The compression runs in a lifecycleScope coroutine, so it is cancelled if the
            // activity is destroyed before it finishes.
            lifecycleScope.launch {
                val compressedImageFile = Compressor.compress(this@MinePersonSettingActivity, imageFile) {
                    resolution(400, 400)
                    quality(80)
                    format(Bitmap.CompressFormat.JPEG)
                    size(10485760L)
                }
                val img = String.format(
                    "data:image/%s;base64,%s",
                    compressedImageFile.extension.lowercase(Locale.getDefault()),
                    Base64.encodeToString(FileIOUtils.readFile2BytesByStream(compressedImageFile), Base64.NO_WRAP)
                )
                currentImage?.sort?.let { uploadUserImage(img, it, UPLOAD_REQUEST_CODE) }
            }
        } else if (imageFile.extension == "webp") {
            lifecycleScope.launch {
                val compressedImageFile = Compressor.compress(this@MinePersonSettingActivity, imageFile) {
                    resolution(1280, 720)
                    quality(100)
                    format(Bitmap.CompressFormat.JPEG)
                }
                val img = String.format(
                    "data:image/%s;base64,%s",
                    compressedImageFile.extension.lowercase(Locale.getDefault()),
                    Base64.encodeToString(FileIOUtils.readFile2BytesByStream(compressedImageFile), Base64.NO_WRAP)
                )
                currentImage?.sort?.let { uploadUserImage(img, it, UPLOAD_REQUEST_CODE) }
            }
        } else {
            val img = String.format(
                "data:image/%s;base64,%s",
                imageFile.extension.lowercase(Locale.getDefault()),
                Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imageFile), Base64.NO_WRAP)
            )
            currentImage?.sort?.let { uploadUserImage(img, it, UPLOAD_REQUEST_CODE) }
        }
    }

    /**
     * Both the picker and the camera feed startCrop, and only a successful crop reaches
     * processUploadImage. The picker takes the first selected Uri; the camera reuses the Uri
     * stored in cameraHelper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(mTag, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            val pickedUri: Uri = Matisse.obtainResult(data)[0]

            pickedUri.let { startCrop(it) }
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            cameraHelper?.currentPhotoUri?.let { startCrop(it) }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                resultUri?.path?.let { processUploadImage(it) }

            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            val cropError = UCrop.getError(data)
            showToast(cropError?.message)
        }
    }

    /**
     * Reloads the labels when another screen posts PersonalityLabelUpdateEvent.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is PersonalityLabelUpdateEvent) {
            loadPersonalityLabels()
        }
    }

    // 加载个性标签
    private fun loadPersonalityLabels(flag: Int = 1) {
        HttpUtil.requestPersonalityLabels(this, null, flag)
    }

    /**
     * Only the upload flag (17) and flag 1 show a loading dialog. Flag 0 requests, such as grid
     * loads, sorts and deletes, run without one.
     */
    override fun isLoadingEnable(flag: Int): Boolean {
        return flag == UPLOAD_REQUEST_CODE || flag == 1
    }

    /**
     * Dismisses any dialog already showing before creating the next one; uploads show the
     * uploading message.
     */
    override fun start(flag: Int) {
        if (!isLoadingEnable(flag) || isFinishing) {
            return
        }
        mLoadingDialog?.dismiss()
        mLoadingDialog = if (flag == UPLOAD_REQUEST_CODE) {
            val message = resources.getString(R.string.pic_uploading)
            LoadingDialog.create(
                this,
                message
            )
        } else {
            LoadingDialog.create(
                this
            )
        }
    }

    private fun hideLoading(flag: Int) {
        if (!isLoadingEnable(flag) || isFinishing) {
            return
        }
        // Keeps whatever dismissDelayed returns as the current dialog.
        mLoadingDialog = mLoadingDialog?.dismissDelayed(true)
    }

    /**
     * Upload failures get a fixed retry toast; all other flags go to the base class error
     * handling.
     */
    override fun error(e: Throwable?, flag: Int) {
        hideLoading(flag)

        if (flag == UPLOAD_REQUEST_CODE) {
            showToast("图片上传失败，请稍后重试")
        } else {
            super.error(e, flag)
        }
    }

    /**
     * 删除图片
     */
    fun deleteUserImage(sort: String, flag: Int = 0) {
        // Calls the same endpoint as sendSort with the same arguments.
        HttpUtil.deleteInfoImage(this, sort, flag)
    }

    fun openAvatarSelectPopup(
        currentImage: UserImageBean?,
        showSetDefaultAvatar: Boolean = true,
        showMoveAvatar: Boolean = false,
        showDelBtn: Boolean = false
    ) {
        val activity = this
        ThreadUtils.runOnUiThread {
            showAvatarSelectPopup(
                activity,
                showSetDefaultAvatar,
                showMoveAvatar,
                showDelBtn,
                currentImage
            )
        }
    }

    /**
     * 拖动图片排序
     */
    fun updateImageSort(sort: String, toSort: String, flag: Int = 0) {
        // sort is the image's current slot and toSort its target; "0" makes it the first image.
        HttpUtil.updateImgSort(this, sort, toSort, flag)
    }

    /**
     * 审核拒绝图片删除
     */
    fun sendSort(sort: String, flag: Int = 0) {
        HttpUtil.deleteInfoImage(this, sort, flag)
    }

    fun uploadUserImage(img: String, reviewSort: String, flag: Int = 0) {
        // reviewSort is the slot the new image is uploaded into; processUploadImage passes
        // UPLOAD_REQUEST_CODE as the flag.
        HttpUtil.updateUserImg(this, img, reviewSort, flag)
    }

}
