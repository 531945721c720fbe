package com.valvavia.sly.android.activity.society

import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import callback.ShareActionListener
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.ClubMemberAdapter
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyPermissionBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityClubSettingBinding
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.CommonSelectedPhotoPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.SocietyInfoEvent
import com.valvavia.sly.android.event.SocietyMakeOverEvent
import com.valvavia.sly.android.event.SocietyMemberKickEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.MimeType
import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * 社团设置界面
 *
 */
class ClubSettingActivity : VbBaseActivity<ActivityClubSettingBinding>() {
    private var rightView: View? = null

    private var menuItems: Array<String>? = null

    /**
     * 社团信息
     */
    var societyInfo: SocietyInfoBean? = null

    /**
     * 拍照使用
     */
    private var cameraHelper: com.valvavia.sly.android.util.CameraHelper? = null

    /**
     * 编辑页面返回的结果
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val result = it.data?.getStringExtra("result")
            when (it.resultCode) {
                REQUEST_EDIT_NAME -> {
                    viewBinding?.nameText?.text = result
                    societyInfo?.society?.name = result
                }
                REQUEST_EDIT_INTRO -> {
                    viewBinding?.introText?.text = result
                    viewBinding?.introText?.setTextColor(resources.getColor(R.color.font_color_medium))
                    societyInfo?.society?.introduction = result
                }
                REQUEST_EDIT_NAMEPLATE -> {
                    viewBinding?.nameplateValueText?.text = result
                    viewBinding?.nameplateValueText?.setTextColor(resources.getColor(R.color.font_color_medium))
                    societyInfo?.society?.nameplate = result
                    viewBinding?.nameplateView?.nameplateText?.text = result
                    societyInfo?.society?.nameplateStatus = SharedPreferenceUtil.getClubNameplateEditStatus()
                    viewBinding?.nameplateAuditText?.visibility = if(societyInfo != null && societyInfo?.society?.nameplateStatus == 0) View.VISIBLE else View.GONE
                }
                REQUEST_EDIT_ANNOUNCEMENT -> {
                    viewBinding?.announcementEmptyLayout?.visibility = View.GONE
                    viewBinding?.announcementLayout?.visibility = View.VISIBLE
                    viewBinding?.announcementText?.text = result
                    societyInfo?.lastAnnouncement = result
                }
                REQUEST_APPLY_CONDITION -> {
                    val json = JsonParser.parseString(result).asJsonObject
                    val type = json["type"].asInt
                    val conditionStr = if (type == 1) {
                        if (json.has("memberLimit") && json.has("growthLevel")) {
                            "会员或成长等级达" + json["growthLevel"].asInt + ""
                        } else if (json.has("memberLimit")) {
                            ""
                        } else if (json.has("growthLevel")) {
                            "" + json["growthLevel"].asInt + ""
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                    viewBinding?.applyConditionText?.text = conditionStr
                    societyInfo?.society?.applyCondition = result
                }
                REQUEST_JOIN_MODE -> {
                    result?.let { codeResult ->
                        societyInfo?.society?.joinMode = codeResult.toInt()

                        updateJoinModeText()
                    }
                }
            }
        }

    companion object {
        // 头像选择
        private const val REQUEST_PICK_PHOTO = 261

        // 相机拍照
        private const val REQUEST_CAMERA = 262

        // 加入方式
        private const val REQUEST_JOIN_MODE = 264

        // 申请条件
        private const val REQUEST_APPLY_CONDITION = 261

        private const val EXTRA_SOCIETY_NO = "society_no"
        private const val NO_REQUEST_ID = -1
        private const val REQUEST_EDIT_NAME = 257
        private const val REQUEST_EDIT_INTRO = 258
        private const val REQUEST_EDIT_NAMEPLATE = 259
        private const val REQUEST_EDIT_ANNOUNCEMENT = 260

        fun start(activity: Activity, societyNo: String) {
            val intent = Intent(activity, ClubSettingActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            activity.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): ActivityClubSettingBinding {
        return ActivityClubSettingBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int = R.layout.toolbar_right_view_01

    override fun configRightView(rightView: View?) {
        this.rightView = rightView

        // 左
        this.rightView?.findViewById<ImageView>(R.id.item_img_01)?.visibility = View.GONE

        // 右
        this.rightView?.findViewById<ImageView>(R.id.item_img_02)?.visibility = View.GONE
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.club_setting), true, showActionBtn = true)
        viewBinding?.memberRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.memberRecyclerView?.setHasFixedSize(true)

        loadSocietyMembers()
        loadSocietyInfo()

        loadTeamInfo()
    }

    private fun loadTeamInfo() {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:nim is not login, return")
            return
        }
        NIMClient.getService(TeamService::class.java).queryTeam(intent.getStringExtra(EXTRA_SOCIETY_NO)).setCallback(
            object : RequestCallbackWrapper<Team?>() {
                override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                    if (code == 200) {
                        // 处理查询结果
                        LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:success")
                        runOnUiThread {
                            // 消息免打扰开关
                            if (result != null) {
                                viewBinding?.muteLayout?.visibility = View.VISIBLE
                                viewBinding?.muteSwitch?.isChecked = (result.messageNotifyType != TeamMessageNotifyTypeEnum.All)
                            }
                        }
                    } else
                        LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:fail:$code")
                    exception?.let {
                        it.printStackTrace()
                        LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:exception:$it")
                    }
                }
            },
        )
    }

    override fun applyEvent() {
        rightView?.findViewById<ImageView>(R.id.item_img_02)?.let { moreView ->
            moreView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    menuItems?.let {
                        com.lxj.xpopup.XPopup.Builder(this@ClubSettingActivity)
                            .hasShadowBg(false)
                            .isLightStatusBar(true)
                            .atView(moreView)
                            .asAttachList(
                                it, null, { _, text ->
                                    handleMoreAction(text)
                                }, R.layout.attach_list_view,
                                R.layout.attach_list_item_view,
                            )
                            .show()
                    }
                }
            })
        }
        // 查看全部成员
        viewBinding?.allMembersText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                societyInfo?.let {
                    ClubMemberActivity.start(this@ClubSettingActivity, it)
                }

                EventReporter.trackClick(
                    null,
                    viewBinding?.nameplateView?.root,
                    "",
                    "",
                    "查看全部成员",
                )
            }
        })
        // 头像
        viewBinding?.avatarLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                if (societyInfo != null && !societyInfo!!.canEditAvatar) {
                    societyInfo?.avatarEditLimitTips?.let {
                        showToast(it)
                    }
                    return
                }
                val popup: BaseBottomPopupView = CommonSelectedPhotoPopup(this@ClubSettingActivity)
                popup.mClickFastListener = ClubSettingClickListener(this@ClubSettingActivity)
                com.lxj.xpopup.XPopup.Builder(this@ClubSettingActivity)
                    .isLightStatusBar(true)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asCustom(popup)
                    .show()
            }
        })
        // 名称
        viewBinding?.nameLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                resultLauncher.launch(
                    ClubEditActivity.newIntent(
                        this@ClubSettingActivity, societyInfo,
                        "",
                        "给社团起一个响亮的名字~",
                        10,
                        REQUEST_EDIT_NAME,
                    ),
                )
            }
        })
        // 介绍
        viewBinding?.introLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (checkManagerPermission("intro")) {
                    EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                    resultLauncher.launch(
                        ClubEditActivity.newIntent(
                            this@ClubSettingActivity, societyInfo,
                            "",
                            "简单介绍下社团吧~",
                            30,
                            REQUEST_EDIT_INTRO,
                        ),
                    )
                }
            }
        })
        // 等级
        viewBinding?.levelLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                WebViewActivity.start(
                    this@ClubSettingActivity,
                    HttpUtil.buildWebH5Url(
                        "/socialLevel/index",
                    ) + "" + societyInfo?.society?.societyNo,
                    getString(R.string.society_level),
                )
            }
        })
        // 铭牌
        viewBinding?.nameplateEditLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (checkManagerPermission("nameplate")) {
                    EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                    HttpUtil.checkSocietyNameplate(this@ClubSettingActivity, intent.getStringExtra(EXTRA_SOCIETY_NO), 0)
                }
            }
        })
        // 暂无公告
        viewBinding?.announcementEmptyLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (checkManagerPermission("announcement")) {
                    EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                    SocietyNoticeListActivity.start(this@ClubSettingActivity, intent.getStringExtra(EXTRA_SOCIETY_NO))
                }
            }
        })
        // 最新公告
        viewBinding?.announcementLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                SocietyNoticeListActivity.start(this@ClubSettingActivity, intent.getStringExtra(EXTRA_SOCIETY_NO))
            }
        })
        // 了解社团
        viewBinding?.aboutSocietyText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                WebViewActivity.start(
                    this@ClubSettingActivity,
                    HttpUtil.buildWebH5Url("/explain/society"),
                    "",
                )
            }
        })
        // 申请条件
        viewBinding?.applyConditionLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                resultLauncher.launch(
                    ClubConditionActivity.createIntent(
                        this@ClubSettingActivity,
                        societyInfo,
                        REQUEST_APPLY_CONDITION,
                    ),
                )
            }
        })
        // 加入方式
        viewBinding?.joinModeLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
                resultLauncher.launch(
                    ClubJoinModeActivity.newIntent(this@ClubSettingActivity, societyInfo, REQUEST_JOIN_MODE),
                )
            }
        })
        // 所有人可加入
        viewBinding?.anyoneJoinLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (viewBinding?.anyoneJoinCheck?.visibility == View.VISIBLE) {
                    return
                }

                var obj = JsonObject()
                obj.addProperty("type", 0)

                updateSocietyInfo(2, obj.toString())
            }
        })
        // 满足指定条件可加入
        viewBinding?.conditionJoinLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (viewBinding?.conditionJoinCheck?.visibility == View.VISIBLE) {
                    return
                }

                var obj = JsonObject()
                obj.addProperty("type", 1)
                //基础条件
                obj.addProperty("memberLimit", 1)
                //成长等级
                obj.addProperty("growthLevel", 5)

                updateSocietyInfo(3, obj.toString())
            }
        })
        // 选择会员
        viewBinding?.memberLimitLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                var obj = JsonObject()
                obj.addProperty("type", 1)
                //基础条件，点击后切换选中状态
                if (viewBinding?.memberLimitCheck?.isSelected != true) {
                    obj.addProperty("memberLimit", 1)
                }
                if (viewBinding?.growthLevelCheck?.isSelected == true) {
                    var growthLevel = 5
                    if (viewBinding != null && viewBinding?.growthLevelText != null && viewBinding?.growthLevelText?.text != null) {
                        growthLevel = viewBinding?.growthLevelText?.text.toString().toInt()
                    }
                    obj.addProperty("growthLevel", growthLevel)
                }

                if (obj.has("memberLimit") || obj.has("growthLevel")) {
                    updateSocietyInfo(4, obj.toString())
                } else {
                    viewBinding?.anyoneJoinLayout?.callOnClick()
                }
            }
        })
        // 选择等级
        viewBinding?.growthLevelLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                var obj = JsonObject()
                obj.addProperty("type", 1)
                //基础条件
                if (viewBinding?.memberLimitCheck?.isSelected == true) {
                    obj.addProperty("memberLimit", 1)
                }
                //成长等级，点击后切换选中状态
                if (viewBinding?.growthLevelCheck?.isSelected != true) {
                    var growthLevel = 5
                    if (viewBinding != null && viewBinding?.growthLevelText != null && viewBinding?.growthLevelText?.text != null) {
                        growthLevel = viewBinding?.growthLevelText?.text.toString().toInt()
                    }
                    obj.addProperty("growthLevel", growthLevel)
                }

                if (obj.has("memberLimit") || obj.has("growthLevel")) {
                    updateSocietyInfo(5, obj.toString())
                } else {
                    viewBinding?.anyoneJoinLayout?.callOnClick()
                }
            }
        })
        // 等级减
        viewBinding?.growthLevelMinus?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (viewBinding != null && viewBinding?.growthLevelText != null && viewBinding?.growthLevelText?.text != null) {
                    val growthLevel = viewBinding?.growthLevelText?.text.toString().toInt()
                    if (growthLevel == 1) {
                        GameToast.showUnusualToast("成长等级最小设置成一级")
                        return
                    }
                    var obj = JsonObject()
                    obj.addProperty("type", 1)
                    if (viewBinding?.memberLimitCheck?.isSelected == true) {
                        obj.addProperty("memberLimit", 1)
                    }
                    obj.addProperty("growthLevel", viewBinding?.growthLevelText?.text.toString().toInt() - 1)

                    updateSocietyInfo(6, obj.toString())
                }
            }
        })
        // 等级加
        viewBinding?.growthLevelPlus?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (viewBinding != null && viewBinding?.growthLevelText != null && viewBinding?.growthLevelText?.text != null) {
                    val growthLevel = viewBinding?.growthLevelText?.text.toString().toInt()
                    if (growthLevel == 10) {
                        GameToast.showUnusualToast("成长等级最大设置成十级")
                        return
                    }
                    var obj = JsonObject()
                    obj.addProperty("type", 1)
                    if (viewBinding?.memberLimitCheck?.isSelected == true) {
                        obj.addProperty("memberLimit", 1)
                    }
                    obj.addProperty("growthLevel", viewBinding?.growthLevelText?.text.toString().toInt() + 1)

                    updateSocietyInfo(7, obj.toString())
                }
            }
        })

        //消息免打扰开关
        viewBinding?.muteSwitch?.setOnCheckedChangeListener { _, isChecked ->
            intent.getStringExtra(EXTRA_SOCIETY_NO)?.let {
                ChatMessageSender.setTeamMute(it, isChecked)
            }
            if (isChecked) {
                EventReporter.trackClick(null, viewBinding?.nameplateView?.root, "", "", "")
            }
        }
    }

    /**
     * 申请相机及存储权限后拍照
     */
    fun requestCameraPermission() {
        if (!com.permissionx.guolindev.PermissionX.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")
            || !com.permissionx.guolindev.PermissionX.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            || !com.permissionx.guolindev.PermissionX.isGranted(this, "android.permission.CAMERA")
        ) {
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_camera_float_title),
                getString(R.string.permission_storage_camera_float_desc),
            )
        }
        com.permissionx.guolindev.PermissionX.init(this)
            .permissions(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    openCamera()
                } else {
                    showToast(getString(R.string.permission_storage_camera))
                }
            }
    }

    private fun openCamera() {
        cameraHelper = com.valvavia.sly.android.util.CameraHelper(this).apply {
            setCaptureStrategy(com.zhihu.matisse.internal.entity.CaptureStrategy(true, packageName + ".fileprovider", ""))
        }
        cameraHelper?.dispatchCaptureIntent(this, REQUEST_CAMERA)
    }

    /**
     * 申请存储权限后从相册选择
     */
    fun requestStoragePermission() {
        if (!com.permissionx.guolindev.PermissionX.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")
            || !com.permissionx.guolindev.PermissionX.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            AppUtil.showTitleToast(
                getString(R.string.permission_storage_float_title),
                getString(R.string.permission_storage_float_desc),
            )
        }
        com.permissionx.guolindev.PermissionX.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .request { allGranted, _, _ ->
                AppUtil.dismissFloatWindow()
                if (allGranted) {
                    openGallery()
                } else {
                    showToast(getString(R.string.permission_storage))
                }
            }
    }

    private fun openGallery() {
        com.zhihu.matisse.Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .capture(false)
            .captureStrategy(com.zhihu.matisse.internal.entity.CaptureStrategy(true, packageName + ".fileprovider", ""))
            .countable(false)
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
            .forResult(REQUEST_PICK_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            cropImage(com.zhihu.matisse.Matisse.obtainResult(data)[0])
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            cameraHelper?.let { helper ->
                val uri = helper.currentPhotoUri
                if (uri != null) {
                    cropImage(uri)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // 裁剪完成
            data?.let {
                val uri = UCrop.getOutput(data)
                if (uri != null) {
                    val path = uri.path
                    if (path != null) {
                        societyInfo?.let {
                            val imageDataUrl = String.format(
                                "data:image/%s;base64,%s",
                                "jpeg",
                                Base64.encodeToString(
                                    FileIOUtils.readFile2BytesByStream(path),
                                    Base64.NO_WRAP,
                                ),
                            )
                            HttpUtil.editSociety(this, 1, imageDataUrl, it, NO_REQUEST_ID)
                        }
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            val throwable = UCrop.getError(data)
            showToast(throwable?.message)
        }
    }

    private fun cropImage(sourceUri: Uri) {
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropGrid(true)
        options.setStatusBarColor(resources.getColor(R.color.black))

        val destinationUri =
            Uri.fromFile(File(externalCacheDir, String.format("%s.jpg", TimeUtils.date2String(Date()))))
        UCrop.of(sourceUri, destinationUri).withAspectRatio(1f, 1f).withMaxResultSize(360, 360).withOptions(options).start(this)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is SocietyMemberKickEvent && ClubSettingActivity::class.java == messageEvent.activityClass) {
            loadSocietyMembers()
        } else if (messageEvent is SocietyMakeOverEvent && ClubSettingActivity::class.java == messageEvent.activityClass) {
            loadSocietyMembers()
            loadSocietyInfo()
        } else if (messageEvent is SocietyInfoEvent) {
            loadSocietyInfo()
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == NO_REQUEST_ID
    }

    /**
     * 获取社团成员列表
     */
    private fun loadSocietyMembers() {
        //请求服务器
        HttpUtil.getSocietyMemberList(this, intent.getStringExtra(EXTRA_SOCIETY_NO))
    }

    /**
     * 更新[SocietyInfoBean] 字段
     */
    fun refreshSocietyField(type: Int, value: String) {
        when (type) {
            1 -> {
                GlideImageLoader.instance.displayPlaceholder(
                    this@ClubSettingActivity,
                    value,
                    viewBinding?.avatarImage,
                )
                viewBinding?.avatarAuditText?.visibility = View.VISIBLE
                societyInfo?.society?.avatar = value
                societyInfo?.society?.avatarStatus = 0
            }
            2, 3, 4, 5, 6, 7, REQUEST_APPLY_CONDITION -> {
                val result = JsonParser.parseString(value).asJsonObject
                val conditionType: Int = result["type"].asInt
                if (conditionType == 1) {
                    viewBinding?.conditionJoinCheck?.isSelected = true
                    viewBinding?.conditionJoinCheck?.visibility = View.VISIBLE
                    viewBinding?.conditionDetailLayout?.visibility = View.VISIBLE
                    viewBinding?.anyoneJoinCheck?.visibility = View.GONE

                    if (result.has("memberLimit")) {
                        viewBinding?.memberLimitCheck?.isSelected = true
                        viewBinding?.memberLimitCheck?.setImageResource(R.drawable.icon_cs_selected)
                    } else {
                        viewBinding?.memberLimitCheck?.isSelected = false
                        viewBinding?.memberLimitCheck?.setImageResource(R.drawable.icon_cd_normal)
                    }

                    if (result.has("growthLevel")) {
                        viewBinding?.growthLevelCheck?.isSelected = true
                        viewBinding?.growthLevelCheck?.setImageResource(R.drawable.icon_cs_selected)
                        viewBinding?.growthLevelText?.text = result["growthLevel"].asInt.toString()
                    } else {
                        viewBinding?.growthLevelCheck?.isSelected = false
                        viewBinding?.growthLevelCheck?.setImageResource(R.drawable.icon_cd_normal)
                        viewBinding?.growthLevelText?.text = "5"
                    }
                } else {
                    viewBinding?.anyoneJoinCheck?.isSelected = true
                    viewBinding?.anyoneJoinCheck?.visibility = View.VISIBLE
                    viewBinding?.conditionJoinCheck?.visibility = View.GONE
                    viewBinding?.conditionDetailLayout?.visibility = View.GONE
                }
                societyInfo?.society?.applyCondition = value
            }
        }
    }

    /**
     * 选择关注的用户
     */
    private fun showTransferPopup() {
        members?.let {
            val popup = ChooseFollowPortraitPopup(this@ClubSettingActivity, 3, it.toMutableList())
            popup.setOnMyClickListener(ClubSettingShareListener(popup, this))
            com.lxj.xpopup.XPopup.Builder(this@ClubSettingActivity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * 邀请社团成员
     */
    fun shareSociety(data: ResponseItem<JsonObject>?) {
        val json = data?.data as JsonObject
        val links = json["links"].asString
        val title = json["title"].asString
        val desc = json["description"].asString
        val image = json["avatar"].asString

        ShareUtil.shareWithBoard(this@ClubSettingActivity, links, title, desc, image, object : ShareActionListener {
            override fun onShareLast() {
            }

            override fun onShareWorld() {
                showTransferPopup()
            }
        }, false, "")
    }

    /**
     * 绑定社团信息
     */
    fun bindSocietyInfo(data: ResponseItem<SocietyInfoBean>?) {
        if (data == null) {
            return
        }

        val socialityInfo = data.data ?: return
        this.societyInfo = socialityInfo

        rightView?.findViewById<ImageView>(R.id.item_img_02)?.visibility = View.VISIBLE

        // 更多菜单
        menuItems = if (socialityInfo.memberType == 0) {
            arrayOf("社团招募", "权限分配", "转让社团", "解散社团")
        } else {
            arrayOf("举报社团", "退出社团")
        }

        // 头像
        GlideImageLoader.instance.displayPlaceholder(
            this@ClubSettingActivity,
            socialityInfo.society.avatar,
            viewBinding?.avatarImage,
        )
        viewBinding?.avatarAuditText?.visibility = if(((socialityInfo.society.avatarStatus != null) && (socialityInfo.society.avatarStatus == 0)))
            View.VISIBLE //审核中
        else
            View.GONE

        // 名称
        viewBinding?.nameText?.text = socialityInfo.society.name

        // 简介
        if (TextUtils.isEmpty(socialityInfo.society.introduction)) {
            viewBinding?.introText?.text = ""
            viewBinding?.introText?.setTextColor(resources.getColor(R.color.font_color_hit))
        } else {
            viewBinding?.introText?.text = socialityInfo.society.introduction
            viewBinding?.introText?.setTextColor(resources.getColor(R.color.font_color_medium))
        }

        val level = socialityInfo.society.level
        viewBinding?.nameplateView?.levelIcon?.apply {
            setImageLevel(level)
            visibility = if (level >= 0) View.VISIBLE else View.GONE
        }
        if (socialityInfo.society.nameplateLimit == 1) {//开启铭牌
            viewBinding?.nameplateSection?.visibility = View.VISIBLE
            viewBinding?.nameplateDivider?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(socialityInfo.society.nameplate)) {
                viewBinding?.nameplateView?.nameplateText?.apply {
                    text = socialityInfo.society.nameplate
                    val shadowShow = resources.getStringArray(R.array.ic_society_level_shadow_color)
                    val color = shadowShow.getOrNull(socialityInfo.society.level)
                    var shadowColor: Int? = null
                    try {
                        shadowColor = Color.parseColor(color)
                    } catch (e: Exception) {
                    }
                    if (shadowColor != null) setShadowLayer(1f, 0f, 0.5f, shadowColor)
                    background?.level = socialityInfo.society.level
                }
            } else {
                viewBinding?.nameplateView?.nameplateText?.visibility = View.GONE
            }
        } else {
            viewBinding?.nameplateSection?.visibility = View.GONE
            viewBinding?.nameplateDivider?.visibility = View.GONE
        }
        // 等级
        viewBinding?.levelText?.text = "" + socialityInfo.society.level
        // 铭牌
        if (TextUtils.isEmpty(socialityInfo.society.nameplate)) {
            viewBinding?.nameplateValueText?.text = ""
            viewBinding?.nameplateValueText?.setTextColor(resources.getColor(R.color.font_color_hit))
        } else {
            viewBinding?.nameplateValueText?.text = socialityInfo.society.nameplate
            viewBinding?.nameplateValueText?.setTextColor(resources.getColor(R.color.font_color_medium))
        }
        // 铭牌是否审核中
        viewBinding?.nameplateAuditText?.visibility = if(socialityInfo.society.nameplateStatus == 0) View.VISIBLE else View.GONE

        // 公告
        if (TextUtils.isEmpty(socialityInfo.lastAnnouncement)) {
            viewBinding?.announcementEmptyLayout?.visibility = View.VISIBLE
            viewBinding?.announcementLayout?.visibility = View.GONE
        } else {
            viewBinding?.announcementEmptyLayout?.visibility = View.GONE
            viewBinding?.announcementLayout?.visibility = View.VISIBLE
            viewBinding?.announcementText?.text = socialityInfo.lastAnnouncement
        }

        //申请条件
        val applyCondition = socialityInfo.society.applyCondition

        val result = JsonParser.parseString(applyCondition).asJsonObject
        val type: Int = result["type"].asInt
        val conditionStr = if (type == 1) {
            if (result.has("memberLimit") && result.has("growthLevel")) {
                "会员或成长等级达" + result["growthLevel"].asInt + ""
            } else if (result.has("memberLimit")) {
                ""
            } else if (result.has("growthLevel")) {
                "" + result["growthLevel"].asInt + ""
            } else {
                ""
            }
        } else {
            ""
        }
        viewBinding?.applyConditionText?.text = conditionStr

        when (socialityInfo.memberType) {
            0, 1 -> {
                viewBinding?.avatarLayout?.isEnabled = true
                viewBinding?.avatarArrow?.visibility = View.VISIBLE

                viewBinding?.nameLayout?.isEnabled = true
                viewBinding?.nameArrow?.visibility = View.VISIBLE

                viewBinding?.introLayout?.isEnabled = true
                viewBinding?.introArrow?.visibility = View.VISIBLE

                if (socialityInfo.memberType == 1) {
                    viewBinding?.nameplateEditLayout?.isEnabled = false
                    viewBinding?.nameplateArrow?.visibility = View.GONE
                } else {
                    viewBinding?.nameplateEditLayout?.isEnabled = true
                    viewBinding?.nameplateArrow?.visibility = View.VISIBLE
                }

                viewBinding?.announcementEmptyLayout?.isEnabled = true
                viewBinding?.announcementEmptyArrow?.visibility = View.VISIBLE
                viewBinding?.announcementLayout?.isEnabled = true
                viewBinding?.announcementArrow?.visibility = View.VISIBLE

                viewBinding?.anyoneJoinLayout?.isEnabled = true
                viewBinding?.conditionJoinLayout?.isEnabled = true
                viewBinding?.applyConditionLayout?.isEnabled = true
                viewBinding?.applyConditionArrow?.visibility = View.VISIBLE
                viewBinding?.applyConditionOptions?.visibility = View.VISIBLE

                updateJoinModeText()
            }
            2 -> {
                viewBinding?.avatarLayout?.isEnabled = false
                viewBinding?.avatarArrow?.visibility = View.GONE

                viewBinding?.nameLayout?.isEnabled = false
                viewBinding?.nameArrow?.visibility = View.GONE

                viewBinding?.introLayout?.isEnabled = false
                viewBinding?.introArrow?.visibility = View.GONE

                viewBinding?.nameplateEditLayout?.isEnabled = false
                viewBinding?.nameplateArrow?.visibility = View.GONE

                viewBinding?.announcementEmptyLayout?.isEnabled = false
                viewBinding?.announcementEmptyArrow?.visibility = View.GONE

                viewBinding?.anyoneJoinLayout?.isEnabled = false
                viewBinding?.conditionJoinLayout?.isEnabled = false

                GlideImageLoader.instance.displayPlaceholder(
                    this@ClubSettingActivity,
                    socialityInfo.society.showAvatar,
                    viewBinding?.avatarImage,
                )
                viewBinding?.avatarAuditText?.visibility = View.GONE

                viewBinding?.applyConditionLayout?.isEnabled = false
                viewBinding?.applyConditionArrow?.visibility = View.GONE
                viewBinding?.applyConditionOptions?.visibility = View.GONE
            }
        }
    }


    private fun updateJoinModeText() {
        var joinOne = false
        societyInfo?.let {
            if (it.society.joinMode == 1) {
                joinOne = true
            }
        }
        if (joinOne) {
            viewBinding?.joinModeText?.text = resources.getString(R.string.society_join_mode_one)
        } else {
            viewBinding?.joinModeText?.text = resources.getString(R.string.society_join_mode_two)
        }
    }

    /**
     * 绑定成员列表
     */
    fun bindMemberList(data: ResponseItem<List<SocietyMember>>?) {
        if (data == null) {
            return
        }
        val members = data.data ?: return
        this.members = members

        // 只展示前四个成员
        val labelList = ArrayList<SocietyMember>()
        for ((index, member) in members.withIndex()) {
            if (index < 4) {
                labelList.add(member)
            }
        }
        labelList
            .let {
                val clubMemberAdapter = ClubMemberAdapter(R.layout.club_people_item_view, it, 1)
                clubMemberAdapter.setOnItemClickListener { _, _, position ->
                    PersonalPageActivity.start(
                        this, clubMemberAdapter.data[position].userId.toString()
                    )
                }

                // 添加空岗位(添加一个固定的尾部view)
                val emptyLablePerson = LayoutInflater.from(this).inflate(R.layout.club_people_item_view, null)
                emptyLablePerson.findViewById<ImageView>(R.id.item_img).setImageResource(R.mipmap.home_room_position_empty)
                emptyLablePerson.findViewById<TextView>(R.id.item_name).text = ""

                // 邀请相关逻辑
                emptyLablePerson.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        societyInfo?.let { info ->
                            info.society.societyNo?.let { HttpUtil.getSocietyShareLinks(this@ClubSettingActivity, it, 0) }
                        }
                    }
                })

                clubMemberAdapter.addFooterView(emptyLablePerson, orientation = LinearLayout.HORIZONTAL)
                viewBinding?.memberRecyclerView?.adapter = clubMemberAdapter
            }
    }

    /**
     * 执行更多菜单
     */
    private fun handleMoreAction(action: String) {
        when (action) {
            "社团招募" -> {
                SocietySquareActivity.start(this@ClubSettingActivity)
            }
            "举报社团" -> {
                intent.getStringExtra(EXTRA_SOCIETY_NO)?.let {
                    showReportPopup(8, it)
                }
            }
            "退出社团" -> {
                var exitSocietyDialog = CommonPopupV2(
                    this@ClubSettingActivity,
                    "",
                    "退出社团后，你在社团内的活跃值和荣誉点会被清空，是否确定退出社团？",
                    "取消",
                    "确定",
                )
                exitSocietyDialog.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        if (view?.id == R.id.ok_tv) {
                            // 退出社团
                            exitSociety()
                        }
                    }
                })
                exitSocietyDialog.showWithArgs()
            }
            "权限分配" -> {
                societyInfo?.let {
                    val args = Bundle().apply {
                        putString("title", "")
                        putString("societyNo", it.society.societyNo)
                        putString("managerPermission", it.society.managerPermission)
                    }

                    CommonActivity.start(
                        this,
                        "SocietyAssignPermission",
                        args,
                    )
                }
            }
            "转让社团" -> {
                societyInfo?.let {
                    ClubMemberActivity.start(this, it, true)
                }
            }
            "解散社团" -> {
                if (AppUtil.hasCellphone()) {
                    var disbandSocietyDialog = CommonPopupV2(
                        this@ClubSettingActivity,
                        "",
                        "解散社团后，社团等级、活跃值、存档、成员等都会清除且无法恢复，是否确定解散社团？",
                        "取消",
                        "确定",
                    )
                    disbandSocietyDialog.setClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            if (view?.id == R.id.ok_tv) {
                                val user: User? = AppUtil.getCurrentUser()
                                SocietyCheckPhoneCodeActivity.launch(this@ClubSettingActivity,
                                                                    "解散社团",
                                                                    user?.cellphone)

                                this@ClubSettingActivity.finish()
                            }
                        }
                    })
                    disbandSocietyDialog.showWithArgs()
                } else {
                    val hint = getString(R.string.bind_phone_popup_hint)
                    showBindPhoneHintPopup(hint)
                    return
                }
            }
        }
    }

    /**
     * 检查权限
     */
    private fun checkManagerPermission(type: String): Boolean {
        var permission: SocietyPermissionBean? = null
        try {
            permission = GsonUtils.fromJson(
                societyInfo?.society?.let { societyInfo?.society?.managerPermission },
                SocietyPermissionBean::class.java,
            )
        } catch (e: Exception) {
        }
        var s: Int? = null
        when (type) {
            "kick" -> {
                permission?.let { s = it.kick }
            }
            "intro" -> {
                permission?.let { s = it.intro }
            }
            "nameplate" -> {
                permission?.let { s = it.nameplate }
            }
            "announcement" -> {
                permission?.let { s = it.announcement }
            }
        }
        val success = s == 1

        // memberType 为 1 时需具备对应权限，为 2 时没有权限
        if (societyInfo?.memberType == 1 && !success) {
            GameToast.showUnusualToast("暂未获得该权限")
        } else if (societyInfo?.memberType != 2) {
            return true
        }
        return false
    }

    /**
     * 退出社团
     */
    private fun exitSociety() {
        //请求服务器
        HttpUtil.exit(this, intent.getStringExtra(EXTRA_SOCIETY_NO), NO_REQUEST_ID)
    }

    /**
     * 获取社团信息
     */
    private fun loadSocietyInfo() {
        //请求服务器
        HttpUtil.getSocietyInfo(this, intent.getStringExtra(EXTRA_SOCIETY_NO))
    }

    /**
     * 更新社团信息
     */
    private fun updateSocietyInfo(type: Int, arg: String) {
        societyInfo?.let {
            HttpUtil.editSociety(this, type, arg, it, NO_REQUEST_ID)
        }
    }

    /**
     * 打开名牌设置页面
     */
    fun openNameplateEdit() {
        resultLauncher.launch(
            ClubEditActivity.newIntent(
                this@ClubSettingActivity, societyInfo,
                "", "", 4,
                REQUEST_EDIT_NAMEPLATE,
            ),
        )
    }

    var members: List<SocietyMember>? = null

    /**
     * Sends the society invitation card to the picked users.
     */
    override fun batchSendShareSociety(users: List<RoomAvatarInfoBean>, card: CardGiveBean) {
        val attachment = ShareGameAttachment(card.title, card.description, card.image, card.societyNo, "society")
        mShareHelper.batchSendShare(users, Pair(card, attachment))
    }
}
