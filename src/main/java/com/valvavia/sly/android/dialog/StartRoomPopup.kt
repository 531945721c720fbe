package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import base.BaseView
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.analytics.android.sdk.util.Base64Coder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.CoverAdapter
import com.valvavia.sly.android.adapter.room.RoomGameAdapter
import com.valvavia.sly.android.bean.CoverBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.event.RefreshGDRecommendGameEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.TimeUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import java.io.File
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * 开始房间弹窗
 */
class StartRoomPopup constructor(
    context: Context,
    private val requestId: Int,
    private val gameId: Long = 0,
    private val roomParam: RoomParamBean? = null
) : FullScreenPopupView(context), View.OnClickListener, BaseView {

    private var relayModeBean: RoomParamBean.RoomModeBean? = null
    private var helpModeBean: RoomParamBean.RoomModeBean? = null
    private var raceModeBean: RoomParamBean.RoomModeBean? = null
    private var clickListener: ClickListener? = null
    private var roomGameAdapter: RoomGameAdapter? = null
    private val mCoverAdapter: CoverAdapter by lazy {
        CoverAdapter(R.layout.cover_item_view, arrayListOf()).apply {
            addChildClickViewIds(R.id.delete_cover_img, R.id.preview_cover_img)
            setOnItemClickListener { adapter, view, position ->
                val item = data[position] as CoverBean
                if (item.id == -1L) {
                    // 最后一个固定为上传按钮
                    imageWithPhoto
                } else {
                    if (item.status == 0) {
                        // 审核中的暂不支持选择
                        GameToast.showUnusualToast("封面审核中，不支持选择哦~")
                    } else {
                        // 其余为裁剪后的封面，仅限选择及预览
                        lastPosition = if (lastPosition == position) -1 else position
                        notifyDataSetChanged()
                    }
                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.delete_cover_img -> {
                        CommonPopupV2(
                            context,
                            "",
                            "封面删除后不可恢复，下次需重新审核，确定要删除当前封面吗？",
                            "",
                            ""
                        )
                            .setClickListener(object : DebouncedClickListener() {
                                override fun onDebouncedClick(view: View?) {
                                    if (view?.id == R.id.ok_tv) {
                                        deleteCover((data[position] as CoverBean).id.toInt())
                                    }
                                }
                            })
                            .showWithArgs()
                    }

                    R.id.preview_cover_img -> {
                        AppUtil.showImageViewer(
                            activity as SlyActivity,
                            images = listOfNotNull((data[position] as CoverBean).coverImgUrl)
                        )
                    }
                }
            }
        }
    }
    private val imageWithPhoto: Unit
        get() {
            val readPermission = "android.permission.READ_EXTERNAL_STORAGE"
            val writePermission = "android.permission.WRITE_EXTERNAL_STORAGE"
            if (!com.permissionx.guolindev.PermissionX.isGranted(context as SlyActivity, readPermission) ||
                !com.permissionx.guolindev.PermissionX.isGranted(context as SlyActivity, writePermission)
            ) {
                AppUtil.showTitleToast(
                    resources.getString(R.string.permission_storage_float_title),
                    resources.getString(R.string.permission_storage_float_desc)
                )
            }
            com.permissionx.guolindev.PermissionX.init(context as SlyActivity)
                .permissions(readPermission, writePermission)
                .request { permissionGranted, _, _ ->
                    AppUtil.dismissFloatWindow()
                    if (permissionGranted) {
                        imageWithPhotoSelected
                    } else {
                        GameToast.showUnusualToast(resources.getString(R.string.permission_storage))
                    }
                }
        }

    /**
     * 获取相册图片
     */
    private val imageWithPhotoSelected: Unit
        get() {
            com.zhihu.matisse.Matisse.from(context as SlyActivity).choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(false)
                .captureStrategy(
                    com.zhihu.matisse.internal.entity.CaptureStrategy(
                        true,
                        context.packageName + ".fileprovider",
                        ""
                    )
                )
                .countable(false)
                .maxSelectable(1)
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-0x1)
                .thumbnailScale(0.85f)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(
                    REQUEST_PICK_IMAGE
                )
        }

    /**
     * 校验房间名称，并返回当前选中的游戏ID
     */
    fun gameId(): Long {
        val currentGameId = gameId
        return if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_room_name)?.text)) {
            GameToast.showUnusualToast("")
            0
        } else if (TimeUtil.containsSpecialChar(
                findViewById<EditText>(R.id.et_room_name)?.text.toString()
            )
        ) {
            GameToast.showUnusualToast("房间名称中不能包含\\ / : * ? \" < > | ;特殊字符")
            0
        } else if (currentGameId <= 0) {
            if ((roomGameAdapter?.data?.size ?: 0) > 0) {
                roomGameAdapter?.data?.get(roomGameAdapter?.getSPi()!!)?.id
                    ?: 0
            } else {
                0
            }
        } else {
            currentGameId
        }
    }

    // 未指定游戏时，按当前房间模式拉取可选游戏列表
    fun refreshRoomModeUi() {
        if (gameId == 0L) {
            val type = if (roomMode == 2) "1" else "2"
            HttpUtil.loadGameLibraryList(this, isRoom = true, type = type)
        } else {
            findViewById<View>(R.id.line_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_choose_game).visibility = View.GONE
        }
    }

    val roomCoverId: Int
        get() = try {
            (mCoverAdapter!!.data!![mCoverAdapter!!.lastPosition] as CoverBean).id.toInt()
        } catch (e: Exception) {
            0
        }
    val password: String
        get() {
            val sourceStr = findViewById<EditText?>(R.id.et_room_password)?.text ?: ""
            return Base64Coder.encodeString(sourceStr.toString())
        }
    val roomName: String
        get() = findViewById<EditText>(R.id.et_room_name)?.text.toString()
    val roomType: Int
        get() = if (findViewById<TextView>(R.id.room_type_race)?.isSelected == true) 2 else 0
    val roomMode: Int
        get() = if (findViewById<TextView>(R.id.relay_mode_tv).isSelected) 2 else 4

    /**
     * 更新选择游戏
     */
    fun selectGame(gameBean: GameLibraryBean.DataBean) {
        LogUtils.iTag("StartGame", "switchSelectGame")
        // 如果已存在游戏列表，则重置状态为选中
        if ((roomGameAdapter?.data?.size ?: 0) > 0) {
            var hasRecorded = false
            for (any in roomGameAdapter!!.data) {
                val tempData = any as GameLibraryBean.DataBean
                // 游戏列表中存在当前游戏，设置为选中状态
                if (tempData.id == gameBean.id) {
                    hasRecorded = true
                    roomGameAdapter?.setSPi(roomGameAdapter!!.data.indexOf(tempData))
                }
            }
            // 游戏列表中不存在当前游戏，则加入数据源首个并选中
            if (!hasRecorded) {
                roomGameAdapter?.addData(0, gameBean)
                roomGameAdapter?.setSPi(0)
            }
            // 更新选中游戏名称
            updateChosenGameName()
            roomGameAdapter?.notifyDataSetChanged()
        }
    }

    fun handleCoverResponse(response: ResponseItem<List<CoverBean>>?) {
        val coverList = response?.data?.toMutableList() ?:
            mutableListOf(CoverBean(id = -1))
        // The picked cover is found again by its id, as the list may have changed around it.
        val selectedId = mCoverAdapter.data.getOrNull(mCoverAdapter.lastPosition)?.id
        mCoverAdapter.lastPosition = coverList.indexOfFirst { it.id != -1L && it.id == selectedId }
        var lastCover = true
        coverList.forEachIndexed { index, coverBean ->
            if (coverBean.status == 0 && coverBean.id != -1L) {
                lastCover = false
            }
            if (coverBean.status == 2) {
                // 状态为2的封面设为选中
                mCoverAdapter.lastPosition = index
            }
        }
        if (lastCover && coverList.size < CacheDoubleStaticUtils.getString("upload_cover_max_num", "3").toInt()) {
            coverList.add(CoverBean(id = -1))
        }
        mCoverAdapter.setList(coverList)
    }

    fun handleUploadResponse(response: ResponseItem<JsonObject>?) {
        response?.data?.let {
            val relativeUrlKey = "imgUrl"
            HttpUtil.updateRoomCoverImg(
                this,
                it.get(relativeUrlKey).asString,
                REQUEST_UPLOAD_REMOTE
            )
        }
    }

    fun handleGameLibraryResponse(response: ResponseItem<GameLibraryBean>?) {
        val dataSize = response?.data?.data?.size ?: 0
        if (dataSize > 0) {
            findViewById<View>(R.id.line_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_choose_game).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false)
            findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
            roomGameAdapter = RoomGameAdapter(
                R.layout.room_param_item_view,
                response?.data?.data
            )
            roomGameAdapter?.setSPi(0)
            updateChosenGameName()
            roomGameAdapter?.setOnItemClickListener { _, _, position ->
                roomGameAdapter?.setSPi(position)
                // 最近选中的游戏名
                updateChosenGameName()
                roomGameAdapter?.notifyDataSetChanged()
            }
            findViewById<RecyclerView>(R.id.recycler_view).adapter = roomGameAdapter
        } else {
            findViewById<View>(R.id.line_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_choose_game).visibility = View.GONE
        }
    }

    fun initRoomInfo() {
        findViewById<EditText>(R.id.et_room_name)?.setText(roomParam?.roomName)
        findViewById<View>(R.id.start_btn)?.callOnClick()
    }

    /**
     * 更新选中游戏名称
     */
    fun updateChosenGameName() {
        val selectedPosition = roomGameAdapter?.getSPi() ?: -1
        if (selectedPosition >= 0) {
            findViewById<TextView>(R.id.tv_choose_name).text =
                roomGameAdapter?.data?.get(selectedPosition!!)?.name
            // 滚动至选中位置
            findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(selectedPosition!!)
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        LogUtils.iTag("MyBaseView", "error requestId:$requestId, ${e?.message}")
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        } else {
            GameToast.showUnusualToast(resources.getString(R.string.service_error))
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.start_relay) {
            // 房间密码不为空且不是4位数字时提示
            val roomPw = findViewById<EditText>(R.id.et_room_password)?.text ?: ""
            if (!TextUtils.isEmpty(roomPw) && (!TextUtils.isDigitsOnly(roomPw) || roomPw.length != 4)) {
                GameToast.showUnusualToast(resources.getString(R.string.room_pw_hint))
                return
            }
        }
        clickListener?.onClick(v)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    override fun start(requestId: Int) {
        LogUtils.iTag("MyBaseView", "start requestId:$requestId")
    }

    override fun end(requestId: Int) {
        LogUtils.iTag("MyBaseView", "end requestId:$requestId")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_start_room
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        findViewById<LinearLayout>(R.id.room_public)
            .setOnClickListener { view: View ->
                view.isSelected = !view.isSelected
            }
        findViewById<EditText>(R.id.et_room_name)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_room_name)?.text.toString())) {
                    findViewById<ImageView>(R.id.iv_clean).visibility = GONE
                } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_room_name)?.text
                        .toString())
                ) {
                    findViewById<ImageView>(R.id.iv_clean).visibility = VISIBLE
                }
            }
        })
        findViewById<ImageView>(R.id.iv_clean).setOnClickListener { v: View? ->
            findViewById<EditText>(R.id.et_room_name)?.setText("")
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View? ->
            KeyboardUtils.hideSoftInput(this)
            dismiss()
            EventBus.getDefault().post(
                RefreshStartGameButtonEvent(
                    GameDetailActivity::class.java,
                    true
                )
            )
        }

        // 默认房间模式
        findViewById<TextView>(R.id.room_type_default)?.setOnClickListener { view: View? ->
            findViewById<TextView>(R.id.room_type_race)?.isSelected = false
            findViewById<TextView>(R.id.room_type_default)?.isSelected = true
        }
        findViewById<TextView>(R.id.room_type_race)?.setOnClickListener { view: View? ->
            findViewById<TextView>(R.id.room_type_default)?.isSelected = false
            findViewById<TextView>(R.id.room_type_race)?.isSelected = true
            findViewById<TextView>(R.id.room_mode_tips).text = raceModeBean?.desc
        }
        // 接力模式
        findViewById<TextView>(R.id.relay_mode_tv).setOnClickListener { view: View? ->
            findViewById<TextView>(R.id.relay_mode_tv).isSelected = true
            findViewById<TextView>(R.id.help_mode_tv).isSelected = false
            findViewById<TextView>(R.id.room_mode_tips).text = relayModeBean?.desc
            refreshRoomModeUi()
        }
        // 助力模式
        findViewById<TextView>(R.id.help_mode_tv).setOnClickListener { view: View? ->
            findViewById<TextView>(R.id.relay_mode_tv).isSelected = false
            findViewById<TextView>(R.id.help_mode_tv).isSelected = true
            findViewById<TextView>(R.id.room_mode_tips).text = helpModeBean?.desc
            refreshRoomModeUi()
        }

        // 封面说明
        findViewById<ImageView>(R.id.info_cover_img).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@StartRoomPopup.let { CoverInfoAttachPopup(context).showAttachedPopup(v) }
            }
        })
        findViewById<TextView>(R.id.tv_switch).setOnClickListener(this)
        findViewById<Button>(R.id.start_relay).setOnClickListener(this)
        SpanUtils.with(findViewById(R.id.green_agree_tv))
            .append("开启视为同意")
            .append("")
            .setClickSpan(
                resources.getColor(R.color.green_agree_color),
                false
            ) { _: View? ->
                WebViewActivity.start(
                    context as Activity, HttpUtil.buildCommonH5Url(
                        "/agreement/live"
                    ), ""
                )
            }
            .create()
        applyRoomParam()
    }

    override fun onDismiss() {
        super.onDismiss()
        LogUtils.iTag("StartGame", "StartRoomPopup onDismiss")
        KeyboardUtils.hideSoftInput(this)
        EventBus.getDefault().post(RefreshGDRecommendGameEvent(GameDetailActivity::class.java))
        CacheMemoryStaticUtils.remove("request_id")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventMessage) {
        LogUtils.iTag("StartRoomPopup", "onReceiveEvent event.code = " + event.code)
        if (event.code == "EVENT_ON_ACTIVITY_RESULT") {
            val data = event.data as? Pair<*, *>
            when (data?.first as? Int) {
                REQUEST_CROP -> {
                    (data?.second as? Intent)?.let { UCrop.getOutput(it) }?.let { croppedUri ->
                        croppedUri.path?.let { uploadImagePath(it) }
                    }
                }

                REQUEST_PICK_IMAGE -> {
                    cropImage(com.zhihu.matisse.Matisse.obtainResult(data?.second as? Intent)[0])
                }
            }
        }
    }

    fun showPopup() {
        com.lxj.xpopup.XPopup.Builder(context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .isDestroyOnDismiss(true)
            .hasStatusBarShadow(false)
            .hasStatusBar(true)
            .isLightStatusBar(true)
            .asCustom(this)
            .show()
    }

    fun cropImage(source: Uri) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropGrid(true)
        val destinationUri =
            Uri.fromFile(File(context.externalCacheDir, String.format("%s.jpg", TimeUtils.date2String(Date()))))
        UCrop.of(source, destinationUri).withAspectRatio(16f, 9f)
            .withMaxResultSize(576, 324)
            .withOptions(options)
            .start(context as SlyActivity, REQUEST_CROP)
    }

    fun applyRoomParam() {
        roomParam?.roomModes?.forEach {
            when (it.mode) {
                2 -> {
                    relayModeBean = it
                }

                4 -> {
                    helpModeBean = it
                }

                16 -> {
                    raceModeBean = it
                }
            }
        }

        findViewById<TextView>(R.id.room_type_race)?.visibility =
            if (raceModeBean == null) View.GONE else View.VISIBLE
        findViewById<EditText>(R.id.et_room_name)?.setText(roomParam?.roomName)
        findViewById<EditText>(R.id.et_room_password)
            ?.setText(Base64Coder.decodeString(roomParam?.password ?: ""))
        findViewById<LinearLayout>(R.id.room_public)?.isSelected = (roomParam?.isShow() ?: 1) == 1

        when (roomParam?.type) {
            1 -> {
            }

            2 -> {
                findViewById<TextView>(R.id.room_type_race)?.callOnClick()
            }

            else -> findViewById<TextView>(R.id.room_type_default)?.callOnClick()
        }

        when (requestId) {
            265 -> {
                findViewById<TextView>(R.id.relay_mode_tv).callOnClick()
                val supportModes =
                    CacheMemoryStaticUtils.get("support_modes") as List<Any?>?
                findViewById<TextView>(R.id.help_mode_tv).isEnabled = supportModes != null &&
                        supportModes.contains(4)
                findViewById<TextView>(R.id.tv_hint)
                    .setText("当前游戏仅支持一起玩，请先完善游戏的房间信息")
            }
            272 -> {
                findViewById<TextView>(R.id.help_mode_tv).callOnClick()
                val supportModes =
                    CacheMemoryStaticUtils.get("support_modes") as List<Any?>?
                findViewById<TextView>(R.id.relay_mode_tv).isEnabled = supportModes != null &&
                        supportModes.contains(2)
                findViewById<TextView>(R.id.tv_hint)
                    .setText("当前游戏仅支持一起玩，请先完善游戏的房间信息")
            }

            262, 264 -> {
                findViewById<TextView>(R.id.relay_mode_tv).callOnClick()
            }
            263 -> {
                findViewById<TextView>(R.id.help_mode_tv).callOnClick()
            }

            else -> {}
        }

        if (roomParam?.isShowCoverImg() == 1) {
            findViewById<LinearLayout>(R.id.cover_ll).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.cover_rv)?.apply {
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager =
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                adapter = mCoverAdapter
            }
            loadCovers()
        } else {
            findViewById<LinearLayout>(R.id.cover_ll).visibility = View.GONE
        }
    }

    fun uploadImagePath(url: String) {
        HttpUtil.uploadImage(this, url, REQUEST_UPLOAD_LOCAL, null)
    }

    fun deleteCover(id: Int) {
        HttpUtil.removeRoomCover(this, id)
    }

    fun loadCovers() {
        HttpUtil.getCoverList(this)
    }

    fun handleDeleteCoverResponse(response: ResponseItem<JsonObject>?) {
        loadCovers()
    }

    fun handleUpdateCoverResponse(response: ResponseItem<JsonObject>?) {
        loadCovers()
    }

    fun setStartButtonEnabled(enable: Boolean) {
        findViewById<Button>(R.id.start_relay).isEnabled = enable
    }

    fun isRoomPublic(): Boolean {
        return findViewById<LinearLayout>(R.id.room_public).isSelected
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 32769
        const val REQUEST_UPLOAD_LOCAL = 32770
        const val REQUEST_UPLOAD_REMOTE = 32771
        const val REQUEST_CROP = 32772
    }
}
