/*
 * Runs a room settings screen that loads a room by the id in its arguments, fills the name,
 * welcome message, password and visibility fields, and saves them through HttpUtil. It also
 * manages cover images: the user picks one image with Matisse, crops it with UCrop, uploads it,
 * and can then select, preview or delete covers. Activity results arrive as EventBus events rather
 * than through onActivityResult, so EventBus registration in initData must come before any picker
 * or crop result can be handled. The internal methods take ResponseItem results and chain work:
 * binding a room with covers enabled loads the cover list, an uploaded image's URL is passed to
 * addCover, and any cover create or update reloads the list. The shared state is gameRoom and
 * coverAdapter.lastPosition, which is the index of the selected cover.
 */
package com.valvavia.sly.android.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.CoverAdapter
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.databinding.FragmentRoomSettingBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.CoverInfoAttachPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import java.io.File
import java.util.Date

/**
 * Acts as View.OnClickListener only for the save button, which onActivityCreatedExtra registers.
 * Other views use lambdas or DebouncedClickListener.
 */
class RoomSettingFragment : VbBaseFragment<FragmentRoomSettingBinding>(),
    View.OnClickListener {

    companion object {

        const val ROOM_ID_KEY = "room_id"

        /**
         * Passed to Matisse.forResult and UCrop.start, then read back from the Pair in
         * onReceiveEvent to tell a pick result from a crop result.
         */
        const val REQUEST_CODE_PICK_IMAGE = 0x5001
        const val REQUEST_CODE_CROP_IMAGE = 0x5002

        /**
         * A null roomId is stored as is, and loadRoomInfo then sends no request.
         */
        fun newInstance(
            roomId: String?
        ): RoomSettingFragment {

            val args = Bundle()
            args.putString(ROOM_ID_KEY, roomId)

            val fragment = RoomSettingFragment()
            fragment.arguments = args
            return fragment

        }

    }

    /**
     * Set only by bindRoomInfo. Until it holds a room with a mode, onClick returns without saving.
     */
    private var gameRoom: GameRoomBean? = null
    var mOnClickListener: ClickListener? = null
    /**
     * Receives the new room data, possibly null, each time onRoomInfoResponse runs.
     */
    var roomInfoCallback: ((GameRoomBean.RoomInfoBean?) -> Unit)? = null

    /**
     * lastPosition is the selected index, with -1 meaning none. selectedCoverId, updateCoverList
     * and the item click handler all read or write it.
     */
    val coverAdapter: CoverAdapter by lazy {

        CoverAdapter(R.layout.cover_item_view, arrayListOf(), true).apply {
            addChildClickViewIds(R.id.delete_cover_img, R.id.preview_cover_img)
            setOnItemClickListener { _, _, position ->
                val coverBean = data[position]
                // Id -1 marks the placeholder tile that updateCoverList appends. Tapping it starts
                // the permission check, which then opens the picker.
                if (coverBean.id == -1L) {
                    checkStoragePermission()
                } else if (coverBean.status == 0) {
                    GameToast.showUnusualToast("封面审核中，不支持选择哦~")
                } else {
                    // Toggles the selection. With lastPosition 2, tapping 2 clears it to -1, while
                    // tapping 1 moves it to 1. The full refresh then redraws both the old and new
                    // highlight.
                    lastPosition = if (lastPosition == position)
                        -1
                    else
                        position
                    notifyDataSetChanged()
                }
            }
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.delete_cover_img -> {
                        val deleteId = data[position].id
                        CommonPopupV2(
                            requireContext(),
                            "温馨提示",
                            "封面删除后不可恢复，下次需重新审核，确定要删除当前封面吗？",
                            "取 消",
                            "确 定"
                        )
                            .setClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(clickedView: View?) {
                                    // Only the confirm button deletes. Any other click in the
                                    // popup just closes it without a request.
                                    if (clickedView?.id == R.id.ok_tv) {
                                        // The cover id was read when the delete icon was
                                        // tapped.
                                        deleteCover(deleteId.toInt())
                                    }
                                }
                            })
                            .showWithArgs()
                    }
                    R.id.preview_cover_img -> {
                        val coverBean = data[position]
                        // listOfNotNull turns a cover without a URL into an empty image list.
                        AppUtil.showImageViewer(
                            activity as SlyActivity,
                            images = listOfNotNull(coverBean.coverImgUrl)
                        )
                    }
                    else -> {
                    }
                }
            }
        }

    }

    val roomName: String
        get() = binding?.etRoomName?.text.toString()

    val welcomeMsg: String
        get() = binding?.etWelcomeMsg?.text.toString()

    /**
     * The password is Base64 encoded here and decoded in bindRoomInfo. An empty field encodes the
     * empty string.
     */
    val encodedPassword: String
        get() {

            val pw = binding?.etPassword?.text ?: ""
            return Base64Coder.encodeString(pw.toString())

        }

    /**
     * With nothing selected, lastPosition -1 makes the index lookup throw, so the catch returns 0.
     * For example, lastPosition -1 gives id 0, sent to the server as no cover.
     */
    val selectedCoverId: Int
        get() {

            return try {
                coverAdapter.data[coverAdapter.lastPosition].id.toInt()
            } catch (e: Exception) {
                0
            }

        }

    /**
     * Defaults to visible when the binding is gone.
     */
    val isRoomVisible: Boolean
        get() {

            return binding?.cbShowRoom?.isChecked ?: true

        }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentRoomSettingBinding {
        return FragmentRoomSettingBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Paired with the unregister in onDestroyView, so events reach only a fragment whose view
     * exists.
     */
    override fun initData() {

        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        loadRoomInfo()

    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        binding?.etRoomName?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the clear icon only while the name field has text.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(binding?.etRoomName?.text.toString())) {
                    binding?.ivClearRoomName?.visibility = View.GONE
                } else if (binding?.etRoomName?.text.toString().isNotEmpty()) {
                    binding?.ivClearRoomName?.visibility = View.VISIBLE
                }
            }

        })
        binding?.ivClearRoomName?.setOnClickListener {
            binding?.etRoomName?.setText("")
        }

        binding?.ivCoverInfo?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                val popupView = CoverInfoAttachPopup(requireContext())
                popupView.showAttachedPopup(view)
            }
        })

        binding?.tvSave?.setOnClickListener(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        LogUtils.iTag("RoomSettingFragment", "onHiddenChanged=" + hidden)
    }

    /**
     * Runs on the main thread because it touches views and starts UI activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {

        LogUtils.iTag("RoomSettingFragment", "onReceiveEvent event.code = ${event.code}")

        when (event.code) {
            "EVENT_ON_ACTIVITY_RESULT" -> {

                // Expects a Pair of request code and Intent. Any other payload makes the code
                // null, so the else branch ignores it.
                val pair = event.data as? Pair<*, *>
                when ((pair?.first as? Int)) {
                    REQUEST_CODE_PICK_IMAGE -> {
                        val result = pair!!.second

                        // maxSelectable(1) in openImagePicker limits the pick to one image, so
                        // only the first URI is cropped.
                        val selected = Matisse.obtainResult(result as? Intent)
                        startCrop(selected[0])
                    }
                    REQUEST_CODE_CROP_IMAGE -> {
                        val result = pair!!.second as? Intent
                        // UCrop writes to the file chosen in startCrop. A missing intent or output
                        // path means nothing is uploaded.
                        val path = result?.let { UCrop.getOutput(it) }?.path
                        if (path != null) {
                            uploadCover(path)
                        }
                    }
                    else -> Unit
                }

            }
            "EVENT_UPDATE_ROOM_INFO" -> {

                // Another screen can force a reload, which rebinds every field and reloads the
                // covers.
                loadRoomInfo()

            }
            else -> Unit
        }

    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.tv_save -> {

                // Checks run in order and stop at the first failure: a non-empty name, no special
                // characters, then a password that is empty or exactly four digits. For example,
                // "123" and "12a4" are rejected, while "1234" or an empty password pass.
                if (TextUtils.isEmpty(binding?.etRoomName?.text)) {
                    GameToast.showUnusualToast("请输入房间名称")
                    return
                }

                if (TimeUtil.containsSpecialChar(binding?.etRoomName?.text.toString())) {
                    GameToast.showUnusualToast("房间名称中不能包含\\ / : * ? \" < > | ;特殊字符")
                    return
                }

                val pw = binding?.etPassword?.text ?: ""
                if (!TextUtils.isEmpty(pw)) {
                    if (!TextUtils.isDigitsOnly(pw) || (pw.length != 4)) {
                        GameToast.showUnusualToast(resources.getString(R.string.room_pw_hint))
                        return
                    }
                }

                // A missing game id is sent as 0, but a missing room mode silently stops the save.
                val gameId = gameRoom?.game?.id ?: 0L
                val mode = gameRoom?.room?.mode ?: return

                HttpUtil.saveRoomInfo(
                    this,
                    gameId,
                    mode,
                    roomName,
                    welcomeMsg,
                    encodedPassword,
                    isRoomVisible,
                    selectedCoverId
                )
            }
            else -> {
            }
        }

    }

    /**
     * Stores the response as gameRoom and overwrites every field. The cover list is set up and
     * loaded only when isShowCoverImg is 1; otherwise the cover section is hidden.
     */
    internal fun bindRoomInfo(response: ResponseItem<GameRoomBean>) {

        gameRoom = response.data

        binding?.etRoomName?.setText(gameRoom?.room?.roomName)
        // Only a non-null password is decoded and written, so an absent password leaves the field
        // as it was.
        gameRoom?.room?.password?.let {
            binding?.etPassword?.setText(Base64Coder.decodeString(it))
        }

        binding?.etWelcomeMsg?.setText(gameRoom?.room?.welcomeMsg)

        // A null isShow counts as visible: 0 unchecks the box, while 1 or null checks it.
        binding?.cbShowRoom?.isChecked = (gameRoom?.room?.isShow ?: 1) == 1

        if (gameRoom?.room?.isShowCoverImg == 1) {
            binding?.layoutCover?.visibility = View.VISIBLE

            binding?.rvCover?.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                val linearLayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                layoutManager = linearLayoutManager
                adapter = coverAdapter
            }
            loadCoverList()
        } else {
            binding?.layoutCover?.visibility = View.GONE
        }

    }

    /**
     * Replaces only the room part of gameRoom, keeping its game, then passes the same data to
     * roomInfoCallback.
     */
    internal fun onRoomInfoResponse(response: ResponseItem<GameRoomBean.RoomInfoBean>?) {
        gameRoom?.room = response?.data
        roomInfoCallback?.invoke(response?.data)
    }

    internal fun onCoverUploaded(response: ResponseItem<JsonObject>?) {

        // Reads imgUrl from the upload result and registers it as a new cover with addCover. A
        // response without data does nothing.
        response?.data?.let {
            HttpUtil.addCover(
                this,
                it["imgUrl"].asString
            )
        }

    }

    /**
     * Reloads the list whatever the response holds, so errors also refresh it.
     */
    internal fun onCoverUpdateResult(response: ResponseItem<JsonObject>?) {

        loadCoverList()

    }

    /**
     * As with updates, any create result triggers a full list reload.
     */
    internal fun onCoverCreateResult(response: ResponseItem<JsonObject>?) {

        loadCoverList()

    }

    /**
     * Rebuilds the cover list while keeping the selection by id, because reloads can shift
     * positions.
     */
    internal fun updateCoverList(response: ResponseItem<List<CoverBean>>?) {

        //最后添加一个图片占位
        val dataArr = response?.data?.toMutableList() ?: mutableListOf()
        val selectedId = coverAdapter.data.getOrNull(coverAdapter.lastPosition)?.id
        // Finds the previous selection's new index, or -1 if it is gone or nothing was selected.
        coverAdapter.lastPosition = dataArr.indexOfFirst { it.id != -1L && it.id == selectedId }
        var canUpdate = true
        dataArr.forEachIndexed { index, coverBean ->
            if (coverBean.status == 0) {
                if (coverBean.id != -1L) {
                    // Any real cover with status 0 blocks adding, so no placeholder tile is shown
                    // while one is pending.
                    canUpdate = false
                }
            }
            if (coverBean.status == 2) {
                // A status 2 cover overrides the kept selection, and if there are several, the
                // last one wins.
                coverAdapter.lastPosition = index
            }
        }
        // The cap comes from a cached string with a default of "3". For example, two covers and
        // none pending gives 2 < 3, so a placeholder is added; three covers gives no placeholder.
        if (canUpdate && (dataArr.size) < (CacheDoubleStaticUtils.getString("upload_cover_max_num", "3").toInt())) {
            dataArr.add(CoverBean(id = -1))
        }
        coverAdapter.setList(dataArr)

    }

    fun loadRoomInfo() {
        val roomId = arguments?.getString(ROOM_ID_KEY)
        roomId?.let {
            HttpUtil.loadRoomInfo(this, it)
        }
    }

    private fun loadCoverList() {
        HttpUtil.getCoverList(this)
    }

    private fun deleteCover(id: Int) {
        HttpUtil.removeRoomCover(this, id)
    }

    private fun uploadCover(path: String) {
        HttpUtil.uploadCoverImage(this, path)
    }

    private fun startCrop(uri: Uri) {

        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
        }

        // Names the output after the current date string, in the external cache directory.
        val destFileName = String.format("%s.jpg", TimeUtils.date2String(Date()))
        val destFile = File(requireActivity().externalCacheDir, destFileName)
        // Fixes a 16:9 crop no larger than 576x324. The result comes back as a
        // REQUEST_CODE_CROP_IMAGE event.
        UCrop.of(uri, Uri.fromFile(destFile))
            .withAspectRatio(16f, 9f)
            .withMaxResultSize(576, 324)
            .withOptions(options)
            .start(requireActivity(), REQUEST_CODE_CROP_IMAGE)

    }

    private fun checkStoragePermission() {
        val readGranted =
            PermissionX.isGranted(context as SlyActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeGranted =
            PermissionX.isGranted(context as SlyActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The explanation window appears only when either permission is missing, and the request
        // callback dismisses it.
        if (!(readGranted && writeGranted)) {
            AppUtil.showTitleToast(
                resources.getString(R.string.permission_storage_float_title),
                resources.getString(R.string.permission_storage_float_desc)
            )
        }

        // Always requests both permissions, and opens the picker only when all are granted.
        PermissionX.init(context as SlyActivity)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    openImagePicker()
                } else {
                    GameToast.showUnusualToast(resources.getString(R.string.permission_storage))
                }

            }
    }

    /**
     * Opens a single-image picker with camera capture off. The selection returns as a
     * REQUEST_CODE_PICK_IMAGE event, which starts the crop.
     */
    private fun openImagePicker() {

        //选择封面图片，结果在onReceiveEvent中处理
        Matisse.from(requireActivity())
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(com.zhihu.matisse.internal.entity.CaptureStrategy(true, "${requireActivity().packageName}.fileprovider", "valvavia"))
            .countable(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(REQUEST_CODE_PICK_IMAGE)

    }

}
