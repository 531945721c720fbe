/*
 * Implements a full-screen popup for editing a game room's name, notice, password, visibility and
 * cover image. Showing it loads the room detail, which fills the form and, when the room allows
 * covers, loads a cover list into a horizontal list with one optional selected cover. A new cover
 * goes through a storage permission request, the Matisse picker, a fixed 16:9 UCrop crop and an
 * upload, with picker and crop results handled in onReceiveEvent. Network calls go through
 * HttpUtil with this popup as the RequestLoadingCallback, and their results come back to the
 * bindRoomInfo, updateCoverList and onCover* methods. Saving checks the form, sends every field in
 * one edit request and closes the popup.
 */
package com.valvavia.sly.android.dialog.room

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.CoverAdapter
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.CoverInfoAttachPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import java.io.File
import java.util.Date
import kotlin.collections.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.lxj.xpopup.XPopup
import com.zhihu.matisse.engine.impl.GlideEngine

/**
 * roomId is passed as is to the room detail request, and onEditSuccess receives the room info
 * returned by a successful edit.
 */
class RoomEditPopup(context: Context, val roomId: String?, private val onEditSuccess: ((GameRoomBean.RoomInfoBean?) -> Unit)?=null): FullScreenPopupView(context), RequestLoadingCallback {
    /**
     * Stays null until room detail arrives; saveRoom sends nothing while it or its room mode is
     * missing.
     */
    private var gameRoom: GameRoomBean? = null
    /**
     * Caches only views that were found, so a failed lookup is tried again on the next call.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Lazy, so the click listeners are attached once on first use, which is when initCoverList
     * binds it to the RecyclerView.
     */
    private val coverAdapter: CoverAdapter by lazy {
        val adapter = CoverAdapter(R.layout.cover_item_view, ArrayList())
        adapter.addChildClickViewIds(R.id.delete_cover_img, R.id.preview_cover_img)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // id -1 marks the add placeholder that updateCoverList appends.
            if (item.id == -1L) {//添加封面
                getImageWithPhoto()
            } else {
                // Covers with status 0 can't be selected; others toggle selection, so tapping the
                // selected cover again sets lastPosition back to -1 and roomCoverId then gives 0.
                if (item.status == 0)
                    GameToast.showUnusualToast("封面审核中，不支持选择哦~")
                else {
                    adapter.lastPosition = if (adapter.lastPosition == position) -1 else position
                    adapter.notifyDataSetChanged()
                }
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.delete_cover_img -> {
                    CommonPopupV2(context, "温馨提示", "封面删除后不可恢复，下次需重新审核，确定要删除当前封面吗？",
                            "取 消", "确 定")
                            .setClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    when (v?.id) {
                                        R.id.ok_tv -> {
                                            // Deletes only after the OK button in the confirm
                                            // popup; the cover id is read by position when OK is
                                            // tapped.
                                            deleteCover(adapter.data[position].id.toInt())
                                        }
                                    }
                                }
                            }).showWithArgs()
                }
                R.id.preview_cover_img -> {
                    // listOfNotNull gives the viewer an empty list when the cover has no URL.
                    AppUtil.showImageViewer(
                            activity as SlyActivity,
                            images = listOfNotNull(adapter.data[position].coverImgUrl)
                    )
                }
            }
        }
        adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_edit
    }

    /**
     * 按id查找子View并缓存
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        // The result is cast unchecked to T, so asking for the wrong view type fails at the
        // caller, not here.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    /**
     * 申请存储权限后从相册选择图片
     */
    private fun getImageWithPhoto() {
        val mActivity = context as SlyActivity
        // The hint toast appears only when either permission is missing, but the request runs
        // every time; its callback closes the hint before opening the picker or showing the denied
        // message.
        val hasStorage = PermissionX.isGranted(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                PermissionX.isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!hasStorage) {
            val title = resources.getString(R.string.permission_storage_float_title)
            val desc = resources.getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(title, desc)
        }
        PermissionX.init(mActivity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    AppUtil.dismissFloatWindow()
                    if (allGranted) {
                        getImageWithPhotoSelected()
                    } else
                        GameToast.showUnusualToast(resources.getString(R.string.permission_storage))
                }
    }

    /**
     * 从相册选择图片
     */
    private fun getImageWithPhotoSelected() {
        val mActivity = context as SlyActivity
        // Limits the picker to one image, which is why onReceiveEvent reads only index 0 of the
        // result.
        Matisse.from(mActivity)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .captureStrategy(CaptureStrategy(true, context.packageName + ".fileprovider", "demoapp"))
                .autoHideToolbarOnSingleTap(false)
                .maxSelectable(1)
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_PICK_IMAGE)
    }

    fun showPopup(): RoomEditPopup {
        // The popup is destroyed on dismiss and can't be closed by touching outside; back closes
        // it, and returning this lets callers chain the call.
        XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .isDestroyOnDismiss(true)
                .asCustom(this@RoomEditPopup).show()
        return this
    }

    companion object {

        /**
         * The three request codes differ by 0, 1 and 2, so pick, upload and crop results can be
         * told apart.
         */
        const val REQUEST_PICK_IMAGE = 24577
        const val REQUEST_UPLOAD_COVER = REQUEST_PICK_IMAGE + 1
        const val REQUEST_CROP_IMAGE = REQUEST_PICK_IMAGE + 2
    }

    /**
     * 房间封面接口返回成功
     */
    fun updateCoverList(responseItem: ResponseItem<MutableList<CoverBean>>?){
        // One pending-review cover (status 0, real id) is enough to block the add placeholder.
        var canAddCover = true
        // With no data the list starts empty, so pending-review and selection checks see no
        // real covers.
        coverAdapter.lastPosition = -1
        val coverList = (responseItem?.data?.toMutableList() ?: mutableListOf()).apply {
            forEachIndexed { i, coverBean ->
                //存在审核中的封面时不能再添加封面
                if (coverBean.status == 0 && coverBean.id != -1L)
                    canAddCover = false
                //选中状态为2的封面
                if (coverBean.status == 2)
                    // Preselects the cover with status 2; when none has it, no cover is selected.
                    coverAdapter.lastPosition = i
            }
        }
        if (canAddCover) {
            // The limit is read from cache with a default of "3": with 2 ready covers, 2 < 3 adds
            // a placeholder for 3 items; with 3 covers none is added.
            val coverMaxCount = CacheDoubleStaticUtils.getString("upload_cover_max_num", "3")
            if (coverList.size < coverMaxCount.toInt())
                coverList.add(CoverBean(id = -1))
        }
        // Replaces the whole list, so the selection set in the loop above lines up with the new
        // positions.
        coverAdapter.setList(coverList)
    }

    /**
     * 更新封面-接口成功
     */
    fun onCoverUpdated(responseItem: ResponseItem<JsonObject>?) {
        // Reloads the list rather than editing it in place, so review state and selection come
        // from the server.
        loadCoverList()
    }

    /**
     * 上传封面-接口成功
     */
    fun onCoverUploaded(responseItem: ResponseItem<JsonObject>?) {
        responseItem?.data?.let {
            // Passes the uploaded image's imgUrl on to be saved as a room cover image.
            HttpUtil.saveRoomCoverImg(this, it.get("imgUrl").asString)
        }
    }

    /**
     * 删除封面-接口成功
     */
    fun onCoverDeleted(responseItem: ResponseItem<JsonObject>?) {
        loadCoverList()
    }
    /**
     * 更新房间属性-接口成功
     */
    fun onRoomEdited(responseItem: ResponseItem<GameRoomBean.RoomInfoBean>?) {
        // The new room info is kept for later saves and then handed to the caller's callback,
        // which may get null.
        gameRoom?.room = responseItem?.data
        onEditSuccess?.invoke(responseItem?.data)
    }

    /**
     * 房间详情
     */
    fun bindRoomInfo(responseItem: ResponseItem<GameRoomBean>?) {
        gameRoom = responseItem?.data
        val room = gameRoom?.room
        findViewCached<EditText>(R.id.et_room_name)?.setText(room?.roomName)//房间名称
        findViewCached<EditText>(R.id.et_room_notice)?.setText(room?.welcomeMsg)
        // The password is kept Base64 encoded; roomPassword encodes it again on save, so the field
        // always shows plain text.
        findViewCached<EditText>(R.id.et_room_pw)?.setText(
                Base64Coder.decodeString(room?.password ?: "")
        )//房间密码
        // A missing room or isShow counts as public.
        findViewCached<LinearLayout>(R.id.room_public)!!.isSelected = (room?.isShow ?: 1) == 1//房间公开

        // The cover list is loaded only when the room allows a cover image; otherwise the section
        // is hidden and no request is sent.
        if (room != null && room.isShowCoverImg == 1) {
            findViewCached<LinearLayout>(R.id.cover_ll)!!.visibility = View.VISIBLE
            loadCoverList()
        } else {
            findViewCached<LinearLayout>(R.id.cover_ll)!!.visibility = View.GONE
        }
    }

    /**
     * 加载等相关给个默认实现
     */
    override fun requestData(position: Int) {
        super.requestData(position)
    }

    override fun isLoadingEnable(position: Int): Boolean {
        return super.isLoadingEnable(position)
    }

    override fun <T> updateData(response: ResponseItem<T>?, position: Int) {
        super.updateData(response, position)
    }

    /**
     * ApiException messages are shown as is; any other failure shows one generic service error
     * string.
     */
    override fun error(error: Throwable?, position: Int) {
        if (error is ApiException) {
            GameToast.showUnusualToast(error.message)
        } else {
            GameToast.showUnusualToast(resources.getString(R.string.service_error))
        }
    }

    override fun start(position: Int) {
        super.start(position)
    }

    override fun end(position: Int) {
        super.end(position)
    }

    override fun onCreate() {
        super.onCreate()
        // Paired with the unregister in onDismiss, so activity results reach this popup only while
        // it is open.
        EventBus.getDefault().register(this)
        val etRoomName = findViewCached<EditText>(R.id.et_room_name)!!
        //房间名称编辑框的监听
        etRoomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear button only while the name field has text; clicking it empties the
            // field, which hides the button again.
            override fun afterTextChanged(s: Editable?) {
                when {
                    TextUtils
                            .isEmpty(findViewCached<EditText>(R.id.et_room_name)!!.text.toString()) -> findViewCached<ImageView>(R.id.iv_clean)!!.visibility = View.GONE
                    !TextUtils.isEmpty(findViewCached<EditText>(R.id.et_room_name)!!.text.toString()) -> findViewCached<ImageView>(R.id.iv_clean)!!.visibility = View.VISIBLE
                }
            }
        })
        //公告信息
        findViewCached<EditText>(R.id.et_room_notice)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length over 200, e.g. "37/200".
                findViewCached<TextView>(R.id.notice_length_tv)!!.text = "${findViewCached<EditText>(R.id.et_room_notice)!!.length()}/200"
            }
        })
        findViewCached<ImageView>(R.id.iv_clean)!!.setOnClickListener {
            findViewCached<EditText>(R.id.et_room_name)!!.setText("")
        }
        findViewCached<ImageView>(R.id.iv_back)!!.setOnClickListener {
            dismiss()
        }
        findViewCached<Button>(R.id.save_btn)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Reads the name through roomName, which is the same field the request will send.
                if (TextUtils.isEmpty(roomName)) {
                    GameToast.showUnusualToast("房间名称不能为空")
                    return
                }
                var mRoomPW = findViewCached<EditText>(R.id.et_room_pw)?.text ?: ""
                // An empty password or exactly four digits passes: "" and "1234" pass, "123" and
                // "12a4" show the hint.
                if (!(TextUtils.isEmpty(mRoomPW) || (TextUtils.isDigitsOnly(mRoomPW) && mRoomPW.length == 4))) {
                    GameToast.showUnusualToast(resources.getString(R.string.room_pw_hint))
                    return
                }
                // The popup closes right after the request is sent, without waiting for its
                // result.
                saveRoom()
                dismiss()
            }
        })
        findViewCached<LinearLayout>(R.id.room_public)!!.setOnClickListener {
            // The selected state of this layout is the only store of the public flag and is read
            // back by isRoomPublic.
            it?.isSelected = !it?.isSelected!!
        }
        findViewCached<ImageView>(R.id.info_cover_img)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                CoverInfoAttachPopup(context).showAttachedPopup(v)
            }
        })
        // Runs last so the adapter is bound to its RecyclerView before the room detail request
        // starts.
        initCoverList()
    }

    private fun initCoverList() {
        // Horizontal layout with a fixed size, so the list scrolls sideways inside its set height.
        findViewCached<RecyclerView>(R.id.cover_rv)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = coverAdapter
        }
        loadRoomDetail()
    }

    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)
        // Unregisters last, after the keyboard is hidden, which ends event delivery for this
        // instance.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {
        LogUtils.iTag("RoomEditPopup", "onReceiveEvent event.code = ${event.code}")
        if (event.code == "EVENT_ON_ACTIVITY_RESULT") {
            // Expects data as a Pair of request code and Intent; any other payload makes it return
            // early.
            val (requestCode, data) = event.data as? Pair<*, *> ?: return
            when (requestCode) {
                REQUEST_PICK_IMAGE -> {
                    // Starts the crop on the first picked image.
                    startCrop(Matisse.obtainResult(data as? Intent)[0])
                }
                // Uploads the cropped file's path only if the Intent and a crop output URI are
                // present.
                REQUEST_CROP_IMAGE -> {
                    (data as? Intent)?.let {
                        UCrop.getOutput(it)
                    }?.path?.let {
                        uploadCoverImage(it)
                    }
                }
                else -> {}
            }
        }
    }

    private fun startCrop(srcUri: Uri) {
        //裁剪选项
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
        }
        // Names the output by the current time so each crop writes a new file in the external
        // cache dir.
        val cropFile = File(context.externalCacheDir,
                String.format("%s.jpg", TimeUtils.date2String(Date())))
        // The 16:9 ratio is kept at output size 720*4/5 by 405*4/5, which is 576 by 324.
        UCrop.of(srcUri, Uri.fromFile(cropFile))
                .withAspectRatio(16F, 9F)//设置宽高比例
                .withMaxResultSize(720 * 4 / 5, 405 * 4 / 5)
                .withOptions(options)
                .start(context as SlyActivity, REQUEST_CROP_IMAGE)
    }

    // ============================ http request =================================
    fun loadCoverList() {
        HttpUtil.getCoverList(this)
    }

    fun loadRoomDetail() {
        HttpUtil.loadRoomInfo(this, roomId)
    }

    private fun uploadCoverImage(path: String) {
        HttpUtil.uploadCover(this, path, REQUEST_UPLOAD_COVER)
    }

    private fun deleteCover(id: Int) {
        HttpUtil.removeRoomCover(this, id)
    }

    private fun saveRoom() {
        // Needs room detail to have loaded, and nothing is sent otherwise; a missing game id is
        // sent as 0.
        val mode = gameRoom?.room?.mode ?: return
        HttpUtil.submitRoomEdit(this, gameRoom?.game?.id ?: 0, mode, roomName, roomNotice, roomPassword, isRoomPublic(), roomCoverId)
    }

    val roomName: String
        get() = findViewCached<EditText>(R.id.et_room_name)?.text.toString()
    val roomNotice: String
        get() = findViewCached<EditText>(R.id.et_room_notice)?.text.toString()
    /**
     * Encodes the typed password as Base64 before sending, so an empty field sends the encoding of
     * an empty string.
     */
    val roomPassword: String
        get() = Base64Coder.encodeString((findViewCached<EditText>(R.id.et_room_pw)?.text ?: "").toString())
    fun isRoomPublic(): Boolean {
        // Reads the toggle state set by the room_public click listener or by bindRoomInfo.
        return findViewCached<LinearLayout>(R.id.room_public)!!.isSelected
    }
    val roomCoverId: Int
        get() = try {
            // With nothing selected lastPosition is -1, indexing throws and the catch gives 0,
            // e.g. covers [7, 9] with position 1 selected give 9.
            coverAdapter.data[coverAdapter.lastPosition].id.toInt()
        } catch (e: Exception) {
            0
        }
}
