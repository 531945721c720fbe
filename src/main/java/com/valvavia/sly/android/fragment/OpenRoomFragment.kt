package com.valvavia.sly.android.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.CoverAdapter
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.databinding.FragmentOpenRoomBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.CoverInfoAttachPopup
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import callback.ClickListener
import callback.DebouncedClickListener
import com.zhihu.matisse.Matisse

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenRoomFragment: VbBaseFragment<FragmentOpenRoomBinding>(), View.OnClickListener {

    var roomParam: RoomParamBean? = null
    var mode2Bean: RoomParamBean.RoomModeBean? = null
    var mode4Bean: RoomParamBean.RoomModeBean? = null
    var mode16Bean: RoomParamBean.RoomModeBean? = null

    var mOnClickListener: ClickListener? = null

    companion object {

        const val ARG_GAME_ID = "game_id"

        fun newInstance(gameId: Long) = OpenRoomFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_GAME_ID, gameId)
            }
        }

        const val REQUEST_CODE_PICK_IMAGE = 0x7001
        const val REQUEST_CODE_CROP_IMAGE = 0x7002
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentOpenRoomBinding {
        return FragmentOpenRoomBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        requestRoomInfo()
    }

    fun requestRoomInfo() {
        arguments?.getLong(ARG_GAME_ID)?.let {
            GameStartRequester.getRoomParams(this, it)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.firstEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(binding?.firstEditText?.text.toString())) {
                    binding?.secondImageView?.visibility = View.GONE
                } else {
                    if (!TextUtils.isEmpty(binding?.firstEditText?.text.toString())) {
                        binding?.secondImageView?.visibility = View.VISIBLE
                    }
                }
            }

        })
        binding?.fifthTextView?.setOnClickListener {
            selectModeM(it)
        }
        binding?.sixthTextView?.setOnClickListener {
            selectModeN(it)
        }
        binding?.thirdTextView?.setOnClickListener {
            selectModeJ(it)
        }
        binding?.secondTextView?.setOnClickListener {
            selectModeG(it)
        }
        binding?.secondImageView?.setOnClickListener {
            binding?.firstEditText?.setText("")
        }
        binding?.firstImageView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                CoverInfoAttachPopup(requireContext()).showAttachedPopup(v)
            }
        })
        binding?.seventhTextView?.setOnClickListener(this)
        SpanUtils.with(binding?.firstTextView)
            .append("开启视为同意").append("")
            .setClickSpan(resources.getColor(R.color.green_agree_color), false) {
                WebViewActivity.start(
                    context as Activity,
                    HttpUtil.buildCommonH5Url("/agreement/live"),
                    ""
                )
            }.create()
    }

    fun handleRoomParamResponse(response: ResponseItem<RoomParamBean>) {
        lateinit var roomModeBean: RoomParamBean.RoomModeBean
        when (response.code) {
            0 -> {
                roomParam = response.data
                roomParam?.apply {
                    roomModes?.forEach {
                        roomModeBean = it
                        when (roomModeBean.mode) {
                            2 -> {
                                mode2Bean = roomModeBean
                            }
                            4 -> {
                                mode4Bean = roomModeBean
                            }
                            16 -> {
                                mode16Bean = roomModeBean
                            }
                        }
                    }
                }
                binding?.sixthTextView?.visibility =
                    if (mode16Bean != null) View.VISIBLE else View.GONE
                binding?.firstEditText?.setText(roomParam?.roomName)
                binding?.secondEditText?.setText(Base64Coder.decodeString(roomParam?.password ?: ""))
                binding?.roomPublicCb?.isChecked = roomParam?.isShow ?: 1 == 1
                var isOK = false
                when (roomParam?.type) {
                    2 -> {
                        binding?.sixthTextView?.callOnClick()
                        isOK = true
                    }
                }
                if (!isOK) {
                    binding?.fifthTextView?.callOnClick()
                }
                isOK = false
                when (roomParam?.mode) {
                    2 -> {
                        binding?.thirdTextView?.callOnClick()
                        isOK = true
                    }
                    4 -> {
                        binding?.secondTextView?.callOnClick()
                        isOK = true
                    }
                }
                if (!isOK) {
                    binding?.thirdTextView?.callOnClick()
                }
                if (roomParam?.isShowCoverImg == 1) {
                    binding?.container?.visibility = View.VISIBLE
                    binding?.recyclerView?.apply {
                        setHasFixedSize(true)
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        adapter = coverAdapter
                    }
                    requestCoverList()
                } else {
                    binding?.container?.visibility = View.GONE
                }
            }
            20150 -> {
                RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
            }
            20151, 20152, 20153 -> {
                MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    response.data?.msg,
                    response.data?.remark
                ).showWithCallbacks()
            }
            20154->{
                YouthPayPopup(ActivityUtils.getTopActivity(), response.data?.msg).showPopup()
            }
            20156, 20157 -> { //人脸核验
                (ActivityUtils.getTopActivity() as? SlyActivity)?.showFaceCertifyPopup(response.code, "gameRelay")
            }
            else-> {
                GameToast.showUnusualToast(response.message)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View?) {
        if (view?.id == 2131366555) {
            if (TextUtils.isEmpty(binding?.firstEditText?.text)) {
                GameToast.showUnusualToast("")
                return
            } else if (TimeUtil.containsSpecialChar(binding?.firstEditText?.text.toString())) {
                GameToast.showUnusualToast("房间名称中不能包含\\ / : * ? \" < > | ;特殊字符")
                return
            }

            val pw: CharSequence = binding?.secondEditText?.text ?: ""
            if (!TextUtils.isEmpty(pw) &&
                (!TextUtils.isDigitsOnly(pw) || pw.length != 4)
            ) {
                GameToast.showUnusualToast(resources.getString(R.string.room_pw_hint))
                return
            }
        }

        mOnClickListener?.onClick(view)
    }

    private fun selectModeM(view: View) {
        binding?.sixthTextView?.isSelected = false
        binding?.fifthTextView?.isSelected = true
    }

    private fun selectModeN(view: View) {
        binding?.sixthTextView?.isSelected = true
        binding?.fifthTextView?.isSelected = false
        binding?.fourthTextView?.setText(mode16Bean?.desc)
    }

    private fun selectModeJ(view: View) {
        binding?.thirdTextView?.isSelected = true
        binding?.secondTextView?.isSelected = false
        binding?.fourthTextView?.setText(mode2Bean?.desc)
    }

    fun getRoomModeCodeJ(): Int {
        return if (binding?.thirdTextView != null && binding?.thirdTextView!!.isSelected) 2 else 4
    }

    private fun selectModeG(view: View) {
        binding?.thirdTextView?.isSelected = false
        binding?.secondTextView?.isSelected = true
        binding?.fourthTextView?.setText(mode4Bean?.desc)
    }

    fun getRoomModeCodeN(): Int {
        return if (binding?.sixthTextView != null && binding?.sixthTextView!!.isSelected) 2 else 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {
        LogUtils.iTag("OpenRoomFragment", "onReceiveEvent event.code = ${event.code}")

        if (event.code == "EVENT_ON_ACTIVITY_RESULT") {
            val data = event.data as? Pair<*, *>

            val activeResultReqCode = data?.first as? Int
            when (activeResultReqCode) {
                REQUEST_CODE_PICK_IMAGE -> {
                    val uri = Matisse.obtainResult(data?.second as? Intent)[0]
                    startCrop(uri)
                }

                REQUEST_CODE_CROP_IMAGE -> {
                    (data?.second as? Intent)?.let { UCrop.getOutput(it) }?.apply {
                        path?.let {
                            uploadCover(it)
                        }
                    }
                }
            }
        } else if (event.code == "EVENT_UPDATE_ROOM_INFO"){
            requestRoomInfo()
        }
    }

    fun getRoomName(): String {
        return binding?.firstEditText?.text.toString()
    }

    fun getEncodedPassword(): String {
        val pwd = binding?.secondEditText?.text ?: ""
        return Base64Coder.encodeString("$pwd")
    }

    fun isShowChecked(): Boolean {
        return binding?.roomPublicCb?.isChecked ?: true
    }

    private fun startCrop(uri: Uri) {
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropGrid(true)
        }
        val destinationFile = File(
            requireActivity().externalCacheDir,
            String.format("%s.jpg", TimeUtils.date2String(Date()))
        )
        UCrop.of(uri, Uri.fromFile(destinationFile))
            .withAspectRatio(16f, 9f)
            .withMaxResultSize(576, 324)
            .withOptions(options)
            .start(requireActivity(), REQUEST_CODE_CROP_IMAGE)
    }

    private fun requestStoragePermission() {
        if (!com.permissionx.guolindev.PermissionX.isGranted(context as SlyActivity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
            !com.permissionx.guolindev.PermissionX.isGranted(context as SlyActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            AppUtil.showTitleToast(
                resources.getString(R.string.permission_storage_float_title),
                resources.getString(R.string.permission_storage_float_desc)
            )
        }

        com.permissionx.guolindev.PermissionX.init(context as SlyActivity)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .request { allGranted, grantedList, deniedList ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    openImagePicker()
                } else {
                    GameToast.showUnusualToast(resources.getString(R.string.permission_storage))
                }
            }
    }

    private fun openImagePicker() {
        Matisse.from(requireActivity())
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(
                com.zhihu.matisse.internal.entity.CaptureStrategy(
                    true,
                    "${requireActivity().packageName}.fileprovider",
                    ""
                )
            )
            .countable(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(REQUEST_CODE_PICK_IMAGE)
    }

    private val coverAdapter by lazy {
        CoverAdapter(
            R.layout.cover_item_view,
            arrayListOf(),
            true
        ).apply {
            addChildClickViewIds(R.id.delete_cover_img, R.id.preview_cover_img)
            setOnItemClickListener { adapter, view, position ->
                val item = data[position]
                if (item.id == -1L) {
                    requestStoragePermission()
                } else {
                    if (item.status == 0) { // 审核中
                        GameToast.showUnusualToast("封面审核中，不支持选择哦~")
                        return@setOnItemClickListener
                    }
                    this.lastPosition = if (this.lastPosition == position) -1 else position
                    notifyDataSetChanged()
                }
            }

            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.delete_cover_img -> {
                        CommonPopupV2(
                            requireContext(),
                            "",
                            "封面删除后不可恢复，下次需重新审核，确定要删除当前封面吗？",
                            "",
                            "").setClickListener(object : DebouncedClickListener(){
                            override fun onDebouncedClick(view: View?) {
                                when(view?.id){
                                    R.id.ok_tv->{
                                        val item = this@apply.data[position]
                                        deleteCover(item.id.toInt())
                                    }
                                }
                            }
                        }).showWithArgs()
                    }

                    R.id.preview_cover_img -> {
                        AppUtil.showImageViewer(
                            activity as SlyActivity,
                            images = listOfNotNull(data[position].coverImgUrl)
                        )
                    }
                }
            }
        }
    }

    private fun uploadCover(coverPath: String) {
        HttpUtil.forwardStringCallbackWithDefault(this, coverPath)
    }

    private fun deleteCover(id: Int) {
        HttpUtil.removeRoomCover(this, id)
    }

    private fun requestCoverList() {
        HttpUtil.getCoverList(this)
    }

    fun getSelectedCoverId(): Int {
        return try {
            coverAdapter.data[coverAdapter.lastPosition].id.toInt()
        } catch (ex: Exception) {
            0
        }
    }

    fun updateCoverList(responseItem: ResponseItem<List<CoverBean>>?) {
        val data = responseItem?.data?.toMutableList()
            ?: mutableListOf(CoverBean(id = -1))
        // The picked cover is found again by its id, as the list may have changed around it.
        val selectedId = coverAdapter.data.getOrNull(coverAdapter.lastPosition)?.id
        coverAdapter.lastPosition = data.indexOfFirst { it.id != -1L && it.id == selectedId }
        var containsAddCoverItem = true
        data.forEachIndexed { index, coverBean ->
            if (coverBean.status == 0 && // 封面审核中
                coverBean.id != -1L
            ) {
                containsAddCoverItem = false
            }

            if (coverBean.status == 2) {
                coverAdapter.lastPosition = index
            }
        }

        if (containsAddCoverItem && data.size < CacheDoubleStaticUtils.getString("upload_cover_max_num", "3")
                .toInt()
        ) {
            data.add(CoverBean(id = -1))
        }

        coverAdapter.setList(data)
    }

    fun handleUploadedImage(it: ResponseItem<JsonObject>?) {
        it?.data?.let { json ->
            HttpUtil.saveRoomCoverImg(this, json.get("imgUrl").asString)
        }
    }


    fun onCoverUploadResponse(it: ResponseItem<JsonObject>?) {
        requestCoverList()
    }

    fun onCoverDeleteResponse(it: ResponseItem<JsonObject>?) {
        requestCoverList()
    }

}
